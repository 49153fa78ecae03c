// Stand-in for the obfuscated support library's fragment manager: it hands on to the framework's.
package android.support.v7.a;

import android.app.FragmentManager;

public class m {
	private final FragmentManager fragmentManager;

	m(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	/** beginTransaction */
	public n a() {
		return new n(fragmentManager.beginTransaction());
	}
}
