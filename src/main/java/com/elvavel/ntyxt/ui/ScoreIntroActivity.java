/*
 * Static screen explaining scores: it inflates its layout, sets the title and shows a back button
 * whose clicks go to ScoreIntroClickListener, without sending any request of its own.
 */
package com.elvavel.ntyxt.ui;

import android.os.Bundle;
import android.view.View;

import com.elvavel.ntyxt.R;

public class ScoreIntroActivity extends BaseRequestActivity {

    /**
     * Created with the activity, so the back button can receive it as soon as initViews runs.
     */
    private View.OnClickListener clickListener = new ScoreIntroClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_intro);
        initViews();
    }

    private void initViews(){
        View backButton = getBackButton();
        backButton.setOnClickListener(clickListener);
        backButton.setVisibility(View.VISIBLE);
        getTitleView().setText(R.string.title_activity_score_intro);
    }
}
