/*
 * Narrows TabLayout indicators to their text width. Reflection reads the private
 * slidingTabIndicator strip and each tab's textView field, then each tab gets its text width plus
 * equal dip-based side margins. The work is posted to the TabLayout so it runs from the view's
 * message queue after the current pass.
 */
package com.quadatro.biz.util;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

public class TabLayoutReflex {
    /***
     * 设置tablayout indicator 宽度
     * @param tabLayout TabLayout
     * @param dip 左右边距 单位dip
     */
    public void adjustTabIndicatorPadding(final TabLayout tabLayout, final float dip) {
        // Converted once, then used for both margins of every tab.
        final int padding = dpToPx(tabLayout.getContext(), dip);
        tabLayout.post(() -> {
            Field mTabStrip;
            try {
                // These field names must exist in the TabLayout in use. If one is missing, the
                // exception is printed and any tabs already processed keep their new layout.
                mTabStrip = tabLayout.getClass().getDeclaredField("slidingTabIndicator");
                mTabStrip.setAccessible(true);
                LinearLayout slidingTabIndicator = (LinearLayout) mTabStrip.get(tabLayout);
                for (int i = 0; i < slidingTabIndicator.getChildCount(); i++) {
                    View child = slidingTabIndicator.getChildAt(i);
                    //获取textView字段
                    Field mTextView = child.getClass().getDeclaredField("textView");
                    mTextView.setAccessible(true);
                    //获取实例
                    TextView textView = (TextView) mTextView.get(child);
                    //清除内边距
                    child.setPadding(0, 0, 0, 0);
                    // 设置宽度
                    int width = textView.getWidth();
                    // A zero width means the text has not been laid out yet. measure(0, 0) is an
                    // unconstrained measure, so it yields the text's natural width.
                    if (width == 0) {
                        textView.measure(0, 0);
                        width = textView.getMeasuredWidth();
                    }
                    //设置对应父布局参数
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                    params.width = width;
                    params.leftMargin = padding;
                    params.rightMargin = padding;
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });
    }

    private int dpToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 10 dip at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dipValue * scale + 0.5f);
    }
}
