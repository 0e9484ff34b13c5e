/*
 * Stand-in for the support library's FragmentTransaction, over the platform's; a support
 * fragment travels as its platform Host.
 */
package android.support.v4.app;

public class FragmentTransaction {

	final android.app.FragmentTransaction platform;

	FragmentTransaction(android.app.FragmentTransaction platform) {
		this.platform = platform;
	}

	public FragmentTransaction replace(int containerViewId, Fragment fragment) {
		platform.replace(containerViewId, fragment.host);
		return this;
	}

	public int commit() {
		return platform.commit();
	}
}
