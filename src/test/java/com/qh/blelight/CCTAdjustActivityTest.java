package com.qh.blelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qh.ikan.R;
import com.qh.ui.WWWheelView;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class CCTAdjustActivityTest extends AppTest {

	/**
	 * The screen is launched first, so it is already up when the lamp's check changes isAllOpen.
	 */
	private CCTAdjustActivity open(String password) {
		CCTAdjustActivity screen = launch(CCTAdjustActivity.class);
		lamp = lamp("00:00:00:00:00:01", password);
		return screen;
	}

	private Lamp lamp;

	private void assertLamp(CCTAdjustActivity screen, int ww, int cw) {
		assertEquals(ww + "," + cw, lamp.ww + "," + lamp.cw);
		assertEquals("ww=" + ww, screen.tv_ww.getText().toString());
		assertEquals("cw=" + cw, screen.tv_cw.getText().toString());
	}

	/** Touches the wheel straight left of its centre, which reads 191. */
	private static void touchLeft(CCTAdjustActivity screen) {
		WWWheelView wheel = screen.mWWWheelView;
		// With x at 0 and y at mid-height, atan2 gives -π/2, which is shifted to 3π/2; three
		// quarters of 255 is 191.25, cut to 191. ACTION_UP marks the value as final.
		wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0,
				wheel.getHeight() / 2f, 0));
	}

	@Test
	public void opensInCctMode() {
		CCTAdjustActivity screen = open("1234");
		assertEquals(VISIBLE, shown(screen, R.id.myww));
		assertEquals(VISIBLE, shown(screen, R.id.rel_brightness));
		assertEquals(GONE, shown(screen, R.id.rel_ww_fun));
		assertEquals(R.drawable.ic_suncct2, res(((ImageView) screen.findViewById(R.id.img_cct)).getDrawable()));
		assertSame(screen.mHandler, app.mHandler);
	}

	@Test
	public void presetsSendTheirPairAndShowTheHook() {
		CCTAdjustActivity screen = open("1234");
		int[][] pairs = { { 0, 0 }, { 255, 0 }, { 0, 255 }, { 255, 255 }, { 128, 128 }, { 64, 64 } };
		int[] presets = { R.id.img_color1_w, R.id.img_color2_w, R.id.img_color3_w,
				R.id.img_color4_w, R.id.img_color5_w, R.id.img_color6_w };
		for (int i = 0; i < 6; i++) {
			click(screen, presets[i]);
			assertLamp(screen, pairs[i][0], pairs[i][1]);
			assertEquals(VISIBLE, screen.hookVieww.getVisibility());
		}
		// A second tap on the same preset only hides its hook; a third applies it again.
		click(screen, R.id.img_color2_w);
		int writes = lamp.writes.size();
		click(screen, R.id.img_color2_w);
		assertEquals(writes, lamp.writes.size());
		assertEquals(GONE, shown(screen, R.id.ic_hook2_w));
		click(screen, R.id.img_color2_w);
		assertEquals(writes + 1, lamp.writes.size());
		assertEquals(VISIBLE, shown(screen, R.id.ic_hook2_w));
	}

	@Test
	public void dimPresetsWhileALampIsNotOpen() {
		// The lamp rejects the default "1234", so it stays linked but not open, and setWW still
		// reaches it.
		CCTAdjustActivity screen = open("9999");
		assertFalse(app.isAllOpen);
		int[] presets = { R.id.img_color4_w, R.id.img_color5_w, R.id.img_color6_w };
		// While not open, presets 4 to 6 give equal pairs of 128, 33 and 7, where the open screen
		// gives pairs of 255, 128 and 64.
		int[] levels = { 128, 33, 7 };
		for (int i = 0; i < 3; i++) {
			click(screen, presets[i]);
			assertLamp(screen, levels[i], levels[i]);
		}
	}

	@Test
	public void wheelSendsByMode() {
		CCTAdjustActivity screen = open("1234");
		click(screen, R.id.img_color2_w);
		((SeekBar) screen.findViewById(R.id.seekbar)).setProgress(50);
		touchLeft(screen);
		// This matches ww = (255 - 191) × 50% = 32 and cw = 191 × 50% = 95.5, cut to 95; touching
		// the wheel also clears the preset's hook.
		assertLamp(screen, 32, 95);
		assertEquals(GONE, shown(screen, R.id.ic_hook2_w));
		click(screen, R.id.img_cw);
		touchLeft(screen);
		// In the img_cw mode the value goes to ww alone at full scale, and in the img_ww mode to
		// cw alone.
		assertLamp(screen, 191, 0);
		click(screen, R.id.img_ww);
		touchLeft(screen);
		assertLamp(screen, 0, 191);
		click(screen, R.id.img_fun);
		int writes = lamp.writes.size();
		touchLeft(screen);
		assertEquals(writes, lamp.writes.size());
	}

	@Test
	public void modeButtonsSwitchPanels() {
		CCTAdjustActivity screen = open("1234");
		int[] buttons = { R.id.img_cw, R.id.img_ww, R.id.img_fun, R.id.img_cct };
		// Each button shows the image at its own index (img_cw shows ic_ww2, for example), and the
		// on/off buttons, brightness bar and panel follow the other arrays.
		int[] images = { R.drawable.ic_ww2, R.drawable.ic_cw2, R.drawable.ic_func2, R.drawable.ic_suncct2 };
		int[] onOff = { VISIBLE, VISIBLE, GONE, GONE };
		int[] brightness = { GONE, GONE, GONE, VISIBLE };
		int[] panel = { GONE, GONE, VISIBLE, GONE };
		for (int i = 0; i < 4; i++) {
			click(screen, buttons[i]);
			assertEquals(images[i], res(((ImageView) screen.findViewById(buttons[i])).getDrawable()));
			assertEquals(onOff[i], shown(screen, R.id.ic_wwopen));
			assertEquals(onOff[i], shown(screen, R.id.ic_wwclose));
			assertEquals(brightness[i], shown(screen, R.id.rel_brightness));
			assertEquals(panel[i], shown(screen, R.id.rel_ww_fun));
		}
	}

	@Test
	public void barsSetOneChannel() {
		CCTAdjustActivity screen = open("1234");
		click(screen, R.id.img_color1_w);
		SeekBar sb_ww = screen.findViewById(R.id.sb_ww);
		sb_ww.setProgress(100);
		((SeekBar) screen.findViewById(R.id.sb_cw)).setProgress(40);
		assertLamp(screen, 100, 40);
		assertEquals(GONE, shown(screen, R.id.ic_hook1_w));
		int writes = lamp.writes.size();
		// Ending a drag on a bar writes the current pair once more without changing it.
		shadowOf(sb_ww).getOnSeekBarChangeListener().onStopTrackingTouch(sb_ww);
		assertEquals(writes + 1, lamp.writes.size());
		assertLamp(screen, 100, 40);
	}

	@Test
	public void onAndOffButtons() {
		CCTAdjustActivity screen = open("1234");
		click(screen, R.id.img_cw);
		click(screen, R.id.ic_wwopen);
		assertLamp(screen, 255, 0);
		click(screen, R.id.img_ww);
		click(screen, R.id.ic_wwopen);
		assertLamp(screen, 0, 255);
		click(screen, R.id.ic_wwclose);
		assertLamp(screen, 0, 0);
	}

	@Test
	public void brightnessScalesAndRestores() {
		CCTAdjustActivity screen = open("1234");
		SeekBar seekbar = screen.findViewById(R.id.seekbar);
		seekbar.setProgress(50);
		// 127 fits 255 × 50 / 100 = 127.5 cut down, and progress 100 gives 255 back, so scaling
		// starts from the full values rather than the scaled ones.
		assertLamp(screen, 127, 127);
		seekbar.setProgress(100);
		assertLamp(screen, 255, 255);
	}

	@Test
	public void nightLight() {
		CCTAdjustActivity screen = open("1234");
		TextView text = screen.findViewById(R.id.tv_xiaoyandeng);
		SeekBar bar = screen.findViewById(R.id.seekbar_xiaoyandeng);
		// The first tap turns the night light off (level 0) and the second turns it on at 1; the
		// bar then sends its progress, except that 0 goes out as 1.
		click(screen, R.id.rel_xiaoyandeng);
		assertEquals(0, lamp.night);
		assertEquals(screen.getString(R.string.xiaoyedengclose), text.getText().toString());
		assertEquals(R.drawable.xiaobtn_bg2, res(text.getBackground()));
		click(screen, R.id.rel_xiaoyandeng);
		assertEquals(1, lamp.night);
		assertEquals(screen.getString(R.string.xiaoyedengopen), text.getText().toString());
		assertEquals(R.drawable.xiaobtn_bg1, res(text.getBackground()));
		bar.setProgress(40);
		assertEquals(40, lamp.night);
		bar.setProgress(0);
		assertEquals(1, lamp.night);
	}

	@Test
	public void isAllOpenSwitchesLabelsAndFunction() {
		CCTAdjustActivity screen = open("1234");
		assertEquals(screen.getString(R.string.rcolor41), screen.tv_rcolor4.getText().toString());
		assertEquals(VISIBLE, shown(screen, R.id.img_fun));
		click(screen, R.id.img_fun);
		// Dropping the only lamp empties mOpen, so isAllOpen turns false, and message 0 waits on
		// the looper until idle delivers it to the screen.
		app.disconn(lamp.address);
		idle();
		assertEquals(screen.getString(R.string.rcolor4), screen.tv_rcolor4.getText().toString());
		assertEquals(screen.getString(R.string.rcolor6), screen.tv_rcolor6.getText().toString());
		// Losing isAllOpen hides the fun button and its panel even though the fun mode was chosen,
		// and brings the wheel back.
		assertEquals(GONE, shown(screen, R.id.img_fun));
		assertEquals(GONE, shown(screen, R.id.rel_ww_fun));
		assertEquals(VISIBLE, shown(screen, R.id.myww));
	}

	@Test
	public void message1SendsRandomPairsOfAllElevenLevels() {
		CCTAdjustActivity screen = open("1234");
		Set<Integer> levels = new TreeSet<Integer>();
		// This makes 600 draws over 11 levels; if each level is equally likely, the chance that
		// any is missing is about 11 × (10/11)^600, near 10^-24.
		for (int i = 0; i < 300; i++) {
			screen.mHandler.sendEmptyMessage(1);
			idle();
			assertLamp(screen, screen.ww, screen.cw);
			levels.add(lamp.ww);
			levels.add(lamp.cw);
		}
		assertEquals("[0, 25, 50, 75, 100, 125, 150, 175, 200, 225, 255]", levels.toString());
	}

	@Test
	public void backOpensHome() {
		CCTAdjustActivity screen = open("1234");
		// Drops the type 3 prompt from the lamp's check, so the next started activity read is the
		// one from the back key.
		lastPop();
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		// Back is handled by going to the home screen, not by finishing.
		assertFalse(screen.isFinishing());
	}
}
