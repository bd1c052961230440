/*
 * Handles clicks on the deal-info detail edit page by reading and changing the activity's fields.
 * Confirm either reopens the report for rehandling or starts an area pick. The remark button asks
 * for confirmation, and DealSubmitCallback then sends the remark.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elvavel.ntyxt.R;

class DealInfoDetailEditClickListener implements View.OnClickListener {
	
	final DealInfoDetailEditActivity activity;
	
	DealInfoDetailEditClickListener(DealInfoDetailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.backButton:
			activity.finish();
			break;
		case R.id.confirmButton:
			// When clzt is 1, switches to the pending layout in place and sets rehandling, which later
			// stops setResult(300).
			if(activity.reportInfo.getClzt() == 1) {
				activity.pendingLayout.setVisibility(View.VISIBLE);
				activity.doneLayout.setVisibility(View.GONE);
				activity.getConfirmButton().setVisibility(View.GONE);
				activity.rehandling = true;
			} else {
				// When clzt is not 1, an AreaListActivity pick starts only if zbzt is 0, using
				// type 2 and request code 0. Any other zbzt value makes the click do nothing.
				if(activity.reportInfo.getZbzt() == 0) {
					Intent intent = new Intent(activity, AreaListActivity.class);
					intent.putExtra("type", 2);
					activity.startActivityForResult(intent, 0);
				}
			}
			break;
		case R.id.reportReceiverCall:
			Intent intent = new Intent(activity, MineCardActivity.class);
			// The view's tag, when set, supplies the userid extra; userType is always 4.
			if(v.getTag() != null) {
				intent.putExtra("userid", v.getTag().toString());
			}
			intent.putExtra("userType", 4);
			activity.startActivity(intent);
			break;
		case R.id.remarkSummit:
			String remark = activity.remarkInput.getText().toString();
			// An empty remark only shows a toast. A non-empty one opens the confirm dialog with no
			// title and default button texts, and the remark is sent only if the user confirms.
			if(TextUtils.isEmpty(remark)) {
				Toast.makeText(activity, R.string.please_input_remark, Toast.LENGTH_SHORT).show();
			} else {
				activity.showFourButtonDialog(activity, null, 
						activity.getResources().getString(R.string.ensure_commit_remark), 
						null, null, 
						new DealSubmitCallback(this, remark));
			}
			break;
		}
	}

}
