/*
 * Shows a list of evaluations. loadEvaluates fills evaluates with three fixed entries built in
 * code, then the list view gets an EvaluateAdapter created with this activity. No server request
 * is made.
 */
package com.elvavel.ntyxt.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.Evaluate;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价页面
 */
public class EvaluateActivity extends BaseRequestActivity {
    List<Evaluate> evaluates = new ArrayList<>();
    /**
     * Built with this activity when the field is initialised; evaluates is filled before this
     * adapter is attached to the list.
     */
    private BaseAdapter evaluateAdapter = new EvaluateAdapter(this);

    private View.OnClickListener backClickListener = new EvaluateClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);

        initViews();
    }

    private void initViews(){
        View backView = getBackButton();
        backView.setOnClickListener(backClickListener);
        backView.setVisibility(View.VISIBLE);
        TextView titleView = getTitleView();
        titleView.setText(R.string.evaluate);

        // Filled before the adapter is set, so the first layout already has all three entries.
        loadEvaluates();

        ListView evaluateList = (ListView)findViewById(R.id.evaluateList);
        evaluateList.setAdapter(evaluateAdapter);
    }


    private void loadEvaluates(){
        // Indexes 0, 1 and 2 each set one username, date and content, and each entry is appended
        // in that order.
        for(int i=0;i<3;i++){
            Evaluate evaluate = new Evaluate();
            if(i == 0){
                evaluate.setUsername("小李");
                evaluate.setDate("2016-06-16");
                evaluate.setContent("挺开心的");
            }
            if(i == 1){
                evaluate.setUsername("小王");
                evaluate.setDate("2016-06-16");
                evaluate.setContent("经历挺难忘的");
            }
            if(i == 2){
                evaluate.setUsername("小张");
                evaluate.setDate("2016-06-16");
                evaluate.setContent("大家都很棒");
            }
            evaluates.add(evaluate);
        }
    }
}
