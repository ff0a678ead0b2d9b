/*
 * RecyclerView that asks its CallBack to show or hide a search bar depending on the position
 * stored on its first visible child. It also re-enables a SwipeRefreshLayout parent whenever a
 * touch gesture ends.
 */
package com.pelmedor.jc6native.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelmedor.commonlib.jc6nativecomponent.R;

public class JHRecyclerView extends RecyclerView {
	private CallBack mCallBack;
	private boolean isRefresh;
	private boolean isShowFirstView = true;

	public JHRecyclerView(Context context) {
		super(context);
	}

	public JHRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JHRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setRefresh() {
		this.isRefresh = true;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		View topView = getChildAt(0);
		if (topView == null) {
			return;
		}
		// Every child must carry an Integer tag under this key, or the cast fails. Positions 0 and
		// 1 show the search bar and higher positions hide it, only when the state actually
		// changes.
		int topPos = (int)topView.getTag(R.layout.layout_abstract);
		if (topPos <= 1 && mCallBack != null && !mCallBack.isShowSearch()) {
			mCallBack.showSearch();
		} else if (topPos > 1 && mCallBack != null && mCallBack.isShowSearch()) {
			mCallBack.hideSearch();
		}
	}

	public interface CallBack {

		void initRefresh(float y);

		void startRefresh();

		boolean isRunAnim();

		void showSearch();

		void hideSearch();

		boolean isShowSearch();

	}

	public void setCallBack(CallBack callBack) {
		this.mCallBack = callBack;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
			// On release or cancel, a SwipeRefreshLayout parent is enabled again before the event
			// still goes on to the normal dispatch.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				//当手指松开时，让父控件重新获取onTouch权限
				ViewParent parent = getParent();
				if (parent instanceof SwipeRefreshLayout) {
					((SwipeRefreshLayout)parent).setEnabled(true);
				}
				break;
		}
		// 事件分发给父类
		return super.dispatchTouchEvent(ev);
	}
}
