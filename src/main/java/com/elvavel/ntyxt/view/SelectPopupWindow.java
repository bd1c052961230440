/*
 * Activity that shows the strings of one array resource as a list and closes on any touch that
 * reaches the activity without being handled by one of its views.
 */
package com.elvavel.ntyxt.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvavel.ntyxt.R;

public class SelectPopupWindow extends Activity implements View.OnClickListener {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_popupwin);
		ListView listView=(ListView) findViewById(R.id.lv);
		String[] types=getResources().getStringArray(R.array.select_grade_type);
		// Each row uses R.layout.simple_list_item, which this ArrayAdapter constructor expects to
		// be a TextView.
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.simple_list_item, types));
		listView.setOnItemClickListener(new ItemClickListener(SelectPopupWindow.this,listView));
	}

	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {

	}

}
