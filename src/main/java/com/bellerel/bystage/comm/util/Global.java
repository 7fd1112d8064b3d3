/*
 * One shared instance holds the set of versions that call for an upgrade and a return-back flag,
 * and it builds the Universal Image Loader configuration. All display options start from one
 * builder that caches in memory and on disc and decodes to RGB_565. Only the round variant adds a
 * displayer.
 */
package com.bellerel.bystage.comm.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashSet;
import java.util.Set;

/**
 * App-wide state: the versions that must be upgraded, the image loader set-up and the
 * return-back flag of the bill screen.
 */
public class Global {

	/**
	 * Created on the first getInstance call and never cleared.
	 */
	private static Global instance;
	private final Context mContext;
	private final Set<String> upgradeVersion = new HashSet<String>();
	private boolean returnBack = false;

	private Global(Context context) {
		// Only the application context is kept, so the singleton never holds on to the activity
		// that first asked for it.
		this.mContext = context.getApplicationContext();
	}

	/**
	 * Synchronized, so two threads asking at the same time still get the same instance.
	 */
	public static synchronized Global getInstance(Context context) {
		if (instance == null) {
			instance = new Global(context);
		}
		return instance;
	}

	public Set<String> getUpgradeVersion() {
		// The live set is returned, so every caller adds to and reads the same entries.
		return upgradeVersion;
	}

	public ImageLoaderConfiguration getConfig() {
		// A new configuration is built on each call. LIFO loads the most recently requested images
		// first, and the disc cache names its files by the MD5 of the image URI.
		return new ImageLoaderConfiguration.Builder(mContext)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(getOptions()).build();
	}

	public boolean isReturnBack() {
		return returnBack;
	}

	public void setNoReturnBack() {
		returnBack = false;
	}

	private static DisplayImageOptions.Builder builder() {
		// RGB_565 takes two bytes per pixel and drops transparency.
		return new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565);
	}

	public static DisplayImageOptions getOptions() {
		return builder().build();
	}

	public static DisplayImageOptions getOptionsDefault() {
		return builder().build();
	}

	public static DisplayImageOptions getOptionsDefault2() {
		return builder().build();
	}

	public static DisplayImageOptions getOptionsNoBG() {
		return builder().build();
	}

	public static DisplayImageOptions initImageLoader() {
		return builder().build();
	}

	public static DisplayImageOptions initImageLoaderCache() {
		return builder().build();
	}

	/**
	 * The corner radius is 40 dp turned into pixels and truncated. A density of 1.5 gives 60 and a
	 * density of 2 gives 80.
	 */
	public static DisplayImageOptions getOptionsRound(Context context) {
		return builder().displayer(new RoundedBitmapDisplayer(
				(int) (context.getResources().getDisplayMetrics().density * 40))).build();
	}
}
