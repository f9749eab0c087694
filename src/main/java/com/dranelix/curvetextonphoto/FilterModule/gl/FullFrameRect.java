/*
 * Draws one texture over the whole viewport. The constructor picks the texture target and fragment
 * shader, builds the program and caches its locations. createTextureObject makes textures of that
 * target, and drawFrame samples one through a texture matrix the caller passes. Every method calls
 * GLES20, so it needs a current GL context on the calling thread.
 */
package com.dranelix.curvetextonphoto.FilterModule.gl;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

/**
 * A quad over the whole viewport, drawn with a texture: an external (OES) one, as a
 * SurfaceTexture fills, or a 2D one.
 */
public class FullFrameRect {
    /**
     * uTexMatrix transforms each texture coordinate before sampling; the identity leaves the image
     * as it is.
     */
    private static final String VERTEX_SHADER = "uniform mat4 uTexMatrix;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n    gl_Position = aPosition;\n    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n}\n";
    private static final String FRAGMENT_SHADER_BODY = "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform %s sTexture;\nvoid main() {\n    gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n";
    private static final String FRAGMENT_SHADER_2D = String.format(FRAGMENT_SHADER_BODY, "sampler2D");
    /**
     * The #extension line must come before any other shader code, and samplerExternalOES needs it.
     */
    private static final String FRAGMENT_SHADER_EXTERNAL = "#extension GL_OES_EGL_image_external : require\n" + String.format(FRAGMENT_SHADER_BODY, "samplerExternalOES");

    // Triangle strip over the viewport, and the texture corner for each vertex.
    private static final FloatBuffer VERTICES = floatBuffer(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);
    /**
     * Pairs follow VERTICES in order, so clip corner (-1,-1) gets texture corner (0,0) and (1,1)
     * gets (1,1).
     */
    private static final FloatBuffer TEXTURE_COORDINATES = floatBuffer(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f);

    private final int mTextureTarget;
    private final int mProgram;
    private final int mPositionLocation;
    private final int mTextureCoordLocation;
    private final int mTexMatrixLocation;

    public FullFrameRect(Context context, boolean external) {
        // createTextureObject and drawFrame both bind to this target.
        mTextureTarget = external ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        mProgram = OpenGlUtils.loadProgram(VERTEX_SHADER, external ? FRAGMENT_SHADER_EXTERNAL : FRAGMENT_SHADER_2D);
        mPositionLocation = GLES20.glGetAttribLocation(mProgram, "aPosition");
        mTextureCoordLocation = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
        mTexMatrixLocation = GLES20.glGetUniformLocation(mProgram, "uTexMatrix");
    }

    /**
     * A new texture of this quad's kind; returns its id.
     */
    public int createTextureObject() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        // Bound first, since setTextureParameters acts on whatever texture is bound to the target.
        GLES20.glBindTexture(mTextureTarget, textures[0]);
        OpenGLUtils.setTextureParameters(mTextureTarget);
        return textures[0];
    }

    public void drawFrame(int textureId, float[] texMatrix) {
        GLES20.glUseProgram(mProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(mTextureTarget, textureId);
        // texMatrix needs at least 16 floats, read column-major because transpose is false.
        GLES20.glUniformMatrix4fv(mTexMatrixLocation, 1, false, texMatrix, 0);
        GLES20.glEnableVertexAttribArray(mPositionLocation);
        // Two floats per vertex with stride 0, read from the buffer's position, which floatBuffer
        // left at 0.
        GLES20.glVertexAttribPointer(mPositionLocation, 2, GLES20.GL_FLOAT, false, 0, VERTICES);
        GLES20.glEnableVertexAttribArray(mTextureCoordLocation);
        GLES20.glVertexAttribPointer(mTextureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, TEXTURE_COORDINATES);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mPositionLocation);
        GLES20.glDisableVertexAttribArray(mTextureCoordLocation);
        GLES20.glBindTexture(mTextureTarget, 0);
        GLES20.glUseProgram(0);
    }

    private static FloatBuffer floatBuffer(float... values) {
        // Four bytes a float, in a direct buffer in native byte order, as client-side vertex
        // arrays require.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put leaves the position at the end; rewinding makes GL read from the first value.
        buffer.put(values).position(0);
        return buffer;
    }
}
