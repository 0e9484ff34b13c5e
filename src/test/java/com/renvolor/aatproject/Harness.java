package com.renvolor.aatproject;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import backend.ApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

/**
 * What the tests share: the backend's replacement on a free port for each test, the app pointed
 * at it, and waiting on the main looper for the app's replies. The platform's TabHost runs as it
 * is, so that its tab indicators show and take taps.
 */
@Config(shadows = { Harness.PlatformTabHost.class, Harness.PlatformTabSpec.class })
public abstract class Harness {

	// Registered in @Config above. Having no methods, it leaves every TabHost call to the platform
	// code; it extends ShadowViewGroup so the host still lays out its children as a view group.
	@Implements(TabHost.class)
	public static class PlatformTabHost extends ShadowViewGroup {
	}

	// Same for TabSpec, so the indicator set on a spec is the view the platform builds and shows.
	@Implements(TabHost.TabSpec.class)
	public static class PlatformTabSpec {
	}

	protected ApiServer backend;

	@Before
	public void startBackend() throws Exception {
		// Port 0 lets the system pick a free port, so tests never clash on a fixed one; baseUrl
		// carries the port chosen.
		backend = ApiServer.start(0);
		// Set anew before each test, so a test that points the app elsewhere, as failWithoutReply
		// does, leaves the next test unaffected. It must be set before a screen makes its first
		// request.
		System.setProperty("aat.api.base", backend.baseUrl());
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static <T> T await(Supplier<T> condition) {
		// The deadline is wall-clock time, not looper time, because replies come from real sockets
		// on other threads.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Idle first, so callbacks posted since the last pass (reply handlers, for example)
			// have run before the check.
			shadowOf(Looper.getMainLooper()).idle();
			T value = condition.get();
			// Only null and Boolean.FALSE mean "not yet". Any other value is returned at once,
			// including an Integer 0.
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			try {
				// The pause gives background threads, such as the HTTP request, time between
				// passes.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new AssertionError("Timed out waiting");
	}

	/** Waits until the progress dialog that a request put up is gone. */
	static void awaitReply() {
		await(() -> {
			Dialog latest = ShadowDialog.getLatestDialog();
			// This also counts as done when no dialog was shown at all, or when the latest dialog
			// is of another kind. A progress dialog shown later replaces the latest one and is
			// waited on in turn.
			return !(latest instanceof ProgressDialog && latest.isShowing());
		});
	}

	/** The message of the hint dialog shown last. */
	static String hint() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when nothing is showing, so a click that opens no dialog gives null rather than an
		// older message.
		return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
	}

	/** Stores the ready user's login as SignInActivity does. */
	static void signedIn() {
		// The keys must match those SignInActivity writes. commit writes at once, so a screen
		// opened right after reads the login.
		app().getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit()
				.putBoolean("userLoggedIn", true).putString("userId", "1")
				.putString("first_name", "Demo").putString("last_name", "User")
				.putString("email", "demo@example.com").commit();
	}

	/** Types each text into the field of the id before it. */
	static void fill(Activity screen, Object... idsAndTexts) {
		// Arguments come in pairs: an id at each even index and its text after it. An odd count
		// throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((EditText) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
	}

	/** Clicks the view of the id and returns the hint that answers it, once any reply is in. */
	static String click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		awaitReply();
		return hint();
	}

