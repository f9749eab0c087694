/*
 * Drives the editor through AppRun: each test gets a fresh editor opened on a photo, then acts on
 * it with taps, swipes, list clicks and slider changes, and checks visibility, view sizes and
 * rendered pixels. The gesture container holds one CanvasViewDraw per text layer, and the tests
 * read its children by index, with the finished layer first and the layer in progress last. Swipes
 * end with a short idle of the main looper, so work the editor posts has run before each
 * assertion.
 */
package com.dranelix.curvetextonphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.dranelix.curvetextonphoto.Activity.Activity_Editor;
import com.dranelix.curvetextonphoto.Activity.StartingActivity;
import com.dranelix.curvetextonphoto.Utils.Define;
import com.dranelix.curvetextonphoto.Utils.Utils;
import com.dranelix.curvetextonphoto.View.Other.DrawView.CanvasViewDraw;
import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dranelix.curvetextonphoto.AppRun.render;
import static com.dranelix.curvetextonphoto.AppRun.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/**
 * The editor opening on a photo, text along a finger-drawn path, the options panel and Back.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private Activity_Editor editor;
    /**
     * Holds the drawing layers; index 0 is the layer present when the editor opens.
     */
    private ViewGroup gestures;

    @Before
    public void openEditor() throws Exception {
        editor = AppRun.openEditor(AppRun.photo());
        gestures = (ViewGroup) editor.findViewById(R.id.rl_draw_gesture);
    }

    @Test
    public void opensOnThePhotoWithLayersSizedToItAndTheHint() {
        ImageView photo = (ImageView) editor.findViewById(R.id.imv_base_home);
        // 400 is the width of the generated photo, so this holds only when no -Dphoto is given.
        assertEquals(400, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        // Indexes 2 and 3 are used as the width and height at which the picture is shown inside
        // the view.
        int[] shown = Utils.getBitmapPositionInsideImageView(photo);
        // Shown width must be positive and at most the view's width.
        assertTrue(shown[2] > 0 && shown[2] < photo.getWidth() + 1);
        // Checks the 4:3 aspect within 8 pixels: a picture shown 320 by 240 gives 320*3 = 960 and
        // 240*4 = 960.
        assertEquals(shown[2] * 3, shown[3] * 4, 8);
        // Both overlay layers must match the shown picture's size exactly, not the view's.
        for (int id : new int[]{R.id.rl_export, R.id.relEnvelopView}) {
            View layer = editor.findViewById(id);
            assertEquals(shown[2], layer.getWidth());
            assertEquals(shown[3], layer.getHeight());
        }
        assertEquals(View.VISIBLE, editor.findViewById(R.id.imgv_gpuimageview).getVisibility());
        // Before any touch, the first layer is already in drawing mode and already draws
        // something.
        CanvasViewDraw first = (CanvasViewDraw) gestures.getChildAt(0);
        assertTrue(first.isStartDraw());
        assertFalse(isBlank(render(first)));
    }

    @Test
    public void textFollowsTheDrawnPathThenDoneKeepsItAndCloseDropsIt() {
        ((EditText) editor.findViewById(R.id.edt_base)).setText("Hello curve");
        // Four points, so one press, two moves and a lift, ending in an idle.
        swipe(gestures.getChildAt(0), 20, 60, 80, 40, 160, 90, 240, 50);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_adjust_home).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rl_edit_change_base).getVisibility());

        editor.findViewById(R.id.fl_adjust_home_tab_done).performClick();
        AppRun.idle();
        // Done keeps the drawn layer and adds a new, empty one after it.
        assertEquals(2, gestures.getChildCount());
        CanvasViewDraw second = (CanvasViewDraw) gestures.getChildAt(1);
        assertTrue(isBlank(render(second)));
        swipe(second, 30, 150, 100, 120, 180, 170, 260, 130);
        assertFalse("a later layer shows its text too", isBlank(render(second)));

        // Close drops the layer in progress and puts a fresh one in its place: the count stays at
        // two, but neither child is the one just drawn on.
        editor.findViewById(R.id.fl_adjust_home_tab_close).performClick();
        assertEquals(2, gestures.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertTrue(gestures.getChildAt(i) != second);
        }
    }

    @Test
    public void drawingWithNoTextAsksForText() {
        editor.findViewById(R.id.fl_adjust_home_tab_close).performClick();
        long time = SystemClock.uptimeMillis();
        // A lone press, sent directly, because the swipe helper would also lift.
        gestures.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, 60, 0));
        assertNull("a press alone finishes no stroke", ShadowToast.getLatestToast());
        // Two points: press at (20, 60), one move to (120, 90) and the lift there, since the last
        // pair starts at index 2.
        swipe(gestures.getChildAt(0), 20, 60, 120, 90);
        assertEquals("Please input text!", ShadowToast.getTextOfLatestToast());
        // The text box takes focus so text can be typed straight away.
        assertTrue(editor.findViewById(R.id.edt_base).hasFocus());
    }

    @Test
    public void stylingChangesOnlyTheItemInProgress() {
        ((EditText) editor.findViewById(R.id.edt_base)).setText("Style me");
        swipe(gestures.getChildAt(0), 20, 60, 80, 40, 160, 90, 240, 50);
        editor.findViewById(R.id.fl_adjust_home_tab_done).performClick();
        AppRun.idle();
        View finished = gestures.getChildAt(0);
        View current = gestures.getChildAt(1);
        swipe(current, 20, 160, 80, 140, 160, 190, 240, 150);
        // Taken before any style change, to prove at the end that none reached the finished layer.
        Bitmap finishedBefore = render(finished);

        Bitmap before = render(current);
        ListView fonts = (ListView) editor.findViewById(R.id.lv_font);
        // Clicks the fourth font row by position, passing no row view.
        fonts.performItemClick(null, 3, 3);
        Bitmap afterFont = render(current);
        // Each render is compared with the one before, so every control must change the layer by
        // itself.
        assertFalse(before.sameAs(afterFont));

        SeekBar size = (SeekBar) editor.findViewById(R.id.sb_size);
        // Set from code, not by a touch, so the layer must follow non-user progress changes as
        // well.
        size.setProgress(90);
        Bitmap afterSize = render(current);
        assertFalse(afterFont.sameAs(afterSize));

        ((ColorPicker) editor.findViewById(R.id.picker)).setColor(0xFF2040F0);
        Bitmap afterColor = render(current);
        assertFalse(afterSize.sameAs(afterColor));

        ((ListView) editor.findViewById(R.id.lv_glow)).performItemClick(null, 4, 4);
        assertFalse(afterColor.sameAs(render(current)));

        // The finished layer renders pixel for pixel as it did before the four changes.
        assertTrue(finishedBefore.sameAs(render(finished)));
    }

    @Test
    public void theOpenTabOrTheHandleTogglesThePanelHeight() {
        View panel = editor.findViewById(R.id.rl_edit_change_base);
        // Expected heights come from the dimension resources, so the test follows any change to
        // them.
        int full = editor.getResources().getDimensionPixelSize(R.dimen.activity_home_edit_change_base);
        int filterSmall = editor.getResources().getDimensionPixelSize(R.dimen.activity_home_edit_change_base_filter_small);
        editor.findViewById(R.id.fl_shape_home).performClick();
        AppRun.idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_shape_home).getVisibility());
        assertEquals(full, panel.getHeight());
        editor.findViewById(R.id.fl_shape_home).performClick();
        AppRun.idle();
        assertEquals(filterSmall, panel.getHeight());
        // The handle restores full height and leaves the shape tab selected, not the edit tab.
        editor.findViewById(R.id.vi_show_hide_option).performClick();
        AppRun.idle();
        assertEquals(full, panel.getHeight());
        assertTrue(editor.findViewById(R.id.fl_shape_home).isSelected());
        assertFalse(editor.findViewById(R.id.fl_edit_home).isSelected());
    }

    @Test
    public void backOpensTheStartScreenAndDestroyClearsKeptAdjustValues() {
        PreferenceManager.getDefaultSharedPreferences(editor).edit().putInt(Define.KEY_SIZE_TEXT, 70).commit();
        editor.onBackPressed();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(StartingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(editor.isFinishing());
        // Finishing alone keeps the stored adjust values.
        assertEquals(70, Utils.readValueOnAdjustHomeInStorage(editor).get(Define.KEY_SIZE_TEXT));
        AppRun.editorController.destroy();
        // After destroy the whole stored set reads as null, not just this key.
        assertNull(Utils.readValueOnAdjustHomeInStorage(editor));
    }

    /**
     * True only when every pixel is 0, since inkBounds takes in each non-zero pixel.
     */
    static boolean isBlank(Bitmap bitmap) {
        return AppRun.inkBounds(bitmap).isEmpty();
    }
}
