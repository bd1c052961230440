/*
 * Menu screen with a titled header. The back button and the two entry views, partView and logView,
 * all share one ComprehensiveManageClickListener.
 */
package com.elvavel.ntyxt.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvavel.ntyxt.R;

/**
 * 综合管理
 */
public class ComprehensiveManageActivity extends BaseViewActivity {
    /**
     * Built with this activity; the same instance is set on the back button, partView and logView.
     */
    private View.OnClickListener clickListener = new ComprehensiveManageClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comprehensive_manage);

        initViews();
    }

    private void initViews() {
        View backView = getBackButton();
        backView.setOnClickListener(clickListener);
        backView.setVisibility(View.VISIBLE);
        TextView titleView = getTitleView();
        titleView.setText(R.string.comprehensive_manage);

        View partView = this.findViewById(R.id.partView);
        View logView = this.findViewById(R.id.logView);

        partView.setOnClickListener(clickListener);
        logView.setOnClickListener(clickListener);
    }
}
