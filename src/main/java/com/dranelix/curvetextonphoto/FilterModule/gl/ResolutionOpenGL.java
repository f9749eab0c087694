/*
 * Static, process-wide scale ratios of a hint size over a camera size, plus an enabled flag.
 * SurfaceRenderer reads both on each frame to scale its texture transform.
 */
package com.dranelix.curvetextonphoto.FilterModule.gl;

import android.util.Size;

public class ResolutionOpenGL {

    private static boolean mEnabled;
    private static float mWidth;
    private static float mHeight;

    public static void setEnabled(boolean value) {
        mEnabled = value;
    }

    public static void setSizes(Size pCameraSize, Size pHintSize) {
        // Example: hint width 1280 over camera width 1920 gives about 0.667. A zero camera
        // dimension yields Infinity or NaN under float division.
        mWidth = (float) pHintSize.getWidth() / (float) pCameraSize.getWidth();
        mHeight = (float) pHintSize.getHeight() / (float) pCameraSize.getHeight();
    }

    public static boolean isEnabled() {
        return mEnabled;
    }

    public static float getScaledWidth() {
        return mWidth;
    }

    public static float getScaledHeight() {
        return mHeight;
    }
}
