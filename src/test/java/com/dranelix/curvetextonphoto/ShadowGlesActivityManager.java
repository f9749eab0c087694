package com.dranelix.curvetextonphoto;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Stands in for the device's GL report: the ActivityManager says OpenGL ES 2.0, as a phone does,
 * so that GPUImageView can be made. Nothing draws with GL under Robolectric.
 */
@Implements(ActivityManager.class)
public class ShadowGlesActivityManager extends ShadowActivityManager {
    @Implementation
    @Override
    protected ConfigurationInfo getDeviceConfigurationInfo() {
        ConfigurationInfo info = new ConfigurationInfo();
        // 0x20000 puts major version 2 in the upper 16 bits and minor 0 in the lower 16, which is
        // ES 2.0.
        info.reqGlEsVersion = 0x20000;
        return info;
    }
}
