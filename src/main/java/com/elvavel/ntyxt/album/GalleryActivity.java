/*
 * Shows a full-screen pager of zoomable photo pages for confirming a pick. It builds either one
 * page per photo in ShowAllPhotoActivity.selectedPhotos, or a single page for a photo just taken
 * with the camera. onCreate builds the page views and hands them to GalleryPagerAdapter. It also
 * wires the bars, buttons and page changes to listener classes that receive this activity and can
 * reach its package-visible fields. The done label reports selectedCount against totalCount, and
 * the activity closes itself on back or when its state is restored.
 */
package com.elvavel.ntyxt.album;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavel.ntyxt.R;

import java.util.ArrayList;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;

public class GalleryActivity extends Activity {

    private ImageView deleteButton;
    TextView doneButton;
    HackyViewPager viewPager;
    GalleryPagerAdapter pagerAdapter;
    int currentIndex = 0;

    /**
     * Stays null until addPageView first runs, then holds pages in the order they were added.
     */
    ArrayList<View> pageViews = null;
    String doneText;


    int selectedCount = 0;
    int totalCount = 0;

    private ViewPager.OnPageChangeListener pageChangeListener = new GalleryPageListener(this);
    private LinearLayout backButton;
    /**
     * Path from the "takePhoto" extra. Empty or absent means selection mode; otherwise camera
     * mode.
     */
    String takePhotoPath;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These window flags let the layout run under the status bar, which is why the top bar is
        // pushed down by the status bar height at the end of onCreate.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_gallery);

        backButton = (LinearLayout) findViewById(R.id.bottomBar);
        doneButton = (TextView) findViewById(R.id.previewDone);
        deleteButton = (ImageView) findViewById(R.id.iv_delete);

        backButton.setOnClickListener(new GalleryBackListener(this));
        doneButton.setOnClickListener(new GalleryConfirmListener(this));
        deleteButton.setOnClickListener(new GalleryDeleteListener(this));

        doneText = getString(R.string.album_done);


        viewPager = (HackyViewPager) findViewById(R.id.gallery_viewpager);
        viewPager.setOnPageChangeListener(pageChangeListener);

        takePhotoPath = getIntent().getStringExtra("takePhoto");
        if (TextUtils.isEmpty(takePhotoPath)){
            // Adds one blank page per selected photo. No image is set on the pages here.
            for (int i = 0; i < ShowAllPhotoActivity.selectedPhotos.size(); i++) {
                addPageView();
            }
            selectedCount = ShowAllPhotoActivity.selectedPhotos.size();
            // totalCount is the selection limit. For example, 3 selected with maxCount 10 gives a
            // done label ending in (3/10).
            totalCount = ShowAllPhotoActivity.maxCount;
            deleteButton.setVisibility(View.VISIBLE);
        }else{
            //拍照片
            addPageView();
            // Camera mode: one page, counted as 1/1, with delete hidden.
            selectedCount = 1;
            totalCount = 1;
            deleteButton.setVisibility(View.GONE);
        }

        pagerAdapter = new GalleryPagerAdapter(this, pageViews);
        viewPager.setAdapter(pagerAdapter);
        int pageMargin = getResources().getDimensionPixelOffset(R.dimen.pageMargin);
        viewPager.setPageMargin(pageMargin);

        // Always opens on the first page, whichever mode was chosen.
        viewPager.setCurrentItem(0);
        updateDoneButton();
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // Looks up the platform status bar height by resource name. If no such resource exists,
        // the offset stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusbarHeight = 0;
        if (resourceId > 0) {
            statusbarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        // Converts 50 dp to pixels. For example, at density 3.0 the top bar is 150 px tall.
        int topbarHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topbarHeight);
        // The top margin equals the status bar height, so the bar sits just below it instead of
        // under it.
        lp.setMargins(0, statusbarHeight, 0, 0);
        View topBar = findViewById(R.id.backLayout);
        topBar.setLayoutParams(lp);
        topBar.setVisibility(View.VISIBLE);
    }

    /**
     * Appends one black, full-size, zoomable page. The order of calls sets the page order.
     */
    private void addPageView() {
        if (pageViews == null) {
            pageViews = new ArrayList<View>();
        }

        PhotoView photoView = new PhotoView(this);
        photoView.setBackgroundColor(0xff000000);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageViews.add(photoView);

    }


    /**
     * With a positive count the label becomes, for example, done(2/10) in white and is clickable.
     * At zero the button is only greyed and disabled, and the text set earlier stays.
     */
    public void updateDoneButton() {

        if (selectedCount > 0) {
            doneButton.setText(doneText + "(" + selectedCount + "/" + totalCount + ")");
            doneButton.setClickable(true);
            doneButton.setTextColor(0xffffffff);
        } else {
            doneButton.setClickable(false);
            doneButton.setTextColor(0xff6a6c6e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and reports the key as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        finish();
    }
}
