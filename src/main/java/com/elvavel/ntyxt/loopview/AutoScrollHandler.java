/*
 * Timer for auto-scroll: each message moves the pager forward one page and posts the next one
 * after intervalMillis unless autoScrollStopped is set.
 */
package com.elvavel.ntyxt.loopview;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
    
    final LoopViewPager pager;
    
    AutoScrollHandler(LoopViewPager pager) {
        this.pager = pager;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (pager.pageAdapter == null) {
            return;
        }
        // No wrap is needed, because with looping the adapter count is Integer.MAX_VALUE.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        if (!pager.autoScrollStopped) {
            pager.scrollHandler.sendEmptyMessageDelayed(0, pager.intervalMillis);
        }
    }
}
