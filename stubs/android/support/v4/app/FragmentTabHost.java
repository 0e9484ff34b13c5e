/*
 * Stand-in for the support library's FragmentTabHost: a TabHost whose tabs are fragments of the
 * given classes, shown one at a time in the container that setup names. The current tab's
 * fragment is made once the host is attached to a window, and again on each tab change.
 */
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

	private final Map<String, Class<?>> classes = new HashMap<>();
	private final Map<String, Bundle> arguments = new HashMap<>();
	private FragmentManager manager;
	private int containerId;
	private boolean attached;

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(Context context, FragmentManager manager, int containerId) {
		setup();
		this.manager = manager;
		this.containerId = containerId;
		setOnTabChangedListener(this);
	}

	public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
		final Context context = getContext();
		tabSpec.setContent(new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return new View(context);
			}
		});
		classes.put(tabSpec.getTag(), clss);
		arguments.put(tabSpec.getTag(), args);
		addTab(tabSpec);
	}

	@Override
	public void onTabChanged(String tabId) {
		if (attached) {
			show(tabId);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		show(getCurrentTabTag());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
	}

	private void show(String tag) {
		Fragment fragment;
		try {
			// A new fragment is made on every tab switch, where the support library reattaches the
			// tab's existing one.
			fragment = (Fragment) classes.get(tag).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot make the fragment of tab " + tag, e);
		}
		fragment.setArguments(arguments.get(tag));
		manager.beginTransaction().replace(containerId, fragment).commit();
	}
}
