/*
 * Checks the GL colour filters and renderers without a GPU: setter clamping, the uniform
 * declarations in the raw shader resources, and the renderers' callbacks run with null GL
 * arguments. The renderer test uses ResolutionOpenGL's static sizes and enabled flag, which decide
 * whether a later onDrawFrame scales the surface renderer's texture matrix, so its calls must stay
 * in this order.
 */
package com.dranelix.curvetextonphoto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.Matrix;
import android.util.Size;

import com.dranelix.curvetextonphoto.FilterModule.gl.CompleteFilter;
import com.dranelix.curvetextonphoto.FilterModule.gl.ResolutionOpenGL;
import com.dranelix.curvetextonphoto.FilterModule.gl.ShadersManager;
import com.dranelix.curvetextonphoto.FilterModule.gl.SurfaceRenderer;
import com.dranelix.curvetextonphoto.FilterModule.gl.TextureRenderer;
import com.dranelix.curvetextonphoto.FilterModule.gl.WhiteBalanceFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The GL colour filters and renderers. Nothing draws without a GPU here.
 */
@RunWith(RobolectricTestRunner.class)
public class GlFilterTest {
    @Test
    public void settersClampToTheirRangesAndTheShadersDeclareTheUniforms() {
        CompleteFilter complete = new CompleteFilter(RuntimeEnvironment.getApplication());
        // Out of range: contrast 7 clamps to 5, temperature 500 rises to 1000, saturation -1 rises
        // to 0; exposure 3 is kept as set.
        complete.setContrast(7f);
        complete.setTemperature(500f);
        complete.setSaturation(-1f);
        complete.setExposure(3f);
        assertEquals(5f, complete.getContrast(), 0);
        assertEquals(1000f, complete.getTemperature(), 0);
        assertEquals(0f, complete.getSaturation(), 0);
        assertEquals(3f, complete.getExposure(), 0);
        WhiteBalanceFilter whiteBalance = new WhiteBalanceFilter(RuntimeEnvironment.getApplication());
        // Tint 200 clamps to 150.
        whiteBalance.setTint(200f);
        assertEquals(150f, whiteBalance.getTint(), 0);

        String shader = ShadersManager.readShaderResource(R.raw.complete_shader, RuntimeEnvironment.getApplication());
        for (String uniform : new String[]{"temperature", "tint", "exposure", "contrast", "saturation"}) {
            // A plain text match, so each declaration must be written exactly as "uniform float
            // name;".
            assertTrue(uniform, shader.contains("uniform float " + uniform + ";"));
        }
        shader = ShadersManager.readShaderResource(R.raw.white_balance, RuntimeEnvironment.getApplication());
        assertTrue(shader.contains("uniform float temperature;") && shader.contains("uniform float tint;"));
    }

    @Test
    public void renderersRunThroughTheirFrameAndScaleByTheResolutionRatio() {
        // Scales are the second size over the first: 720/1440 = 0.5 and 270/1080 = 0.25.
        ResolutionOpenGL.setSizes(new Size(1440, 1080), new Size(720, 270));
        assertEquals(0.5f, ResolutionOpenGL.getScaledWidth(), 0);
        assertEquals(0.25f, ResolutionOpenGL.getScaledHeight(), 0);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextureRenderer texture = new TextureRenderer(activity, null, 90, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        final float[][] matrix = new float[1][];
        // The instance initializer copies the protected matrix reference out; a one-slot array is
        // used because an anonymous class can't assign a local variable.
        SurfaceRenderer surface = new SurfaceRenderer(activity, null) {{ matrix[0] = mSTMatrix; }};
        texture.setPreviewSize(8, 8);
        surface.setPreviewSize(8, 8);
        texture.onSurfaceCreated(null, null);
        surface.onSurfaceCreated(null, null);
        texture.onDrawFrame(null);
        // Reset to identity so that entries 0 and 5, the x and y scale of the 4x4 matrix, show any
        // scaling.
        Matrix.setIdentityM(matrix[0], 0);
        ResolutionOpenGL.setEnabled(false);
        surface.onDrawFrame(null);
        assertEquals("no scaling while disabled", 1f, matrix[0][0], 0);
        ResolutionOpenGL.setEnabled(true);
        surface.onDrawFrame(null);
        assertEquals(0.5f, matrix[0][0], 0);
        assertEquals(0.25f, matrix[0][5], 0);
    }
}
