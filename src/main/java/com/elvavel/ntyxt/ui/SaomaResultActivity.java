/*
 * Displays the string passed in the launching Intent's "result" extra under a fixed title, with a
 * visible back button whose clicks go to SaomaResultClickListener.
 */
package com.elvavel.ntyxt.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvavel.ntyxt.R;

public class SaomaResultActivity extends BaseRequestActivity {

    private View.OnClickListener clickListener = new SaomaResultClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saoma_result);
        initViews();
    }

    private void initViews(){
        View backButton = getBackButton();
        backButton.setOnClickListener(clickListener);
        backButton.setVisibility(View.VISIBLE);
        getTitleView().setText("扫描结果");
        TextView resultText = (TextView) findViewById(R.id.result);
        // With no "result" extra, getStringExtra returns null and the TextView shows empty text.
        resultText.setText(getIntent().getStringExtra("result"));
    }
}
