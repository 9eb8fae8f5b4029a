package net.renrovex.comex;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import android.app.Application;
import android.content.Context;

public class UILApplication extends Application {

	/**
	 * Application.onCreate runs before any activity is created, so this configuration is in place
	 * before ComexGalleryActivity's field initializer calls ImageLoader.getInstance().
	 */
	public void onCreate() {
		super.onCreate();
		Context context = getApplicationContext();
		// Create global configuration and initialize the image loader with it
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}
	
}
