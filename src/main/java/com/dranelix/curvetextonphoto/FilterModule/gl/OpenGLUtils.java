package com.dranelix.curvetextonphoto.FilterModule.gl;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

public class OpenGLUtils {

    /**
     * A new 2D texture holding the pixels of data, read from its start; returns its id.
     */
    public static int createImageTexture(ByteBuffer data, int width, int height, int format) {
        // Needs a current GL context. data must hold width x height pixels of format, one unsigned
        // byte a channel. The texture stays bound.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        setTextureParameters(GLES20.GL_TEXTURE_2D);
        // GL reads from the buffer's current position, so it is rewound first.
        data.position(0);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, data);
        return textures[0];
    }

    /**
     * Linear sampling, edges clamped, for the texture bound to target.
     */
    static void setTextureParameters(int target) {
        // No mipmaps are made, so the min filter must not sample them; GL_LINEAR keeps the texture
        // complete.
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamping, together with no mipmaps, also lets sizes that are not powers of two work in
        // GLES 2.0.
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }
}
