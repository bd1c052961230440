/*
 * List view with a pull-down header that starts a refresh and a footer that starts loading more.
 * Touch moves change the header height through moveHeader; on release the header either enters the
 * refreshing state and calls onRefresh, or is animated back by the Scroller, whose steps
 * computeScroll applies each frame. Loading more starts when the list is released or stops at its
 * bottom. Callers end each phase with stopRefresh or stopLoadMore.
 */
package com.elvavel.ntyxt.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.elvavel.ntyxt.R;

public class MyRefreshListView extends ListView implements
		AbsListView.OnScrollListener{
	
	private Scroller scroller;
	private AbsListView.OnScrollListener scrollListener;
	private RefreshListener refreshListener;
	/**
	 * -1 marks that no touch position is recorded; onTouchEvent sets it back on release.
	 */
	private float lastY = -1;
	private boolean pullRefreshEnabled=true;//是否启用下拉刷新 
	boolean refreshing=false; //是否正在刷新
	private boolean loadingMore;//是否正在上拉加载
	private boolean pullLoadEnabled=true;//是否启用上拉加载
	private boolean atBottom;//是否拉到底
	RefreshHeader header;
	RelativeLayout headerLayout;
	private View footerView;
	private View progressView;
	private View arrowView;
	private TextView footerText;
	private boolean footerAdded=false;
	private Animation rotateAnimation;
	/**
	 * Visible header height beyond which a release starts a refresh.
	 */
	int triggerHeight;
	
	Handler scrollHandler =new RefreshHandler(MyRefreshListView.this);
			
	public MyRefreshListView(Context context) {
		super(context);
		init(context);
		
	}
	
	public MyRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public MyRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Registers this list as its own scroll listener through super, since the overridden
		// setOnScrollListener only stores a listener to forward to.
		super.setOnScrollListener(this);
		header=new RefreshHeader(context);
		headerLayout=(RelativeLayout) header.findViewById(R.id.mengcore_refresh_head);
		addHeaderView(header);
		footerView=LayoutInflater.from(context).inflate(R.layout.mengcore_xlistview_footer, null);
		arrowView=footerView.findViewById(R.id.xlistview_footer_arrow);
		footerText=(TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		progressView=footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerView.setOnClickListener(new FooterClickListener(MyRefreshListView.this));
		header.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(MyRefreshListView.this));
        
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added once, before super.setAdapter, which is the order older ListView
		// versions require. The flag stops repeated setAdapter calls, or one after
		// setPullLoadEnable, from adding it again.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

			
	/** 
	  * 关闭或开启下拉刷新功能
	  * @param enable
	  */ 
	public void setPullRefreshEnable(boolean enable){
		pullRefreshEnabled=enable;
		if(!pullRefreshEnabled){
			headerLayout.setVisibility(View.GONE);
		}else{
			headerLayout.setVisibility(View.VISIBLE);
		}
	}
	
	 /**
	  *关闭或开启上拉加载功能 
	  * @param enable
	  */
	public void setPullLoadEnable(boolean enable){
		pullLoadEnabled=enable;
		footerAdded=true; // this call places the footer, so a later setAdapter adds none
		if(!pullLoadEnabled){
			Log.i("dev", "removeFooterView");
			removeFooterView(footerView);
		}else{
			// Removing before adding keeps a single footer when this is called with true more than
			// once.
			removeFooterView(footerView);
			addFooterView(footerView);
		}
	}
	
	public void stopRefresh(){
		if(refreshing){
			refreshing=false;
			resetHeaderHeight();
			header.setState(0);
		}
	}
	
	
	/**
	 * 显示没有更多数据，关闭上拉加载
	 */
	public void showNoMoreData() {
		// Turning pullLoadEnabled off also makes stopLoadMore do nothing, so the no-more text
		// stays.
		pullLoadEnabled = false;
		loadingMore = false;
		arrowView.clearAnimation();
		progressView.setVisibility(View.INVISIBLE);
		footerText.setVisibility(View.VISIBLE);
		footerText.setText(R.string.xlistview_footer_hint_no_more);
		
	}
	
	public void stopLoadMore(){
		if(loadingMore && pullLoadEnabled){
				loadingMore=false;
				arrowView.clearAnimation();
				progressView.setVisibility(View.INVISIBLE);
				footerText.setVisibility(View.VISIBLE);
				footerText.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	private void moveHeader(float delta){
		// Delta can be negative, so an upward move shrinks the header; the state is only updated
		// while not refreshing: 1 above triggerHeight, 0 otherwise.
		header.setVisiableHeight((int) delta+header.getVisiableHeight());
		if (pullRefreshEnabled && !refreshing) { // 未处于刷新状态，更新箭头
			if (header.getVisiableHeight() > triggerHeight) { 
				header.setState(1);
			} else {
				header.setState(0);
			}
		}
	}
	
	private void resetHeaderHeight(){
		int height= header.getVisiableHeight();
		if(height==0){
			return;
		}
		// While refreshing, a header at or below triggerHeight is left where it is.
		if (refreshing && height <= triggerHeight) {
            return;
        }
		int finalHeight=0;
		// The target is triggerHeight while refreshing, otherwise 0. E.g. height 200 and trigger
		// 120 while refreshing scrolls by -80 over 120 ms; with no refresh it scrolls by -200 to
		// close.
		if(refreshing && height>triggerHeight){
			finalHeight=triggerHeight;
		}
        int duration=120;
        scroller.startScroll(0, height, 0, finalHeight - height,duration);
        invalidate();
	}
	
	 final void startLoadMore() {
		if(!pullLoadEnabled){
			return;
		}
		 loadingMore=true;
	        //set animation
	       if(rotateAnimation==null){
	    	   // The animation is loaded once and reused on later loads.
	    	   rotateAnimation= AnimationUtils.loadAnimation(getContext(), R.anim.xlistview_arrow_rotate);
	       }
	       
	        progressView.setVisibility(View.VISIBLE);
	        footerText.setVisibility(View.GONE);
	        arrowView.startAnimation(rotateAnimation);

	        // loadingMore is already true here, so the listener must call stopLoadMore or
	        // showNoMoreData before another load can start.
	        if (refreshListener != null) {
	        	refreshListener.onLoadMore();
	        }
	    }
	    

	private void updateHeaderArrow(){
		int height=header.getHeight();
		if(height==0){//未初始化，自动放弃
			return;
		}
		float percent=Math.abs(height)/(float)100;
		header.setPullPercent(percent);
		
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (lastY == -1) {
			lastY = event.getRawY();
		}

		switch (event.getAction()) {
		// 按下，记录坐标
		case MotionEvent.ACTION_DOWN:
			lastY = event.getRawY();
			break;
		// 可能滑动刷新，如果是拉，则形成拉动，并且刷新或加载更多
		case MotionEvent.ACTION_MOVE:
			final float deltaY = event.getRawY() - lastY;
			lastY = event.getRawY();
			// The header follows the finger only when the first row is showing and the header is
			// already open or the finger moves down.
			if (pullRefreshEnabled&&getFirstVisiblePosition() == 0
					&& (header.getVisiableHeight() > 0 || deltaY > 0)) {
				// Dividing by 1.8 damps the pull: a 90-pixel finger move changes the header by 50.
				moveHeader(deltaY/1.8f);
				updateHeaderArrow();
			} 
			break;
			// 离开，松开手指,停止拉动
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			lastY = -1;
			// On release at the top, a header past triggerHeight enters state 2 and starts a
			// refresh unless one is running; either way the header is then animated toward its
			// rest height.
			if (getFirstVisiblePosition() == 0) {
				if (pullRefreshEnabled&&header.getVisiableHeight() > triggerHeight) { // 进入刷新状态
					header.setState(2);
					// refreshing becomes true before onRefresh runs, so a listener may call
					// stopRefresh from inside onRefresh.
					if (refreshListener != null&&!refreshing) {
						refreshing=true;
						refreshListener.onRefresh();
					}
				} 
				resetHeaderHeight();
			}
			// Message 0 goes to scrollHandler, delayed by 120 ms, the length of the reset
			// animation, while the scroller is still running, otherwise sent at once; removing
			// first leaves only one pending.
			if(scroller.computeScrollOffset()){
				scrollHandler.removeMessages(0);
				scrollHandler.sendEmptyMessageDelayed(0, 120);
			}else{
				scrollHandler.removeMessages(0);
				scrollHandler.sendEmptyMessage(0);
			}
			
			//滑到底部时加载更多
			if(atBottom&&!loadingMore&&pullLoadEnabled&&!refreshing){
				// canScrollVertically(-1) is true only when content lies above, so a list that
				// fits on screen never loads more from here.
				if (ViewCompat.canScrollVertically(MyRefreshListView.this, -1)) {
		            //底部加载更多
		            startLoadMore();
		        }
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
	
	 @Override
	    public void computeScroll() {
	        if (scroller.computeScrollOffset()) {
	            // 根据Scoller滚动计算头部高度
	            header.setVisiableHeight(scroller.getCurrY());
	            postInvalidate();
	        }
	        super.computeScroll();
	    }
	
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// Stores the listener instead of replacing this list as the real scroll listener; onScroll
		// and onScrollStateChanged pass every callback on to it.
		scrollListener=l;
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		 // 停止滚动且已到底部时加载更多
        if (scrollState == SCROLL_STATE_IDLE && !loadingMore&&pullLoadEnabled) {
            if (ViewCompat.canScrollVertically(MyRefreshListView.this, -1)) {
            	if(atBottom){
            		startLoadMore();
            	}
            }
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
	
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		// The counts include the header and footer views; e.g. first 10 plus 5 visible out of 15
		// marks the bottom.
		if(firstVisibleItem+visibleItemCount==totalItemCount){
			atBottom=true;
		}else{
			atBottom=false;
		}
		
		if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
	
	}
	
	public void setRefreshListViewListener(RefreshListener listener){
		refreshListener=listener;
	}

	
}
