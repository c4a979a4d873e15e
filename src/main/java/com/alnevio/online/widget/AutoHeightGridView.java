/*
 * A GridView that sizes itself to fit every item at once instead of scrolling. onMeasure builds
 * square cells: cell width comes from the screen width, column count, spacings and padding, and
 * the height is that width times the row count, plus the gaps and padding. The three setter
 * overrides copy the values passed to GridView so this arithmetic can read them. The last size is
 * kept and reused until the item count or the screen height changes.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.DeviceUtils;

public class AutoHeightGridView extends GridView
{

    /**
     * These copy the setter values below and all start at 0. numColumns must be set to a positive
     * count before the first measure, because onMeasure divides by it.
     */
    private int horizontalSpacing;
    private int numColumns;
    private int verticalSpacing;
    /**
     * Item count and screen height from the last full measure; cachedScreenWidth holds the screen
     * height l read in onMeasure.
     */
    private int cachedCount;
    private int cachedScreenWidth;
    private int sidePadding;
    private int measuredHeight;
    private int measuredWidth;

    public AutoHeightGridView(Context context)
    {
        super(context);
        sidePadding = DensityUtil.dpToPx(context, 10);
    }

    @Override
    protected void onMeasure(int i, int j)
    {
        // super runs first so GridView still lays out its children; the measured size it sets is
        // then replaced below.
        super.onMeasure(i, j);
        ListAdapter listadapter = getAdapter();
        int k = listadapter == null ? 0 : listadapter.getCount();
        int l = DeviceUtils.getCurrentScreenHeight();
        int dm = DeviceUtils.getCurrentScreenWidth();

        // Reuse the last size while item count and screen are unchanged
        if (measuredHeight != 0 && k == cachedCount && cachedScreenWidth == l)
        {
            setMeasuredDimension(measuredWidth, measuredHeight);
            return;
        }

        // Cell width is the screen width less both side margins, the column gaps and the padding,
        // split over the columns; each row gets this same height. E.g. width 1080, sidePadding 30,
        // spacing 20, 4 columns, no padding: (1080-60-60)/4 = 240.
        int i1 = (dm - 2 * sidePadding - horizontalSpacing * (numColumns - 1) - getPaddingLeft() - getPaddingRight()) / numColumns;
        cachedScreenWidth = l;
        cachedCount = k;
        // Ceiling division on the saved count: 10 items in 4 columns gives 10/4 = 2, and the
        // remainder of 2 adds a row, so 3 rows.
        k /= numColumns;
        if (cachedCount % numColumns != 0)
        {
            k++;
        }
        // With 3 rows of 240 and vertical spacing 20: 720 + 40 = 760, plus top and bottom padding.
        int j1 = i1 * k + verticalSpacing * (k - 1) + getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(dm - 2 * sidePadding, j1);
        measuredHeight = j1;
        measuredWidth = dm - 2 * sidePadding;
    }

    @Override
    public void setHorizontalSpacing(int horizontalspacing)
    {
        super.setHorizontalSpacing(horizontalspacing);
        horizontalSpacing = horizontalspacing;
    }

    @Override
    public void setNumColumns(int numcolumns)
    {
        super.setNumColumns(numcolumns);
        numColumns = numcolumns;
    }

    @Override
    public void setVerticalSpacing(int verticalspacing)
    {
        super.setVerticalSpacing(verticalspacing);
        verticalSpacing = verticalspacing;
    }
}
