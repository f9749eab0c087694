/*
 * GPU white balance filter with just temperature and tint. It uses the same ranges and uniform
 * mapping as CompleteFilter, but with the white_balance fragment shader. Setters clamp, store and
 * push to uniforms, and onInit resends the stored values once the real uniform locations are
 * known.
 */
package com.dranelix.curvetextonphoto.FilterModule.gl;

import android.content.Context;
import android.opengl.GLES20;

import com.dranelix.curvetextonphoto.R;

public class WhiteBalanceFilter extends CustomImageFilter {
    public static final CustomRange<Float> TemperatureRange = new CustomRange<>(1000f, 10000f);
    public static final CustomRange<Float> TintRange = new CustomRange<>(-150f, 150f);

    private int mTemperatureLocation;
    private float mTemperature;

    private int mTintLocation;
    private float mTint;

    public WhiteBalanceFilter(final Context context) {
        super("uniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\nattribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n     gl_Position = uMVPMatrix * position;\n     textureCoordinate = (uTexMatrix * inputTextureCoordinate).xy;\n}",
                ShadersManager.readShaderResource(R.raw.white_balance, context));

        setDefault();
    }

    private void setDefault() {
        // Seeds 5000 and 0 before any GL program exists, through the same reset methods callers
        // use.
        resetTemperature();
        resetTint();
    }

    public void resetTemperature(){
        setTemperature(5000f);
    }
    public void resetTint() {
        setTint(0f);
    }

    @Override
    public void onInit() {
        super.onInit();

        // Either name returns -1 if the shader does not use it, and GL then ignores writes to it.
        mTemperatureLocation = GLES20.glGetUniformLocation(getProgram(), "temperature");
        mTintLocation = GLES20.glGetUniformLocation(getProgram(), "tint");

        // Pushes the values stored before init to the real locations.
        setTemperature(mTemperature);
        setTint(mTint);
    }

    public void setTemperature(float temperature) {
        // Worked values: 7500 gives 0.00006 * 2500 = 0.15; 4000 gives 0.0004 * -1000 = -0.4; 12000
        // clamps to 10000 and gives 0.3.
        mTemperature = TemperatureRange.clamp(temperature);
        // Offset from the 5000K neutral point, scaled more steeply below it than above
        setFloat(mTemperatureLocation,
                mTemperature < 5000 ? (float) (0.0004 * (mTemperature - 5000.0))
                        : (float) (0.00006 * (mTemperature - 5000.0)));
    }

    public void setTint(float tint) {
        mTint = TintRange.clamp(tint);
        // Tint -150 is sent as -1.5, and 150 as 1.5.
        setFloat(mTintLocation, (float) (mTint / 100.0));
    }

    /**
     * Returns the clamped value. For example, setTint(200) followed by getTint() gives 150.
     */
    public float getTemperature() {
        return mTemperature;
    }

    public float getTint() {
        return mTint;
    }
}
