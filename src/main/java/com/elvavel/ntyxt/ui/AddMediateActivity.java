/*
 * Screen showing one dispute's details, with title-bar buttons, action images and an options panel
 * that slides up from the bottom. Every clickable view shares one AddMediateClickListener built
 * with this activity, and toggleOptions switches the panel. showOptions fills the list and slides
 * the panel in. hideOptions slides the panel out and posts a delayed message to MediateHandler,
 * and the outer layout stays visible until then.
 */
package com.elvavel.ntyxt.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavel.ntyxt.R;

/**
 * 纠纷调解录入页面
 */
public class AddMediateActivity extends BaseRequestActivity {
	
	/**
	 * Built while the activity is constructed, before setupViews assigns any views, so it may only
	 * read them once a click arrives.
	 */
	private OnClickListener clickListener = new AddMediateClickListener(this);
	/* 纠纷基本信息控件 */
	TextView dateText;
	/**
	 * These text views and optionsLayout and optionsList are package-private, unlike the image
	 * fields, so other classes in this package can reach them.
	 */
	TextView nameText;
	TextView phoneText;
	TextView addressText;
	TextView timeText;
	TextView statusText;
	TextView typeText;
	private ImageView avatarImage;
	private ImageView optionsImage;
	private ImageView editImage;
	private ImageView deleteImage;
	private ImageView shareImage;
	private ImageView favoriteImage;
	private ImageView callImage;
	
	/* 纠纷调解其他操作控件 */
	RelativeLayout optionsLayout;
	private LinearLayout slidePanel;
	ListView optionsList;
	
	/* 动画 */
	private TranslateAnimation slideInAnimation = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, 
			Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
	/**
	 * This pairs with slideInAnimation. That one rises from one panel height below (Y 1.0 to 0.0),
	 * and this one drops the panel by its own height (Y 0.0 to 1.0).
	 */
	private TranslateAnimation slideOutAnimation = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, 
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
	
	/**
	 * Receives the what-0 message that hideOptions posts after the slide-out.
	 */
	private Handler hideHandler = new MediateHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView. Android throws if it is
		// requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_mediate_layout);
		
		// Must follow setContentView, since every findViewById in setupViews searches that layout
		// and would return null before it is set.
		setupViews();
	}
	
	/**
	 * 布局初始化
	 */
	private void setupViews() {
		View backButton = getBackButton();
		// Both title-bar buttons and every action image below share the same clickListener.
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(clickListener);
		TextView title = getTitleView();
		title.setText(R.string.mediate_title);
		ImageView confirm = (ImageView)findViewById(R.id.titlebar_confirm);
		confirm.setImageResource(R.drawable.btn_confirm_selector);
		confirm.setVisibility(View.VISIBLE);
		confirm.setOnClickListener(clickListener);
		
		optionsImage = (ImageView)findViewById(R.id.options_image);
		optionsLayout = (RelativeLayout)findViewById(R.id.options_outside_layout);
		slidePanel = (LinearLayout)findViewById(R.id.options_slide_panel);
		avatarImage = (ImageView)findViewById(R.id.user_avatar);
		dateText = (TextView)findViewById(R.id.heading_date);
		dateText.setText("2013年9月3日 14:44");
		nameText = (TextView)findViewById(R.id.sub_name_text);
		phoneText = (TextView)findViewById(R.id.phone_number_text);
		addressText = (TextView)findViewById(R.id.sub_address_text);
		timeText = (TextView)findViewById(R.id.dispute_time_text);
		typeText = (TextView)findViewById(R.id.dispute_type_text);
		statusText = (TextView)findViewById(R.id.dispute_status_text);
		editImage = (ImageView)findViewById(R.id.edit_image);
		editImage.setOnClickListener(clickListener);
		deleteImage = (ImageView)findViewById(R.id.del_mediate_image);
		deleteImage.setOnClickListener(clickListener);
		avatarImage.setOnClickListener(clickListener);
		optionsImage.setOnClickListener(clickListener);
		shareImage = (ImageView)findViewById(R.id.share_mediate_image);
		shareImage.setOnClickListener(clickListener);
		favoriteImage = (ImageView)findViewById(R.id.favorate_mediate_image);
		favoriteImage.setOnClickListener(clickListener);
		callImage = (ImageView)findViewById(R.id.make_call_image);
		callImage.setOnClickListener(clickListener);
		
		// Gets its adapter and item listener only in showOptions, so the list is empty until the
		// panel is first shown.
		optionsList = (ListView)findViewById(R.id.options_list);
	}
	
	/**
	 * 切换选项菜单显示状态
	 * @param values 菜单选项列表
	 * @param position 交给列表点击处理的位置参数
	 */
	protected void toggleOptions(String[] values, int position) {
	    // Visibility of the outer layout decides the branch. hideOptions leaves it visible until
	    // the delayed message is handled.
	    if (optionsLayout.getVisibility() == View.VISIBLE) {
	    	hideOptions();
	    } else {
	    	showOptions(values, position);
		}
	}
	
	/**
	 * 显示选项菜单
	 * @param values 选项列表值
	 */
	@SuppressLint("InlinedApi")
	private void showOptions(String[] values, final int position) {
		slideInAnimation.setDuration(300);
		// Made visible before the animation starts, because a panel inside a gone layout is not
		// drawn and the slide-in would not be seen.
		optionsLayout.setVisibility(View.VISIBLE);
		slidePanel.startAnimation(slideInAnimation);
		// A new adapter on every call, so the latest values replace the rows: a call with three
		// values, then one with two, shows two rows.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddMediateActivity.this, 
				R.layout.item_options_layout, values);
		optionsList.setAdapter(adapter);
		// Each call replaces the previous item listener, so clicks report the position passed to
		// the latest call.
		optionsList.setOnItemClickListener(new MediateItemClickListener(this, position));
	}
	
	/**
	 * 隐藏选项菜单
	 */
	final void hideOptions() {
		slideOutAnimation.setDuration(300);
		// No fill-after is set, so once the animation ends the panel is drawn back in place; the
		// outer layout must be hidden at that moment, which is why the message is timed to the
		// animation.
		slidePanel.startAnimation(slideOutAnimation);
		// The delay matches the 300 ms animation, so the message with what 0 arrives once the
		// slide-out ends. Keep the two values equal.
		hideHandler.sendEmptyMessageDelayed(0, 300);
	}
	
}
