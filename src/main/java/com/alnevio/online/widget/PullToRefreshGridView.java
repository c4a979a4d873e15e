/*
 * Extends GridView with a pull-down refresh header driven from onTouchEvent. initView builds the
 * header views (arrow, progress spinner and status text), measures them once, and gives the header
 * a negative top padding equal to its height. While the grid is at its first item, each touch move
 * feeds a third of the drag distance into a state machine. That machine steps between the pull,
 * release and done states and shrinks the header's negative padding as the drag grows. Lifting the
 * finger in the release state switches to refreshing and calls the OnRefreshListener. onScroll
 * records the first visible item, so pulls start only at the top.
 */
package com.alnevio.online.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.DeviceUtils;
import com.alnevio.online.util.ImageLoader;

public class PullToRefreshGridView extends GridView implements AbsListView.OnScrollListener {

 
    private Context context;
    /**
     * Updated by onScroll; the touch handler anchors a pull only when this is 0.
     */
    private int firstVisibleItem;
    
    private int headerWidth;
    private int headerHeight;
    private LinearLayout headerLayout;
    private RotateAnimation arrowFlipUpAnimation;
    private RotateAnimation arrowFlipDownAnimation;
    private ImageView arrowImage;
    private TextView statusText;
    private ProgressBar progressBar;

    private OnRefreshListener refreshListener;
 
    /**
     * True once a pull has been anchored at startY; every ACTION_UP resets it.
     */
    private boolean touching;
    private int startY;
    /**
     * Set when the drag passes from pull into release state. When the drag later falls back to
     * pull state, updateHeader sees it, plays the flip-down animation once and clears it.
     */
    private boolean rotateBack;
    // 0: release to refresh, 1: pull to refresh, 2: refreshing, 3: done, 4: loading
    private int state;
    /**
     * Pull handling in onTouchEvent runs only while this is true; initView sets it to false.
     */
    private boolean pullEnabled;
    private boolean hideKeyboardOnScroll = false;
 
 
    public PullToRefreshGridView(Context context){
        super(context);
        // -1 means no start point has been recorded yet.
        this.startY = -1;
        initView(context);
        // This field is stored after initView, which uses only its parameter. onScrollStateChanged
        // casts the field to Activity, so hiding the keyboard needs an Activity context.
        this.context = context;
    }
     
    
    private void initView(Context context){
    	headerLayout = new LinearLayout(context);
    	headerLayout.setOrientation(LinearLayout.VERTICAL);
    	
    	RelativeLayout container = new RelativeLayout(context);
    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    	RelativeLayout arrowContainer = new RelativeLayout(context);
    	arrowContainer.setId(121);
    	arrowContainer.setGravity(Gravity.CENTER_HORIZONTAL);
    	RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);


    	statusText = new TextView(context);
    	statusText.setText("下拉刷新");
    	// This fixed id is the anchor that both the arrow and the progress bar use for LEFT_OF.
    	statusText.setId(123);
    	statusText.setTextColor(Color.GRAY);
    	RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    	FrameLayout frame = new FrameLayout(context);
    	frame.setId(100);


        arrowImage = new ImageView(context);
        // These minimums are raw pixels, not dp.
        arrowImage.setMinimumWidth(70);
        arrowImage.setMinimumHeight(50);
        arrowImage.setImageDrawable(ImageLoader.getInstance().getDrawable(context, "drop_down_list_arrow.png"));


		RelativeLayout.LayoutParams rlLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlLayout.addRule(RelativeLayout.LEFT_OF, statusText.getId());
		rlLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		rlLayout.rightMargin = DensityUtil.dpToPx(context, 10);

        progressBar = new ProgressBar(context,null,android.R.attr.progressBarStyleSmallInverse);
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The progress bar uses the same anchor and margin as the arrow; updateHeader chooses
		// which of the two is visible.
		progressParams.addRule(RelativeLayout.LEFT_OF, statusText.getId());
		progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
		progressParams.rightMargin = DensityUtil.dpToPx(context, 10);

		arrowContainer.addView(statusText, textParams);
		arrowContainer.addView(arrowImage, rlLayout);
		arrowContainer.addView(progressBar, progressParams);
		container.addView(arrowContainer, contentLayoutParams);
		headerLayout.addView(container, lp);

        // The header is measured by hand so its height is known before any layout pass; it feeds
        // the hiding padding and the drag thresholds.
        this.measureView(headerLayout);
        headerHeight = headerLayout.getMeasuredHeight();
		headerWidth = headerLayout.getMeasuredWidth();
 

		// A negative top padding equal to the header's height pushes its content out. For example,
		// a 60 px header gets a padding of -60.
		headerLayout.setPadding(0, -1*headerHeight, 0, 0);
		headerLayout.invalidate();

		Log.v("size", "width:" + headerWidth + " height:" + headerHeight);
		// The grid registers as its own scroll listener so firstVisibleItem stays current.
		this.setOnScrollListener(this);

		arrowFlipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		arrowFlipUpAnimation.setInterpolator(new LinearInterpolator());
		arrowFlipUpAnimation.setDuration(250);
		arrowFlipUpAnimation.setFillAfter(true);

		arrowFlipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		arrowFlipDownAnimation.setInterpolator(new LinearInterpolator());
		arrowFlipDownAnimation.setDuration(200);
		// Both flips keep their final rotation; updateHeader clears the animation before starting
		// another so the two do not stack.
		arrowFlipDownAnimation.setFillAfter(true);
		// The grid starts in the done state with the header padded out of view.
		state = 3;
		pullEnabled = false;
    }

    
    /**
     * Measures a view without a parent. The width comes from getChildMeasureSpec with a parent
     * spec of 0. The height is exact only when the params give a positive height; otherwise it is
     * unspecified, so the view takes its natural height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 has UNSPECIFIED mode, so both MATCH_PARENT and WRAP_CONTENT widths
        // measure without a limit.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int lpHeight = params.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }
    

    /**
     * Applies the current state to the header views. Callers set state first and then call this.
     */
    private void updateHeader() {
        switch(state){
            case 0:{
                arrowImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                // Entering the release state flips the arrow up.
                arrowImage.startAnimation(arrowFlipUpAnimation);
                statusText.setText("松开刷新");
                Log.v("listview", "当前状态，松开刷新");
                break;
            }
            case 1:{
                progressBar.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.VISIBLE);
                // rotateBack is true only when returning from the release state, so a drag from
                // done into pull state shows the arrow without animating it.
                if(rotateBack){
                    rotateBack = false;
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(arrowFlipDownAnimation);
                    statusText.setText("下拉刷新");
                } else {
                    statusText.setText("下拉刷新");
                }
                Log.v("listview", "当前状态，下拉刷新");
                break;
            }
            case 2:{
                // Zero padding shows the whole header while refreshing.
                headerLayout.setPadding(0, 0, 0, 0);
                progressBar.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                statusText.setText("正在刷新...");
                Log.v("listview", "当前状态,正在刷新...");
				break;
            }
            case 3:{
                // Restores the negative padding that hides the header.
                headerLayout.setPadding(0, -1*headerHeight, 0, 0);
                progressBar.setVisibility(View.GONE);
                arrowImage.clearAnimation();
                statusText.setText("下拉刷新");
                Log.v("listview", "当前状态，done");
                break;
            }
            default:
                break;
        }
    }
    
    /**
     * Only calls the listener; it does not change state.
     */
    public void triggerRefresh(){
		if(refreshListener != null){
			refreshListener.onRefresh();
		}
    }

    public void bindAdapter(BaseAdapter adapter){
        super.setAdapter(adapter);
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
    }


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Hides the keyboard when the user starts dragging the grid, if hideKeyboardOnScroll is
		// set.
		if(hideKeyboardOnScroll && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
			DeviceUtils.hideKeyboard((Activity) context);
		}
	}
	
	
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When pull is disabled, every event goes straight to GridView.
		if(pullEnabled){

			switch(ev.getAction()){

				case MotionEvent.ACTION_DOWN:{
					// ACTION_DOWN anchors a pull only at the top of the grid; ACTION_MOVE also
					// anchors if the grid reaches the top during the gesture.
					if(this.firstVisibleItem ==0 &&  !touching ){
						touching = true;
						this.startY = (int) ev.getY();
						Log.v("listview","在down时候记录当前位置");
					}
					break;
				}
				case MotionEvent.ACTION_UP:{
					// A lift in pull state (1) goes back to done, and a lift in release state (0)
					// starts the refresh. States 2 and 4 ignore the lift.
					if ( state != 2 && state != 4) {
						if (state == 3) {
						}
						if(state == 1){
							state = 3;
							updateHeader();
							Log.v("listview", "由下拉刷新状态，到done状态\u032c");
						}
						if(state == 0){
							state = 2;
							updateHeader();
							triggerRefresh();
							Log.v("listview", "由松开刷新状态，到done状态\u05f4\u032c");
						}
					}
					// Cleared on every lift so the next gesture anchors afresh.
					touching = false;
					rotateBack= false;
					break;
				}
				case MotionEvent.ACTION_MOVE:{
					
					
					int tempY = (int) ev.getY();

					if (!touching && this.firstVisibleItem ==0) {
						Log.v("listview","在move时候记录下位置");
						touching = true;
						this.startY = tempY;
					}

					// The drag is divided by three, so the finger must travel three times the
					// header height to reach release. For example, a 60 px header needs a drag of
					// at least 180 px.
					if(state != 2 && touching && state != 4) {
						if(state == 0){
							// Keeps the grid pinned to its first item while the header is pulled.
							this.setSelection(0);

							if(((tempY - startY)/3 < headerHeight) && (tempY - startY) > 0){
								state = 1;
								updateHeader();
								Log.v("listview", "由松开刷新状态转变到下拉刷新状态\u032c");
							}
							else if(tempY - startY <= 0){
								state = 3;
								updateHeader();
								Log.v("listview", "由松开刷新状态转变到done状态");
							}
						}

						if(state == 1){
							this.setSelection(0);
							if((tempY - startY)/3 >= headerHeight){
								state = 0;
								rotateBack = true;
								updateHeader();
								Log.v("listview", "由done或者下拉刷新状态转变到松开刷新");
							}
							else if(tempY - startY <= 0){
								state = 3;
								updateHeader();
								Log.v("listview", "由Done或者下拉刷新状态转变到done状态\u032c");
							}
						}

						// The blocks run in sequence and each may change state. One move event can
						// therefore go from done to pull state and then set the padding below.
						if(state == 3){
							if(tempY - startY > 0){
								state = 1;
								updateHeader();
							}
						}

						if(state == 1){
							// The padding grows from -headerHeight by a third of the drag. For
							// example, a 60 px header and a 90 px drag give -60 + 30 = -30.
							headerLayout.setPadding(0, -1*headerHeight + (tempY - startY)/3, 0, 0);
						}

						if(state == 0){
							// In release state, a third of the drag is at least headerHeight, so
							// the padding is zero or more. For example, a 240 px drag on a 60 px
							// header gives 80 - 60 = 20.
							headerLayout.setPadding(0, (tempY - startY)/3 - headerHeight, 0, 0);
						}
					}

					break;
				}
				default:
					break;
			}
		}

		// GridView still handles every event, so the grid scrolls normally alongside the pull
		// logic.
		return super.onTouchEvent(ev);
	}
    
 
}
