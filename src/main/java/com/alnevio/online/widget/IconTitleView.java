/*
 * Builds a 50dp-high title bar in code. An inner layout with a pressed-state background holds an
 * icon at the left, vertically centred with a 12dp margin, and a white 16sp title placed to the
 * right of the icon with an 11dp gap. The constructor sets no image or text, so callers fill both
 * views through getIcon and getTitle.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.ImageLoader;

public class IconTitleView extends RelativeLayout {
    private ImageView icon;
    private TextView title;

    public IconTitleView(Context context) {
        super(context);

        ImageLoader imageLoader = ImageLoader.getInstance();

        RelativeLayout linearLayout = new RelativeLayout(context);
        linearLayout.setBackgroundDrawable(imageLoader.createStateDrawable(context, "", "home_title_btn_pressed.png"));

        icon = new ImageView(context);
        // Ids 1 and 2 only need to be unique inside this layout; the title's RIGHT_OF rule finds
        // the icon through id 1, so the id must be set before that rule is built.
        icon.setId(1);

        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.setMargins(DensityUtil.dpToPx(context, 12), 0, 0, 0);

        linearLayout.addView(icon, iconParams);

        //set title
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setId(2);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
        titleParams.setMargins(DensityUtil.dpToPx(context, 11), 0, 0, 0);

        linearLayout.addView(title, titleParams);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 50));

        addView(linearLayout, layoutParams);

    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getTitle() {
        return title;
    }
}
