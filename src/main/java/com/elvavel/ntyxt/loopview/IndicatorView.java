/*
 * Row of dots, one radio button per banner, that LoopViewPager checks to mark the current page;
 * RadioGroup keeps only one dot checked at a time.
 */
package com.elvavel.ntyxt.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elvavel.ntyxt.R;

public class IndicatorView extends RadioGroup {
    
    private Context context;
    
    public IndicatorView(Context context) {
        this(context, null);
        this.context = context;
    }
    
    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    public void initIndicator(int count) {
        this.setOrientation(RadioGroup.HORIZONTAL);
        // Clearing first lets updateIndicator rebuild the row for a new banner count without
        // stacking old dots.
        this.removeAllViews();
        // 10dp rounded to whole pixels, used as both width and height of each dot.
        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                .getDisplayMetrics()));
        for (int i = 0; i < count; i++) {
            RadioButton rb = new RadioButton(context);
            rb.setButtonDrawable(R.drawable.lbt_dian);
            rb.setLayoutParams(new RadioGroup.LayoutParams(size, size));
            rb.setBackgroundDrawable(null);
            // Not clickable, so the dots only reflect the pager's state and a tap never changes
            // it.
            rb.setClickable(false);
            this.addView(rb);
        }
    }
}
