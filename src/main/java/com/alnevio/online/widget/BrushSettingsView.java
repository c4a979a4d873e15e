/*
 * Builds a horizontal brush toolbar with a toggle square, a row of colour swatches and a row of
 * stroke-size dots, and shows only one of the two rows at a time. The swatches and dots all use
 * this view as their click handler. onClick moves the selection and reports it to the registered
 * listener, while getColor and getSize let a caller read the current choice at any time. The first
 * colour and the first size start out selected.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnevio.online.util.DensityUtil;

public class BrushSettingsView extends LinearLayout implements
		android.view.View.OnClickListener {

	private ImageView toggleView;// 笔刷切换显示按钮

	/**
	 * Sizes in dp, largest first; each becomes a dot radius in pixels, and index 0 is both the
	 * default and the fallback in getSize.
	 */
	private int[] sizes = { 8, 7, 6, 5, 4, 3, 2 };// 可选的笔刷大小(dp)
	private int[] colors = { Color.BLACK,// 可选的笔刷颜色
			Color.rgb(0xda, 0x3f, 0x13), Color.rgb(0xf9, 0xa1, 0x25),
			Color.rgb(0xed, 0xd2, 0x2b), Color.rgb(0x6b, 0xb0, 0x19),
			Color.rgb(0x21, 0x7e, 0xdd), Color.rgb(0x8b, 0x00, 0xff), };

	private int backgroundColor = Color.rgb(0xe0, 0xe0, 0xe0);

	private SelectableColorView selectedColorView;// 当前选中的颜色
	private CircleIndicator selectedSizeView;// 当前选中的大小
	/**
	 * Pixel side of the toggle square and of every swatch and dot cell, and the height of both
	 * rows, converted from defaultSize (50 dp).
	 */
	public int strokeWidth;// 笔刷图标的大小

	private int defaultSize = 50;// 笔刷图标的大小(dp)

	private LinearLayout colorLayout;
	private LinearLayout sizeLayout;

	private OnColorSelectedListener colorListener;
	private OnSizeSelectedListener sizeListener;

	private Context context;

	public BrushSettingsView(Context context) {
		super(context);
		this.context = context;

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(backgroundColor);

		strokeWidth = DensityUtil.dpToPx(context, defaultSize);

		initViews();
	}

	private void initViews() {

		// 切换显示的按钮
		toggleView = new ImageView(context);
		toggleView.setBackgroundColor(Color.DKGRAY);

		toggleView.setOnClickListener(this);
		addView(toggleView, strokeWidth, strokeWidth);

		colorLayout = new LinearLayout(context);
		colorLayout.setOrientation(LinearLayout.HORIZONTAL);
		colorLayout.setGravity(Gravity.CENTER_VERTICAL);

		// 可选择的颜色
		for (int i = 0; i < colors.length; i++) {
			SelectableColorView child = createColorView(colors[i]);
			// Preselecting index 0 keeps selectedColorView non-null, which onClick relies on when
			// it clears the previous selection.
			if (i == 0) {
				child.setSelected(true);
				selectedColorView = child;
			}
			colorLayout.addView(child, strokeWidth, strokeWidth);
		}
		addView(colorLayout, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				strokeWidth);

		// 可选择的笔刷大小
		sizeLayout = new LinearLayout(context);
		sizeLayout.setOrientation(LinearLayout.HORIZONTAL);
		sizeLayout.setGravity(Gravity.CENTER_VERTICAL);
		for (int i = 0; i < sizes.length; i++) {
			float size = DensityUtil.dpToPx(context, sizes[i]);
			CircleIndicator child = createSizeView(size);
			if (i == 0) {
				child.setSelected(true);
				selectedSizeView = child;
			}
			sizeLayout.addView(child, strokeWidth, strokeWidth);
		}
		addView(sizeLayout, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				strokeWidth);

		// The size row starts hidden, so the toolbar first shows colours; the toggle swaps the two
		// rows.
		sizeLayout.setVisibility(View.GONE);
	}

	/**
	 * 获取笔刷大小
	 */
	public float getSize() {

		// Falls back to the largest size in pixels when no dot is selected; otherwise uses the
		// selected dot's radius, which is already in pixels.
		float result = DensityUtil.dpToPx(context, sizes[0]);
		if (selectedSizeView != null) {
			result = selectedSizeView.getRadius();
		}
		return result;
	}

	/**
	 * 获取颜色
	 */
	public int getColor() {
		if (selectedColorView != null) {
			return selectedColorView.getFillColor();
		}
		return 0;
	}

	/**
	 * 创建颜色标识
	 */
	public SelectableColorView createColorView(int color) {
		SelectableColorView result = new SelectableColorView(context);
		result.setFillColor(color);
		result.setOnClickListener(this);
		return result;
	}

	/**
	 * 创建笔刷大小标识
	 */
	public CircleIndicator createSizeView(float size) {
		CircleIndicator result = new CircleIndicator(context);
		result.setRadius(size);
		result.setOnClickListener(this);
		return result;
	}

	/**
	 * 添加颜色选择监听
	 */
	public void setOnColorSelectedListener(OnColorSelectedListener listener) {
		colorListener = listener;
	}

	/**
	 * 添加大小选择监听
	 */
	public void setOnSizeSelectedListener(OnSizeSelectedListener listener) {
		sizeListener = listener;
	}

	@Override
	public void onClick(View v) {

		// The toggle is recognised as an ImageView and flips which row is visible: if colours are
		// shown, sizes are shown instead, and the other way round.
		if (v instanceof ImageView) {
			if (colorLayout.getVisibility() == View.GONE) {
				colorLayout.setVisibility(View.VISIBLE);
				sizeLayout.setVisibility(View.GONE);
			} else {
				colorLayout.setVisibility(View.GONE);
				sizeLayout.setVisibility(View.VISIBLE);
			}
		} else if (v instanceof CircleIndicator) {
			// Selection only moves while a listener is registered; without one the click changes
			// nothing, and getSize and getColor keep the old choice.
			if (sizeListener != null) {
				CircleIndicator view = (CircleIndicator) v;
				view.setSelected(true);
				selectedSizeView.setSelected(false);
				// The field is updated before the listener is notified, so getSize already matches
				// the value the listener receives.
				selectedSizeView = view;
				sizeListener.onSizeSelected(view.getRadius());
			}
		} else if (v instanceof SelectableColorView) {
			if (colorListener != null) {
				SelectableColorView view = (SelectableColorView) v;
				view.setSelected(true);
				selectedColorView.setSelected(false);
				selectedColorView = view;
				colorListener.onColorSelected(view.getFillColor());
			}
		}

	}
}
