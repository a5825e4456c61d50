package com.qh.blelight;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the app as Robolectric creates it, stand-in lamps and the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected MyApplication app;

	@Before
	public void setUpApp() {
		app = (MyApplication) RuntimeEnvironment.getApplication();
	}

	protected static void idle() {
		// Runs the work queued on the main looper, such as the lamp's connection notice and the
		// messages sent to mHandler; until this runs, that work waits.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A lamp with this password comes in range; the app connects and checks it. */
	protected Lamp lamp(String address, String password) {
		Lamp lamp = new Lamp(address, "Lamp");
		lamp.password = password;
		lamp.inRange();
		idle();
		return lamp;
	}

	/** Starts a screen as the launcher does, from the manifest's launcher intent. */
	protected <T extends Activity> T launch(Class<T> screen) {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// Fails unless the manifest declares the screen as a launcher activity.
		assertTrue(app.getPackageManager().queryIntentActivities(main, 0).stream()
				.anyMatch(info -> info.activityInfo.name.equals(screen.getName())));
		return Robolectric.buildActivity(screen, main).setup().get();
	}

	/** Starts Pop1Activity as the app does, with its Bundle under "type". */
	protected Pop1Activity pop(String addr, int type) {
		// Mirrors the Bundle built by MyApplication.showPop.
		Bundle bundle = new Bundle();
		bundle.putString("name", "Lamp");
		bundle.putString("addr", addr);
		bundle.putInt("type", type);
		return Robolectric.buildActivity(Pop1Activity.class,
				new Intent(app, Pop1Activity.class).putExtra("type", bundle)).setup().get();
	}

	/** The type of the last Pop1Activity the app started, or -1 for none; forgets the others. */
	protected int lastPop() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Clearing after the read means the next call sees only prompts started after this one.
		shadowOf(app).clearNextStartedActivities();
		return intent == null ? -1 : intent.getBundleExtra("type").getInt("type");
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected static int shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	protected static int res(Drawable drawable) {
		// Gives the id of the resource the drawable was made from, for comparison with R.drawable
		// values.
		return shadowOf(drawable).getCreatedFromResId();
	}

	protected static final int VISIBLE = View.VISIBLE, GONE = View.GONE;
}
