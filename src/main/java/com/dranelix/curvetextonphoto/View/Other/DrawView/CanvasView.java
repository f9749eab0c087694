/*
 * Draws one string along a selectable template outline and lets the user drag, pinch-scale and
 * twist it. init builds the paint, eight fixed template paths inside a box of roughly 150–650 by
 * 250–750, and the scale and rotate detectors. updatePath picks a template, and the update*
 * methods change the shared paint, each followed by invalidate. onTouch passes every event to both
 * detectors before its own drag handling. onDraw applies the resulting offset, scale and angle
 * around the fixed pivot (400, 600).
 */
package com.dranelix.curvetextonphoto.View.Other.DrawView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.dranelix.curvetextonphoto.MultiTouch.RotateGestureDetector;

import java.util.ArrayList;

public class CanvasView extends View implements View.OnTouchListener {

	private final static int INVALID_POINTER_ID = -1;
	/**
	 * Guards the template build in init, which is public, so calling init again does not append
	 * the eight paths a second time.
	 */
	boolean isInitPaths = false;
	/**
	 * Templates in the order updatePath indexes them: 0 circle, 1 square, 2 five-point star, 3
	 * hexagon, 4 pentagon, 5 triangle, 6 scalloped ring of quadratic bumps, 7 heart-like cubic
	 * shape.
	 */
	ArrayList<Path> listTemplatePath = new ArrayList<Path>(9);
	Context context;
	private Path mPath;
	private Paint mPaint;
	private Canvas mCanvas;
	private float mPosX;
	private float mPosY;
	private float mLastTouchX;
	private float mLastTouchY;
	private float mRotationDegrees;
	private float mScaleFactor;
	/**
	 * Id of the finger that drives dragging, and INVALID_POINTER_ID between gestures.
	 */
	private int mActivePointerId = INVALID_POINTER_ID;
	private ScaleGestureDetector mScaleDetector;
	private RotateGestureDetector mRotateDetector;
	private Bitmap mBitmap = null;
	private boolean mLocked;
	private String text;

	public CanvasView(Context context) {
		super(context);
		// Starts 3 px in on each axis, at unit scale and with no rotation.
		mPosX = 3;
		mPosY = 3;
		mScaleFactor = 1f;
		mRotationDegrees = 0.f;
		this.context = context;
		init();
	}

	public CanvasView(Context c, AttributeSet attrs) {
		super(c, attrs);
		mPosX = 3;
		mPosY = 3;
		mScaleFactor = 1f;
		mRotationDegrees = 0.f;
		context = c;
		init();
	}

	public boolean ismLocked() {
		return mLocked;
	}

	public void setmLocked(boolean mLocked) {
		this.mLocked = mLocked;
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	/**
	 * Replaces the paint outright, so later update* calls change the supplied Paint object and not
	 * the one built in init.
	 */
	public void setPaint(Paint paint) {
		this.mPaint = paint;
	}

	public void init() {
		setFocusable(true);
		setFocusableInTouchMode(true);
		setOnTouchListener(this);
		mPath = new Path();
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.parseColor("#CE5F5C"));
		mPaint.setTextSize(50);
		mPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/STREETSCRIPTREDUX.ttf"));
		mPaint.setShadowLayer(15.0f, 0.0f, 0.0f, Color.WHITE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Renders the view in a software layer, with mPaint as the layer paint, so the glow
			// from the shadow layer above is drawn by the software renderer.
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
		}

		if (!isInitPaths) {
			Path pathTem1 = new Path();
			// Circle of radius 200 centred at (400, 500), traced clockwise.
			pathTem1.addOval(new RectF(200, 300, 600, 700), Path.Direction.CW);
			listTemplatePath.add(pathTem1);
			Path pathTem2 = new Path();
			pathTem2.moveTo(200, 300);
			pathTem2.lineTo(600, 300);
			pathTem2.lineTo(600, 700);
			pathTem2.lineTo(200, 700);
			pathTem2.lineTo(200, 300);
			pathTem2.getFillType();
			listTemplatePath.add(pathTem2);
			Path pathTem3 = new Path();
			pathTem3.moveTo(400, 300);
			pathTem3.lineTo(450, 450);
			pathTem3.lineTo(600, 470);
			pathTem3.lineTo(500, 550);
			pathTem3.lineTo(550, 700);
			pathTem3.lineTo(400, 600);
			pathTem3.lineTo(250, 700);
			pathTem3.lineTo(300, 550);
			pathTem3.lineTo(200, 470);
			pathTem3.lineTo(350, 450);
			pathTem3.lineTo(400, 300);
			listTemplatePath.add(pathTem3);
			Path pathTem4 = new Path();
			pathTem4.moveTo(400, 300);
			pathTem4.lineTo(580, 400);
			pathTem4.lineTo(580, 600);
			pathTem4.lineTo(400, 700);
			pathTem4.lineTo(220, 600);
			pathTem4.lineTo(220, 400);
			pathTem4.lineTo(400, 300);
			listTemplatePath.add(pathTem4);
			Path pathTem5 = new Path();
			pathTem5.moveTo(400, 300);
			pathTem5.lineTo(600, 500);
			pathTem5.lineTo(500, 700);
			pathTem5.lineTo(300, 700);
			pathTem5.lineTo(200, 500);
			pathTem5.lineTo(400, 300);
			listTemplatePath.add(pathTem5);
			Path pathTem6 = new Path();
			pathTem6.moveTo(400, 300);
			pathTem6.lineTo(600, 600);
			pathTem6.lineTo(200, 600);
			pathTem6.lineTo(400, 300);
			listTemplatePath.add(pathTem6);
			Path pathTem7 = new Path();
			pathTem7.moveTo(340, 350);
			pathTem7.quadTo(400, 250, 460, 350);
			pathTem7.quadTo(575, 325, 550, 440);
			pathTem7.quadTo(650, 500, 550, 560);
			pathTem7.quadTo(575, 675, 460, 650);
			pathTem7.quadTo(400, 750, 340, 650);
			pathTem7.quadTo(225, 675, 250, 560);
			pathTem7.quadTo(150, 500, 250, 440);
			pathTem7.quadTo(225, 325, 340, 350);
			listTemplatePath.add(pathTem7);
			Path pathTem8 = new Path();
			pathTem8.moveTo(400, 400);
			pathTem8.cubicTo(460, 350, 500, 320, 580, 400);
			pathTem8.cubicTo(600, 450, 630, 500, 580, 550);
			pathTem8.cubicTo(550, 590, 500, 620, 400, 700);
			pathTem8.cubicTo(300, 620, 250, 590, 220, 550);
			pathTem8.cubicTo(170, 500, 200, 450, 220, 400);
			pathTem8.cubicTo(300, 320, 340, 350, 400, 400);
			listTemplatePath.add(pathTem8);
			isInitPaths = true;
		}
		mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		mRotateDetector = new RotateGestureDetector(context, new RotateListener());
	}

