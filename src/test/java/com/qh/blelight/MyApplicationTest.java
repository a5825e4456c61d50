package com.qh.blelight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MyApplicationTest extends AppTest {

	@Test
	public void connectsOnceAndChecksTheStoredPassword() {
		app.setting.edit().putString("pwd00:00:00:00:00:03", "4321").commit();
		Lamp lamp = lamp("00:00:00:00:00:03", "4321");
		// The second advertisement finds the address already in mGatts, so no second link is made.
		lamp.inRange();
		idle();
		assertEquals(1, shadowOf(BluetoothAdapter.getDefaultAdapter()
				.getRemoteDevice(lamp.address)).getBluetoothGatts().size());
		// Three octal digits keep the escape to byte 3; "\34321" would read \343 as a single
		// character.
		assertArrayEquals("\0034321".getBytes(), lamp.writes.get(0));
		assertEquals(1, lamp.writes.size());
		assertTrue(app.isAllOpen);
	}

	@Test
	public void checkAnswersOpenPopups() {
		lamp("00:00:00:00:00:04", "1234");
		assertEquals(3, lastPop());
		assertEquals("1234", app.setting.getString("pwd00:00:00:00:00:04", null));
		app.setting.edit().putBoolean("pwdistrue00:00:00:00:00:05", true).commit();
		lamp("00:00:00:00:00:05", "1234");
		assertEquals(-1, lastPop());
		lamp("00:00:00:00:00:06", "0000");
		assertEquals(4, lastPop());
	}

	@Test
	public void isAllOpenFollowsTheLampsAndTellsTheScreen() {
		List<Integer> messages = new ArrayList<Integer>();
		app.mHandler = new Handler(Looper.getMainLooper(), msg -> messages.add(msg.what));
		assertFalse(app.isAllOpen);
		// A message is sent when the first lamp accepts, when the second lamp links and when it is
		// disconnected; the wrong answer changes nothing, so there are three messages.
		lamp("00:00:00:00:00:07", "1234");
		assertTrue(app.isAllOpen);
		lamp("00:00:00:00:00:08", "0000");
		assertFalse(app.isAllOpen);
		app.disconn("00:00:00:00:00:08");
		assertTrue(app.isAllOpen);
		// The last message is still queued after disconn; idle delivers it.
		idle();
		assertEquals(List.of(0, 0, 0), messages);
	}

	@Test
	public void disconnForgetsTheLamp() {
		Lamp lamp = lamp("00:00:00:00:00:09", "1234");
		app.disconn(lamp.address);
		assertFalse(app.isAllOpen);
		int writes = lamp.writes.size();
		app.setWW(9, 9);
		assertEquals(writes, lamp.writes.size());
		lamp.inRange();
		idle();
		assertTrue(app.isAllOpen);
	}
}
