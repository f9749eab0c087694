package com.dranelix.curvetextonphoto.FilterModule.gl;

import android.opengl.GLES20;
import android.opengl.Matrix;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * A GPUImage filter whose vertex shader also takes the uMVPMatrix and uTexMatrix uniforms; both
 * get the identity, so the picture is drawn as it is.
 */
public class CustomImageFilter extends GPUImageFilter {

    /**
     * Both shaders are used as given.
     */
    public CustomImageFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Set after super.onInit, once the program exists. A uniform the shader lacks has location
        // -1, and GL ignores values set there.
        float[] identity = new float[16];
        Matrix.setIdentityM(identity, 0);
        setUniformMatrix4f(GLES20.glGetUniformLocation(getProgram(), "uMVPMatrix"), identity);
        setUniformMatrix4f(GLES20.glGetUniformLocation(getProgram(), "uTexMatrix"), identity);
    }
}
