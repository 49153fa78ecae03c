// Stand-in for the obfuscated support library's action bar: it hands on to the framework's ActionBar.
package android.support.v7.a;

import android.app.ActionBar;

public class a {
	private final ActionBar actionBar;

	a(ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	/** setDisplayHomeAsUpEnabled */
	public void c(boolean showHomeAsUp) {
		actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}

	/** setTitle */
	public void a(CharSequence title) {
		actionBar.setTitle(title);
	}
}
