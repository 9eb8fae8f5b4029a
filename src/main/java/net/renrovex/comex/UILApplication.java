package net.renrovex.comex;

import a.b.a.a.a.b.c;
import a.b.a.b.a.i;
import a.b.a.b.f;
import a.b.a.b.g;
import a.b.a.b.h;

import android.app.Application;
import android.content.Context;

public class UILApplication extends Application {

	/**
	 * Application.onCreate runs before any activity is created, so this configuration is in place
	 * before ComexGalleryActivity's field initializer calls f.a().
	 */
	public void onCreate() {
		super.onCreate();
		Context context = getApplicationContext();
		// Create global configuration and initialize the image loader with it
		g config = new h(context).a().b().a(new c())
				.a(i.LIFO).c();
		f.a().a(config);
	}
	
}
