/*
 * Holds string keys and image file names, and the names embed SystemClock.elapsedRealtime(), the
 * milliseconds since boot.
 */
package com.dranelix.curvetextonphoto.Utils;

import android.os.SystemClock;

/**
 * This class is constant variable file
 */


public class Define {
	/**
	 * Computed for each instance when it is constructed, so Define objects made at different
	 * moments name different files.
	 */
	public String FILE_NAME="CurveText-" + SystemClock.elapsedRealtime() + ".jpg";

	public static final String KEY_COLOR_TEXT = "key color text";
	public static final String KEY_SIZE_TEXT = "key size text";
	public static final String KEY_GLOW_TEXT = "key glow text";
	public static final String KEY_TYPEFACE = "key typeface";
	public static final String KEY_IMAGE_SHARE="image share";
	public static final String KEY_RATING="key rating";

	public final static String FOLDER_NAME_TEMP="Temp";
	
	public static String FILE_NAME_TEMP=null;

	static {
		// Set once when the class loads, e.g. Temp/5000.jpg if it loads 5 s after boot, and every
		// later read reuses that name.
		FILE_NAME_TEMP=FOLDER_NAME_TEMP+"/"+SystemClock.elapsedRealtime()+".jpg";
	}
}
