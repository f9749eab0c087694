/*
 * GLSurfaceView renderer that creates a texture through FullFrameRect and wraps it in a
 * SurfaceTexture. It posts that SurfaceTexture to a Handler when the surface changes, so another
 * component can feed frames into it. Each frame it latches the newest image, takes the texture
 * transform, optionally scales it by ResolutionOpenGL ratios, and draws it full screen. Nothing is
 * drawn until setPreviewSize has given a positive width and height.
 */
package com.dranelix.curvetextonphoto.FilterModule.gl;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SurfaceRenderer implements GLSurfaceView.Renderer {
    protected FullFrameRect mFullScreen;
    protected boolean mSizeUpdated;
    protected SurfaceTexture mSurfaceTexture;

    /**
     * Width and height start at -1, which keeps onDrawFrame from drawing until setPreviewSize
     * stores real sizes.
     */
    protected int mHeight = -1;
    protected float[] mSTMatrix = new float[16];
    protected int mTextureId = -1;
    protected int mWidth = -1;

    private Activity mActivity;
    protected Handler mHandler;

    public SurfaceRenderer(Activity activity, Handler handler) {
        this.mActivity = activity;
        this.mHandler = handler;
    }

    public void setPreviewSize(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
        this.mSizeUpdated = true;
    }

    @Override
    public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
        this.mFullScreen = new FullFrameRect(mActivity, true);
        this.mTextureId = this.mFullScreen.createTextureObject();
        this.mSurfaceTexture = new SurfaceTexture(mTextureId);
        // Uses whatever size setPreviewSize stored before this callback. A later setPreviewSize
        // call does not resize this buffer.
        this.mSurfaceTexture.setDefaultBufferSize(mWidth, mHeight);
    }

    @Override
    public void onSurfaceChanged(GL10 glUnused, int width, int height) {
        // The message has what 0 and carries the SurfaceTexture as obj. It is sent on every
        // surface change, so the receiver may get it more than once.
        if (mHandler != null)
            mHandler.sendMessage(mHandler.obtainMessage(0, mSurfaceTexture));
    }

    @Override
    public void onDrawFrame(GL10 glUnused) {
        // Runs before the size check, so new frames are latched even while nothing is drawn.
        this.mSurfaceTexture.updateTexImage();

        if (mWidth > 0 && mHeight > 0) {
            // The flag is only cleared here and has no other effect in this method.
            if (this.mSizeUpdated) {
                this.mSizeUpdated = false;
            }

            this.mSurfaceTexture.getTransformMatrix(this.mSTMatrix);
            // While ResolutionOpenGL is enabled, scales the texture coordinates by its ratios; z is
            // scaled to 0.
            if (ResolutionOpenGL.isEnabled())
                Matrix.scaleM(this.mSTMatrix, 0, ResolutionOpenGL.getScaledWidth(), ResolutionOpenGL.getScaledHeight(), 0);

            this.mFullScreen.drawFrame(this.mTextureId, this.mSTMatrix);
        }
    }
}
