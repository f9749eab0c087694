/*
 * Lets the user trace a freehand stroke and draws a string along it. onTouchEvent sends DOWN to
 * onTouchStart, which clears the path, MOVE to onTouchMove, which extends it with smoothed curves,
 * and UP to onTouchStop. onTouchStop reports the finished stroke to the hosting context through
 * OnTouchStopListener. onDraw renders text on the path only once a stroke has begun. setTextDraw,
 * setPathStart and the update* methods change what is drawn.
 */
package com.dranelix.curvetextonphoto.View.Other.DrawView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CanvasViewDraw extends View {
	/**
	 * Minimum movement in pixels on either axis before onTouchMove adds a new curve segment.
	 */
	private static final float TOLERANCE = 20;
	public OnTouchStopListener mListener;
	private float downX, downY;

	private Path mPathDraw;
	private Paint mPaintDraw;
	private Canvas mCanvas;
	private BlurMaskFilter glow;

	private float mX, mY;
	private Context mContext;
	private Bitmap mBitmap = null;
	private String text;
	private boolean isTextInput = false;

	private boolean isStartDraw;
	private boolean mLocked;

	public CanvasViewDraw(Context context) {
		super(context);
		init(context);
	}

	public CanvasViewDraw(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CanvasViewDraw(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public boolean isTextInput() {
		return isTextInput;
	}

	public void setTextInput(boolean isTextInput) {
		this.isTextInput = isTextInput;
	}

	public boolean isStartDraw() {
		return isStartDraw;
	}

	public void setStartDraw(boolean start) {
		this.isStartDraw = start;
	}

	public boolean ismLocked() {
		return mLocked;
	}

	public void setmLocked(boolean mLocked) {
		this.mLocked = mLocked;
	}

	public void setTextDraw(String text) {
		this.text = text;
		invalidate();
	}

	private void init(Context context) {
		isHardwareAccelerated();

		mContext = context;
		mPathDraw = new Path();
		mPaintDraw = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintDraw.setAntiAlias(true);
		mPaintDraw.setColor(Color.parseColor("#CE5F5C"));
		mPaintDraw.setTextSize(50);
		mPaintDraw.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/STREETSCRIPTREDUX.ttf"));
		mPaintDraw.setShadowLayer(15.0f, 0.0f, 0.0f, Color.WHITE);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, mPaintDraw);
		}
		// The hosting Context must implement OnTouchStopListener, or this cast throws
		// ClassCastException.
		mListener = (OnTouchStopListener) mContext;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// your Canvas will draw onto the defined Bitmap
		mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBitmap);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Keeps the frame's canvas in place of the bitmap-backed canvas made in onSizeChanged.
		mCanvas = canvas;

		// Text is drawn only after onTouchStart or setStartDraw(true) has set isStartDraw.
		if (isStartDraw) {
			if (null != text)
				canvas.drawTextOnPath(text, mPathDraw, 0f, 0f, mPaintDraw);
		} else {
			if (mX == 0 && mY == 0) {

			} else if (mX == downX || mY != downY) {

			} else {
				
			}
		}

	}

	public void onTouchStart(float x, float y) {
		isStartDraw = true;
		mPathDraw.reset();
		mPathDraw.moveTo(x, y);
		mX = x;
		mY = y;
		downX = x;
		downY = y;
	}

	public void onTouchMove(float x, float y) {
		// From last point (100, 100), a touch at (130, 105) gives dx 30 ≥ 20, so a curve with
		// control (100, 100) ends at the midpoint (115, 102.5) and (130, 105) becomes the last
		// point. A move of (10, 10) is ignored and keeps being measured from the old point.
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		if (dx >= TOLERANCE || dy >= TOLERANCE) {
			mPathDraw.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;
		}
	}

	public void onTouchStop() {
		// Starts a new contour at the last point, so later additions to the path do not join the
		// finished stroke.
		mPathDraw.moveTo(mX, mY);
		mListener.onFinishDrawGesture();
		if (!isTextInput)
			mListener.onCheckTextInput();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float x = e.getX();
		float y = e.getY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onTouchStart(x, y);
			// Right after onTouchStart both coordinates equal the down point, so nothing is
			// redrawn yet; the stroke is finished on UP, not here.
			if (mX == downX || mY == downY) {
				// no movement yet
			} else {
				invalidate();
				break;
			}
			break;
		case MotionEvent.ACTION_UP:
			onTouchStop();
			// When x or y still equals the down point, the UP case continues into MOVE, so
			// onTouchMove runs with the release coordinates.
			if (mX == downX || mY == downY) {
				// no movement: falls through to the next case
			} else {
				invalidate();
				break;
			}
		case MotionEvent.ACTION_MOVE:
			onTouchMove(x, y);
			if (mX == downX || mY == downY) {

			} else {
				invalidate();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		// Redraws only when both coordinates differ from the down point, so a stroke that stays
		// exactly level or upright is not invalidated here.
		if (mX == downX || mY == downY) {

		} else {
			invalidate();
		}
		// Reports the event as handled only while mLocked is true.
		return mLocked;
	}

	/**
	 * Does nothing until a stroke has started. It then appends a fixed wave from (50, 100) to
	 * (650, 100) and marks text input, so onTouchStop stops calling onCheckTextInput.
	 */
	public void setPathStart() {
		if (isStartDraw) {
			mPathDraw.moveTo(50, 100);
			mPathDraw.cubicTo(250, 0, 450, 250, 650, 100);
			setTextInput(true);
		}
	}

	public void updateFont(Typeface font) {
		mPaintDraw.setTypeface(font);
		invalidate();
	}

	public void updateColor(int color) {
		mPaintDraw.setColor(color);
		invalidate();
	}

	public void updateSize(float size) {
		mPaintDraw.setTextSize(size);
		invalidate();
	}
	public void updateGlow(int colorGlow){
		mPaintDraw.setShadowLayer(15.0f, 0.0f, 0.0f, colorGlow);
		invalidate();
	}

	/**
	 * Sent from onTouchStop: onFinishDrawGesture on every release, and onCheckTextInput only while
	 * isTextInput is false.
	 */
	public interface OnTouchStopListener {
		void onFinishDrawGesture();

		void onCheckTextInput();
	}
}
