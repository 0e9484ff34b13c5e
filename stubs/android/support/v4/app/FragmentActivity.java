/*
 * Stand-in for the support library's FragmentActivity: a platform Activity whose support
 * fragment manager hands the work on to the platform's.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

	public FragmentManager getSupportFragmentManager() {
		// A new wrapper on each call, where the support library keeps one manager.
		return new FragmentManager(getFragmentManager());
	}
}
