/*
 * Shows a title, a body text and an optional image, all taken from the fragment arguments "title",
 * "content" and "image". createContentView stacks the image above the text inside a ScrollView.
 * onActivityCreated fills them and hands the image URL to ImageLoader with a TextImageCallback.
 */
package com.alnevio.online.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alnevio.online.util.ImageLoader;

public class TextFragment extends BaseViewFragment {
	private TextView contentView;
	private String title2, content, imageUrl;
	ImageView imageView;
	ImageLoader imageLoader;

	@Override
	protected View createContentView() {
		// This local ScrollView hides the contentView field. The field is the TextView set further
		// down, and the ScrollView is what gets returned.
		ScrollView contentView = new ScrollView(activity);
		RelativeLayout layout = new RelativeLayout(activity);
		contentView.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		imageView = new ImageView(activity);
		imageView.setVisibility(View.GONE);
		// The id lets the text's BELOW rule refer to the image.
		imageView.setId(1);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layout.addView(imageView, params2);
		this.contentView = new TextView(activity);
		this.contentView.setTextColor(Color.BLACK);

		this.contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		this.contentView.setLinksClickable(true);
		// Web URLs in the body turn into clickable links.
		this.contentView.setAutoLinkMask(Linkify.WEB_URLS);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, imageView.getId());
		layout.addView(this.contentView, params);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		imageLoader = ImageLoader.getInstance();
		if (bundle != null) {
			content = bundle.getString("content");
			title2 = bundle.getString("title");
			imageUrl = bundle.getString("image");
			contentView.setText(content);

		} else {
			// Without arguments the fragment has nothing to show, so it fails at once.
			throw new IllegalStateException("getArguments() is null!!!");
		}
		// The image view starts GONE; making it visible is left to TextImageCallback.
		imageLoader.load(imageUrl,new TextImageCallback(this));
		setTitle2(title2);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasTitleBar(true);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

}
