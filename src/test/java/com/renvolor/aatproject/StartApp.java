package com.renvolor.aatproject;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start (the README's start command; the test run leaves it out): with the backend's
 * replacement running, it launches the app as Android's launcher does, lets the splash screen run
 * out and saves a picture of the screen it lands on as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends Harness {

	@Test
	public void start() throws Exception {
		System.out.println("Backend replacement (stubs/backend) at " + backend.baseUrl());
		Activity screen = launch();
		View decor = screen.getWindow().getDecorView();
		// The decor's size follows the @Config qualifiers; at xhdpi one dp is two pixels.
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		// NATIVE graphics mode makes draw produce real pixels for the picture.
		decor.draw(new Canvas(picture));
		// The path is relative to the working directory, and the target directory must already
		// exist.
		File file = new File("target/start.png");
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(screen.getClass().getSimpleName() + " shown, saved as " + file.getAbsolutePath());
	}

	/** Starts the activity that the launcher starts and returns the screen that the splash opens. */
	static Activity launch() throws Exception {
		// This is the launcher's intent. setPackage keeps resolution within this app.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app().getPackageName());
		ResolveInfo launcher = app().getPackageManager().resolveActivity(main, 0);
		Class<? extends Activity> splash = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		// The splash itself is not returned. next waits, up to ten seconds, for the screen the
		// splash starts.
		open(splash, main);
		return next();
	}
}
