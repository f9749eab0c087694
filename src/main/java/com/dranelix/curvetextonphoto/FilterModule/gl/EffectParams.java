/*
 * Shared holder for the five adjustment values, created lazily as a single instance. Setters store
 * values as given with no clamping, unlike CompleteFilter. The defaults match CompleteFilter's,
 * with whitebalance matching its temperature.
 */
package com.dranelix.curvetextonphoto.FilterModule.gl;

public class EffectParams {
    static private EffectParams self;
    private float exposure = 0.0f;
    private float contrast = 1.0f;
    private float whitebalance = 5000.0f;
    private float saturation = 1.0f;
    private float tint = 0.0f;

    /**
     * The first call creates the instance and later calls return the same one. Values therefore
     * persist between users of this class until setDefault.
     */
    static public EffectParams getInstance() {
        if (self == null) {
            self = new EffectParams();
        }
        return self;
    }

    /**
     * Restores the same values as the field initializers.
     */
    public void setDefault() {
        this.exposure = 0.0f;
        this.contrast = 1.0f;
        this.whitebalance = 5000.0f;
        this.saturation = 1.0f;
        this.tint = 0.0f;
    }

    public void setExposure(float v) {
        this.exposure = v;
    }

    public float getExposure() {
        return this.exposure;
    }

    public void setContrast(float v) {
        this.contrast = v;
    }

    public float getContrast() {
        return this.contrast;
    }

    /**
     * Stored without clamping, so callers must keep it within any range they rely on.
     */
    public void setWhiteBalance(float v) {
        this.whitebalance = v;
    }

    public float getWhiteBalance() {
        return this.whitebalance;
    }

    public void setSaturation(float v) {
        this.saturation = v;
    }

    public float getSaturation() {
        return this.saturation;
    }

    public void setTint(float v) {
        this.tint = v;
    }

    public float getTint() {
        return this.tint;
    }
}
