/*
 * ViewPager that loops banners and scrolls by itself. It expects a LoopViewPageAdapter, copies its
 * real banner count into realCount, and adds an IndicatorView of dots to its own parent.
 * Auto-scroll runs through AutoScrollHandler, which posts message 0 every intervalMillis while
 * autoScrollStopped is false; touches pause it. Page events pass through PageChangeRelay, which
 * moves the indicator and forwards them to any user listener. The package-level fields are shared
 * state read by the handler and the relay.
 */
package com.elvavel.ntyxt.loopview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.elvavel.ntyxt.bean.BannerBean;

import java.util.List;

/**********************
 * 循环滚动的ViewPager
 **********************/
public class LoopViewPager extends ViewPager {
    
    /**
     * Delay between automatic page advances, in milliseconds.
     */
    int intervalMillis = 3000;
    int currentRealPosition = 0;
    int realCount;
    OnPageChangeListener pageChangeListener;
    private OnPageChangeListener internalPageListener = new PageChangeRelay(this);
    IndicatorView indicator;
    LoopViewPageAdapter pageAdapter;
    /**
     * True while no scroll message is pending; it starts true so that the first startAutoScroll
     * posts one.
     */
    boolean autoScrollStopped = true;
    Handler scrollHandler = new AutoScrollHandler(this);
    private Context context;
    
    public LoopViewPager(Context context) {
        super(context);
        this.context = context;
        registerInternalListener();
    }
    
    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        registerInternalListener();
    }
    
    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter type throws ClassCastException; realCount must be set before
        // setupIndicator builds the dots.
        this.pageAdapter = (LoopViewPageAdapter) adapter;
        this.realCount = pageAdapter.getRealCount();
        setupIndicator();
    }
    
    /**
     * 设置轮播图索引
     */
    public void setupIndicator() {
        // Needs an attached parent ViewGroup; the RelativeLayout rules pin the dots to its
        // bottom-right corner with 4dp margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        indicator = new IndicatorView(context);
        indicator.initIndicator(realCount);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int margin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics()));
        params.setMargins(0, 0, margin, margin);
        indicator.setLayoutParams(params);
        // 显示第一张轮播图
        setCurrentItem(0);
        // 设置第一个索引为选中状态
        ((RadioButton) indicator.getChildAt(0)).setChecked(true);
        ((ViewGroup) getParent()).addView(indicator);
        // Only takes effect when more than one banner exists.
        startAutoScroll();
        List<BannerBean> banners = pageAdapter.getBanners();
        // With no banners the adapter still shows one placeholder page, so its single dot is
        // hidden.
        if (null != banners && banners.size() == 0) {
            indicator.setVisibility(View.GONE);
        }
    }
    
    /**
     * 更新轮播图索引
     */
    public void updateIndicator() {
        if (pageAdapter == null)
            return;
        Log.i("devlog", "updateIndicator");
        // Must come before initIndicator and startAutoScroll, which both depend on the new count.
        realCount = pageAdapter.getRealCount();
        indicator.initIndicator(realCount);
        startAutoScroll();
        // 显示第一张轮播图
        setCurrentItem(0);
        // 设置第一个索引为选中状态
        ((RadioButton) indicator.getChildAt(0)).setChecked(true);
        // 通知轮播图刷新
        pageAdapter.notifyDataSetChanged();
        List<BannerBean> banners = pageAdapter.getBanners();
        if (null != banners && banners.size() > 0) {
            indicator.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Stored for the relay instead of replacing it, so the indicator keeps tracking pages.
        pageChangeListener = listener;
    }
    
    public void registerInternalListener() {
        super.setOnPageChangeListener(this.internalPageListener);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // A finger down pauses auto-scroll so it does not fight a drag; up or cancel resumes
            // it.
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
                startAutoScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
    
    public void startAutoScroll() {
        // The flag check keeps repeated calls from queuing duplicate messages.
        if (autoScrollStopped && realCount > 1) {
            scrollHandler.sendEmptyMessageDelayed(0, intervalMillis);
            autoScrollStopped = false;
        }
    }
    
    public void stopAutoScroll() {
        autoScrollStopped = true;
        // Removing the pending message stops the next tick, and the flag stops the handler from
        // posting another.
        scrollHandler.removeMessages(0);
    }
    
}
