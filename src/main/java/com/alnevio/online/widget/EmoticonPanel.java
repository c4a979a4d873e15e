/*
 * Emoticon keyboard panel: a ViewPager of icon grids, a dot PageIndicator beneath it, a divider,
 * and a scrollable CategoryTabBar with one tab per emoticon group. addEmoticonPage splits a
 * group's item names into grid pages sized from panelHeight and the screen width, tags every page
 * with a PageTag, and adds one tab. The arguments of each group are kept in pendingPages, so
 * refreshPages can tear down all views and replay the groups when onLayout sees a new width. Cell
 * clicks and touches go to ExpressionItemClickListener and GridTouchListener, which read
 * inputField, fragment and emoticonCache from this panel.
 */
package com.alnevio.online.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alnevio.online.domain.EmoticonItem;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.DeviceUtils;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.util.ResourceUtils;
import com.alnevio.online.widget.adapter.ImageGridAdapter;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class EmoticonPanel extends RelativeLayout
{
    private int panelHeight;
    public final static int dividerColor = Color.rgb(240, 240, 240);
    private ViewPager viewPager;
    private int tabHeightDp = 20;
    private List pageViews;
    private int lastHeight;
    private ArrayList pendingPages = new ArrayList();
    /**
     * Maps a resource path to the map loadEmoticons parsed from it. It is static, so every panel
     * shares it; ExpressionItemClickListener reads it when a non-emoji item is sent.
     */
    static HashMap emoticonCache = new HashMap();
    private int gridSpacingDp = 10;
    ExpressionPagerAdapter pagerAdapter;
    /**
     * True only while refreshPages replays pendingPages, so replayed groups are not appended to
     * pendingPages a second time.
     */
    private boolean rebuilding = false;
    PageIndicator indicator;
    CategoryTabBar tabBar;
    Context context;
    Fragment fragment;
    EditText inputField;

    /**
     * Raises the column count until the gap per column (remaining space divided by cols + 3) drops
     * below 15dp. Example with a 1080px screen, 100px icons and 15dp = 45px: 6 columns leave 480/9
     * = 53.3, 7 columns leave 380/10 = 38, which is below 45 and positive, so 7 is returned. If
     * the gap has gone negative, one column fewer is returned; reaching 100 columns returns 0.
     */
    private int calcColumns(int iconWidth)
    {
        int screenWidth = DeviceUtils.getScreenWidth((Activity) context);
        int spaceDpu = DensityUtil.dpToPx(context, 15);
        int left = 0;
        int cols = 1;
        while (cols < 100)
        {
            left = screenWidth - cols * iconWidth;   // 还剩多少空间
            float spaceBetweenIcons = left / (float) (cols + 3);
            if (spaceBetweenIcons < spaceDpu)
            {
                if (spaceBetweenIcons > 0)
                {
                    return cols;
                }
                else
                {
                    return cols - 1;
                }
            }
            else
            {
                cols++;
            }
        }
        return 0;
    }

    private GridView createGridView(String[] items, int iconWidth, int cols, String path)
    {
        GridView gridView = new ExpressionGridView(this, context);
        int spacingPx = DensityUtil.dpToPx(context, gridSpacingDp);
        gridView.setPadding(0, spacingPx, 0, DensityUtil.dpToPx(context, tabHeightDp));
        gridView.setNumColumns(cols);
        gridView.setColumnWidth(-1);
        gridView.setVerticalSpacing(spacingPx);
        gridView.setHorizontalSpacing(spacingPx);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // The method is called through reflection, so if it is missing, only a stack trace is
        // printed and the grid still works.
        try
        {
            // 控制内容滚动到头后的动画
            Method method = gridView.getClass().getMethod("setOverScrollMode", int.class);
            method.setAccessible(true);
            method.invoke(gridView, 2);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        ImageGridAdapter adapter = new ImageGridAdapter(context, items, iconWidth, cols, path);
        gridView.setAdapter(adapter);
        Drawable selector = ImageLoader.getInstance().createStateDrawable(context, "", "expression_face_click.png");
        gridView.setSelector(selector);
        gridView.setOnItemClickListener(new ExpressionItemClickListener(this, path, items));
        gridView.setOnTouchListener(new GridTouchListener(this, gridView, adapter));
        return gridView;
    }

    /**
     * Takes the panel height, removes the 10dp spacing above and between rows and the 20dp
     * indicator strip, and divides the rest evenly among the rows. The result is used as the icon
     * width. Example at 3px per dp, panelHeight 600 and 3 rows: (600 - (120 + 60)) / 3 = 140.
     */
    private int calcItemWidth(int rows)
    {
        int spacingTotal = DensityUtil.dpToPx(context, gridSpacingDp) * (1 + rows);
        int height = (panelHeight - (spacingTotal + DensityUtil.dpToPx(context, tabHeightDp))) / rows;
        return height;
    }

    private void initViews()
    {
        // The adapter gets this same list object, so pages added to pageViews later appear after
        // notifyDataSetChanged.
        pageViews = new ArrayList();
        pagerAdapter = new ExpressionPagerAdapter(this, pageViews);
        viewPager = new NestedViewPager(context);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setId(321);
        tabBar = new CategoryTabBar(context, viewPager);
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        viewPager.setOnPageChangeListener(new ExpressionPageListener(this));
        ViewGroup.LayoutParams scrollParams = new ViewGroup.LayoutParams(-1, -2);
        HorizontalScrollView tabScrollView = new HorizontalScrollView(context);
        tabScrollView.setHorizontalScrollBarEnabled(false);
        tabScrollView.addView(tabBar, scrollParams);
        // The pager height leaves exactly the 20dp strip for the indicator placed below it.
        addView(viewPager, -1, panelHeight - DensityUtil.dpToPx(context, tabHeightDp));
        indicator = new PageIndicator(context);
        indicator.setId(322);
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(-2, DensityUtil.dpToPx(context, tabHeightDp));
        indicatorParams.addRule(RelativeLayout.BELOW, viewPager.getId());
        indicatorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(indicator, indicatorParams);
        ImageView divider = new ImageView(context);
        divider.setId(323);
        divider.setBackgroundColor(EmoticonPanel.dividerColor);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(-1, 1);
        dividerParams.addRule(RelativeLayout.BELOW, indicator.getId());
        addView(divider, dividerParams);
        RelativeLayout.LayoutParams tabHostParams = new RelativeLayout.LayoutParams(-1, -2);
        tabHostParams.addRule(RelativeLayout.BELOW, divider.getId());
        addView(tabScrollView, tabHostParams);
    }

    public EmoticonPanel(Context context, Fragment fragment, EditText inputField, int panelHeight)
    {
        super(context);
        this.context = context;
        this.fragment = fragment;
        this.inputField = inputField;
        this.panelHeight = panelHeight;
        initViews();
    }

    /**
     * initViews builds a fresh pager, adapter, tab bar and indicator, and the stored groups are
     * replayed into them. The stored columns field goes in as rows and groupKey goes in as the
     * path. The relayout is posted so it runs after this rebuild returns.
     */
    public void refreshPages()
    {
        removeAllViews();
        initViews();
        rebuilding = true;
        for (int i = 0; i < pendingPages.size(); i++)
        {
            ExpressionPage page = (ExpressionPage) pendingPages.get(i);
            this.addEmoticonPage(page.title, page.normalIcon, page.selectedIcon, page.emoticonNames, page.deleteKey, page.columns, page.groupKey);
        }
        rebuilding = false;
        post(new RelayoutTask(this));
    }

    /**
     * Nothing is added when the parsed map is null or empty. A map with no icon entry is still
     * cached, but it gets no tab.
     */
    public void loadEmoticons(String path)
    {
        File file = new File(path);
        HashMap hashMap = ResourceUtils.parseZipResources(path);
        if ((hashMap == null) || hashMap.isEmpty())
        {
            return;
        }
        emoticonCache.put(path, hashMap);
        EmoticonItem iconItem = (EmoticonItem) hashMap.get(ResourceUtils.iconFileName);
        if (iconItem != null)
        {
            String title = iconItem.fileName;
            // One slot fewer than the map size, because the icon entry is skipped; every other
            // entry contributes its fileName.
            String[] items = new String[hashMap.size() - 1];
            int i = 0;
            Iterator iterator = hashMap.keySet().iterator();
            while (iterator.hasNext())
            {
                String key = (String) iterator.next();
                if (!key.equals(ResourceUtils.iconFileName))
                {
                    EmoticonItem item = (EmoticonItem) hashMap.get(key);
                    items[i] = item.fileName;
                    i++;
                }
            }
            // The zip file name becomes the title, the icon entry's fileName names the tab icon
            // inside the zip, and the grids use one row.
            addIconPage(file.getName(), title, items, 1, path);
        }
    }

    public void addPage(String title, Drawable normalIcon, Drawable selectedIcon, String[] items, String deleteKey, int rows)
    {
        addEmoticonPage(title, normalIcon, selectedIcon, items, deleteKey, rows, null);
    }

    public void addEmoticonPage(String title, Drawable normalIcon, Drawable selectedIcon, String[] items, String deleteKey, int rows, String path)
    {
        ExpressionPage page = new ExpressionPage(this, title, normalIcon, selectedIcon, items, deleteKey, rows, path);
        if (!rebuilding)
        {
            pendingPages.add(page);
        }
        int iconWidth = calcItemWidth(rows);
        int cols = calcColumns(iconWidth);
        ArrayList list = new ArrayList();
        int count;
        // With a delete key, each page holds rows*cols - 1 items plus the key. The page count is
        // the floor division, minus one when it divides evenly, plus one. Example at 20 items per
        // page: 45 items give 2 + 1 = 3 pages, and 40 items give 1 + 1 = 2. Without a delete key
        // this is a plain ceiling division.
        if (deleteKey != null)
        {
            count = items.length / (rows * cols - 1);
            if (items.length % (rows * cols - 1) == 0)
            {
                count--;
            }
        }
        else
        {
            count = items.length / (rows * cols);
            if (items.length % (rows * cols) > 0)
            {
                count += 1;
            }
        }
        if (deleteKey != null)
        {
            count += 1;
        }
        int roomCount;
        int j = 0;
        for (int i = 0; i < count; i = i + 1)
        {
            // Slots past the last item get an empty string. With a delete key, the last slot
            // always holds the key and j does not advance for it.
            String[] array = new String[rows * cols];
            roomCount = 0;
            while (roomCount < array.length)
            {
                // 每页最后一格放删除键
                if ((deleteKey != null) && (roomCount == array.length - 1))
                {
                    array[roomCount] = deleteKey;
                    break;
                }
                else if (j >= items.length)
                {
                    array[roomCount] = "";
                }
                else
                {
                    array[roomCount] = items[j];
                }
                j = j + 1;
                roomCount = roomCount + 1;
            }
            list.add(array);
        }
        for (int i = 0; i < list.size(); i = i + 1)
        {
            String[] array = (String[]) list.get(i);
            GridView gridView = createGridView(array, iconWidth, cols, path);
            GridView pageGridView = gridView;
            // getTabCount() is read before addTab below, so it equals the index the new tab will
            // receive.
            pageGridView.setTag(new PageTag(i, tabBar.getTabCount(), list.size()));
            pageViews.add(gridView);
        }
        // Reached when the item list is empty, with or without a delete key. The group still gets
        // one empty page, so its tab has a page to jump to.
        if (list.size() == 0)
        {
            GridView emptyGridView = createGridView(new String[0], iconWidth, cols, path);
            emptyGridView.setTag(new PageTag(0, tabBar.getTabCount(), 1));
            pageViews.add(emptyGridView);
        }
        // The dots are set up here only for the first group; later changes come through
        // ExpressionPageListener.
        if (tabBar.getTabCount() == 0)
        {
            indicator.updateDots(0, list.size());
        }
        tabBar.addTab(normalIcon, selectedIcon);
        pagerAdapter.notifyDataSetChanged();
    }

    public void addIconPage(String title, String iconName, String[] items, int rows, String path)
    {
        Drawable iconDrawable = ResourceUtils.loadDrawableFromZip(path, iconName);
        addEmoticonPage(title, iconDrawable, iconDrawable, items, null, rows, path);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {

        super.onLayout(changed, left, top, right, bottom);
        // The first layout only records the value. A later layout with a different right - left
        // rebuilds every page, so column counts and icon sizes match the new width.
        if ((lastHeight != 0) && (lastHeight != (right - left)))
        {
            refreshPages();
        }
        lastHeight = (right - left);
    }
}
