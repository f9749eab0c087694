package com.dranelix.curvetextonphoto.Utils;

import android.graphics.Color;

import com.dranelix.curvetextonphoto.R;

/**
 * The editor's fixed lists: fonts, glow colours, shapes and stickers.
 */
public class MetaData {

	/**
	 * Each name is a file assets/fonts/<name>.ttf. Entry 1 is the default font of the text views.
	 */
	public static String[] arr_name_font = {"DejaVuSans", "STREETSCRIPTREDUX", "DejaVuSerif", "DejaVuSansMono"};

	/**
	 * arr_name_glow and arr_glow share length and order; entry 0, white, is the default glow.
	 */
	public static String[] arr_name_glow = {"White", "Yellow", "Pink", "Cyan", "Black"};
	/**
	 * Index i holds the colour named at index i of arr_name_glow.
	 */
	public static int[] arr_glow = {Color.WHITE, Color.YELLOW, Color.parseColor("#FF4081"), Color.CYAN, Color.BLACK};

	/**
	 * One picture for each of CanvasView's template paths, in their order.
	 */
	public static int[] arr_shape = {R.drawable.shape_circle, R.drawable.shape_square, R.drawable.shape_star, R.drawable.shape_hexagon,
			R.drawable.shape_pentagon, R.drawable.shape_triangle, R.drawable.shape_flower, R.drawable.shape_heart};

	/**
	 * Drawable resource ids, like arr_shape.
	 */
	public static int[] arr_wordArt = {R.drawable.sticker_sun, R.drawable.sticker_diamond, R.drawable.sticker_bolt, R.drawable.sticker_badge};
}
