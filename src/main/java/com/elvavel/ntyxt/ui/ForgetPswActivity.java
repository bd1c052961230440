/*
 * Shows the forget_psw layout. The only wired view is the email field, whose taps go to a
 * ForgetPswClickListener built with this activity.
 */
package com.elvavel.ntyxt.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvavel.ntyxt.R;

public class ForgetPswActivity extends BaseRequestActivity {
    private View.OnClickListener clickListener =new ForgetPswClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_psw);
        initViews();
    }

    private void initViews(){
        TextView emailView = (TextView)findViewById(R.id.email);
        emailView.setOnClickListener(clickListener);
    }
}
