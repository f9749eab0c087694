/*
 * Walks the sticker tool end to end in one test: open the panel, add two stickers to one layer,
 * drag the top one, recolour it, scale it by its corner handle, lock it with Done and close extra
 * layers. Each step is checked on a rendered bitmap of the layer, either by the bounds of its ink
 * or by the colours of single pixels.
 */
package com.dranelix.curvetextonphoto;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dranelix.curvetextonphoto.Activity.Activity_Editor;
import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dranelix.curvetextonphoto.AppRun.inkBounds;
import static com.dranelix.curvetextonphoto.AppRun.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Stickers.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    @Test
    public void stickersAreAddedMovedRecolouredLockedAndDropped() throws Exception {
        Activity_Editor editor = AppRun.openEditor(AppRun.photo());
        ViewGroup layers = (ViewGroup) editor.findViewById(R.id.rl_sticker);
        GridView grid = (GridView) editor.findViewById(R.id.gv_sticker);
        editor.findViewById(R.id.fl_sticker_home).performClick();
        AppRun.idle();
        // Opening the sticker panel leaves two children in the sticker group, and the stickers are
        // drawn on the second one.
        assertEquals(2, layers.getChildCount());
        View layer = layers.getChildAt(1);
        // Two grid taps add stickers 0 and 1 to that same layer.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.fl_sticker).getVisibility());
        Rect both = inkBounds(render(layer));
        assertFalse(both.isEmpty());

        // The second sticker lies on top in the middle: a drag moves it alone.
        int midX = layer.getWidth() / 2, midY = layer.getHeight() / 2;
        // Drag from the centre 80 pixels left; the ink's left edge must move by more than 60, and
        // the pixel 50 right of centre must still be red, so the other sticker stayed put.
        AppRun.swipe(layer, midX, midY, midX - 40, midY, midX - 80, midY);
        Bitmap moved = render(layer);
        assertTrue(inkBounds(moved).left < both.left - 60);
        int sun = moved.getPixel(midX + 50, midY);
        assertTrue(Color.red(sun) > 200 && Color.blue(sun) < 60);

        ((ColorPicker) editor.findViewById(R.id.picker_sticker)).setColor(Color.BLUE);
        Bitmap tinted = render(layer);
        int pixel = tinted.getPixel(midX - 80, midY);
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 60);
        assertEquals(sun, tinted.getPixel(midX + 50, midY));

        // Its corner handle, pulled out from the centre, scales it up.
        AppRun.swipe(layer, midX - 16, midY + 64, midX + 4, midY + 84, midX + 24, midY + 104);
        assertTrue(inkBounds(render(layer)).bottom > inkBounds(tinted).bottom + 30);

        // After Done the ink ends above where the handle was let go, and a further drag must leave
        // the render identical.
        editor.findViewById(R.id.fl_sticker_home_done).performClick();
        Bitmap locked = render(layer);
        assertTrue(inkBounds(locked).bottom < midY + 104);
        AppRun.swipe(layer, midX - 80, midY, midX, midY);
        assertTrue(locked.sameAs(render(layer)));

        // Opening the panel again adds a third child; the first close removes it, and a second
        // close must not empty the group.
        editor.findViewById(R.id.fl_sticker_home).performClick();
        assertEquals(3, layers.getChildCount());
        editor.findViewById(R.id.fl_sticker_home_close).performClick();
        assertEquals(2, layers.getChildCount());
        editor.findViewById(R.id.fl_sticker_home_close).performClick();
        assertNotEquals(0, layers.getChildCount());
    }
}
