/*
 * Grid used for each emoticon page. onMeasure passes an AT_MOST height of Integer.MAX_VALUE >> 2,
 * which is large enough that the grid measures to its full content height.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.widget.GridView;

class ExpressionGridView extends GridView
{

    final EmoticonPanel panel;

    ExpressionGridView(EmoticonPanel emoticonPanel, Context context)
    {
        super(context);
        panel = emoticonPanel;
    }

    // 高度不受限制,展开全部内容
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                        MeasureSpec.AT_MOST));
    }
}
