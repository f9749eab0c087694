/*
 * GLSurfaceView renderer that uploads a Bitmap's pixels as an RGBA texture and wraps it in a
 * SurfaceTexture. It posts that SurfaceTexture to a Handler when the surface changes. Each frame
 * it takes the texture transform, rotates it by mVideoRotation degrees (90, 180 or 270) with a
 * matching translation, and draws the result full screen. Drawing waits until setPreviewSize gives
 * positive sizes.
 */
package com.dranelix.curvetextonphoto.FilterModule.gl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class TextureRenderer implements GLSurfaceView.Renderer {
    protected Bitmap mBitmap;

    protected FullFrameRect mFullScreen;
    protected boolean mSizeUpdated;
    protected SurfaceTexture mSurfaceTexture;

    protected int mHeight = -1;
    protected float[] mSTMatrix = new float[16];
    protected int mTextureId = -1;
    protected int mWidth = -1;

    private Activity mActivity;
    protected Handler mHandler;
    protected int mVideoRotation;

    public TextureRenderer(Activity activity, Handler handler,int rotation , Bitmap bitmap) {
        this.mActivity = activity;
        this.mHandler = handler;
        this.mVideoRotation = rotation;
        this.mBitmap = bitmap;
    }

    public void setPreviewSize(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
        this.mSizeUpdated = true;
    }

    @Override
    public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
        this.mFullScreen = new FullFrameRect(mActivity, false);
        // rowBytes includes any row padding, so height * rowBytes holds the whole pixel store that
        // copyPixelsToBuffer writes.
        ByteBuffer buffer = ByteBuffer.allocate(mBitmap.getHeight() * mBitmap.getRowBytes());
        mBitmap.copyPixelsToBuffer(buffer);
        this.mTextureId = OpenGLUtils.createImageTexture(buffer, mBitmap.getWidth(), mBitmap.getHeight(), GLES20.GL_RGBA);
        this.mSurfaceTexture = new SurfaceTexture(mTextureId);
        // Uses the size from setPreviewSize if it was called before surface creation; otherwise
        // -1.
        this.mSurfaceTexture.setDefaultBufferSize(mWidth, mHeight);
    }

    @Override
    public void onSurfaceChanged(GL10 glUnused, int width, int height) {
        if (mHandler != null)
            mHandler.sendMessage(mHandler.obtainMessage(0, mSurfaceTexture));
    }

    @Override
    public void onDrawFrame(GL10 glUnused) {
        this.mSurfaceTexture.updateTexImage();

        if (mWidth > 0 && mHeight > 0) {
            if (this.mSizeUpdated) {
                this.mSizeUpdated = false;
            }

            this.mSurfaceTexture.getTransformMatrix(this.mSTMatrix);

            // rotateM and translateM post-multiply, so a coordinate is translated first and then
            // rotated. For 90, (s,t) becomes (s,t-1) and then (1-t,s), which keeps it within 0..1.
            // For 180 the result is (1-s,1-t), and for 270 it is (t,1-s). Any other rotation value
            // leaves the transform unchanged.
            if (mVideoRotation == 90) {
                Matrix.rotateM(mSTMatrix, 0, 90, 0, 0, 1.0f);
                Matrix.translateM(mSTMatrix, 0, 0, -1, 0);
            } else if (mVideoRotation == 180) {
                Matrix.rotateM(mSTMatrix, 0, 180, 0, 0, 1.0f);
                Matrix.translateM(mSTMatrix, 0, -1, -1, 0);
            } else if (mVideoRotation == 270) {
                Matrix.rotateM(mSTMatrix, 0, 270, 0, 0, 1.0f);
                Matrix.translateM(mSTMatrix, 0, -1, 0, 0);
            }

            this.mFullScreen.drawFrame(this.mTextureId, this.mSTMatrix);
        }
    }
}
