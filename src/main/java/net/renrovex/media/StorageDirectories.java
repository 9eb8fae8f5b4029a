/*
 * Resolves the app's two external-storage folders, creating them on demand, and scans both for
 * non-empty JPEG or PNG files to feed a GalleryListener; readBytes is a separate stream helper.
 */
package net.renrovex.media;

import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's folders on external storage: camera photos and saved images.
 */
public final class StorageDirectories {

	private static File folder(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), name);
		// The mkdirs result is ignored, so the File comes back whether the folder was made,
		// already existed, or is blocked by a plain file of that name.
		dir.mkdirs();
		return dir;
	}

	/**
	 * The folder of the camera photos, made when missing.
	 */
	public static File getDirectory() {
		return folder("Fotos");
	}

	/**
	 * The folder of the saved images, made when missing.
	 */
	public static File getImageDirectory() {
		return folder("Imagenes");
	}

	/**
	 * Reports every image file of both folders (an empty file is none), then hides the listener's
	 * progress. It runs on the caller's thread, the UI thread from onStart.
	 */
	public static void init(GalleryListener listener) {
		File[] dirs = {getDirectory(), getImageDirectory()};
		for (File dir : dirs) {
			File[] files = dir.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				// Lowercasing first lets "B.JPEG" match as well as "a.jpg" or "c.png"; "c.txt" and
				// zero-length files are skipped.
				if (files[i].length() > 0 && files[i].getName().toLowerCase().matches(".*\\.(jpe?g|png)")) {
					listener.addImage(Uri.fromFile(files[i]));
				}
			}
		}
		listener.hideProgress();
	}

	/**
	 * Reads the whole stream.
	 */
	public static byte[] readBytes(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int read;
		while ((read = is.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		return out.toByteArray();
	}
}
