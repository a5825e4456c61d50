package com.qh.blelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.qh.ikan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class Pop1ActivityTest extends AppTest {

	private static final String ADDR = "00:00:00:00:00:02";

	private static void ok(Pop1Activity pop, String pwd) {
		((EditText) pop.findViewById(R.id.et_pwd)).setText(pwd);
		click(pop, R.id.OK);
	}

	private static String title(Pop1Activity pop) {
		return ((TextView) pop.findViewById(R.id.tv_title)).getText().toString();
	}

	@Test
	public void changeSendsTheStoredPasswordAndTheNewOne() {
		Lamp lamp = lamp(ADDR, "1234");
		// Clears the type 3 prompt left by the lamp's first check.
		lastPop();
		Pop1Activity pop = pop(ADDR, 0);
		// Five characters are refused with the pwdlen toast, and the prompt stays open.
		ok(pop, "56789");
		assertEquals(app.getString(R.string.pwdlen), ShadowToast.getTextOfLatestToast());
		assertFalse(pop.isFinishing());
		ok(pop, "5678");
		assertTrue(pop.isFinishing());
		assertEquals("5678", lamp.password);
		// setpwd remembered "5678", and the lamp's {4, 1} made MyApplication store it, which is
		// why the next change is accepted with it as the old password.
		assertEquals("5678", app.setting.getString("pwd" + ADDR, null));
		assertEquals(1, lastPop());
		// The next change sends the stored password as the old one.
		ok(pop(ADDR, 0), "1111");
		assertEquals("1111", lamp.password);
	}

	@Test
	public void refusedChangeOpensType2() {
		Lamp lamp = lamp(ADDR, "1234");
		// The lamp's password changes behind the app's back, so the stored "1234" sent as the old
		// password no longer matches.
		lamp.password = "4321";
		ok(pop(ADDR, 0), "5678");
		assertEquals("4321", lamp.password);
		assertEquals(2, lastPop());
	}

	@Test
	public void changeResultsCloseOnOk() {
		int[] titles = { R.string.pwdchangetrue, R.string.pwdchangefalse };
		for (int type = 1; type <= 2; type++) {
			Pop1Activity pop = pop(ADDR, type);
			assertEquals(app.getString(titles[type - 1]), title(pop));
			click(pop, R.id.OK);
			assertTrue(pop.isFinishing());
		}
	}

	@Test
	public void correctPasswordIsShownOnce() {
		Pop1Activity pop = pop(ADDR, 3);
		assertEquals("Lamp password is correct", title(pop));
		assertEquals(app.getString(R.string.pwdistruemsg),
				((TextView) pop.findViewById(R.id.tv_msg)).getText().toString());
		click(pop, R.id.OK);
		assertTrue(pop.isFinishing());
		// With this flag set, MyApplication no longer shows type 3 for this lamp.
		assertTrue(app.setting.getBoolean("pwdistrue" + ADDR, false));
	}

	@Test
	public void wrongPasswordAsksAgainOrDisconnects() {
		Lamp lamp = lamp(ADDR, "9999");
		assertEquals(4, lastPop());
		Pop1Activity pop = pop(ADDR, 4);
		assertEquals("Lamp password is wrong", title(pop));
		ok(pop, "99");
		assertEquals(app.getString(R.string.pwdlen), ShadowToast.getTextOfLatestToast());
		// With the right password the lamp opens and the password is stored.
		ok(pop, "9999");
		assertTrue(pop.isFinishing());
		assertTrue(app.isAllOpen);
		assertEquals("9999", app.setting.getString("pwd" + lamp.address, null));

		lamp.password = "0000";
		app.checkpwd(ADDR, "9999");
		// Cancel on type 4 disconnects and empties mOpen, so setWW writes nothing.
		click(pop(ADDR, 4), R.id.Cancel);
		assertFalse(app.isAllOpen);
		int writes = lamp.writes.size();
		app.setWW(1, 1);
		assertEquals(writes, lamp.writes.size());
	}

	@Test
	public void backOnWrongPasswordDisconnects() {
		Lamp lamp = lamp(ADDR, "9999");
		pop(ADDR, 4).onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		int writes = lamp.writes.size();
		app.setWW(1, 1);
		assertEquals(writes, lamp.writes.size());
	}
}
