/*
 * Shows full-screen zoomable pages for photos attached on another screen. It adds a radio-button
 * page indicator and a top bar offset below the status bar. The "isShow" extra picks the source: a
 * static view list on AddShowActivity or on ReportInfoDetailEditActivity. The last entry of that
 * list is left out of the page count. onCreate builds one empty PhotoView per counted entry,
 * passes them to PreviewPagerAdapter, and opens at the "location" extra. Back and delete taps go
 * to listener classes given this activity.
 */
package com.elvavel.ntyxt.album;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.loopview.IndicatorView;
import com.elvavel.ntyxt.ui.AddShowActivity;
import com.elvavel.ntyxt.ui.BaseRequestActivity;
import com.elvavel.ntyxt.ui.ReportInfoDetailEditActivity;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;

public class PreviewImageActivity extends BaseRequestActivity {
    HackyViewPager viewPager;
    PreviewPagerAdapter pagerAdapter;
    private ImageView deleteButton;
    /**
     * Index of the page to open, which is also the indicator button checked at start.
     */
    int location = 0;

    ArrayList<View> pageViews = null;
    List<View> photos;
    /**
     * Page count, always one less than the source list size.
     */
    int photoCount = 0;
    IndicatorView indicator;
    View topBar;

    private ViewPager.OnPageChangeListener pageChangeListener = new PreviewPageListener(this);
    private LinearLayout backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_previewimage);


        backButton = (LinearLayout) findViewById(R.id.bottomBar);
        deleteButton = (ImageView) findViewById(R.id.iv_delete);

        backButton.setOnClickListener(new PreviewBackListener(this));
        deleteButton.setOnClickListener(new PreviewDeleteListener(this));


        viewPager = (HackyViewPager) findViewById(R.id.gallery_viewpager);
        viewPager.setOnPageChangeListener(pageChangeListener);

        boolean isShow = getIntent().getBooleanExtra("isShow", false);
        if (isShow) {
            // These lists are static fields of the other screens and are read here without
            // copying.
            photos = AddShowActivity.selectedViews;
        } else {
            photos = ReportInfoDetailEditActivity.photoViews;
        }

        // Example: a list of 4 views gives 3 pages, and the final view gets no page.
        photoCount = photos.size() - 1;
        for (int i = 0; i < photoCount; i++) {
            addPageView();
        }
        // Must be below photoCount, because the indicator child at this index is cast and checked
        // below.
        location = getIntent().getIntExtra("location", 0);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicator = new IndicatorView(this);
        // The indicator is sized to the page count and pinned bottom-centre, pageMarginBottom
        // above the edge.
        indicator.initIndicator(photoCount);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        lp.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.pageMarginBottom));
        indicator.setLayoutParams(lp);

        // Requires the indicator's child at location to be a RadioButton.
        RadioButton radioButton = (RadioButton) indicator.getChildAt(location);
        radioButton.setChecked(true);
        ((ViewGroup) viewPager.getParent()).addView(indicator);

        pagerAdapter = new PreviewPagerAdapter(this, pageViews);
        viewPager.setAdapter(pagerAdapter);
        int pageMargin = getResources().getDimensionPixelOffset(R.dimen.pageMargin);
        viewPager.setPageMargin(pageMargin);

        // Set after the adapter is attached, so the pager can move to that index.
        viewPager.setCurrentItem(location);

        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // Finds the status bar height the same way as GalleryActivity; it stays 0 if the resource
        // is missing.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusbarHeight = 0;
        if (resourceId > 0) {
            statusbarHeight = getResources().getDimensionPixelSize(resourceId);
        }


        // The top bar keeps its own wrapped height and is only shifted down by the status bar
        // height.
        RelativeLayout.LayoutParams lp_top = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_top.setMargins(0, statusbarHeight, 0, 0);
        topBar = findViewById(R.id.backLayout);
        topBar.setLayoutParams(lp_top);
        topBar.setVisibility(View.VISIBLE);
        // RESULT_OK is set up front, so the caller receives it unless a later call changes it.
        setResult(Activity.RESULT_OK);
    }

    /**
     * Appends one black, full-size, zoomable page; the order of calls is the page order.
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

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        finish();
    }
}
