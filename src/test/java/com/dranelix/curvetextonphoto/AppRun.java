package com.dranelix.curvetextonphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import com.dranelix.curvetextonphoto.Activity.Activity_Editor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a person does: from the launcher, picking a photo, into the editor.
 */
public class AppRun {
    /**
     * The controller of the editor that openEditor() last started, to pause or destroy it.
     */
    public static ActivityController<Activity_Editor> editorController;

    /**
     * The photo named by -Dphoto, or a 400x300 JPEG that the run makes: a blue sky over a green
     * field with a red sun.
     */
    public static Uri photo() throws IOException {
        // An empty -Dphoto counts as unset. The absolute path keeps the Uri valid whatever the
        // working directory is.
        String given = System.getProperty("photo");
        if (given != null && !given.isEmpty()) {
            return Uri.fromFile(new File(given).getAbsoluteFile());
        }
        Context context = RuntimeEnvironment.getApplication();
        // 400x300 is 4:3. The editor test checks the width of 400 and that ratio.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The sky is (90, 160, 230). The save test reads a sky pixel and needs blue above 200 and
        // red below 120.
        canvas.drawColor(Color.rgb(90, 160, 230));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(60, 150, 60));
        // The field fills rows 200 to 300, the bottom third.
        canvas.drawRect(0, 200, 400, 300, paint);
        paint.setColor(Color.RED);
        // The sun spans x 260..340 and y 40..120, so the point at a tenth of the width and height,
        // (40, 30), stays in the sky.
        canvas.drawCircle(300, 80, 40, paint);
        // Every call rewrites the same cache file.
        File file = new File(context.getCacheDir(), "photo.jpg");
        FileOutputStream output = new FileOutputStream(file);
        // JPEG is lossy at quality 90, so tests compare colours with thresholds, not exact values.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        output.close();
        return Uri.fromFile(file);
    }

    /**
     * Starts the launcher activity found through the launcher intent, taps its button, answers
     * the image request as the system picker would, and starts the editor that it asks for.
     */
    public static Activity_Editor openEditor(Uri photo) throws Exception {
        // Background work runs in order, on the main thread, so a test sees each task's result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Null means the manifest declares no launcher activity.
        assertNotNull(launch);
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        launcher.findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity shadowLauncher = shadowOf(launcher);
        Intent request = shadowLauncher.getNextStartedActivityForResult().intent;
        assertEquals("image/*", request.getType());
        // This delivers onActivityResult as if the picker returned the photo's Uri.
        shadowLauncher.receiveResult(request, Activity.RESULT_OK, new Intent().setData(photo));
        Intent editorIntent = shadowLauncher.getNextStartedActivity();
        // visible() attaches the window so views get laid out with real sizes, which render()
        // needs.
        editorController = Robolectric.buildActivity(Activity_Editor.class, editorIntent).setup().visible();
        idle();
        return editorController.get();
    }

    /**
     * This advances the main looper clock by 100 ms and runs what falls due. Work posted further
     * ahead stays queued.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * What the view shows, drawn as the screen draws it.
     */
    public static Bitmap render(View view) {
        // A view with zero width or height makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The smallest rectangle that holds every pixel drawn on the bitmap; empty when none is.
     */
    public static Rect inkBounds(Bitmap bitmap) {
        int width = bitmap.getWidth();
        // A 400x300 bitmap gives 120000 ints.
        int[] pixels = new int[width * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, bitmap.getHeight());
        Rect bounds = new Rect();
        for (int i = 0; i < pixels.length; i++) {
            // Only an exact 0 (transparent black) counts as blank. Any other value, even alpha 0
            // with colour, counts as ink.
            if (pixels[i] != 0) {
                // Each pixel is a 1x1 rect. With width 400, index 805 is x 5, y 2, which gives (5,
                // 2, 6, 3). A union into an empty bounds takes the argument as is.
                bounds.union(i % width, i / width, i % width + 1, i / width + 1);
            }
        }
        return bounds;
    }

    /**
     * A finger pressed at the first point, moved through the others, and lifted at the last.
     */
    public static void swipe(View view, float... xy) {
        long time = SystemClock.uptimeMillis();
        // xy holds x,y pairs and needs at least one pair.
        int last = xy.length - 2;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i <= last; i += 2) {
            // Pair k is stamped 20k ms after the down. With four pairs the moves land at 20, 40
            // and 60 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        // The up comes at length*10 ms, 80 for four pairs, so it is always later than the last
        // move.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + xy.length * 10, MotionEvent.ACTION_UP, xy[last], xy[last + 1], 0));
        idle();
    }

    /**
     * A two-finger event: pointer 0 at (x0, y0) and pointer 1 at (x1, y1).
     */
    public static MotionEvent twoFingers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] xy = {x0, y0, x1, y1};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long time = SystemClock.uptimeMillis();
        // A second finger going down needs its pointer index in action, e.g. ACTION_POINTER_DOWN |
        // (1 << ACTION_POINTER_INDEX_SHIFT).
        return MotionEvent.obtain(time, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
