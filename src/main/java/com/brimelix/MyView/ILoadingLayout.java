package com.brimelix.MyView;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Contract for a pull-to-refresh header or footer: callers set the label shown for each stage, the
 * icon, the typeface and the last-updated text.
 */
public interface ILoadingLayout {
    /**
     * 下拉，将要刷新的提示
     * @param pullLabel
     */
    public void setPullLabel(CharSequence pullLabel);

    /**
     * 正在刷新的提示
     * @param refreshingLabel
     */
    public void setRefreshingLabel(CharSequence refreshingLabel);

    /**
     * 释放刷新的提示
     * @param releaseLabel
     */
    public void setReleaseLabel(CharSequence releaseLabel);

    /**
     * 设置刷新的头图标
     * @param imageDrawable
     */
    public void setLoadingDrawable(Drawable imageDrawable);

    /**
     * 设置刷新的头提示类型
     * @param tf
     */
    public void setTextTypeface(Typeface tf);

    /**
     * 更新刷新的时间提示
     * @param label
     */
    public void setLastUpdatedLabel(CharSequence label);
}
