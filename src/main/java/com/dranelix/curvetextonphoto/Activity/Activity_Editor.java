package com.dranelix.curvetextonphoto.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.Gson;
import com.dranelix.curvetextonphoto.Adapter.ListFontAdapter;
import com.dranelix.curvetextonphoto.Adapter.ListGlowAdapter;
import com.dranelix.curvetextonphoto.Adapter.ShapeAdapter;
import com.dranelix.curvetextonphoto.Adapter.StickerAdapter;
import com.dranelix.curvetextonphoto.FilterModule.adapter.FilterAdapter;
import com.dranelix.curvetextonphoto.FilterModule.model.Filter;
import com.dranelix.curvetextonphoto.FilterModule.other.Database;
import com.dranelix.curvetextonphoto.FilterModule.task.ApplyFilterTask;
import com.dranelix.curvetextonphoto.FilterModule.task.GetFilterThumbnailTask;
import com.dranelix.curvetextonphoto.FilterModule.task.LoadImageTask;
import com.dranelix.curvetextonphoto.FilterModule.util.BitmapUtils;
import com.dranelix.curvetextonphoto.R;
import com.dranelix.curvetextonphoto.Task.saveImageTask;
import com.dranelix.curvetextonphoto.Utils.Define;
import com.dranelix.curvetextonphoto.Utils.MetaData;
import com.dranelix.curvetextonphoto.Utils.Utils;
import com.dranelix.curvetextonphoto.View.Other.DrawView.CanvasView;
import com.dranelix.curvetextonphoto.View.Other.DrawView.CanvasViewDraw;
import com.dranelix.curvetextonphoto.View.Other.StickerView.StickerView;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * The implemented listeners serve distinct sources: TextWatcher and OnTouchListener are attached
 * to edt_base, the CanvasViewDraw callbacks report the end of a finger stroke and a missing text,
 * and the SeekBar callbacks serve only the four image adjustment bars, because sb_size gets its
 * own anonymous listener.
 */
