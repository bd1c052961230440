/*
 * Shows a swipeable full-screen gallery of pages, one for each entry in the static fileList, which
 * callers must fill before starting it. onCreate builds one PhotoView page per file and a matching
 * IndicatorView with one radio button per page. It opens at the "position" extra and hands the
 * pages to PreviewPagerAdapter. It then pushes the status bar view below the system status bar.
 * onDestroy sets fileList to null, so every launch needs a newly assigned list.
 */
package com.elvavel.ntyxt.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.FileBean;
import com.elvavel.ntyxt.loopview.IndicatorView;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;

public class PreviewImageTextActivity extends BaseRequestActivity {

    /**
     * Shared by reference with the caller; its size fixes the page count, and it is set to null in
     * onDestroy.
     */
    public static List<FileBean> fileList = new ArrayList<FileBean>();
    private HackyViewPager viewPager;
    private PreviewPagerAdapter pagerAdapter;
    private RelativeLayout titleBar;
    View statusBarView;
    RelativeLayout indicatorContainer;
    private View bottomBar;
    IndicatorView indicator;
    private ArrayList<View> pageViews = null;
    private int pageCount = 0;// 屏幕数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These flags let the layout draw under the system status bar, which is why statusBarView
        // is given a top margin below.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        setContentView(R.layout.layout_preview_image_text);

        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        indicatorContainer = (RelativeLayout) findViewById(R.id.indicator_container);
        bottomBar = findViewById(R.id.bottom_bar);
        titleBar.setOnClickListener(new PreviewCloseListener(this));

        viewPager = (HackyViewPager) findViewById(R.id.preview_image_pager);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Each file gets exactly one page, so page index i matches fileList index i.
        pageCount = fileList.size();
        for (int i = 0; i < pageCount; i++) {
            addPhotoPage();
        }

        // Defaults to the first page. The same index selects the checked indicator button and the
        // starting pager item, so it must be below pageCount.
        int curPage = getIntent().getIntExtra("position", 0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        indicator = new IndicatorView(this);
        indicator.initIndicator(pageCount);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        indicator.setLayoutParams(lp);
        RadioButton rb = (RadioButton) indicator.getChildAt(curPage);
        rb.setChecked(true);
        indicatorContainer.addView(indicator);

        pagerAdapter = new PreviewPagerAdapter(this, pageViews);

        viewPager.setAdapter(pagerAdapter);
        // Sets the gap between neighbouring pages while swiping, taken from the pager_margin
        // dimension.
        int pageMargin = getResources().getDimensionPixelOffset(R.dimen.pager_margin);
        viewPager.setPageMargin(pageMargin);
        viewPager.setCurrentItem(curPage);

        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // Looks up the platform's status bar height. If the resource is not found the id is 0, and
        // the margin stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusbarHeight = 0;
        if (resourceId > 0) {
            statusbarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, statusbarHeight, 0, 0);
        statusBarView = findViewById(R.id.status_bar);
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setVisibility(View.VISIBLE);
    }

    public void hideBottomBar() {
        // Clearing the animation keeps a running slide-in from continuing on the hidden bar.
        bottomBar.setVisibility(View.GONE);
        bottomBar.clearAnimation();
    }

    public void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
        // Each show replays the push_bottom_in animation from the start.
        Animation bottomAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        bottomBar.startAnimation(bottomAnim);
    }

    private void addPhotoPage() {
        // The list is created lazily, so it stays null when fileList is empty.
        if (pageViews == null) {
            pageViews = new ArrayList<View>();
        }

        PhotoView photoView = new PhotoView(this);
        // Each page is an opaque black PhotoView filling the pager; this method sets no image.
        photoView.setBackgroundColor(0xFF000000);

        android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        photoView.setLayoutParams(layoutParams);
        pageViews.add(photoView);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new PreviewPageChangeListener(this);

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A recreated instance closes at once instead of restoring its pages.
        finish();
    }

    @Override
    protected void onDestroy() {
        fileList = null;
        super.onDestroy();
    }
}
