package com.eltaria.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.google.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallingTrigmaActivityTest {
	/**
	 * The .txt file shows that the list filters by extension.
	 */
	private final File[] files = {
			new File(Device.TRIGMA, "list-a.amr"), new File(Device.TRIGMA, "list-b.amr"),
			new File(Device.TRIGMA, "list-c.txt") };

	@Before
	public void setUp() throws Exception {
		Device.useSdcard();
		for (File file : files) {
			file.createNewFile();
		}
	}

	@After
	public void tearDown() {
		for (File file : files) {
			file.delete();
		}
	}

	@Test
	public void launcherListsOnlyTheAmrFilesAndShowsTheBanner() throws Exception {
		CallingTrigmaActivity list = Device.launch();

		List<String> rows = Device.rows(list);
		assertTrue(rows.contains("list-a.amr"));
		assertTrue(rows.contains("list-b.amr"));
		assertFalse(rows.contains("list-c.txt"));
		// The count covers every .amr in the folder, since other files may already be there, so no
		// fixed number is asserted.
		assertEquals(Device.TRIGMA.list((dir, name) -> name.endsWith(".amr")).length, rows.size());
		ViewGroup last = list.findViewById(R.id.last);
		assertTrue(last.getChildAt(0) instanceof AdView);
	}

	@Test
	public void backAsksBeforeExitingAndOnlyYesFinishes() throws Exception {
		CallingTrigmaActivity list = Device.launch();

		// Each Back press shows a new dialog, which pressBack returns.
		assertEquals("Do you want to exit?", shadowOf(pressBack(list)).getMessage());
		pressBack(list).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling runs the dismissal and any finish the click posted before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(list.isFinishing());

		pressBack(list).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.isFinishing());
	}

	/** Presses and releases Back on the list, as the device dispatches it. */
	private AlertDialog pressBack(CallingTrigmaActivity list) {
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Idling lets the dialog show before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
