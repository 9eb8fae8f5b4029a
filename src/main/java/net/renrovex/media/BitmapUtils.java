/*
 * Static helpers for images written to storage: one registers a saved file with the media scanner,
 * one detaches a bitmap before compression.
 */
package net.renrovex.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;

public final class BitmapUtils {

	/**
	 * Hands the file to the media scanner, so the gallery apps see it.
	 */
	public static void scanFile(Context context, File file) {
		// The null MIME-type array lets the scanner infer the type from the file, and the null
		// callback means completion is never reported.
		MediaScannerConnection.scanFile(context, new String[] {file.getAbsolutePath()}, null, null);
	}

	/**
	 * A copy of the drawing cache to compress, which stays valid when the cache is destroyed.
	 */
	public static Bitmap prepare(Context context, Bitmap cache) {
		return cache.copy(Bitmap.Config.ARGB_8888, false);
	}
}
