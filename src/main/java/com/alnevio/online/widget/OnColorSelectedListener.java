/*
 * Callback that receives the colour int of the swatch picked in BrushSettingsView.
 */
package com.alnevio.online.widget;

public interface OnColorSelectedListener {

    /**
     * 选中了某种颜色
     */
    public void onColorSelected(int color);

}
