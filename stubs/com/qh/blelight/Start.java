// The start: runs the app under Robolectric with a stand-in lamp (stubs/, not part of the app).
package com.qh.blelight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: Robolectric starts the app as Android does, from the manifest's launcher
 * intent, with one stand-in lamp in range, and this prints the screen that opened and what the
 * lamp holds. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		String name = app.getPackageManager().queryIntentActivities(main, 0)
				.get(0).activityInfo.name;
		Activity screen = Robolectric.buildActivity(
				Class.forName(name).asSubclass(Activity.class), main).setup().get();
		System.out.println("Opened " + screen.getClass().getSimpleName());
		Lamp lamp = new Lamp("00:11:22:33:44:55", "Lamp 1").inRange();
		shadowOf(Looper.getMainLooper()).idle();
		Intent popup = shadowOf(app).getNextStartedActivity();
		if (popup != null) {
			System.out.println("Then " + popup.getComponent().getShortClassName() + " type "
					+ popup.getBundleExtra("type").getInt("type"));
		}
		System.out.println("Lamp " + lamp.address + ": password " + lamp.password + ", ww="
				+ lamp.ww + " cw=" + lamp.cw + " night=" + lamp.night + ", "
				+ lamp.writes.size() + " writes; isAllOpen="
				+ ((MyApplication) app).isAllOpen);
	}
}
