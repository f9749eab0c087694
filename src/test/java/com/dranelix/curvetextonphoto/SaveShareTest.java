/*
 * Follows the editor's save path to the share screen, then the share screen's buttons on its own.
 * Saving is refused while an item is open; once allowed, the test idles so posted save work
 * finishes, then reads the started activity, the written file's place and name, its size and two
 * sample pixels. The share test turns on Robolectric's activity checking, so an intent nothing
 * resolves isn't started, and registers a component with a matching filter to make another
 * resolve.
 */
package com.dranelix.curvetextonphoto;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.dranelix.curvetextonphoto.Activity.Activity_Editor;
import com.dranelix.curvetextonphoto.Activity.ShareingActivity;
import com.dranelix.curvetextonphoto.Activity.StartingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Saving the picture with its overlays and the share screen, with the ad stand-in showing
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
    @Test
    public void saveIsRefusedWhileAnItemIsOpenElseThePictureAndOverlaysAreWritten() throws Exception {
        Activity_Editor editor = AppRun.openEditor(AppRun.photo());
        editor.findViewById(R.id.fl_sticker_home).performClick();
        AppRun.idle();
        ((GridView) editor.findViewById(R.id.gv_sticker)).performItemClick(null, 0, 0);
        editor.findViewById(R.id.vi_done_in_home).performClick();
        assertEquals("Please complete the current events", ShadowToast.getTextOfLatestToast());
        // No dialog is shown while saving is refused.
        assertNull(ShadowDialog.getLatestDialog());

        // Done closes the sticker item.
        editor.findViewById(R.id.fl_sticker_home_done).performClick();
        // A sticker layer opened and left for another tab no longer blocks saving.
        editor.findViewById(R.id.fl_sticker_home).performClick();
        editor.findViewById(R.id.fl_edit_home).performClick();
        AppRun.idle();
        // Read before saving, because the saved JPEG must match this layer's size.
        View export = editor.findViewById(R.id.rl_export);
        editor.findViewById(R.id.vi_done_in_home).performClick();
        // The idle lets posted save work finish, so the next activity has started.
        AppRun.idle();

        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareingActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(editor.isFinishing());
        // The share screen gets the saved file as a Uri string in the "image share" extra.
        File saved = new File(Uri.parse(share.getStringExtra("image share")).getPath());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CurveText");
        assertEquals(folder, saved.getParentFile());
        assertTrue(saved.getName().matches("CurveText-\\d+\\.jpg"));
        // The Temp folder is left empty once the save is done.
        assertEquals(0, new File(folder, "Temp").list().length);
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(export.getWidth(), jpeg.getWidth());
        assertEquals(export.getHeight(), jpeg.getHeight());
        int sticker = jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2);
        // The centre pixel comes from the sticker drawn over the picture.
        assertTrue(Color.red(sticker) > 200 && Color.green(sticker) > 150);
        int sky = jpeg.getPixel(jpeg.getWidth() / 10, jpeg.getHeight() / 10);
        // A point a tenth in from the top-left falls in the generated photo's sky, rgb(90, 160,
        // 230); JPEG loss keeps it within these bounds.
        assertTrue(Color.blue(sky) > 200 && Color.red(sky) < 120);
    }

    @Test
    public void theShareScreenShowsTheImageAndSendsItOn() throws Exception {
        Uri image = AppRun.photo();
        ShareingActivity share = Robolectric.buildActivity(ShareingActivity.class,
                new Intent().putExtra("image share", image.toString())).setup().get();
        ShadowActivity shadowShare = shadowOf(share);
        assertNotNull(((ImageView) share.findViewById(R.id.iv_Show_Image)).getDrawable());

        share.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowShare.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent carrying the same Uri as its stream.
        assertEquals(image, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        // With checking on, an intent that no activity resolves can't start.
        shadowOf(share.getApplication()).checkActivities(true);
        share.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
        // With no matching app installed, that button shows a toast and starts nothing.
        assertNull(shadowShare.getNextStartedActivity());

        ComponentName facebook = new ComponentName("com.facebook.katana", "com.facebook.katana.ShareActivity");
        shadowOf(share.getPackageManager()).addActivityIfNotPresent(facebook);
        IntentFilter sendImages = new IntentFilter(Intent.ACTION_SEND, "image/*");
        sendImages.addCategory(Intent.CATEGORY_DEFAULT);
        // A send filter for images in the default category lets the send intent resolve to this
        // component.
        shadowOf(share.getPackageManager()).addIntentFilterForActivity(facebook, sendImages);
        share.findViewById(R.id.iv_facebook).performClick();
        Intent sent = shadowShare.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The send is addressed to the registered package.
        assertEquals("com.facebook.katana", sent.getPackage());
        assertEquals(image, sent.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.ivHomeIcon).performClick();
        assertEquals(StartingActivity.class.getName(), shadowShare.getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());
        // Built with no extras, to show Back works without an image.
        ShareingActivity again = Robolectric.buildActivity(ShareingActivity.class).setup().get();
        again.onBackPressed();
        assertEquals(StartingActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Back starts exactly one activity.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue("back leaves the share screen", again.isFinishing());
    }
}
