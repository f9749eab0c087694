package com.dranelix.curvetextonphoto.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers shared by the editor: sizes, the shown bitmap's bounds, the keyboard, fonts, file
 * paths and the adjust panel values kept in the app's preferences.
 */
public class Utils {

	/**
	 * The adjust panel values kept under these keys are read and cleared together.
	 */
	private static final String[] KEYS_ADJUST_HOME = {Define.KEY_COLOR_TEXT, Define.KEY_SIZE_TEXT, Define.KEY_GLOW_TEXT, Define.KEY_TYPEFACE};

	/**
	 * Pixels to dp, rounded, so that a dp size turned into pixels comes back as the same dp.
	 */
	public static int getSizeDimensToDP(Context context, float px) {
		// Example: 48 px at density 3 gives 16 dp, and 50 px gives 17.
		return Math.round(px / context.getResources().getDisplayMetrics().density);
	}

	/**
	 * The bitmap as drawn inside the view: {left, top, width, height} in pixels of the view.
	 * All four are 0 while the view has no drawable.
	 */
	public static int[] getBitmapPositionInsideImageView(ImageView imageView) {
		int[] result = new int[4];
		Drawable drawable = imageView.getDrawable();
		if (drawable == null) {
			return result;
		}
		float[] values = new float[9];
		// Only the scale is read from the image matrix; the position assumes the picture is
		// centred. Example: a 1000 x 500 bitmap at scale 0.5 in a 600 x 600 view gives {50, 175,
		// 500, 250}.
		imageView.getImageMatrix().getValues(values);
		int width = Math.round(drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X]);
		int height = Math.round(drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y]);
		result[0] = (imageView.getWidth() - width) / 2;
		result[1] = (imageView.getHeight() - height) / 2;
		result[2] = width;
		result[3] = height;
		return result;
	}

	public static void showKeyboard(EditText editText, Context context) {
		editText.setFocusable(true);
		// In touch mode, requestFocus succeeds only on a view that is focusable in touch mode.
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT only asks; the system may leave the keyboard hidden.
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Loads assets/fonts/<name>.ttf; a missing file throws.
	 */
	public static Typeface getTypeface(Context context, String name) {
		// Each call makes a new Typeface from the asset; nothing is cached here.
		return Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
	}

	/**
	 * The file behind a file: or content: Uri. A content Uri that the media store can't resolve
	 * gives its own path.
	 */
	public static String getRealPathFromURI(Context context, Uri uri) {
		// Other schemes fall straight through to the Uri's own path.
		if ("content".equals(uri.getScheme())) {
			Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
			if (cursor != null) {
				try {
					// An empty cursor or a null path falls back to the Uri's path.
					if (cursor.moveToFirst() && cursor.getString(0) != null) {
						return cursor.getString(0);
					}
				} finally {
					// Closed even on the early return.
					cursor.close();
				}
			}
		}
		return uri.getPath();
	}

	/**
	 * The kept adjust panel values by key, or null when none is kept.
	 */
	public static Map<String, Object> readValueOnAdjustHomeInStorage(Context context) {
		// Only the adjust keys are copied, each with the type it was stored with.
		Map<String, ?> stored = getPreferences(context).getAll();
		Map<String, Object> result = new HashMap<>();
		for (String key : KEYS_ADJUST_HOME) {
			if (stored.containsKey(key)) {
				result.put(key, stored.get(key));
			}
		}
		// An empty map is never returned, so callers test for null.
		return result.isEmpty() ? null : result;
	}

	public static void removeValueOnAdjustHomeInStorage(Context context) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		for (String key : KEYS_ADJUST_HOME) {
			editor.remove(key);
		}
		// apply writes in the background; in this process the keys read as removed at once.
		editor.apply();
	}

	private static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
}
