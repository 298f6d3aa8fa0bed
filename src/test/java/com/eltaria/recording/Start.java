package com.eltaria.recording;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here: `mvn -B test -Dtest=Start`. Lists what is in
 * /sdcard/Trigma and writes a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// Storage has to point at /sdcard before the list scans /sdcard/Trigma.
		Device.useSdcard();
		CallingTrigmaActivity list = Device.launch();
		System.out.println("Recordings in " + Device.TRIGMA + ": " + Device.rows(list));

		View screen = list.getWindow().getDecorView();
		// NATIVE graphics mode makes draw() produce real pixels; createBitmap throws if layout
		// left a size of zero.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
