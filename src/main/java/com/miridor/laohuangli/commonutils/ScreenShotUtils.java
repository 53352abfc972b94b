/*
 * Draws the activity's whole window into an ARGB bitmap and can write a bitmap to a file as JPEG.
 * Each capture also stores the window's aspect ratio in a static field that later callers read.
 */
package com.miridor.laohuangli.commonutils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a picture of the screen for sharing.
 */
public class ScreenShotUtils {

    /** Width over height of the last screenshot; 0 before the first. */
    private static float radio;

    public static Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // A window not yet laid out has size 0, which createBitmap rejects, so 1 is used as the
        // minimum for each side.
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Example: a 1080 by 1920 window gives 0.5625.
        radio = (float) width / height;
        return bitmap;
    }

    public static void savePic(Bitmap bitmap, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality is 90 out of 100. The stream is closed even when compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    public static float getRadio() {
        return radio;
    }
}
