/*
 * Internal page listener that keeps the indicator's checked dot in step with the selected page and
 * forwards each event to the listener set through LoopViewPager.setOnPageChangeListener.
 */
package com.elvavel.ntyxt.loopview;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.RadioButton;

class PageChangeRelay implements OnPageChangeListener {
    
    final LoopViewPager pager;
    
    PageChangeRelay(LoopViewPager pager) {
        this.pager = pager;
    }
    
    @Override
    public void onPageSelected(int position) {
        if (pager.pageChangeListener != null) {
            pager.pageChangeListener.onPageSelected(position);
        }
        
        if (pager.indicator != null) {
            // Positions run up to Integer.MAX_VALUE, so modulo folds them back; with 4 banners,
            // page 9 checks dot 1.
            pager.currentRealPosition = position % pager.realCount;
            ((RadioButton) pager.indicator.getChildAt(pager.currentRealPosition)).setChecked(true);
        }
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pager.pageChangeListener != null) {
            // Offsets are passed on as zero rather than the real values.
            pager.pageChangeListener.onPageScrolled(position, 0, 0);
        }
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
        if (pager.pageChangeListener != null) {
            pager.pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
