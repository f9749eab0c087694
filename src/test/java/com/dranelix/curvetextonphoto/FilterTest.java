/*
 * Checks the filter list and the adjustment sliders by reading the filter group set on the
 * GPUImageView, not pixels. Each test opens the editor on the filter tab; tapFilter scrolls a row
 * into view before clicking it, and pictureFilters casts the view's filter to a group, which fails
 * if the editor sets any other kind.
 */
package com.dranelix.curvetextonphoto;

import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;

import com.dranelix.curvetextonphoto.Activity.Activity_Editor;
import com.dranelix.curvetextonphoto.FilterModule.model.Filter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * Filters and image adjustments. The GPU doesn't draw here, so the tests read the filter
 * that the picture gets.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    private Activity_Editor editor;
    private RecyclerView list;

    @Before
    public void openFilterTab() throws Exception {
        editor = AppRun.openEditor(AppRun.photo());
        // The idle lets the list lay out its rows before tests look for them.
        editor.findViewById(R.id.fl_filter_home).performClick();
        AppRun.idle();
        list = (RecyclerView) editor.findViewById(R.id.rcv_filter);
    }

    private void tapFilter(int position) {
        // A RecyclerView has holders only for laid-out rows, so the row is scrolled in first or
        // the lookup returns null.
        list.scrollToPosition(position);
        AppRun.idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRun.idle();
    }

    private List<GPUImageFilter> pictureFilters() {
        return ((GPUImageFilterGroup) ((GPUImageView) editor.findViewById(R.id.imgv_gpuimageview)).getFilter()).getFilters();
    }

    @Test
    public void aTappedFilterIsChosenAloneAndItsCurveGoesOnThePicture() {
        assertEquals(5, list.getAdapter().getItemCount());
        // Thumbnails exist as soon as the editor opens, because AppRun runs background tasks
        // inline.
        for (Filter filter : editor.mFilterList) {
            assertNotNull(filter.getThumbnail());
        }
        // Starts at null, so the first assertNotSame passes for any filter.
        GPUImageFilter previous = null;
        for (int position = 0; position < 5; position++) {
            tapFilter(position);
            assertTrue(list.findViewHolderForAdapterPosition(position).itemView.isSelected());
            for (int i = 0; i < 5; i++) {
                // Exactly one flag is set, at the tapped position.
                assertEquals(i == position, editor.mFilterList.get(i).isBChoosed());
            }
            assertEquals(1, pictureFilters().size());
            assertTrue(pictureFilters().get(0) instanceof GPUImageToneCurveFilter);
            // Each tap puts a new curve filter object in place of the last one.
            assertNotSame(previous, pictureFilters().get(0));
            previous = pictureFilters().get(0);
        }
    }

    @Test
    public void releasedSlidersCombineWithTheFilter() {
        tapFilter(0);
        editor.findViewById(R.id.fl_adjust_home).performClick();
        // Contrast is released twice; the second release must reuse its entry, so the group ends
        // with three filters, in the order of first use.
        for (int id : new int[]{R.id.sb_contrast, R.id.sb_blur, R.id.sb_contrast}) {
            SeekBar slider = (SeekBar) editor.findViewById(id);
            slider.setProgress(80);
            // Called directly because setProgress doesn't run the release callback.
            editor.onStopTrackingTouch(slider);
            AppRun.idle();
        }
        List<GPUImageFilter> filters = pictureFilters();
        assertEquals(3, filters.size());
        assertTrue(filters.get(0) instanceof GPUImageToneCurveFilter);
        assertTrue(filters.get(1) instanceof GPUImageContrastFilter);
        assertTrue(filters.get(2) instanceof GPUImageBoxBlurFilter);
    }
}