	/** The text views under the view, in order. */
	static List<TextView> texts(View root) {
		List<TextView> found = new ArrayList<>();
		// A TextView is taken whole, Buttons and EditTexts included, and its children are not
		// searched. The walk is depth-first, so the order matches the layout. Views that are GONE
		// are still taken.
		if (root instanceof TextView) {
			found.add((TextView) root);
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(texts(((ViewGroup) root).getChildAt(i)));
			}
		}
		return found;
	}

	/** The texts of the list's rows, one string each. */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			StringBuilder row = new StringBuilder();
			// Passing null as the convertView makes the adapter build a fresh row for each
			// position.
			for (TextView text : texts(list.getAdapter().getView(i, null, list))) {
				// Texts "Title", "Body", "Read more" give "Title / Body / Read more".
				row.append(row.length() == 0 ? "" : " / ").append(text.getText());
			}
			rows.add(row.toString());
		}
		return rows;
	}

	/** Taps the row of the list. */
	static void tap(ListView list, int position) {
		// The position doubles as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The stored conference of the id, as the backend's replacement holds it. */
	JSONObject conference(int id) throws Exception {
		// Conference ids are 1-based: id 2 is at index 1.
		return backend.data().getJSONArray("conferences").getJSONObject(id - 1);
	}

	/** When the stored conference starts. */
	static Calendar start(JSONObject conference) throws Exception {
		Calendar start = Calendar.getInstance();
		// Locale.ENGLISH keeps parsing independent of the machine's locale. The time is read in
		// the default time zone.
		start.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
				.parse(conference.getString("date_time_from")));
		return start;
	}

	/** The dialog shown last, after typing the text into its editText1. */
	static Dialog typeInDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText1)).setText(text);
		return dialog;
	}

	/** The platform fragment that carries the tab shown on the screen's tab bar. */
	static android.app.Fragment shownTab(Activity screen) {
		// The tab lives two levels down: under the fragment in content_frame, then in that
		// fragment's child manager at realtabcontent.
		return screen.getFragmentManager().findFragmentById(R.id.content_frame).getChildFragmentManager()
				.findFragmentById(R.id.realtabcontent);
	}

	/** The app's own fragment that the platform fragment carries. */
	@SuppressWarnings("unchecked")
	static <T> T carried(android.app.Fragment tab) throws ReflectiveOperationException {
		// getDeclaredField looks only at the tab's own class, so the field must be declared there
		// and named "fragment".
		Field fragment = tab.getClass().getDeclaredField("fragment");
		fragment.setAccessible(true);
		return (T) fragment.get(tab);
	}

	/** Waits until the shown tab's reply and banners have come. */
	static void awaitTab(Activity screen) {
		awaitReply();
		// Banners arrive after the tab's reply, so the flipper is watched separately.
		await(() -> ((ViewGroup) screen.findViewById(R.id.view_flipper)).getChildCount() > 0);
	}

	/**
	 * Makes the shown tab's view anew once it has loaded, as a tab bar that keeps its fragments does
	 * on a return to it, and gives how many banners the new view shows.
	 */
	static int bannersInViewMadeAgain(Activity screen) {
		awaitTab(screen);
		android.app.Fragment tab = shownTab(screen);
		// Detaching and attaching again tears down and rebuilds the view while keeping the
		// fragment. commitNow applies each step before the next line runs.
		tab.getFragmentManager().beginTransaction().detach(tab).commitNow();
		tab.getFragmentManager().beginTransaction().attach(tab).commitNow();
		awaitReply();
		ViewGroup banners = (ViewGroup) screen.findViewById(R.id.view_flipper);
		// Any count, zero included, ends the wait at once (see await).
		return await(() -> banners.getChildCount());
	}

	/** Opens the tabs on the intent's tab and leaves them once its banners show; gives the tab's fragment. */
	static <T> T leftTab(Intent intent) throws ReflectiveOperationException {
		signedIn();
		ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class,
				intent.setClass(app(), MainActivity.class)).setup();
		awaitTab(opened.get());
		T left = carried(shownTab(opened.get()));
		// The activity is taken through to destroy. The returned fragment outlives it, so tests
		// can act on a tab that has been left.
		opened.pause().stop().destroy();
		return left;
	}

	/** Asks for the banners and waits until the reply has been stored and handled. */
	static void awaitBanners(Runnable ask) {
		SharedPreferences stored = app().getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
		// Removed first, so a value stored by an earlier reply cannot end the wait before this one
		// arrives.
		stored.edit().remove("addBanners").commit();
		ask.run();
		await(() -> stored.contains("addBanners"));
	}

	/** Points the app at a server that fails every request without a reply, at once. */
	void failWithoutReply() {
		// An https request to a plain-HTTP server fails in the TLS handshake, so no HTTP reply
		// ever comes and no time is lost waiting.
		System.setProperty("aat.api.base", backend.baseUrl().replace("http:", "https:"));
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup takes the activity through create, start and resume, so its first requests are
		// already under way.
		return Robolectric.buildActivity(screen, intent.setClass(app(), screen)).setup().get();
	}

	/** The next activity that the app started, opened as Android would. */
	static Activity next() {
		// getNextStartedActivity consumes the intent. This waits up to ten seconds for one.
		Intent intent = await(() -> shadowOf(app()).getNextStartedActivity());
		try {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// The same intent is reused, so its extras reach the new screen.
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
