package com.dranelix.curvetextonphoto.View.Other.StickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of stickers over the picture. While it is not locked, a finger drags the sticker under
 * it, and the corner handle of the sticker being edited scales and rotates it about its centre.
 */
public class StickerView extends View {

	/**
	 * In pixels. A touch within twice this distance of the handle's centre grabs it.
	 */
	private static final float HANDLE_RADIUS = 24;
	/**
	 * Set on each down: MODE_DRAG moves the current sticker, and MODE_HANDLE scales and rotates
	 * it.
	 */
	private static final int MODE_NONE = 0, MODE_DRAG = 1, MODE_HANDLE = 2;

	private final List<Sticker> mStickers = new ArrayList<>();
	private Sticker mCurrentSticker;
	private boolean mLocked;
	private boolean mShowHandles = true;
	private int mMode = MODE_NONE;
	private float mLastTouchX, mLastTouchY;
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public StickerView(Context context) {
		super(context);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(3);
		mBorderPaint.setColor(Color.WHITE);
		mHandlePaint.setColor(Color.parseColor("#C2185B"));
	}

	/**
	 * A locked layer ends its editing and takes no touches, so the layers under it get them.
	 */
	public void setLocked(boolean locked) {
		mLocked = locked;
		// With no current sticker, no border or handle is drawn.
		if (locked) {
			mCurrentSticker = null;
		}
		invalidate();
	}

	/**
	 * The new sticker goes in the middle of the layer and becomes the one being edited.
	 */
	public void addSticker(Bitmap bitmap) {
		Sticker sticker = new Sticker(bitmap);
		// Uses the layer's size at this moment. Before layout that size is 0 x 0, and the
		// sticker's centre lands on the layer's top-left corner.
		sticker.matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
		// Added last, so it is drawn on top and found first by a touch.
		mStickers.add(sticker);
		mCurrentSticker = sticker;
		mShowHandles = true;
		invalidate();
	}

	/**
	 * Tints the sticker being edited; without one nothing changes.
	 */
	public void changeDrawableColor(int color) {
		if (mCurrentSticker != null) {
			// SRC_IN keeps the sticker's alpha and replaces its colours, so the shape shows in one
			// flat colour.
			mCurrentSticker.paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
			invalidate();
		}
	}

	/**
	 * Hides the border and the handle, so that they stay out of the saved picture.
	 */
	public void hideIconHandelInStickerView() {
		mShowHandles = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// List order is drawing order; the last sticker is on top.
		for (Sticker sticker : mStickers) {
			canvas.drawBitmap(sticker.bitmap, sticker.matrix, sticker.paint);
		}
		if (mShowHandles && mCurrentSticker != null) {
			float[] corners = mCurrentSticker.corners();
			for (int i = 0; i < 8; i += 2) {
				// The % 8 joins the last corner back to the first, which closes the border.
				canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], mBorderPaint);
			}
			// Entries 4 and 5 are the bottom-right corner, where the handle sits.
			canvas.drawCircle(corners[4], corners[5], HANDLE_RADIUS, mHandlePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mLocked) {
			// Declining the touch passes it on to the views underneath.
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mMode = MODE_NONE;
			// The handle is tested first, so it wins over a sticker under the same point.
			if (mCurrentSticker != null && mShowHandles) {
				float[] corners = mCurrentSticker.corners();
				// Twice the drawn radius gives a larger area to hit than the circle shown.
				if (Math.hypot(x - corners[4], y - corners[5]) <= HANDLE_RADIUS * 2) {
					mMode = MODE_HANDLE;
				}
			}
			if (mMode == MODE_NONE) {
				Sticker touched = findStickerAt(x, y);
				if (touched == null) {
					// Declining the down means no further events of this gesture arrive here; the
					// views below get them.
					return false;
				}
				mCurrentSticker = touched;
				mShowHandles = true;
				mMode = MODE_DRAG;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mMode == MODE_DRAG) {
				// Moves by the change since the last event, so the finger keeps its place within
				// the sticker.
				mCurrentSticker.matrix.postTranslate(x - mLastTouchX, y - mLastTouchY);
			} else if (mMode == MODE_HANDLE) {
				float[] centre = mCurrentSticker.centre();
				// The scale is the ratio of the finger's distances from the centre. Example:
				// moving from 100 px to 150 px away scales by 1.5.
				double before = Math.hypot(mLastTouchX - centre[0], mLastTouchY - centre[1]);
				double now = Math.hypot(x - centre[0], y - centre[1]);
				// At zero distance, a division by zero or a scale to nothing would follow, so that
				// step is skipped.
				if (before > 0 && now > 0) {
					// A difference that crosses the +-180 line comes out about 360 off, which
					// rotates to the same place.
					float degrees = (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0])
							- Math.atan2(mLastTouchY - centre[1], mLastTouchX - centre[0]));
					mCurrentSticker.matrix.postScale((float) (now / before), (float) (now / before), centre[0], centre[1]);
					// Both the scale and the turn are about the sticker's centre, so the centre
					// stays where it is.
					mCurrentSticker.matrix.postRotate(degrees, centre[0], centre[1]);
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mMode = MODE_NONE;
			break;
		}
		// Kept on every event, including down, so the first move is measured from the touch point.
		mLastTouchX = x;
		mLastTouchY = y;
		// Once the down is taken, every later event of the gesture is claimed.
		return true;
	}

	/**
	 * The topmost sticker whose picture holds the point, or null.
	 */
	private Sticker findStickerAt(float x, float y) {
		// Goes from last to first, so the topmost sticker wins where stickers overlap.
		for (int i = mStickers.size() - 1; i >= 0; i--) {
			Sticker sticker = mStickers.get(i);
			Matrix inverse = new Matrix();
			// A sticker whose matrix has no inverse can't be hit and is skipped.
			if (sticker.matrix.invert(inverse)) {
				float[] point = {x, y};
				inverse.mapPoints(point);
				// The point is mapped back into the bitmap's own pixels, so the test holds under
				// any rotation or scale. Points on the edges count as inside.
				if (point[0] >= 0 && point[1] >= 0 && point[0] <= sticker.bitmap.getWidth() && point[1] <= sticker.bitmap.getHeight()) {
					return sticker;
				}
			}
		}
		return null;
	}

	private static class Sticker {
		final Bitmap bitmap;
		final Matrix matrix = new Matrix();
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

		Sticker(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		/**
		 * Top-left, top-right, bottom-right and bottom-left corners on the layer, as x, y pairs.
		 */
		float[] corners() {
			float w = bitmap.getWidth(), h = bitmap.getHeight();
			float[] points = {0, 0, w, 0, w, h, 0, h};
			// Mapped through the matrix, so the corners follow the sticker's moves, rotation and
			// scale.
			matrix.mapPoints(points);
			return points;
		}

		float[] centre() {
			float[] point = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
			matrix.mapPoints(point);
			return point;
		}
	}
}
