package com.eltaria.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BeforePlayandDeleteTest {
	/**
	 * The name differs from the other tests' files, which share /sdcard/Trigma.
	 */
	private final File recording = new File(Device.TRIGMA, "play-1.amr");

	@Before
	public void setUp() throws Exception {
		// This makes the folder, so it must run before the file is created.
		Device.useSdcard();
		recording.createNewFile();
	}

	@After
	public void tearDown() {
		recording.delete();
	}

	/** Taps the recording's row in the launcher's list and returns the intent that it started. */
	private Intent tapRecording() throws Exception {
		CallingTrigmaActivity list = Device.launch();
		// The position comes from the shown rows, so the test does not depend on the list's order.
		list.getListView().performItemClick(null, Device.rows(list).indexOf(recording.getName()), 0);
		return shadowOf(list).getNextStartedActivity();
	}

	private BeforePlayandDelete open() throws Exception {
		// The screen is built from the intent that the list really started, so the path reaches it
		// through the same preferences as on a device.
		return Robolectric.buildActivity(BeforePlayandDelete.class, tapRecording()).setup().get();
	}

	@Test
	public void tapStoresTheFullPathAndOpensBeforePlayandDelete() throws Exception {
		Intent intent = tapRecording();

		assertEquals(BeforePlayandDelete.class.getName(), intent.getComponent().getClassName());
		// The names are literals here, so renaming the preferences file or the key fails this test
		// even when both sides change together.
		assertEquals(recording.getPath(), RuntimeEnvironment.getApplication()
				.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("user", null));
	}

	@Test
	public void playStartsTheChosenFile() throws Exception {
		// The device's stand-in plays only what it knows.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getPath()),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer[] played = new ShadowMediaPlayer[1];
		// This captures the shadow of the player that the click creates; the array lets the lambda
		// assign it.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = shadow);

		open().findViewById(R.id.play).performClick();

		assertEquals(DataSource.toDataSource(recording.getPath()), played[0].getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, played[0].getState());
	}

	@Test
	public void deleteRemovesTheFileAndTheFreshListHidesIt() throws Exception {
		BeforePlayandDelete screen = open();
		screen.findViewById(R.id.delete).performClick();

		assertFalse(recording.exists());
		// Delete starts a fresh list; Device.list waits for its scan before the rows are read.
		CallingTrigmaActivity list = Device.list(shadowOf(screen).getNextStartedActivity());
		assertFalse(Device.rows(list).contains(recording.getName()));
	}
}
