// Stand-in for the obfuscated support library's fragment transaction: it hands on to the framework's.
package android.support.v7.a;

import android.app.Fragment;
import android.app.FragmentTransaction;

public class n {
	private final FragmentTransaction transaction;

	n(FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	/** replace */
	public n a(int containerViewId, Fragment fragment) {
		transaction.replace(containerViewId, fragment);
		return this;
	}

	/** commit */
	public int a() {
		return transaction.commit();
	}

	/** commitAllowingStateLoss */
	public int b() {
		return transaction.commitAllowingStateLoss();
	}
}
