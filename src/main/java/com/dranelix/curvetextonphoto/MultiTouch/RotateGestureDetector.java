package com.dranelix.curvetextonphoto.MultiTouch;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports how far the line between the first two pointers turns. While two pointers are down,
 * each move gives the listener the angle before less the angle now, in degrees.
 */
public class RotateGestureDetector {

	public interface OnRotateGestureListener {
		boolean onRotate(RotateGestureDetector detector);
	}

	public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {
		@Override
		public boolean onRotate(RotateGestureDetector detector) {
			return false;
		}
	}

	private final OnRotateGestureListener mListener;
	private boolean mInProgress;
	private float mPreviousAngle;
	private float mRotationDegreesDelta;

	public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
		mListener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			// Only the second finger going down starts the gesture; a third leaves the angle
			// alone.
			if (event.getPointerCount() == 2) {
				mPreviousAngle = angleOf(event);
				mInProgress = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Pointer indexes 0 and 1 are read, whichever fingers they are now.
			if (mInProgress && event.getPointerCount() >= 2) {
				float angle = angleOf(event);
				// Positive when the line turns counter-clockwise on screen. Example: from 170 to
				// -170 degrees gives 340, which the wrap brings to -20.
				mRotationDegreesDelta = mPreviousAngle - angle;
				// Crossing the +-180 boundary is a small turn, not a whole one.
				if (mRotationDegreesDelta > 180) {
					mRotationDegreesDelta -= 360;
				} else if (mRotationDegreesDelta < -180) {
					mRotationDegreesDelta += 360;
				}
				// Each move is measured from the one before, so the deltas add up to the whole
				// turn.
				mPreviousAngle = angle;
				return mListener.onRotate(this);
			}
			break;
		// Any finger going up ends the gesture, even with two still down; only a new second finger
		// starts it again.
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mInProgress = false;
			break;
		}
		// Besides a reported move, this tells whether a gesture is under way.
		return mInProgress;
	}

	public float getRotationDegreesDelta() {
		return mRotationDegreesDelta;
	}

	/**
	 * Screen angle of the line from pointer 0 to pointer 1, in degrees, growing clockwise.
	 */
	private static float angleOf(MotionEvent event) {
		return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
	}
}
