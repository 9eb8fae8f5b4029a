/*
 * Stand-in for the shrunk Facebook SDK (a.a.a), written for this project: the request runner.
 * Nothing goes to a server. A "photos.upload" with the session's token keeps the "picture" bytes
 * as a file in the folder "fb-uploads" under java.io.tmpdir. Results come later on the UI thread.
 */
package a.a.a;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class a_2 {

	private final f session;

	public a_2(f session) {
		this.session = session;
	}

	/** Signs out: the session forgets its token. */
	public void a(Context context, d listener) {
		session.a((String) null);
		report(listener, 'a');
	}

	/** Sends a request; only photos.upload is served. */
	public void a(Bundle parameters, String httpMethod, d listener) {
		String token = parameters.getString("access_token");
		if (!"photos.upload".equals(parameters.getString("method")) || token == null
				|| !token.equals(session.b())) {
			report(listener, 'd');
			return;
		}
		try {
			File folder = new File(System.getProperty("java.io.tmpdir"), "fb-uploads");
			folder.mkdirs();
			FileOutputStream out = new FileOutputStream(File.createTempFile("photo", ".jpg", folder));
			out.write(parameters.getByteArray("picture"));
			out.close();
			report(listener, 'a');
		} catch (IOException e) {
			report(listener, 'b');
		}
	}

	private static void report(d listener, char result) {
		new Handler(Looper.getMainLooper()).post(new Report(listener, result));
	}

	static final class Report implements Runnable {
		private final d listener;
		private final char result;

		Report(d listener, char result) {
			this.listener = listener;
			this.result = result;
		}

		public void run() {
			if (result == 'a') {
				listener.a();
			} else if (result == 'b') {
				listener.b();
			} else {
				listener.d();
			}
		}
	}
}
