package com.eltaria.recording;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import java.io.File;

public class BeforePlayandDelete extends Activity {
	
	private MediaPlayer mediaPlayer;
	String path;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playanddelete);
		
		// The list writes the tapped recording's full path under USER_POSITION in MyPrefs.
		path = getSharedPreferences(CallingTrigmaActivity.PREFS_NAME, MODE_PRIVATE).getString(
				CallingTrigmaActivity.USER_POSITION, null);

		findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// A second tap releases the previous player first, so taps never leave an old
					// player running or unreleased.
					if (mediaPlayer != null) {
						mediaPlayer.release();
					}
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setDataSource(path);
					// prepare() runs synchronously; a missing or unreadable file throws here, and
					// the failure shows only as a stack trace.
					mediaPlayer.prepare();
					mediaPlayer.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The list finishes itself in onStop, so a fresh one is started; it rescans the folder.
		findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new File(path).delete();
				startActivity(new Intent(getApplicationContext(), CallingTrigmaActivity.class));
				finish();
			}
		});
	}

	@Override
	public void onDestroy() {
		// mediaPlayer is still null if Play was never tapped.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}
}
