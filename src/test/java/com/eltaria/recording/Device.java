package com.eltaria.recording;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The host's part under Robolectric, shared by the tests and the start. */
final class Device {
	/**
	 * This is the same literal path that Recordinggggg writes to, not one derived from the storage
	 * directory.
	 */
	static final File TRIGMA = new File("/sdcard/Trigma");

	/** Points external storage at /sdcard, the device path that Conformation uses, and makes /sdcard/Trigma. */
	static void useSdcard() {
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
		TRIGMA.mkdirs();
	}

	/** Starts the activity that the manifest's launcher intent resolves to. */
	static CallingTrigmaActivity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The test fails if the manifest's launcher ever stops resolving to a
		// CallingTrigmaActivity.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return list(intent);
	}

	/** Starts the activity that the intent names, the recordings list, and waits until its scan has dismissed the spinner. */
	static CallingTrigmaActivity list(Intent intent) throws Exception {
		// asSubclass throws if the intent names any other kind of activity.
		Class<? extends CallingTrigmaActivity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(CallingTrigmaActivity.class);
		CallingTrigmaActivity list = Robolectric.buildActivity(type, intent).setup().get();
		// Waits at most 1000 × 10 ms = 10 s; sleeping gives the scan time, and idling runs what it
		// posted. After the limit it returns with the spinner still showing.
		for (int i = 0; i < 1000 && list.prDialog.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return list;
	}

	/** The rows that the list shows. */
	static List<String> rows(CallingTrigmaActivity list) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getListAdapter();
		// An adapter that is not yet set gives an empty list.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			rows.add((String) adapter.getItem(i));
		}
		return rows;
	}
}
