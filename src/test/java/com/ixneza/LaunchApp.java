/*
 * Drives the app from its launcher intent through up to eight screens in a row, printing each
 * screen's class and visible text once it has settled. The wait per screen is 3000 ms unless the
 * ixneza.wait system property gives another value. The walk stops early when a screen starts
 * nothing, or starts an intent with no component, such as a system action. The last screen reached
 * is drawn into a bitmap and written out as a PNG.
 */
package com.ixneza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the backend replacement, starts the manifest's launcher
 * activity, follows the screens it opens, prints each one and saves a screenshot of the last
 * to target/screen.png. Its name keeps it out of the plain test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends AppTest {
	@Test
	public void launch() throws Exception {
		Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		Activity screen = follow(intent);
		// Eight steps put a bound on the walk, so screens that keep starting one another cannot
		// loop forever.
		for (int i = 0; i < 8; i++) {
			settle(Long.getLong("ixneza.wait", 3000));
			System.out.println("[screen] " + screen.getClass().getName() + ": " + visibleText(screen.getWindow().getDecorView()));
			Intent next = nextStarted(screen);
			if (next == null || next.getComponent() == null) break;
			screen = follow(next);
		}
		View decor = screen.getWindow().getDecorView();
		// A decor view that was never laid out reports a width or height of 0, and createBitmap
		// rejects a zero size, so each side is at least 1 pixel.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The relative path resolves against the JVM's working directory, and the target directory
		// must already exist or FileOutputStream throws.
		File out = new File("target/screen.png");
		try (FileOutputStream f = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
		}
		System.out.println("[screen] screenshot of " + screen.getClass().getSimpleName() + ": " + out.getAbsolutePath());
	}
}
