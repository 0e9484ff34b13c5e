/*
 * Stand-in for the support library's Fragment (support-v4 is served only as r7, which lacks
 * getChildFragmentManager). A support Fragment can't extend the platform's, so a small platform
 * fragment, Host, carries each one and hands its lifecycle on to it.
 */
package android.support.v4.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

	final Host host = new Host();

	public Fragment() {
		host.fragment = this;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	public FragmentActivity getActivity() {
		return (FragmentActivity) host.getActivity();
	}

	public FragmentManager getFragmentManager() {
		return new FragmentManager(host.getFragmentManager());
	}

	public FragmentManager getChildFragmentManager() {
		return new FragmentManager(host.getChildFragmentManager());
	}

	public Bundle getArguments() {
		return host.getArguments();
	}

	public void setArguments(Bundle args) {
		host.setArguments(args);
	}

	public Resources getResources() {
		return host.getResources();
	}

	public void setHasOptionsMenu(boolean hasMenu) {
		host.setHasOptionsMenu(hasMenu);
	}

	public void startActivity(Intent intent) {
		host.startActivity(intent);
	}

	/** The platform fragment that the platform's fragment manager holds for a support one. */
	public static class Host extends android.app.Fragment {
		Fragment fragment;

		/**
		 * Only onCreateView reaches the support fragment. The support library's Fragment gets
		 * every lifecycle callback.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return fragment.onCreateView(inflater, container, savedInstanceState);
		}
	}
}
