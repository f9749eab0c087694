/*
 * GPU image filter that applies white balance (temperature and tint), exposure, contrast and
 * saturation in one shader pass. The vertex shader is inline and maps positions by uMVPMatrix and
 * texture coordinates by uTexMatrix. The fragment shader is read from a raw resource. Each setter
 * clamps its input to the matching public range, stores it and pushes it to its uniform with
 * setFloat. Before onInit the location fields are still 0, so onInit looks up the real locations
 * and resends all five stored values.
 */
package com.dranelix.curvetextonphoto.FilterModule.gl;

import android.content.Context;
import android.opengl.GLES20;

import com.dranelix.curvetextonphoto.R;

public class CompleteFilter extends CustomImageFilter {
    /**
     * Bounds used by clamp in the setters. The defaults are temperature 5000, tint 0, exposure 0,
     * contrast 1 and saturation 1.
     */
    public static final CustomRange<Float> TemperatureRange = new CustomRange<>(1000f, 10000f);
    public static final CustomRange<Float> TintRange = new CustomRange<>(-150f, 150f);
    public static final CustomRange<Float> ExposureRange = new CustomRange<>(-10f, 10f);
    public static final CustomRange<Float> ContrastRange = new CustomRange<>(0f, 5f);
    public static final CustomRange<Float> SaturationRange = new CustomRange<>(0f, 2f);

    private int mTemperatureLocation;
    private float mTemperature;

    private int mTintLocation;
    private float mTint;

    private int mExposureLocation;
    private float mExposure;

    private int mContrastLocation;
    private float mContrast;

    private int mSaturationLocation;
    private float mSaturation;

    public CompleteFilter(final Context context) {
        super("uniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\nattribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n     gl_Position = uMVPMatrix * position;\n     textureCoordinate = (uTexMatrix * inputTextureCoordinate).xy;\n}",
                ShadersManager.readShaderResource(R.raw.complete_shader, context));
        // Runs before onInit, so these defaults mainly seed the fields that onInit replays.
        setDefault();
    }

    private void setDefault() {
        setTemperature(5000f);
        setTint(0f);
        setContrast(1f);
        setSaturation(1f);
        setExposure(0f);
    }
    public void resetTemperature(){
        setTemperature(5000f);
    }
    public void resetTint() {
        setTint(0f);
    }

    public void resetContrast()
    {
        setContrast(1f);
    }
    public void resetSaturation() { setSaturation(1f); }

    public void resetExposure() {
        setExposure(0f);
    }

    @Override
    public void onInit() {
        super.onInit();

        // glGetUniformLocation returns -1 for a name the program does not declare or use, and GL
        // ignores uniform writes at location -1.
        mTemperatureLocation = GLES20.glGetUniformLocation(getProgram(), "temperature");
        mTintLocation = GLES20.glGetUniformLocation(getProgram(), "tint");
        mContrastLocation = GLES20.glGetUniformLocation(getProgram(), "contrast");
        mSaturationLocation = GLES20.glGetUniformLocation(getProgram(), "saturation");
        mExposureLocation = GLES20.glGetUniformLocation(getProgram(), "exposure");

        // Replays values that may have been set before the GL program existed, now at the real
        // locations.
        setExposure(mExposure);
        setTemperature(mTemperature);
        setTint(mTint);
        setContrast(mContrast);
        setSaturation(mSaturation);
    }

    public void setTemperature(float temperature) {
        // Worked values: 3000 becomes 0.0004 * -2000 = -0.8; 10000 becomes 0.00006 * 5000 = 0.3;
        // 500 is first clamped to 1000 and becomes -1.6.
        mTemperature = TemperatureRange.clamp(temperature);
        // Offset from the 5000K neutral point, scaled more steeply below it than above
        setFloat(mTemperatureLocation,
                mTemperature < 5000 ? (float) (0.0004 * (mTemperature - 5000.0))
                        : (float) (0.00006 * (mTemperature - 5000.0)));
    }

    public void setTint(float tint) {
        mTint = TintRange.clamp(tint);
        // The range -150..150 reaches the shader as -1.5..1.5. For example, 50 is sent as 0.5.
        setFloat(mTintLocation, (float) (mTint / 100.0));
    }

    public void setExposure(float exposure) {
        mExposure = ExposureRange.clamp(exposure);
        // Exposure is sent unscaled, within -10..10.
        setFloat(mExposureLocation, mExposure);
    }

    public void setContrast(float contrast) {
        mContrast = ContrastRange.clamp(contrast);
        // Contrast is sent unscaled, within 0..5.
        setFloat(mContrastLocation, mContrast);
    }

    public void setSaturation(float saturation) {
        mSaturation = SaturationRange.clamp(saturation);
        setFloat(mSaturationLocation, mSaturation);
    }

    /**
     * Getters return the clamped stored value. For example, setContrast(7) followed by
     * getContrast() gives 5.
     */
    public float getTemperature() {
        return mTemperature;
    }

    public float getTint() {
        return mTint;
    }

    public float getExposure() {
        return mExposure;
    }

    public float getContrast() { return mContrast; }

    public float getSaturation() { return mSaturation; }

    /**
     * These constants repeat the ones in setDefault and the reset methods, so changing one means
     * changing both.
     */
    public float getDefaultTemperature() {
        return 5000.0f;
    }

    public float getDefaultTint() {
        return 0.0f;
    }

    public float getDefaultExposure() {
        return 0.0f;
    }

    public float getDefaultContrast() { return 1.0f; }

    public float getDefaultSaturation() { return 1.0f; }
}
