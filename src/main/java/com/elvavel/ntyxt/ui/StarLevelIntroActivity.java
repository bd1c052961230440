/*
 * Static page that introduces the star levels, with a titled header and a back button handled by
 * StarLevelIntroClickListener.
 */
package com.elvavel.ntyxt.ui;

import android.os.Bundle;
import android.view.View;

import com.elvavel.ntyxt.R;

public class StarLevelIntroActivity extends BaseRequestActivity {
    private View.OnClickListener titleClickListener;

    /**
     * The listener keeps a reference to this activity and is built before onCreate, so it is ready
     * when initViews attaches it.
     */
    public StarLevelIntroActivity() {
        titleClickListener = new StarLevelIntroClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myservice_rank);
        initViews();
    }

    private void initViews() {
        View backButton = getBackButton();
        backButton.setOnClickListener(titleClickListener);
        backButton.setVisibility(View.VISIBLE);
        getTitleView().setText(R.string.title_star_level_intro);
    }
}
