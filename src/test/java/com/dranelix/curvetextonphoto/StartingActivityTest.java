/*
 * Opens the editor through AppRun on a sample photo and checks that the editor's intent carries
 * that photo's Uri, then prints which activity opened and the size of the bitmap shown by its base
 * image view.
 */
package com.dranelix.curvetextonphoto;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.dranelix.curvetextonphoto.Activity.Activity_Editor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The start screen and the start command: the launcher's photo request opens the editor on that
 * photo.
 */
@RunWith(RobolectricTestRunner.class)
public class StartingActivityTest {
    @Test
    public void pickedPhotoOpensTheEditor() throws Exception {
        Uri photo = AppRun.photo();
        Activity_Editor editor = AppRun.openEditor(photo);
        assertEquals(photo, editor.getIntent().getData());
        ImageView shown = (ImageView) editor.findViewById(R.id.imv_base_home);
        // If the view holds no drawable or one that is not a BitmapDrawable, this cast or the next
        // call throws and the test fails before printing.
        BitmapDrawable drawable = (BitmapDrawable) shown.getDrawable();
        System.out.println("Opened " + editor.getClass().getSimpleName() + " on " + photo + ", showing "
                + drawable.getBitmap().getWidth() + "x" + drawable.getBitmap().getHeight());
    }
}
