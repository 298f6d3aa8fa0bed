package com.eltaria.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RecordingggggTest {
	private Application app;
	private MediaRecorder recorder;
	private File recording;
	private Intent prompt;
	/** Files in the storage root that have nothing to do with the call, each with its own time. */
	private final File[] unrelated = { new File("/sdcard/unrelated-1.txt"), new File("/sdcard/unrelated-2.txt") };

	@Before
	public void setUp() throws Exception {
		Device.useSdcard();
		for (int i = 0; i < unrelated.length; i++) {
			unrelated[i].createNewFile();
			// i = 0 gives now + 1 h and i = 1 gives now + 2 h, so both files are newer than the
			// recording, and deleting the newest file would hit one of them.
			unrelated[i].setLastModified(System.currentTimeMillis() + (i + 1) * DateUtils.HOUR_IN_MILLIS);
		}
		app = RuntimeEnvironment.getApplication();
		// Every test starts with one finished call and its prompt intent.
		recording = recordCall();
	}

	@After
	public void tearDown() {
		recording.delete();
		for (File file : unrelated) {
			file.delete();
		}
	}

	/** Sends a call's phone-state broadcasts; the test makes the file that the recorder was told to write. */
	private File recordCall() throws Exception {
		phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
		// Read before IDLE, which sets the static field back to null.
		recorder = Recordinggggg.recorder;
		// The path comes from the recorder, so the test follows whatever name the receiver builds.
		File file = new File(shadowOf(recorder).getOutputPath());
		// ShadowMediaRecorder stands for the microphone and writes no file.
		file.createNewFile();
		phoneState(TelephonyManager.EXTRA_STATE_IDLE);
		// The prompt that IDLE started is kept for conformation().
		prompt = shadowOf(app).getNextStartedActivity();
		return file;
	}

	private void phoneState(String state) {
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5551234"));
		// The broadcast is delivered on the main looper; idling runs onReceive.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Conformation conformation() {
		return Robolectric.buildActivity(Conformation.class, prompt).setup().get();
	}

	private void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertUnrelatedKept() {
		for (File file : unrelated) {
			assertTrue(file.exists());
		}
	}

	private void assertWentHome(Intent intent) {
		assertEquals(Intent.ACTION_MAIN, intent.getAction());
		assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void offHookRecordsAmrAndIdleOpensConformation() {
		// callStart still holds this call's start time, since only OFFHOOK sets it.
		assertEquals("/sdcard/Trigma/" + Recordinggggg.callStart + "5551234.amr", recording.getPath());
		assertEquals(MediaRecorder.OutputFormat.AMR_NB, shadowOf(recorder).getOutputFormat());
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
		assertEquals(Conformation.class.getName(), prompt.getComponent().getClassName());
		assertTrue((prompt.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void yesKeepsTheRecordingAndOpensTheList() {
		conformation();
		click(AlertDialog.BUTTON_POSITIVE);

		assertTrue(recording.exists());
		assertEquals(CallingTrigmaActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noDeletesTheRecordingAndGoesHomeOnlyWhenItExists() throws Exception {
		conformation();
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(recording.exists());
		assertUnrelatedKept();
		assertWentHome(shadowOf(app).getNextStartedActivity());

		// A second call replaces recording's prompt, and its file is gone before the dialog opens.
		recordCall().delete();
		conformation();
		click(AlertDialog.BUTTON_NEGATIVE);
		// When there is no file to delete, No starts no activity.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void backShowsTheToastDeletesTheRecordingAndGoesHome() {
		// A single Back press already deletes the recording and goes home, despite the toast's
		// wording.
		conformation().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		assertEquals("Press back twice to exit from application", ShadowToast.getTextOfLatestToast());
		assertFalse(recording.exists());
		assertUnrelatedKept();
		assertWentHome(shadowOf(app).getNextStartedActivity());
	}
}
