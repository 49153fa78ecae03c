// Stand-in for the obfuscated support library's activity base: it hands on to the framework's
// Activity, its action bar and its fragment manager.
package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;

public class u extends Activity {

	/** The action bar, or null when the window has none. */
	public a g() {
		ActionBar actionBar = getActionBar();
		return actionBar == null ? null : new a(actionBar);
	}

	/** The fragment manager. */
	public m f() {
		return new m(getFragmentManager());
	}
}
