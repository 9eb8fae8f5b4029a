/*
 * Stand-in for the shrunk Facebook SDK (a.a.a), written for this project: the session. Sign-in is
 * not rebuilt: it shows no dialog, asks no service, and gives the session a new token.
 */
package a.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class f {

	private String token;
	private long expires;

	/** The application's id is not used by the stand-in. */
	public f(String appId) {
	}

	public void a(String accessToken) {
		token = accessToken;
	}

	public void a(long accessExpires) {
		expires = accessExpires;
	}

	/** Valid with a token that has not expired; an expiry of 0 never ends. */
	public boolean a() {
		return token != null && (expires == 0 || System.currentTimeMillis() < expires);
	}

	/** Signs in at once and reports done later on the UI thread, as the real service would. */
	public void a(Activity activity, String[] permissions, i listener) {
		token = UUID.randomUUID().toString();
		Bundle values = new Bundle();
		values.putString("access_token", token);
		new Handler(Looper.getMainLooper()).post(new SignedIn(listener, values));
	}

	/** No sign-in activity is started, so there is no result to take. */
	public void a(int requestCode, int resultCode, Intent data) {
	}

	public String b() {
		return token;
	}

	static final class SignedIn implements Runnable {
		private final i listener;
		private final Bundle values;

		SignedIn(i listener, Bundle values) {
			this.listener = listener;
			this.values = values;
		}

		public void run() {
			listener.a(values);
		}
	}
}
