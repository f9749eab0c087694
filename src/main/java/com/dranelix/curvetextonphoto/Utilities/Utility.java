package com.dranelix.curvetextonphoto.Utilities;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * This is Utility file where we declare common public variables
 */

public class Utility {
	
	/**
	 * Shared static state with no synchronization; both fields stay null until some other code
	 * assigns them.
	 */
	public static Bitmap selectedBitmap=null;
	public static Uri mImageUri=null;
	
}
