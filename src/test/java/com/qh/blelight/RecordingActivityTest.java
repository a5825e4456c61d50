/*
 * Launches RecordingActivity from the launcher intent and checks that it opens with the microphone
 * shown and the four circles hidden, and that back sends the user to the home screen.
 */
package com.qh.blelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.qh.ikan.R;

import org.junit.Test;

public class RecordingActivityTest extends AppTest {

	@Test
	public void opensWithTheMicrophoneAndBackOpensHome() {
		RecordingActivity screen = launch(RecordingActivity.class);
		assertEquals(VISIBLE, shown(screen, R.id.img_microphone));
		for (int id : new int[] { R.id.img_circle1, R.id.img_circle2, R.id.img_circle3, R.id.img_circle4 })
			assertEquals(GONE, shown(screen, id));
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}
}
