/*
 * Builds a drawing screen entirely in code: a board area that takes all free height and holds the
 * GraffitiView with a clear button laid over its top-right corner, a one-pixel divider, and a
 * bottom toolbar of pen, undo and picture icons followed by a right-aligned send label.
 * onViewCreated expects the buttons made in createContentView to exist, and attaches this fragment
 * as their click listener. onClick matches the clicked view by identity and hands each action to
 * the GraffitiView. Send saves the drawing, returns its path under "graffiti_path" with result
 * code 18 and finishes the host activity. Activity results are passed on to the GraffitiView,
 * which is built with a reference to this fragment.
 */
package com.alnevio.online.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.widget.GraffitiView;

/**
 * 涂鸦view
 * @ClassName: GraffitiFragment.java
 */
public class GraffitiFragment extends BaseViewFragment implements View.OnClickListener{

    /**浅灰色*/
    private static final int LIGHT_GRAY = Color.rgb(247, 247, 247);
    /**灰色*/
    private static final int DIVIDER_GRAY = Color.rgb(237, 237, 237);
    /**字体颜色的颜色*/
    private static final int TEXT_GRAY =Color.rgb(142, 142, 142);
    /**画板底部的按钮栏*/
    private LinearLayout toolbar;
    /**颜色设置*/
    private ImageView paintButton;
    /**撤销*/
    private ImageView undoButton;
    /**清空*/
    private ImageView clearButton;
    /**发送*/
    private TextView sendButton;
    /**图片选择按钮*/
    private ImageView picButton;
    /**核心布局*/
    private LinearLayout rootLayout2;
    /**涂鸦类*/
    private GraffitiView grafiitiView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar requested here gets its text later, in onActivityCreated.
        setHasTitleBar(true);
    }
    @Override
    protected View createContentView() {
        // Vertical root: board first, then the divider, then the toolbar, added in that order so
        // the toolbar ends up at the bottom.
        rootLayout2 = new LinearLayout(getActivity());
        rootLayout2.setOrientation(LinearLayout.VERTICAL);

        FrameLayout boardLayout = new FrameLayout(activity);
        // A height of 0 with weight 1 gives the board all height left over after the divider and
        // the toolbar are measured.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams.weight = 1;
        rootLayout2.addView(boardLayout, layoutParams);

        // The board is built with this fragment as an argument, and activity results reach it
        // through onActivityResult below.
        grafiitiView = new GraffitiView(getActivity(), this);
        boardLayout.addView(grafiitiView);

        clearButton = new ImageView(getActivity());
        clearButton.setImageDrawable(ImageLoader.getInstance()
                .createStateDrawable(activity,
                        "graffiti_clear_normal.png",
                        "graffiti_clear_pressed.png"));
        // FrameLayout stacks children in the order they are added, so the clear button, added
        // after the board, is drawn over it in the top-right corner, inset 10dp from the top and
        // the right.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        params.topMargin = params.rightMargin = DensityUtil.dpToPx(activity, 10);
        boardLayout.addView(clearButton, params);

        ImageView divider = new ImageView(activity);
        divider.setBackgroundColor(DIVIDER_GRAY);
        // The divider is 1 raw pixel high, not 1dp, so it stays a hairline on every screen
        // density.
        rootLayout2.addView(divider, LinearLayout.LayoutParams.MATCH_PARENT, 1);

        toolbar = new LinearLayout(getActivity());
        toolbar.setBackgroundColor(LIGHT_GRAY);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);

        // Layout params for the toolbar itself, used when it is added to the root at the end of
        // the method.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One 50dp square params object is shared by the pen, undo and picture buttons, so
        // changing it resizes all three.
        int size = DensityUtil.dpToPx(activity, 50);
        LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(
                size, size);
        linearLayoutParams2.gravity = Gravity.CENTER_VERTICAL;

        // Shared by the three dividers between the icon buttons: 1 pixel wide, full toolbar
        // height, with 10dp on each side.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                1, LinearLayout.LayoutParams.MATCH_PARENT);
        dividerParams.leftMargin = dividerParams.rightMargin = DensityUtil.dpToPx(activity, 10);


        paintButton=new ImageView(getActivity());
        paintButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Both state images are the same file, so this button does not change its look when
        // pressed; the undo and picture buttons are set up the same way.
        paintButton.setImageDrawable(ImageLoader.getInstance()
                .createStateDrawable(activity,
                        "graffiti_paintselector.png",
                        "graffiti_paintselector.png"));
        toolbar.addView(paintButton, linearLayoutParams2);


        ImageView divider2 = new ImageView(activity);
        divider2.setBackgroundColor(DIVIDER_GRAY);
        toolbar.addView(divider2, dividerParams);

        //撤销
        undoButton=new ImageView(getActivity());
        undoButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        undoButton.setImageDrawable(ImageLoader.getInstance()
                .createStateDrawable(activity,
                        "graffiti_undo.png",
                        "graffiti_undo.png"));
        toolbar.addView(undoButton, linearLayoutParams2);

        // divider
        ImageView divider3 = new ImageView(activity);
        divider3.setBackgroundColor(DIVIDER_GRAY);
        toolbar.addView(divider3, dividerParams);

        //图片
        picButton = new ImageView(getActivity());
        picButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        picButton.setImageDrawable(ImageLoader.getInstance()
                .createStateDrawable(activity,
                        "graffiti_pic.png",
                        "graffiti_pic.png"));
        toolbar.addView(picButton, linearLayoutParams2);

        // divider
        ImageView divider4 = new ImageView(activity);
        divider4.setBackgroundColor(DIVIDER_GRAY);
        toolbar.addView(divider4, dividerParams);

        // This container fills the rest of the toolbar, and its right gravity pushes the last
        // divider and the send label to the toolbar's right edge.
        LinearLayout rightLayout = new LinearLayout(activity);
        rightLayout.setGravity(Gravity.RIGHT);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        toolbar.addView(rightLayout, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // divider
        ImageView divider5 = new ImageView(activity);
        divider5.setBackgroundColor(DIVIDER_GRAY);
        // The last divider gets its own params with zero side margins, so it sits flush against
        // the send label.
        LinearLayout.LayoutParams dividerParams2 = new LinearLayout.LayoutParams(
                1, LinearLayout.LayoutParams.MATCH_PARENT);
        dividerParams2.leftMargin = dividerParams2.rightMargin
                = 0;
        rightLayout.addView(divider5, dividerParams2);

        sendButton= new TextView(getActivity());
        sendButton.setText(LocalizedStrings.getString("chatbottom_sendmessage"));
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setTextColor(TEXT_GRAY);
        // The size is given in sp, so it follows the user's font scale setting.
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LinearLayout.LayoutParams linearLayoutParams3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayoutParams3.rightMargin = linearLayoutParams3.leftMargin
                = DensityUtil.dpToPx(activity, 10);
        rightLayout.addView(sendButton, linearLayoutParams3);

        rootLayout2.addView(toolbar, linearLayoutParams);
        return rootLayout2;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every button shares this fragment as its listener, and onClick tells them apart by
        // comparing view references.
        undoButton.setOnClickListener(this);
        paintButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        picButton.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle2(LocalizedStrings.getString("title_graffiti"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are only forwarded once the board view exists.
        if (grafiitiView!=null)grafiitiView.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onClick(View view) {
        // Undo, pen and clear go straight to the board; the pen action anchors its popup to the
        // toolbar.
        if (view==undoButton) grafiitiView.undo(); //撤销
        else if (view==paintButton) grafiitiView.showPopup(toolbar);//笔触
        else if (view==clearButton) grafiitiView.clear();//清屏
        else if (view==sendButton) {
            // The path returned by the board is sent back to the caller unchanged, whatever value
            // it holds.
            String path  = grafiitiView.saveGraffiti();
            Intent intent = new Intent();
            intent.putExtra("graffiti_path", path);
            setResult(18, intent);
            // Finishing the host activity is what delivers the result set above to the screen that
            // opened it.
            activity.finish();
        }else if (view==picButton){
            // The picture button hands control to the board's releasePicker.
            grafiitiView.releasePicker(); //图片选择
        }
    }
}
