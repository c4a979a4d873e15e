package com.alnevio.online.widget;

import android.content.Context;
import android.widget.GridView;

/**
 * GridView that grows to hold every row, so it can sit inside a ScrollView.
 */
class ExpandedGridView extends GridView {
    final RecommendDialog recommendDialog;

    public ExpandedGridView(RecommendDialog recommendDialog, Context context) {
        super(context);
        this.recommendDialog = recommendDialog;
    }


    // Measures with an unbounded height so every row is laid out inside the scroll view
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size
        // it can hold.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