	public void updateFont(Typeface font) {
		mPaint.setTypeface(font);
		invalidate();
	}

	public void updateColor(int color) {
		mPaint.setColor(color);
		invalidate();
	}

	public void updateSize(float size) {
		mPaint.setTextSize(size);
		invalidate();
	}

	public void updatePath(int pos) {
		// Only an index up to the last template replaces the path; pos 9 keeps the current one,
		// yet the view still redraws.
		if (listTemplatePath.size() - 1 >= pos) {
			mPath = listTemplatePath.get(pos);
		}
		invalidate();
	}

	public void updateGlow(int colorGlow) {
		mPaint.setShadowLayer(15.0f, 0.0f, 0.0f, colorGlow);
		invalidate();
	}

	/**
	 * Allocates a bitmap of 4 bytes per pixel at the new size, e.g. 1080×1920 gives 8,294,400
	 * bytes, each time the size changes.
	 */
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
		// save/restore keeps this frame's translate, scale and rotate from leaking into later
		// drawing on the same canvas.
		canvas.save();
		canvas.translate(mPosX, mPosY);
		// Points are rotated, then scaled about (400, 600), then shifted. At scale 2, the template
		// point (400, 300) lies 300 above the pivot, so it moves to (400, 0) and then to (403, 3)
		// with the initial offset.
		canvas.scale(mScaleFactor, mScaleFactor, 400f, 600f);
		canvas.rotate(mRotationDegrees, 400f, 600f);

		// With no text set nothing is drawn; otherwise the text starts at the path's first point
		// with its baseline on the path.
		if (null != text)
			canvas.drawTextOnPath(text, mPath, 0f, 0f, mPaint);
		canvas.restore();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Let the ScaleGestureDetector inspect all events.
		mScaleDetector.onTouchEvent(event);
		// Both detectors see each event before the drag logic, so isInProgress below reflects the
		// current pinch.
		mRotateDetector.onTouchEvent(event);

		final int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			final float x = event.getX();
			final float y = event.getY();
			mLastTouchX = x;
			mLastTouchY = y;
			// The finger at index 0 becomes the tracked pointer for dragging.
			mActivePointerId = event.getPointerId(0);
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			final int pointerIndex = event.findPointerIndex(mActivePointerId);
			final float x = event.getX(pointerIndex);
			final float y = event.getY(pointerIndex);
			// Only move if the ScaleGestureDetector isn't processing a gesture.
			if (!mScaleDetector.isInProgress()) {
				// The offset grows by the change since the last event; a last x of 100 and a new x
				// of 112 add 12 to mPosX.
				final float dx = x - mLastTouchX;
				final float dy = y - mLastTouchY;
				mPosX += dx;
				mPosY += dy;

				invalidate();
			}
			// The reference point is updated even while scaling, so when the pinch ends the next
			// move adds only its own delta and the text does not jump.
			mLastTouchX = x;
			mLastTouchY = y;
			break;
		}

		case MotionEvent.ACTION_UP: {
			mActivePointerId = INVALID_POINTER_ID;
			break;
		}

		case MotionEvent.ACTION_CANCEL: {
			mActivePointerId = INVALID_POINTER_ID;
			break;
		}

		case MotionEvent.ACTION_POINTER_UP: {
			// Index of the finger that lifted, unpacked from the action bits.
			final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			final int pointerId = event.getPointerId(pointerIndex);
			if (pointerId == mActivePointerId) {
				// This was our active pointer going up. Choose a new
				// active pointer and adjust accordingly.
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				// If the active finger at index 0 lifts, index 1 takes over and its position
				// becomes the new reference, so dragging continues without a jump.
				mLastTouchX = event.getX(newPointerIndex);
				mLastTouchY = event.getY(newPointerIndex);
				mActivePointerId = event.getPointerId(newPointerIndex);
			}
			break;
		}
		}

		// Reports the event as consumed only while mLocked is true.
		return mLocked;
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Scale multiplies on each step and is then clamped to [0.1, 3.0]: 2.5 × 1.5 = 3.75
			// becomes 3.0, and 0.2 × 0.4 = 0.08 becomes 0.1.
			mScaleFactor *= detector.getScaleFactor();

			// Don't let the object get too small or too large.
			mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 3.0f));

			invalidate();
			return mLocked;
		}
	}

	private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
		@Override
		public boolean onRotate(RotateGestureDetector detector) {
			// The angle changes here without a redraw, so it shows at the next invalidate from a
			// drag or scale.
			mRotationDegrees -= detector.getRotationDegreesDelta();
			return mLocked;
		}
	}
}
