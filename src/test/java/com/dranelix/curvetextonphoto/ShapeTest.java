/*
 * Drives the editor's shape tool through its widgets: each test opens the editor on a sample
 * photo, taps a shape in the grid and checks the drawn layers by rendering them and measuring the
 * ink. The first test types text, places a circle, drags and pinches it, then adds a second shape.
 * The second checks the refusal when the text box is empty. The third feeds made-up two-finger
 * events straight to RotateGestureDetector to pin the sign and the wrap of its angle delta.
 */
package com.dranelix.curvetextonphoto;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.dranelix.curvetextonphoto.Activity.Activity_Editor;
import com.dranelix.curvetextonphoto.MultiTouch.RotateGestureDetector;
import com.dranelix.curvetextonphoto.View.Other.DrawView.CanvasView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.dranelix.curvetextonphoto.AppRun.inkBounds;
import static com.dranelix.curvetextonphoto.AppRun.render;
import static com.dranelix.curvetextonphoto.AppRun.twoFingers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Text on a preset shape, on a phone-sized screen where the shapes' paths fall inside the
 * picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class ShapeTest {
    private Activity_Editor editor;
    /**
     * Parent of the shape layers; the tests count its children to see how many shapes were placed.
     */
    private ViewGroup shapes;

    @Before
    public void openEditor() throws Exception {
        editor = AppRun.openEditor(AppRun.photo());
        shapes = (ViewGroup) editor.findViewById(R.id.rl_draw_shape);
    }

    /**
     * Opens the shape panel by its home button before tapping the grid; the view passed is null
     * and the item id equals the position.
     */
    private void tapShape(int position) {
        editor.findViewById(R.id.fl_shape_home).performClick();
        ((GridView) editor.findViewById(R.id.gv_shape)).performItemClick(null, position, position);
        AppRun.idle();
    }

    @Test
    public void shapesCarryTheTextAndMoveScaleWithTheFingers() {
        ((EditText) editor.findViewById(R.id.edt_base)).setText("Round and round");
        tapShape(0);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_adjust_home).getVisibility());
        CanvasView circle = (CanvasView) shapes.getChildAt(0);
        Rect start = inkBounds(render(circle));
        assertFalse(start.isEmpty());

        // The finger goes from (500,500) to (400,380), so the text should shift by -100 in x and
        // -120 in y, with 3 pixels of slack in each check.
        AppRun.swipe(circle, 500, 500, 450, 440, 400, 380);
        Rect dragged = inkBounds(render(circle));
        assertEquals(start.left - 100, dragged.left, 3);
        assertEquals(start.top - 120, dragged.top, 3);

        // Two fingers pinching together shrink the text.
        circle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 400, 0));
        // The second pointer lands 800 pixels from the first on the same row, and the action
        // carries pointer index 1 in its index bits.
        circle.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 400, 850, 400));
        // Each step brings both fingers 40 pixels closer, so after five steps they are 400 apart,
        // half the start, and the text must end under 90% of its dragged width.
        for (int step = 1; step <= 5; step++) {
            circle.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 50 + 40 * step, 400, 850 - 40 * step, 400));
        }
        assertTrue(inkBounds(render(circle)).width() < dragged.width() * 0.9);

        // Finishing with Done and then picking shape 2 must leave two layers, the circle and the
        // new one, and the new one must have ink.
        editor.findViewById(R.id.fl_adjust_home_tab_done).performClick();
        tapShape(2);
        assertEquals(2, shapes.getChildCount());
        assertFalse(inkBounds(render(shapes.getChildAt(1))).isEmpty());
    }

    @Test
    public void aShapeWithNoTextAsksForText() {
        // No text was typed, so the tap must be refused: a toast asks for text, the edit panel
        // stays hidden, no layer is added and focus goes to the text box.
        tapShape(1);
        assertEquals("Please input text", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.findViewById(R.id.rl_edit_change_base).getVisibility());
        assertEquals(0, shapes.getChildCount());
        assertTrue(editor.findViewById(R.id.edt_base).hasFocus());
    }

    @Test
    public void fingersTurningClockwiseGiveANegativeDelta() {
        // One-element array so the anonymous listener can hand the last delta back to the test.
        final float[] delta = new float[1];
        RotateGestureDetector detector = new RotateGestureDetector(editor, new RotateGestureDetector.SimpleOnRotateGestureListener() {
            @Override
            public boolean onRotate(RotateGestureDetector detector) {
                delta[0] = detector.getRotationDegreesDelta();
                return true;
            }
        });
        // The starting line from (0,0) to (100,0) lies at angle 0.
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 100, 0));
        // On screen (y down) the line turns 45 degrees clockwise.
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 0, 0, 100, 100));
        assertEquals(-45, delta[0], 0.01);
        // Across the +-180 boundary a small turn stays small.
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 0, 0, -100, 1));
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 0, 0, -100, -1));
        assertEquals(-1.15, delta[0], 0.01);
    }
}