public class Activity_Editor extends AppCompatActivity implements TextWatcher, View.OnTouchListener, CanvasViewDraw.OnTouchStopListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Both onCreateView overrides only forward to the superclass, so view inflation behaves as in
     * AppCompatActivity.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    protected RelativeLayout rl_edit_change, rl_edit_change_base, rl_view_draw_base, rl_export;
    protected EditText edt_base;
    protected ImageView imv_home_base, imv_export;
    protected View layout_adjust_home, layout_shape_home, layout_sticker_home, layout_filter_home, vi_show_hide_option, layout_adjust_image_home;
    protected RelativeLayout rl_adjust_home_tab_base, rl_sticker_home_tab_base;
    protected RelativeLayout rl_sticker, rl_draw_gesture, rl_draw_shape;
    protected RelativeLayout rl_filter;
    /**
     * isCloseTab is true while a sticker or text adjust panel edit is open, and onClickMenuBarHome
     * refuses to save in tabs 0 to 2 while it is set; isCheckFinishInLayoutSticker is true while a
     * sticker view has been added but not yet confirmed with Done.
     */
    protected boolean isCanvasViewFocus = false, isCheckFinishInLayoutSticker = false, isCloseTab = false;
    /**
     * The isFinishAdjustTextDraw flags are false while the view at the matching index counter is a
     * draft that remove methods may delete and onTextChanged may rewrite; isShowHideTabOption
     * flags mark the tab whose panel is already open, so a second tap toggles its height;
     * isUpdateUIAdjustTextDraw gates the font, glow, color and size listeners.
     */
    private boolean isCloseTabOptionAdjustText = false, isFinishAdjustTextDrawGesture = true, isFinishAdjustTextDrawShape = true, isShowHideTabOptionAdjustImage = false,
            isShowHideTabOptionAdjustText = false, isShowHideTabOptionFilter = false, isShowHideTabOptionShape = false, isShowHideTabOptionSticker = false, isShowViewAdjustText = true, isUpdateUIAdjustTextDraw = true;
    protected ListFontAdapter list_font_adapter;
    protected ListGlowAdapter list_glow_adapter;
    protected ListView lv_font, lv_glow;
    protected SeekBar sb_size;
    private SeekBar sb_contrast, sb_exposure, sb_sharpness, sb_blur;
    protected TextView tv_size;
    protected int mCurrentColorText = Color.parseColor("#CE5F5C"), mCurrentGlowText = Color.WHITE; // Màu ở thanh adjust hôm
    /**
     * Child index, inside rl_draw_gesture or rl_draw_shape, of the view being edited; Done
     * increments it so the finished view stays below and the next view is added at the new index.
     */
    private int mCurrentIndexDrawViewGesture = 0, mCurrentIndexDrawViewShape = 0;
    protected float mCurrentSize = 50;
    protected String mCurrentTypeface = "STREETSCRIPTREDUX"; // Font ở thanh adjust home
    protected ColorPicker picker_text, picker_sticker;
    private Animation anim_slide_up;
    /**
     * Which layer is in front, written only by setBringToFront: 0 for stickers or filter, 1 for
     * gesture text, 2 for shape text.
     */
    private int mCurrentViewBase = 0;
    /**
     * Current bottom tab: 0 text, 1 shape, 2 sticker and 3 for both filter and image adjustment;
     * onClickEventShowHideTabOption picks panel heights by this value.
     */
    protected int mCurretTabOption = 0;
    /**
     * Panel heights read once from dimension resources in the unit of Utils.getSizeDimensToDP, the
     * same conversion getSizeViewTabOption applies to the live panel height, so the two can be
     * compared directly.
     */
    private int size_change_base, size_change_base_small, size_change_base_filter, size_change_base_filter_small;
    /**
     * Child index in rl_sticker of the sticker view being edited; index 0 is the base view added
     * by setUpSticker, and each new sticker session adds a view one index higher.
     */
    protected int mIndexStickerView = 0;
    //     Filter
    private GPUImageContrastFilter filterContrast;
    private GPUImageSharpenFilter filterSharpen;
    private GPUImageExposureFilter filterExposure;
    private GPUImageHueFilter filterHue;
    private GPUImageSaturationFilter filterSaturation;
    private GPUImageBoxBlurFilter filterBlur;
    private GPUImageView mGPUImageView;
    private ProgressDialog mProgressDialog;
    private RecyclerView rcvFilter;
    /**
     * Latest gesture or shape canvas added; font, size, color and glow changes and edits in
     * edt_base are applied to this view only.
     */
    private View mCurrentViewDraw;
    /**
     * Seek bar progress for each image adjustment, converted to a filter parameter in
     * onStopTrackingTouch.
     */
    private float mPercentageContrast, mPercentageExposure, mPercentageSharpen, mPercentageBlur;
    /**
     * mImageUri is the source image handed to filter tasks; mUriTemp holds the intermediate
     * picture written by the GPU view so it can be deleted once the final image is saved.
     */
    private Uri mImageUri, mUriTemp;
    //    Adapter
    private FilterAdapter adapterFilter;
    public List<Filter> mFilterList;
    /**
     * The same map instance is passed to every ApplyFilterTask, so it is state shared across all
     * filter and adjustment applications of this screen.
     */
    private LinkedHashMap<String, GPUImageFilter> mFilterLinkedHashMap;
    // Share

    Uri finalUri;

    //    Ad Interstitial
    InterstitialAd interstitialAd;

    /**
     * The ad request starts before init so an interstitial has the whole editing session to load
     * before startShareActivity tries to show it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        LoadFBInterestial();
        init();
    }

    /**
     * Binds the views and seek bars, then runs setUp before anything that adds a draw view,
     * because addViewDrawGesture calls updateUIadjustTextDraw, which needs the font and glow
     * adapters that setUp creates. The screen then opens in gesture text mode with a first draft
     * canvas at index 0.
     */
    protected void init() {
        rl_edit_change = (RelativeLayout) findViewById(R.id.rl_edit_change);
        rl_edit_change_base = (RelativeLayout) findViewById(R.id.rl_edit_change_base);
        rl_view_draw_base = (RelativeLayout) findViewById(R.id.relEnvelopView);
        rl_export = (RelativeLayout) findViewById(R.id.rl_export);
        rl_adjust_home_tab_base = (RelativeLayout) findViewById(R.id.rl_adjust_home_tab_base);
        rl_sticker_home_tab_base = (RelativeLayout) findViewById(R.id.rl_sticker_home_tab_base);
        rl_sticker = (RelativeLayout) findViewById(R.id.rl_sticker);
        rl_filter = (RelativeLayout) findViewById(R.id.rl_filter);
        edt_base = (EditText) findViewById(R.id.edt_base);
        edt_base.addTextChangedListener(this);
        edt_base.setOnTouchListener(this);
        layout_adjust_home = findViewById(R.id.layout_adjust_home);
        layout_shape_home = findViewById(R.id.layout_shape_home);
        layout_sticker_home = findViewById(R.id.layout_sticker_home);
        layout_filter_home = findViewById(R.id.layout_filter_home);
        layout_adjust_image_home = findViewById(R.id.layout_adjust_image_home);
        imv_home_base = (ImageView) findViewById(R.id.imv_base_home);
        imv_export = (ImageView) findViewById(R.id.imv_export);
        vi_show_hide_option = findViewById(R.id.vi_show_hide_option);
        lv_font = (ListView) findViewById(R.id.lv_font);
        lv_glow = (ListView) findViewById(R.id.lv_glow);
//        Thanh seebar
        sb_contrast = (SeekBar) findViewById(R.id.sb_contrast);
        sb_exposure = (SeekBar) findViewById(R.id.sb_exposure);
        sb_sharpness = (SeekBar) findViewById(R.id.sb_sharpness);
        sb_blur = (SeekBar) findViewById(R.id.sb_blur);
        sb_contrast.setOnSeekBarChangeListener(this);
        sb_exposure.setOnSeekBarChangeListener(this);
        sb_sharpness.setOnSeekBarChangeListener(this);
        sb_blur.setOnSeekBarChangeListener(this);
        // setUp assigns rl_draw_gesture through initDrawView, so it must run before
        // setBringToFront compares against that field.
        setUp();
        setUpAnimation();
        // Panel heights must be read before any changeSizeViewTabOption call, and setUpAnimation
        // must precede it too because every resize starts anim_slide_up.
        getSizeChangeBase();
        setBringToFront(rl_draw_gesture);
        // Marks the canvas about to be added as a draft, so onTextChanged forwards typed text to
        // it and removeViewDrawGesture may delete it.
        isFinishAdjustTextDrawGesture = false;
        isShowHideTabOptionAdjustText = true;
        changeTabOption(rl_edit_change, layout_adjust_home);
        addViewDrawGesture(mCurrentIndexDrawViewGesture);
        // getDrawGestureView returns the canvas just inserted at the same index, which is switched
        // into drawing mode and given its prompt text.
        getDrawGestureView(mCurrentIndexDrawViewGesture).setStartDraw(true);
        getDrawGestureView(mCurrentIndexDrawViewGesture).setPathStart();
        getDrawGestureView(mCurrentIndexDrawViewGesture).setTextDraw("Draw a line with your finger");
    }

    /**
     * Builds the screen state in order: base image and layout sizing, layer containers, tab
     * defaults with the panel hidden, adapters and pickers, then the filter list and the
     * asynchronous image load.
     */
    protected void setUp() {
        // getUriImageFromCropActivity never returns null, because String.valueOf turns missing
        // intent data into the text "null" before parsing.
        if (getUriImageFromCropActivity() != null) {
            imv_home_base.setImageURI(getUriImageFromCropActivity());
        }
        changeSizeViewBase();
        initDrawView();
        setEventShowHideTabOption();
        // Default sub tabs: the font list in the text panel and the sticker grid in the sticker
        // panel.
        changeTabOption(rl_adjust_home_tab_base, lv_font);
        setSelectedOfAdjustHomeTab(findViewById(R.id.fl_adjust_home_font));
        changeTabOption(rl_sticker_home_tab_base, findViewById(R.id.gv_sticker));
        setSelectedOfStickerHomeTab(findViewById(R.id.fl_sticker_home_tab));
        if (rl_edit_change_base != null) {
            showChangeTabOption(false, rl_edit_change_base);
        }
        setSelectedOfTabOption(findViewById(R.id.fl_edit_home));
        setDefaultDataStart();
        isCanvasViewFocus = false;
        /*Filter*/
        initUIFilter();
        // initUIFilter has already used the raw intent data for the thumbnails; from here on
        // filter tasks receive this parsed form.
        mImageUri = getUriImageFromCropActivity();
        loadImage(mImageUri);

    }

    protected void setUpAnimation() {
        anim_slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_show_buttom);
    }

    /**
     * Each size is filled only while it is still zero or negative, so repeated calls keep the
     * first values read.
     */
    protected void getSizeChangeBase() {
        if (size_change_base <= 0) {
            size_change_base = Utils.getSizeDimensToDP(Activity_Editor.this, getResources().getDimension(R.dimen.activity_home_edit_change_base));
        }

        if (size_change_base_small <= 0) {
            size_change_base_small = Utils.getSizeDimensToDP(Activity_Editor.this, getResources().getDimension(R.dimen.activity_home_edit_change_base_small));
        }

        if (size_change_base_filter <= 0) {
            size_change_base_filter = Utils.getSizeDimensToDP(Activity_Editor.this, getResources().getDimension(R.dimen.activity_home_edit_change_base_filter));
        }

        if (size_change_base_filter_small <= 0) {
            size_change_base_filter_small = Utils.getSizeDimensToDP(Activity_Editor.this, getResources().getDimension(R.dimen.activity_home_edit_change_base_filter_small));
        }
    }

    /**
     * setAdapterFont must run here, before any call to updateUIadjustTextDraw, which dereferences
     * list_font_adapter.
     */
    protected void setDefaultDataStart() {
        /*Adjust home*/
        setAdapterFont();
        setAdapterGlow();
        setUpColorPickerInAdjustHome();
        setUpTextSize();
        /*Shape*/
        setUpShape();
        /*Sticker*/
        setUpSticker();
        setUpColorPickerInSticker();
    }

    /**
     * Parses the string form of the intent data, so the result is always a Uri object even when
     * the intent carries no data.
     */
    protected Uri getUriImageFromCropActivity() {
        return Uri.parse(String.valueOf(getIntent().getData()));
    }

    /**
     * Waits for the first pre-draw pass, when the ImageView has laid out its bitmap, then sizes
     * the drawing layer and the export container to the bitmap's displayed bounds and centers
     * them. Elements 2 and 3 of the returned array are used as width and height.
     */
    protected void changeSizeViewBase() {
        imv_home_base.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes the resize run once; returning false
                // afterwards cancels the current frame so the next one is drawn with the new
                // layout params.
                imv_home_base.getViewTreeObserver().removeOnPreDrawListener(this);
                int[] arrValueBitmapInsideImageview = Utils.getBitmapPositionInsideImageView(imv_home_base);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_view_draw_base.getLayoutParams();
                params.width = arrValueBitmapInsideImageview[2];
                params.height = arrValueBitmapInsideImageview[3];
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl_view_draw_base.setLayoutParams(params);
                // Set width view export
                RelativeLayout.LayoutParams params_export = (RelativeLayout.LayoutParams) rl_export.getLayoutParams();
                params_export.width = arrValueBitmapInsideImageview[2];
                params_export.height = arrValueBitmapInsideImageview[3];
                params_export.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl_export.setLayoutParams(params_export);
                return false;
            }
        });
    }

    /**
     * Back leaves the editor; Done saves, but in the text, shape and sticker tabs only when no
     * edit is open, otherwise a toast asks the user to finish it first.
     */
    public void onClickMenuBarHome(View view) {
        switch (view.getId()) {
            case R.id.vi_back_in_home:
                onBackPressed();
                break;
            case R.id.vi_done_in_home:
                if (mCurretTabOption == 0 || mCurretTabOption == 1 || mCurretTabOption == 2) {
                    if (isCloseTab) {
                        Toast.makeText(this, "Please complete the current events", Toast.LENGTH_SHORT).show();
                    } else {
                        saveImageFinal();
                        findViewById(R.id.layout_home).setClickable(true);
                    }
                } else {
                    saveImageFinal();
                    findViewById(R.id.layout_home).setClickable(true);
                }
                break;
        }
    }

    /**
     * Each case records the tab and clears the other tabs' open flags. If the tapped tab's panel
     * is already open the tap only toggles its height; otherwise the mode is entered: open drafts
     * of other modes are dropped, the mode's layer is brought to the front and its panel is shown.
     */
    public void onClickTabMenu(View view) {
        switch (view.getId()) {
            case R.id.fl_edit_home:
                mCurretTabOption = 0;
                isShowHideTabOptionFilter = false;
                isShowHideTabOptionSticker = false;
                isShowHideTabOptionShape = false;
                isShowHideTabOptionAdjustImage = false;
                // Once in text mode, a tap toggles the panel height only after onFinishDrawGesture
                // has opened the adjust panel, which clears isShowViewAdjustText.
                if (isShowHideTabOptionAdjustText) {
                    if (!isShowViewAdjustText) {
                        onClickEventShowHideTabOption(mCurretTabOption);
                    }
                } else {
                    // A new gesture draft is created only when none is open; an unfinished shape
                    // draft is dropped when the shape layer was in front, and the panel stays
                    // hidden until a stroke ends.
                    if (isFinishAdjustTextDrawGesture) {
                        onCancelAddSticker();
                        if (mCurrentViewBase > 0) {
                            if (mCurrentViewBase == 2) {
                                removeViewDrawShape();
                            }
                        }
                        setBringToFront(rl_draw_gesture);
                        isCanvasViewFocus = false;
                        addViewDrawGesture(mCurrentIndexDrawViewGesture);
                        isFinishAdjustTextDrawGesture = false;
                        if (rl_edit_change_base != null) {
                            showChangeTabOption(false, rl_edit_change_base);
                        }
                        setSelectedOfTabOption(findViewById(R.id.fl_edit_home));
                        isShowHideTabOptionAdjustText = true;
                    }
                }
                break;
            case R.id.fl_shape_home:
                mCurretTabOption = 1;
                isShowHideTabOptionFilter = false;
                isShowHideTabOptionSticker = false;
                isShowHideTabOptionAdjustText = false;
                isShowHideTabOptionAdjustImage = false;
                if (isShowHideTabOptionShape) {
                    onClickEventShowHideTabOption(mCurretTabOption);
                } else {
                    if (isFinishAdjustTextDrawShape) {
                        changeTabOption(rl_edit_change, layout_shape_home);
                        setSelectedOfTabOption(findViewById(R.id.fl_shape_home));
                        changeSizeViewTabOption(size_change_base);
                        onCancelAddSticker();
                        if (mCurrentViewBase > 0) {
                            if (mCurrentViewBase == 1) {
                                removeViewDrawGesture();
                            }
                        }
                        setBringToFront(rl_draw_shape);
                    }
                    // The flag is set even when a shape draft is still open, so a second tap on
                    // the tab toggles the panel height.
                    isShowHideTabOptionShape = true;
                }
                break;
            case R.id.fl_sticker_home:
                mCurretTabOption = 2;
                isShowHideTabOptionShape = false;
                isShowHideTabOptionFilter = false;
                isShowHideTabOptionAdjustText = false;
                isShowHideTabOptionAdjustImage = false;
                if (isShowHideTabOptionSticker) {
                    onClickEventShowHideTabOption(mCurretTabOption);
                } else {
                    // Without an open sticker draft, the index moves up and a new StickerView is
                    // inserted there; from index 0 the first session gets a view at index 1 above
                    // the base view. isCloseTab blocks saving until Done or Close.
                    if (!isCheckFinishInLayoutSticker) {
                        isCloseTab = true;
                        changeTabOption(rl_edit_change, layout_sticker_home);
                        setSelectedOfTabOption(findViewById(R.id.fl_sticker_home));
                        mIndexStickerView++;
                        changeSizeViewTabOption(size_change_base);
                        addStickerView(mIndexStickerView);
                        setBringToFront(rl_sticker);
                        isCheckFinishInLayoutSticker = true;
                    }
                    // Gesture and shape drafts are dropped whether or not a sticker draft was
                    // created.
                    removeViewDrawGesture();
                    removeViewDrawShape();
                    isShowHideTabOptionSticker = true;
                }
                break;
            case R.id.fl_filter_home:
                mCurretTabOption = 3;
                isShowHideTabOptionShape = false;
                isShowHideTabOptionSticker = false;
                isShowHideTabOptionAdjustText = false;
                isShowHideTabOptionAdjustImage = false;
                if (isShowHideTabOptionFilter) {
                    onClickEventShowHideTabOption(mCurretTabOption);
                } else {
                    // Filter and image adjustment both bring rl_filter to the front, which sets
                    // mCurrentViewBase to 0, and both use the filter panel heights.
                    changeTabOption(rl_edit_change, layout_filter_home);
                    setSelectedOfTabOption(findViewById(R.id.fl_filter_home));
                    changeSizeViewTabOption(size_change_base_filter);
                    setBringToFront(rl_filter);
                    onCancelAddSticker();
                    removeViewDrawGesture();
                    removeViewDrawShape();
                    isShowHideTabOptionFilter = true;
                }
                break;
            case R.id.fl_adjust_home:
                mCurretTabOption = 3;
                isShowHideTabOptionShape = false;
                isShowHideTabOptionSticker = false;
                isShowHideTabOptionAdjustText = false;
                isShowHideTabOptionFilter = false;
                if (isShowHideTabOptionAdjustImage) {
                    onClickEventShowHideTabOption(mCurretTabOption);
                } else {
                    changeTabOption(rl_edit_change, layout_adjust_image_home);
                    setSelectedOfTabOption(findViewById(R.id.fl_adjust_home));
                    changeSizeViewTabOption(size_change_base_filter);
                    setBringToFront(rl_filter);
                    onCancelAddSticker();
                    removeViewDrawGesture();
                    removeViewDrawShape();
                    isShowHideTabOptionAdjustImage = true;
                }
                break;
        }
    }

    /**
     * Close and Done act on the layer recorded in mCurrentViewBase; the sub tab buttons only
     * switch which control is visible inside the text panel.
     */
    public void onClickAdjustHomeTab(View view) {
        switch (view.getId()) {
            case R.id.fl_adjust_home_tab_close:
                isCloseTab = false;
                if (mCurrentViewBase > 0) {
                    // Closing in gesture mode deletes the draft and at once adds a fresh empty one
                    // at the counter, so the user can draw another path without leaving the tab.
                    if (mCurrentViewBase == 1) {
                        removeViewDrawGesture();
                        if (isFinishAdjustTextDrawGesture) {
                            addViewDrawGesture(mCurrentIndexDrawViewGesture);
                            isFinishAdjustTextDrawGesture = false;
                            isShowViewAdjustText = true;
                        }
                    } else {
                        // In shape mode Close deletes the draft; clearing isShowHideTabOptionShape
                        // makes the next shape tab tap reopen the panel instead of resizing it.
                        if (mCurrentViewBase == 2) {
                            isShowHideTabOptionShape = false;
                            removeViewDrawShape();
                        }
                    }
                }
                if (rl_edit_change_base != null) {
                    showChangeTabOption(false, rl_edit_change_base);
                }
                break;
            case R.id.fl_adjust_home_font:
                changeTabOption(rl_adjust_home_tab_base, lv_font);
                setSelectedOfAdjustHomeTab(findViewById(R.id.fl_adjust_home_font));
                break;
            case R.id.fl_adjust_home_size:
                changeTabOption(rl_adjust_home_tab_base, findViewById(R.id.fl_size));
                setSelectedOfAdjustHomeTab(findViewById(R.id.fl_adjust_home_size));
                break;
            case R.id.fl_adjust_home_color:
                changeTabOption(rl_adjust_home_tab_base, findViewById(R.id.fl_color));
                setSelectedOfAdjustHomeTab(findViewById(R.id.fl_adjust_home_color));
                break;
            case R.id.fl_adjust_home_glow:
                changeTabOption(rl_adjust_home_tab_base, lv_glow);
                setSelectedOfAdjustHomeTab(findViewById(R.id.fl_adjust_home_glow));
                break;
            case R.id.fl_adjust_home_tab_done:
                isCloseTab = false;
                if (mCurrentViewBase > 0) {
                    if (mCurrentViewBase == 1) {
                        // Done keeps the draft: the view is unlocked, the counter moves past it,
                        // and a fresh draft is added at the new index, e.g. a kept view at 0 and a
                        // new draft at 1.
                        getDrawGestureView(mCurrentIndexDrawViewGesture).setmLocked(false);
                        mCurrentIndexDrawViewGesture++;
                        isFinishAdjustTextDrawGesture = true;
                        // With the flag false, the size bar reset inside updateUIadjustTextDraw
                        // fires the size listener without touching the kept view, which is still
                        // mCurrentViewDraw at that point; addViewDrawGesture sets the flag back to
                        // true.
                        isUpdateUIAdjustTextDraw = false;
                        isShowViewAdjustText = true;
                        addViewDrawGesture(mCurrentIndexDrawViewGesture);
                        isFinishAdjustTextDrawGesture = false;
                    } else {
                        if (mCurrentViewBase == 2) {
                            // Shape Done keeps the view and moves the counter, but adds no new
                            // view; the next shape view is created only by a tap in the shape
                            // grid.
                            getDrawShapeView(mCurrentIndexDrawViewShape).setmLocked(false);
                            mCurrentIndexDrawViewShape++;
                            isFinishAdjustTextDrawShape = true;
                            isUpdateUIAdjustTextDraw = false;
                            isShowHideTabOptionShape = false;
                        }
                    }
                }
                if (rl_edit_change_base != null) {
                    showChangeTabOption(false, rl_edit_change_base);
                }
                break;
        }
    }

    /**
     * Close drops the sticker draft; Done locks the current sticker view, hides its handles and
     * clears isCheckFinishInLayoutSticker, so the next sticker tab tap starts a new view one index
     * higher.
     */
    public void onClickStickerHomeTab(View view) {
        switch (view.getId()) {
            case R.id.fl_sticker_home_close:
                isCloseTab = false;
                isShowHideTabOptionSticker = false;
                onCancelAddSticker();
                if (rl_edit_change_base != null) {
                    showChangeTabOption(false, rl_edit_change_base);
                }
                break;
            case R.id.fl_sticker_home_tab:
                changeTabOption(rl_sticker_home_tab_base, findViewById(R.id.gv_sticker));
                setSelectedOfStickerHomeTab(findViewById(R.id.fl_sticker_home_tab));
                break;
            case R.id.fl_sticker_home_color:
                changeTabOption(rl_sticker_home_tab_base, findViewById(R.id.fl_sticker));
                setSelectedOfStickerHomeTab(findViewById(R.id.fl_sticker_home_color));
                break;
            case R.id.fl_sticker_home_done:
                isCloseTab = false;
                isShowHideTabOptionSticker = false;
                isCheckFinishInLayoutSticker = false;
                getStickerView(mIndexStickerView).setLocked(true);
                getStickerView(mIndexStickerView).hideIconHandelInStickerView();
                if (rl_edit_change_base != null) {
                    showChangeTabOption(false, rl_edit_change_base);
                }
                break;
        }
    }

    /**
     * Shows the option panel, hides every child of rl_base and shows only the given view; with a
     * null view all children stay hidden.
     */
    protected void changeTabOption(RelativeLayout rl_base, View view) {
        if (rl_edit_change_base != null) {
            showChangeTabOption(true, rl_edit_change_base);
        }
        for (int i = 0; i < rl_base.getChildCount(); i++) {
            rl_base.getChildAt(i).setVisibility(View.GONE);
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    protected void showChangeTabOption(Boolean isShow, View viewBase) {
        if (isShow) {
            viewBase.setVisibility(View.VISIBLE);
        } else {
            viewBase.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the selected state of every button in the bottom bar, then marks the given one; the
     * next two methods do the same for the text and sticker sub tab bars.
     */
    protected void setSelectedOfTabOption(View view) {
        LinearLayout ll_bottom_home = (LinearLayout) findViewById(R.id.ll_bottom_home);
        for (int i = 0; i < ll_bottom_home.getChildCount(); i++) {
            ll_bottom_home.getChildAt(i).setSelected(false);
        }
        if (view != null) {
            view.setSelected(true);
        }
    }

    protected void setSelectedOfAdjustHomeTab(View view) {
        LinearLayout ll_bottom_home = (LinearLayout) findViewById(R.id.ll_top_adjust);
        for (int i = 0; i < ll_bottom_home.getChildCount(); i++) {
            ll_bottom_home.getChildAt(i).setSelected(false);
        }
        if (view != null) {
            view.setSelected(true);
        }
    }

    protected void setSelectedOfStickerHomeTab(View view) {
        LinearLayout ll_bottom_home = (LinearLayout) findViewById(R.id.ll_top_sticker);
        for (int i = 0; i < ll_bottom_home.getChildCount(); i++) {
            ll_bottom_home.getChildAt(i).setSelected(false);
        }
        if (view != null) {
            view.setSelected(true);
        }
    }

    protected void setEventShowHideTabOption() {
        vi_show_hide_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickEventShowHideTabOption(mCurretTabOption);
            }
        });
    }

    /**
     * Toggles the panel between its full and small height. The live height is compared with the
     * full size for the tab, so any other height, including one left from another tab, switches to
     * full. Tab 1 shrinks to the small filter height instead of the small text height.
     */
    protected void onClickEventShowHideTabOption(int mCurretTabOption) {
        switch (mCurretTabOption) {
            case 0:
                if (getSizeViewTabOption() == size_change_base) {
                    changeSizeViewTabOption(size_change_base_small);
                } else {
                    changeSizeViewTabOption(size_change_base);
                }
                break;
            case 1:
                if (getSizeViewTabOption() == size_change_base) {
                    changeSizeViewTabOption(size_change_base_filter_small);
                } else {
                    changeSizeViewTabOption(size_change_base);
                }
                break;
            case 2:
                if (getSizeViewTabOption() == size_change_base) {
                    changeSizeViewTabOption(size_change_base_small);
                } else {
                    changeSizeViewTabOption(size_change_base);
                }
                break;
            case 3:
                if (getSizeViewTabOption() == size_change_base_filter) {
                    changeSizeViewTabOption(size_change_base_filter_small);
                } else {
                    changeSizeViewTabOption(size_change_base_filter);
                }
                break;
        }
    }

    /**
     * Brings the given layer above its siblings and records it; any view other than the sticker,
     * gesture or shape layers brings rl_filter forward, and both the sticker and filter layers
     * record 0.
     */
    protected void setBringToFront(View currentView) {
        if (currentView == rl_sticker) {
            rl_sticker.bringToFront();
            mCurrentViewBase = 0;
        } else {
            if (currentView == rl_draw_gesture) {
                rl_draw_gesture.bringToFront();
                mCurrentViewBase = 1;
            } else {
                if (currentView == rl_draw_shape) {
                    rl_draw_shape.bringToFront();
                    mCurrentViewBase = 2;
                } else {
                    rl_filter.bringToFront();
                    mCurrentViewBase = 0;
                }
            }
        }
    }

    /**
     * Converts the size as dip to pixels, e.g. 100 at a density of 2.0 gives a height of 200
     * pixels, then replays the slide animation on the panel.
     */
    protected void changeSizeViewTabOption(int size) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_edit_change_base.getLayoutParams();
        params.height = ((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics()));
        rl_edit_change_base.setLayoutParams(params);
        rl_edit_change_base.invalidate();
        rl_edit_change_base.startAnimation(anim_slide_up);
    }

    /**
     * Converts the panel's current pixel height with the same helper used for the stored sizes, so
     * onClickEventShowHideTabOption can compare the results directly.
     */
    protected int getSizeViewTabOption() {
        return Utils.getSizeDimensToDP(Activity_Editor.this, rl_edit_change_base.getHeight());
    }

    /**
     * Returns to StartingActivity with a canceled result; overridePendingTransition comes right
     * after finish so the back animation applies to this exit.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Activity_Editor.this, StartingActivity.class);
        startActivity(intent);
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
        super.onBackPressed();
    }

    protected void initDrawView() {
        rl_draw_gesture = (RelativeLayout) findViewById(R.id.rl_draw_gesture);
        rl_draw_shape = (RelativeLayout) findViewById(R.id.rl_draw_shape);
    }

    /**
     * Resets the adjust controls before inserting a locked, non-drawing canvas with the current
     * text at the given index, then makes it the target of adjustments. The index must lie between
     * 0 and the child count, or the insert throws.
     */
    protected void addViewDrawGesture(int index) {
        if (rl_draw_gesture != null) {
            updateUIadjustTextDraw();
            CanvasViewDraw canvasViewDraw = new CanvasViewDraw(Activity_Editor.this);
            canvasViewDraw.setStartDraw(false);
            canvasViewDraw.setmLocked(true);
            canvasViewDraw.setTextDraw(edt_base.getText().toString());
            rl_draw_gesture.addView(canvasViewDraw, index, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mCurrentViewDraw = canvasViewDraw;
            isUpdateUIAdjustTextDraw = true;
        }
    }

    /**
     * Returns null for index -1, and also for an index outside the children, since getChildAt
     * returns null then.
     */
    protected CanvasViewDraw getDrawGestureView(int index) {
        CanvasViewDraw result = null;
        if (index != -1) {
            result = ((CanvasViewDraw) rl_draw_gesture.getChildAt(index));
        }
        return result;
    }

    /**
     * posit is the tapped grid position, passed to updatePath to choose the shape the text
     * follows; otherwise the steps match addViewDrawGesture.
     */
    protected void addViewDrawShape(int index, int posit) {
        if (rl_draw_shape != null) {
            updateUIadjustTextDraw();
            CanvasView canvasViewDraw = new CanvasView(Activity_Editor.this);
            canvasViewDraw.setText(edt_base.getText().toString()); // String text and int to shape
            canvasViewDraw.setmLocked(true);
            canvasViewDraw.updatePath(posit);
            rl_draw_shape.addView(canvasViewDraw, index, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mCurrentViewDraw = canvasViewDraw;
            isUpdateUIAdjustTextDraw = true;
        }
    }

    protected CanvasView getDrawShapeView(int index) {
        CanvasView result = null;
        if (index != -1) {
            result = ((CanvasView) rl_draw_shape.getChildAt(index));
        }
        return result;
    }

    /**
     * Opens the text adjust panel at full height and marks an edit as open, which blocks saving
     * until Done or Close.
     */
    protected void callAdjustTextDraw() {
        isCloseTab = true;
        changeTabOption(rl_edit_change, layout_adjust_home);
        changeSizeViewTabOption(size_change_base);
    }

    /**
     * Deletes the gesture view at the counter only while it is a draft. The counter steps back
     * unless it is 0, e.g. a draft at 2 is removed and the counter becomes 1. The finish flag and
     * isShowViewAdjustText always end true.
     */
    protected void removeViewDrawGesture() {
        if (!isFinishAdjustTextDrawGesture) {
            if (mCurrentIndexDrawViewGesture >= 0) {
                View view = rl_draw_gesture.getChildAt(mCurrentIndexDrawViewGesture);
                if (view != null) {
                    rl_draw_gesture.removeView(view);
                    if (mCurrentIndexDrawViewGesture > 0) {
                        mCurrentIndexDrawViewGesture--;
                    }
                    updateUIadjustTextDraw();
                }
                isFinishAdjustTextDrawGesture = true;
            }
            isFinishAdjustTextDrawGesture = true;
        }
        isFinishAdjustTextDrawGesture = true;
        isShowViewAdjustText = true;
    }

    /**
     * Same removal for the shape layer; unlike the gesture version it leaves isShowViewAdjustText
     * unchanged.
     */
    protected void removeViewDrawShape() {
        if (!isFinishAdjustTextDrawShape) {
            if (mCurrentIndexDrawViewShape >= 0) {
                View view = rl_draw_shape.getChildAt(mCurrentIndexDrawViewShape);
                if (view != null) {
                    rl_draw_shape.removeView(view);
                    if (mCurrentIndexDrawViewShape > 0) {
                        mCurrentIndexDrawViewShape--;
                    }
                    updateUIadjustTextDraw();
                }
                isFinishAdjustTextDrawShape = true;
            }
            isFinishAdjustTextDrawShape = true;
        }
    }

    /**
     * Dispatches to whichever canvas type the view is; null or any other view type is ignored, as
     * in the size, color and glow variants below.
     */
    protected void updateFontDraw(View view, Typeface tf) {
        if (view != null) {
            if (view instanceof CanvasViewDraw) {
                ((CanvasViewDraw) view).updateFont(tf);
            } else {
                if (view instanceof CanvasView) {
                    ((CanvasView) view).updateFont(tf);
                }
            }
        }
    }

    protected void updateSizeDraw(View view, float size) {
        if (view != null) {
            if (view instanceof CanvasViewDraw) {
                ((CanvasViewDraw) view).updateSize(size);
            } else {
                if (view instanceof CanvasView) {
                    ((CanvasView) view).updateSize(size);
                }
            }
        }
    }

    protected void updateColorDraw(View view, int color) {
        if (view != null) {
            if (view instanceof CanvasViewDraw) {
                ((CanvasViewDraw) view).updateColor(color);
            } else {
                if (view instanceof CanvasView) {
                    ((CanvasView) view).updateColor(color);
                }
            }
        }
    }

    protected void updateGlowDraw(View view, int glow) {
        if (view != null) {
            if (view instanceof CanvasViewDraw) {
                ((CanvasViewDraw) view).updateGlow(glow);
            } else {
                if (view instanceof CanvasView) {
                    ((CanvasView) view).updateGlow(glow);
                }
            }
        }
    }

    /**
     * Resets the adjust controls to their starting values: font item 1, size 50, the starting text
     * color and glow item 0, then shows the font sub tab. list_font_adapter and list_glow_adapter
     * must already exist, because they are dereferenced without a null check.
     */
    protected void updateUIadjustTextDraw() {
//          Update Font List
        if (lv_font != null) {
            lv_font.setItemChecked(1, true);
            lv_font.setSelection(1);
        }
        if (!list_font_adapter.isEmpty()) {
            list_font_adapter.notifyDataSetChanged();
        }
//        Update size
        if (tv_size != null && sb_size != null) {
            tv_size.setText("50");
            sb_size.setProgress(50);
        }
//        Update Color
        if (picker_text != null) {
            picker_text.setColor(Color.parseColor("#CE5F5C"));
        }
//        Select item in glow list
        if (lv_glow != null) {
            lv_glow.setItemChecked(0, true);
            lv_glow.setSelection(0);
        }
//        Update Adapter Glow
        if (!list_glow_adapter.isEmpty()) {
            list_glow_adapter.notifyDataSetChanged();
        }
//        Show the font tab
        changeTabOption(rl_adjust_home_tab_base, lv_font);
        setSelectedOfAdjustHomeTab(findViewById(R.id.fl_adjust_home_font));
    }

    /**
     * The adapter is attached only when the font list is not empty. A tap applies the typeface
     * named at that position to mCurrentViewDraw, and taps are ignored while
     * isUpdateUIAdjustTextDraw is false.
     */
    protected void setAdapterFont() {
        list_font_adapter = new ListFontAdapter(this, MetaData.arr_name_font);
        if (lv_font != null) {
            if (!list_font_adapter.isEmpty()) {
                lv_font.setAdapter(list_font_adapter);
            }
        }
        if (lv_font != null) {
            lv_font.setItemChecked(1, true);
        }
        lv_font.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, int position,
                                    long arg3) {
                if (isUpdateUIAdjustTextDraw) {
                    lv_font.setSelection(position);
                    updateFontDraw(mCurrentViewDraw, Utils.getTypeface(getBaseContext(), MetaData.arr_name_font[position]));
                }
            }
        });
    }

    /**
     * A tap stores the glow color for that position in mCurrentGlowText and applies it to the
     * current canvas, under the same flag as the font list.
     */
    protected void setAdapterGlow() {
        list_glow_adapter = new ListGlowAdapter(this, MetaData.arr_name_glow);
        if (lv_glow != null) {
            if (!list_glow_adapter.isEmpty()) {
                lv_glow.setAdapter(list_glow_adapter);
            }
        }
        if (lv_glow != null) {
            lv_glow.setItemChecked(0, true);
        }
        lv_glow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, int position,
                                    long arg3) {
                if (isUpdateUIAdjustTextDraw) {
                    mCurrentGlowText = MetaData.arr_glow[position];
                    lv_glow.setSelection(position);
                    updateGlowDraw(mCurrentViewDraw, MetaData.arr_glow[position]);
                }
            }
        });
    }

    /**
     * Links the saturation, value and opacity bars to the text color picker; color changes go to
     * the current canvas only while isUpdateUIAdjustTextDraw is true.
     */
    protected void setUpColorPickerInAdjustHome() {
        picker_text = (ColorPicker) findViewById(R.id.picker);
        OpacityBar opacityBar = (OpacityBar) findViewById(R.id.opacitybar);
        SaturationBar saturationBar = (SaturationBar) findViewById(R.id.saturationbar);
        ValueBar valueBar = (ValueBar) findViewById(R.id.valuebar);

        picker_text.addSVBar((SVBar) findViewById(R.id.svbar));
        picker_text.addOpacityBar(opacityBar);
        picker_text.addSaturationBar(saturationBar);
        picker_text.addValueBar(valueBar);

        // Set the initial color
        picker_text.setColor(mCurrentColorText);
        picker_text.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {

            @Override
            public void onColorChanged(int color) {
                if (isUpdateUIAdjustTextDraw) {
                    updateColorDraw(mCurrentViewDraw, color);
                }
            }
        });
    }

    /**
     * Starts the size bar and label at mCurrentSize, 50; each progress step updates the label and
     * the current canvas while the update flag is set.
     */
    protected void setUpTextSize() {
        tv_size = (TextView) findViewById(R.id.tv_size);
        sb_size = (SeekBar) findViewById(R.id.sb_size);
        sb_size.setProgress((int) mCurrentSize);
        tv_size.setText(Integer.toString((int) mCurrentSize));
        sb_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isUpdateUIAdjustTextDraw) {
                    tv_size.setText(Integer.toString(progress));
                    updateSizeDraw(mCurrentViewDraw, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Adds the base sticker view at index 0 while mIndexStickerView is still 0, which is why
     * onCancelAddSticker never removes index 0. A grid tap adds that word art to the current
     * sticker view and switches to the color sub tab.
     */
    protected void setUpSticker() {
        GridView gv_sticker = (GridView) findViewById(R.id.gv_sticker);
        StickerAdapter adapter_word_art = new StickerAdapter(Activity_Editor.this, MetaData.arr_wordArt);
        gv_sticker.setAdapter(adapter_word_art);
        addStickerView(mIndexStickerView);
        gv_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addSticker(MetaData.arr_wordArt[position]);
                setSelectedOfStickerHomeTab(findViewById(R.id.fl_sticker_home_color));
                changeTabOption(rl_sticker_home_tab_base, findViewById(R.id.fl_sticker));
            }
        });
    }

    /**
     * The sticker picker starts at white and recolors the drawable of the sticker view at
     * mIndexStickerView.
     */
    protected void setUpColorPickerInSticker() {
        picker_sticker = (ColorPicker) findViewById(R.id.picker_sticker);
        OpacityBar opacityBar_sticker = (OpacityBar) findViewById(R.id.opacitybar_sticker);
        SaturationBar saturationBar_sticker = (SaturationBar) findViewById(R.id.saturationbar_sticker);
        ValueBar valueBar_sticker = (ValueBar) findViewById(R.id.valuebar_sticker);

        picker_sticker.addSVBar((SVBar) findViewById(R.id.svbar_sticker));
        picker_sticker.addOpacityBar(opacityBar_sticker);
        picker_sticker.addSaturationBar(saturationBar_sticker);
        picker_sticker.addValueBar(valueBar_sticker);

        // Set the initial color
        picker_sticker.setColor(Color.WHITE);
        picker_sticker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {

            @Override
            public void onColorChanged(int color) {
                getStickerView(mIndexStickerView).changeDrawableColor(color);
            }
        });
    }

    /**
     * Drops the sticker view being edited, unless it is the base view at index 0, and steps the
     * index back. The flag ends cleared in every case, and a dropped sticker no longer blocks
     * saving.
     */
    protected void onCancelAddSticker() {
        if (isCheckFinishInLayoutSticker) {
            isCloseTab = false;
            // With one draft sticker view at index 1, that view is removed and the index returns
            // to 0, the base view.
            if (mIndexStickerView != 0) {
                rl_sticker.removeViewAt(mIndexStickerView);
                mIndexStickerView--;
                isCheckFinishInLayoutSticker = false;
                onUpdateUIStickerView();
            }
        }
        isCheckFinishInLayoutSticker = false;
    }

    /**
     * Puts the sticker panel back on its grid sub tab and resets the picker to white, the value
     * setUpColorPickerInSticker starts with.
     */
    protected void onUpdateUIStickerView() {
        changeTabOption(rl_sticker_home_tab_base, findViewById(R.id.gv_sticker));
        setSelectedOfStickerHomeTab(findViewById(R.id.fl_sticker_home_tab));
        if (picker_sticker != null) {
            picker_sticker.setColor(Color.WHITE);
        }
    }

    /**
     * A shape tap is ignored while a shape draft is open. With empty text the panel is hidden, the
     * keyboard is shown and the tab flag cleared so the next tab tap reopens the panel; otherwise
     * a shape canvas for that position is added at the counter and the adjust panel opens.
     */
    protected void setUpShape() {
        GridView gv_shape = (GridView) findViewById(R.id.gv_shape);
        ShapeAdapter adapter_shape = new ShapeAdapter(Activity_Editor.this, MetaData.arr_shape);
        gv_shape.setAdapter(adapter_shape);
        gv_shape.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isFinishAdjustTextDrawShape) {
                    if (edt_base.getText().toString().isEmpty()) {
                        Toast.makeText(Activity_Editor.this, "Please input text", Toast.LENGTH_SHORT).show();
                        if (rl_edit_change_base != null) {
                            showChangeTabOption(false, rl_edit_change_base);
                        }
                        Utils.showKeyboard(edt_base, Activity_Editor.this);
                        isShowHideTabOptionShape = false;
                    } else {
                        addViewDrawShape(mCurrentIndexDrawViewShape, position);
                        callAdjustTextDraw();
                        isFinishAdjustTextDrawShape = false;
                    }
                }
            }
        });
    }

    /**
     * Decodes the drawable resource to a bitmap and adds it to the sticker view at
     * mIndexStickerView.
     */
    protected void addSticker(int drawable) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawable); // Đưa tài nguyên wordart thành bitmap
        changeBitmapColor(bitmap, Color.RED); // tô màu
        getStickerView(mIndexStickerView).addSticker(bitmap);
    }

    protected void changeBitmapColor(Bitmap sourceBitmap, int color) {
        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
                sourceBitmap.getWidth() - 1, sourceBitmap.getHeight() - 1);
        Paint p = new Paint();
        ColorFilter filter = new LightingColorFilter(color, 1);
        p.setColorFilter(filter);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(resultBitmap, 0, 0, p);
    }

    /**
     * Inserts an unlocked, full-size sticker view at the given index, which must lie between 0 and
     * the current child count.
     */
    protected StickerView addStickerView(int index) {
        StickerView stickerView = new StickerView(Activity_Editor.this);
        stickerView.setLocked(false);
        rl_sticker.addView(stickerView, index, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return stickerView;
    }

    /**
     * Returns null for index -1 and for an index outside the children; callers use the result
     * without a null check.
     */
    protected StickerView getStickerView(int index) {
        StickerView stickerView = null;
        if (index != -1) {
            stickerView = (StickerView) rl_sticker.getChildAt(index);
        }
        return stickerView;
    }

    /**
     * Reads the filter list from a raw JSON resource with Gson, keeps the GPU view hidden until
     * the image has loaded, sets a horizontal filter strip, starts the thumbnail task and creates
     * the four adjustment filters.
     */
    protected void initUIFilter() {
        mFilterLinkedHashMap = new LinkedHashMap<>();
        mImageUri = getIntent().getData();
        // The reader is closed by try-with-resources; on an IOException the trace is printed and
        // mFilterList keeps its earlier value, which is null on first use.
        try (InputStreamReader dataReader = new InputStreamReader(getResources().openRawResource(R.raw.data))) {
            mFilterList = new Gson().fromJson(dataReader, Database.class).getFilterList();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mGPUImageView = (GPUImageView) findViewById(R.id.imgv_gpuimageview);
        mGPUImageView.setVisibility(View.GONE);
        rcvFilter = (RecyclerView) findViewById(R.id.rcv_filter);
        rcvFilter.setHasFixedSize(true);
        LinearLayoutManager llmFilter = new LinearLayoutManager(this);
        llmFilter.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvFilter.setLayoutManager(llmFilter);
        loadThumbnails();
        //        Set filterContrast
        filterContrast = new GPUImageContrastFilter(1.6f * mPercentageContrast / 100.0f + 0.2f);
        mPercentageContrast = 50;
//        Set filterSharpen
        filterSharpen = new GPUImageSharpenFilter(4.0f * mPercentageSharpen / 100.0f - 2.0f);
        mPercentageSharpen = 50;
//        Set filterExposure
        filterExposure = new GPUImageExposureFilter(mPercentageExposure / 100.0f - 0.5f);
        mPercentageExposure = 50;
//        Set filterBlur
        filterBlur = new GPUImageBoxBlurFilter(1.0f * mPercentageBlur / 100.0f);
        mPercentageBlur = 0;
//        set progress value
        sb_contrast.setProgress((int) mPercentageContrast);
        sb_sharpness.setProgress((int) mPercentageSharpen);
        sb_exposure.setProgress((int) mPercentageExposure);
        sb_blur.setProgress((int) mPercentageBlur);

    }

    /* FILTER*/

    public void loadImage(Uri imageUri) {
        // Hands the activity and URI to LoadImageTask; the GPU view stays hidden until
        // finishLoadImage shows it.
        new LoadImageTask(this, this, imageUri).execute();
    }

    public void loadThumbnails() {
        // Uses the mImageUri and mFilterList current at the call, which initUIFilter sets just
        // before.
        new GetFilterThumbnailTask(this, this, mImageUri, mFilterList).execute();
    }

    /**
     * A new adapter is built for every list; onSelectedFilter later refreshes it through
     * adapterFilter.
     */
    public void showFilterThumbs(List<Filter> listFilter) {
        Log.e("@HELLO", "" + listFilter);
        adapterFilter = new FilterAdapter(this, listFilter);
        rcvFilter.setAdapter(adapterFilter);
    }

    /**
     * The ratio is width over height, e.g. 4000 by 3000 gives 1.333, and sizes the GPU view. The
     * bitmap is JPEG-encoded at quality 100 so BitmapUtils can decode a bounded thumbnail from the
     * bytes; a width of exactly 1080 is not above the limit, so such a bitmap is used as is.
     */
    public void finishLoadImage(Bitmap bitmap) {
        float fRatio = (bitmap.getWidth() * 1.0f) / (bitmap.getHeight() * 1.0f);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        // Scale images wider than 1080 down to a 1920x1080 thumbnail
        Bitmap mImageBitmap = bitmap.getWidth() > 1080f ? BitmapUtils.getThumbnail(byteArray, 1920, 1080) : bitmap;
        mGPUImageView.setRatio(fRatio);
        mGPUImageView.setImage(mImageBitmap);
        mGPUImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Marks only the filters whose id matches as chosen, refreshes the strip, then loads the tone
     * curve from the asset named after the id with an .acv extension. If the asset cannot be
     * opened, the trace is printed and no filter is applied, though the selection has already
     * changed.
     */
    public void onSelectedFilter(final Filter filter) {
        for (int i = 0; i < mFilterList.size(); i++) {
            Filter tmpFilter = mFilterList.get(i);
            if (tmpFilter.getFilterId() == filter.getFilterId()) {
                tmpFilter.setBChoosed(true);
            } else {
                tmpFilter.setBChoosed(false);
            }
        }
        adapterFilter.notifyDataSetChanged();
        final GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
        try {
            final AssetManager assetManager = getAssets();
            InputStream xmlStream = assetManager.open("filters/" + filter.getFilterId() + ".acv");
            toneCurveFilter.setFromCurveFileInputStream(xmlStream);
            initializeFilters("filter", toneCurveFilter);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void initializeFilters(String type, GPUImageFilter filter) {
        // Every application receives the source URI, a type key, the filter and the shared filter
        // map.
        new ApplyFilterTask(this, this, type, filter, mImageUri, mFilterLinkedHashMap).execute();
    }

    /* SAVE IMAGE*/
    protected void saveImageFinal() {
        // Saves in two stages behind a non-cancelable progress dialog: the GPU view writes a
        // temporary picture, which then replaces the live view on screen, and rl_export goes to
        // saveImageTask for the final file named CurveText- plus the current milliseconds. Nothing
        // happens when mGPUImageView is null.
        if (mGPUImageView != null) {
            mProgressDialog = new ProgressDialog(Activity_Editor.this);
            mProgressDialog.setMessage("please wait...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
            mGPUImageView.saveToPictures(getResources().getString(R.string.Folder_name), Define.FILE_NAME_TEMP, new GPUImageView.OnPictureSavedListener() {
                @Override
                public void onPictureSaved(Uri uri) {
                    // The live GPU view is swapped for a still of the saved picture before
                    // rl_export is handed to saveImageTask.
                    mGPUImageView.setVisibility(View.GONE);
                    imv_export.setImageURI(uri);
                    imv_export.setVisibility(View.VISIBLE);
                    mUriTemp = uri;
                    new saveImageTask(Activity_Editor.this, getResources().getString(R.string.Folder_name), "CurveText-" + System.currentTimeMillis() + ".jpg", new saveImageTask.onFinishSaveListener() {
                        @Override
                        public void onPictureSaved(final Uri uri) {
                            // Restores the GPU view and closes the dialog. startShareActivity
                            // calls finish, which does not stop this method, so the temporary file
                            // is still deleted afterwards.
                            imv_export.setVisibility(View.GONE);
                            mGPUImageView.setVisibility(View.VISIBLE);
                            mProgressDialog.dismiss();
                            startShareActivity(uri);
                            removeFileTemp(mUriTemp);
                        }
                    }).execute(rl_export);
                }
            });
        }
    }

    /**
     * Resolves the content URI to a file path through Utils and deletes the file; a failed delete
     * is not reported beyond the missing log line.
     */
    protected void removeFileTemp(Uri uri) {
        if (uri != null) {
            File file = new File(Utils.getRealPathFromURI(this, uri));
            if (file.delete()) {
                Log.d("ddt", " in: delete file temp done");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Typed text is mirrored only into the current canvas while it is a draft, so finished views
     * keep the text they had when Done was pressed.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mCurrentViewDraw != null) {
            if (mCurrentViewDraw instanceof CanvasViewDraw) {
                if (!isFinishAdjustTextDrawGesture) {
                    ((CanvasViewDraw) mCurrentViewDraw).setTextDraw(s.toString());
                }
            } else {
                if (mCurrentViewDraw instanceof CanvasView) {
                    if (!isFinishAdjustTextDrawShape) {
                        ((CanvasView) mCurrentViewDraw).setText(s.toString());
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Focus is enabled on touch, and returning false lets the EditText still handle the touch
        // itself for cursor placement and the keyboard.
        if (v == edt_base) {
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
        }
        return false;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onFinishDrawGesture() {
        // When a stroke ends, the adjust panel opens once per draft if there is text, either in
        // edt_base or already in the canvas; clearing isShowViewAdjustText stops it reopening and
        // lets the text tab tap toggle the panel height.
        if (isShowViewAdjustText) {
            if (!edt_base.getText().toString().isEmpty() || getDrawGestureView(mCurrentIndexDrawViewGesture).isTextInput()) {
                callAdjustTextDraw();
                isShowViewAdjustText = false;
            }
        }
    }

    @Override
    public void onCheckTextInput() {
        // Called when a canvas needs text and edt_base is empty: a toast is shown and the keyboard
        // opened on the edit box.
        if (edt_base.getText().toString().isEmpty()) {
            Toast.makeText(this, "Please input text!", Toast.LENGTH_SHORT).show();
            Utils.showKeyboard(edt_base, this);
        }
    }

    /**
     * Filters are applied only when the thumb is released, so one task runs per drag rather than
     * one per progress step.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reads the released bar, recomputes its filter value and applies it, e.g. contrast 50
        // gives 1.0, sharpen 50 gives 0.0, exposure 50 gives 0.0 and blur 50 gives 0.5; a contrast
        // of 0 gives 0.2 and of 100 gives 1.8.
        switch (seekBar.getId()) {
            case R.id.sb_contrast:
                mPercentageContrast = sb_contrast.getProgress();
                filterContrast.setContrast(1.6f * mPercentageContrast / 100.0f + 0.2f);
                initializeFilters("contrast", filterContrast);
                break;
            case R.id.sb_sharpness:
                mPercentageSharpen = sb_sharpness.getProgress();
                filterSharpen.setSharpness(4.0f * mPercentageSharpen / 100.0f - 2.0f);
                initializeFilters("sharpen", filterSharpen);
                break;
            case R.id.sb_exposure:
                mPercentageExposure = sb_exposure.getProgress();
                filterExposure.setExposure(mPercentageExposure / 100.0f - 0.5f);
                initializeFilters("exposure", filterExposure);
                break;
            case R.id.sb_blur:
                mPercentageBlur = sb_blur.getProgress();
                filterBlur.setBlurSize(1.0f * mPercentageBlur / 100.0f);
                initializeFilters("blur", filterBlur);
                break;
        }
    }

    /* Share Activity */
    protected void startShareActivity(Uri finalUri) {
        // Passes the final URI as a string extra, shows the interstitial if loaded, then finishes
        // the editor so going back from the share screen does not return here.
        this.finalUri = finalUri;
        Intent mIntent = new Intent(Activity_Editor.this, ShareingActivity.class);
        mIntent.putExtra(Define.KEY_IMAGE_SHARE, finalUri.toString());
        startActivity(mIntent);

        showFBInterestial();
        finish();
    }

    /*Load Fb Interstitial */

    private void LoadFBInterestial() {
        // Creates the interstitial from the placement id in string resources and starts loading
        // it; all listener callbacks are empty, so a failed load only means showFBInterestial
        // skips the ad.
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    private void showFBInterestial() {
        // Shows the ad only once it has loaded, then creates and loads a new one into the same
        // field; when no ad is ready, nothing is shown.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            LoadFBInterestial();
        }
    }

    @Override
    protected void onDestroy() {
//        Xóa giá trị thanh adjust home vì nó tồn tại trên bộ nhớ đệm device
        if (Utils.readValueOnAdjustHomeInStorage(this) != null) {
            Utils.removeValueOnAdjustHomeInStorage(this);
        }
        super.onDestroy();
    }
}
