/*
 * Auto-advancing pager. Pages added through addViews go into one list that backs the ViewPager's
 * adapter. startPlay posts a runnable on a main-thread handler; each run moves to the next page
 * and posts itself again after sleepTime milliseconds. At the last page, playType 1 wraps to page
 * 0, and any other value stops the loop until startPlay is called again.
 */
package com.lanrivo.ab.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：自动轮播的图片视图，页面由 addViews 加入，startPlay 之后每隔 sleepTime 毫秒翻到下一页.
 */
public class AbSlidingPlayView extends LinearLayout {

	// 轮播的页面
	private ArrayList<View> mListViews = new ArrayList<View>();

	/**
	 * Created in the constructor and added at this layout's full size; its adapter reads
	 * mListViews directly.
	 */
	private ViewPager mViewPager;

	// 播放模式：1 为播到最后一页后回到第一页，其它值播到最后一页停止
	private int playType = 0;

	// 切换时间，单位毫秒
	private int sleepTime = 5000;

	private Handler handler = new Handler();

	/**
	 * With three pages and playType 1, the positions run 0, 1, 2, 0 and so on. The early return
	 * leaves nothing posted, and that is what ends playback.
	 */
	private Runnable playRunnable = new Runnable() {
		@Override
		public void run() {
			int next = mViewPager.getCurrentItem() + 1;
			if (next >= mListViews.size()) {
				if (playType != 1) {
					return;
				}
				next = 0;
			}
			mViewPager.setCurrentItem(next);
			handler.postDelayed(this, sleepTime);
		}
	};

	public AbSlidingPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mListViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page view is added to the container as it is, so one view can't sit on two
				// pages at once.
				View view = mListViews.get(position);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setPlayType(int playType) {
		this.playType = playType;
	}

	public void setSleepTime(int sleepTime) {
		this.sleepTime = sleepTime;
	}

	/**
	 * 加入轮播的页面.
	 */
	public void addViews(List<View> views) {
		mListViews.addAll(views);
		// The pager has to be told the count changed, because ViewPager raises an error when an
		// adapter's count changes without notice.
		mViewPager.getAdapter().notifyDataSetChanged();
	}

	/**
	 * 开始轮播.
	 */
	public void startPlay() {
		// Removing the pending run first means repeated calls keep a single loop instead of
		// stacking loops that would turn pages faster.
		handler.removeCallbacks(playRunnable);
		handler.postDelayed(playRunnable, sleepTime);
	}
}
