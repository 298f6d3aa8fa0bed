package com.eltaria.recording;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * Records each call from the phone-state broadcasts. A receiver object lives for one broadcast
 * only, so the recorder and the file name's parts are static.
 */
public class Recordinggggg extends BroadcastReceiver {
	
	/**
	 * The recording's file name is "/sdcard/Trigma/" + callStart + callNumber + ".amr", as
	 * Conformation rebuilds it: callStart is the call's start time, so no call overwrites another,
	 * callNumber the other party's number.
	 */
	static String callStart;
	/**
	 * Starts empty, so a call taken before any number was seen is named by its start time alone.
	 */
	static String callNumber = "";
	static MediaRecorder recorder;

	@Override
	public void onReceive(Context context, Intent intent) {
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
		// The name stays fixed while a call is recorded.
		if (recorder == null && number != null) {
			callNumber = number;
		}

		// The null check keeps a repeated OFFHOOK broadcast during a call from starting a second
		// recorder.
		if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state) && recorder == null) {
			callStart = String.valueOf(System.currentTimeMillis());
			// The folder must exist before prepare(), which fails on an output path it cannot
			// create.
			new File("/sdcard/Trigma/").mkdirs();
			recorder = new MediaRecorder();
			// MediaRecorder needs this order: source, then format, then encoder, then output file,
			// all before prepare().
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile("/sdcard/Trigma/" + callStart + callNumber + ".amr");
			try {
				recorder.prepare();
				recorder.start();
			} catch (Exception e) {
				e.printStackTrace();
				// Releasing and clearing the recorder lets the next OFFHOOK try again, and keeps
				// IDLE from calling stop() on a recorder that never started.
				recorder.release();
				recorder = null;
			}
		} else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && recorder != null) {
			// IDLE acts only while recording, so a call that only rang opens no prompt.
			recorder.stop();
			recorder.release();
			recorder = null;

			Intent prompt = new Intent(context, Conformation.class);
			// The receiver's context is not an activity, so the activity must start in a new task.
			prompt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(prompt);
		}
	}
}
