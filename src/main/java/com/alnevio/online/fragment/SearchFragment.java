/*
 * Filters the contacts and chat groups already held locally by name, and opens a chat with the one
 * the user picks. Each text change and the keyboard's search action run search, which rebuilds
 * results from UserInfoCache and the group map in ConnectManager and then tells the adapter to
 * redraw. Tapping a row starts ChatFragment for a group or a user and finishes the hosting
 * activity; the back button or a tap on the dim backdrop also finishes it. search needs the
 * adapter that onViewCreated creates, so the listeners are attached there, after the views from
 * createView exist.
 */
package com.alnevio.online.fragment;

import ZXIN.GroupInfo;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.alnevio.online.config.AppConfig;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.enums.ChatType;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.StringUtils;
import com.alnevio.online.util.UserInfoCache;
import com.alnevio.online.widget.adapter.ContactListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class SearchFragment extends BaseFragment implements TextWatcher, OnClickListener,
		OnItemClickListener, OnEditorActionListener {
	private LinearLayout rootLayout;
	private ListView resultListView;
	private EditText searchEdit;
	private ImageView clearButton;
	private ImageView backButton;

	/**
	 * Holds UserInfo and GroupInfo objects mixed together, and onItemClick tells them apart with
	 * instanceof. The list given to the adapter is only cleared and refilled here, never
	 * reassigned.
	 */
	private ArrayList results = new ArrayList();
	private ContactListAdapter resultAdapter;

	/**
	 * Matches by case-insensitive substring. The query and each name are lowercased, so the query
	 * "Al" finds a user shown as "Alice" because "alice" contains "al". Users are added before
	 * groups, so matching users list first. Old results are dropped even for an empty query, and
	 * notifyDataSetChanged runs on both branches.
	 */
	private void search(String string) {
		results.clear();

		if (!StringUtils.isEmpty(string)) {
			resultListView.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);

			string = string.toLowerCase();

			Map users = UserInfoCache.getUserInfoCache();
			Iterator iterator = users.keySet().iterator();

			while (iterator.hasNext()) {
				UserInfo user = (UserInfo) users.get(iterator.next());
				// Appending "" keeps a null display name from throwing at toLowerCase.
				String name = user.getDisplayName() + "";
				name = name.toLowerCase();

				if (name.indexOf(string) != -1) {
					results.add(user);
				}
			}

			Map groups = ConnectManager.getInstance().getGroupInfoMap();
			iterator = groups.entrySet().iterator();

			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				GroupInfo group = (GroupInfo) entry.getValue();

				// Entries with a null value are skipped rather than dereferenced.
				if (group != null) {
					String name = group.grpName;
					name = name.toLowerCase();

					if (name.indexOf(string) != -1) {
						results.add(group);
					}
				}
			}
		} else {
			// INVISIBLE rather than GONE keeps the clear button in the layout, so the search box
			// anchored LEFT_OF it keeps its width.
			resultListView.setVisibility(View.GONE);
			clearButton.setVisibility(View.INVISIBLE);
		}

		resultAdapter.notifyDataSetChanged();
	}

	public ViewGroup createView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
		rootLayout = new LinearLayout(activity);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		// Alpha 100 of 255 gives a translucent black backdrop; taps on it reach onClick and close
		// the screen.
		rootLayout.setBackgroundColor(Color.argb(100, 0, 0, 0));

		// title layout
		RelativeLayout titleLayout = new RelativeLayout(activity);
		titleLayout.setGravity(Gravity.CENTER);
		titleLayout.setBackgroundDrawable(resourceManager.getDrawable(activity,"home_title_bg.png"));
		titleLayout.setClickable(false);

		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rootLayout.addView(titleLayout, titleLayoutParams);

		backButton = new ImageView(activity);
		backButton.setBackgroundDrawable(resourceManager.createStateDrawable(activity, "",
				"home_title_btn_pressed.png"));
		backButton.setImageDrawable(resourceManager.getDrawable(activity, "home_title_back.png"));
		// Ids 600 and 601 let the search box's RIGHT_OF and LEFT_OF rules below pin it between the
		// two buttons.
		backButton.setId(600);

		RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleLayout.addView(backButton, backButtonParams);
		backButton.setPressed(false);

		clearButton = new ImageView(activity);
		clearButton.setBackgroundDrawable(resourceManager.createStateDrawable(activity, "",
				"home_title_btn_pressed.png"));
		clearButton.setImageDrawable(resourceManager
				.getDrawable(activity, "friendrecommen_back_icon.png"));
		clearButton.setId(601);
		clearButton.setVisibility(View.INVISIBLE);

		LayoutParams clearButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		clearButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		titleLayout.addView(clearButton, clearButtonParams);

		searchEdit = new EditText(activity);
		searchEdit.setHint(LocalizedStrings.getString("search_edit_tip"));
		int padding = DensityUtil.dpToPx(activity, 15);
		searchEdit.setSingleLine(true);
		searchEdit.setCompoundDrawables(resourceManager.getDrawable(activity,
				"home_title_search.png"), null, null, null);
		searchEdit.setPadding(0, 0, padding, 0);
		searchEdit.setBackgroundColor(Color.TRANSPARENT);
		searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		searchEdit.setTextColor(Color.WHITE);
		searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		// Puts a search action on the keyboard, which arrives in onEditorAction as
		// IME_ACTION_SEARCH.
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

		LayoutParams searchParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		searchParams.addRule(RelativeLayout.RIGHT_OF, backButton.getId());
		searchParams.addRule(RelativeLayout.LEFT_OF, clearButton.getId());

		titleLayout.addView(searchEdit, searchParams);

		resultListView = new ListView(activity);
		// Stays gone until search gets a non-empty query.
		resultListView.setVisibility(View.GONE);
		resultListView.setBackgroundColor(AppConfig.listBackgroundColor);
		resultListView.setDivider(resourceManager.getDrawable(activity, "list_divider.9.png"));
		resultListView.setSelector(resourceManager.createStateDrawable(activity, "",
				"list_selector_pressed.png"));

		rootLayout.addView(resultListView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		return rootLayout;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public void onClick(View view) {
		if (view == clearButton) {
			// Setting empty text also fires onTextChanged, which runs search("") and empties
			// results; the two visibility calls match what that empty search does.
			searchEdit.setText("");

			resultListView.setVisibility(View.GONE);
			clearButton.setVisibility(View.INVISIBLE);
		} else {
			// Any other registered view, the back button or the backdrop, closes the whole
			// activity.
			activity.finish();
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
		return createView(layoutinflater, viewgroup, bundle);
	}

	@Override
	public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
		// Only the search action reruns the search; returning false leaves the event unconsumed.
		switch (i) {
		case EditorInfo.IME_ACTION_SEARCH:
			search(textview.getText().toString());
			break;
		}

		return false;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The list has no header row, so the position indexes results directly.
		Object data = results.get(i);
		Bundle args;

		if (data instanceof GroupInfo) {
			args = new Bundle();
			args.putInt("key_chat_type", ChatType.CHAT_ROOM.getValue());
			args.putLong("key_group", ((GroupInfo) data).grpId);

			startBaseFragment(ChatFragment.class, args);
		} else if (data instanceof UserInfo) {
			args = new Bundle();
			args.putInt("key_chat_type", ChatType.CHAT_USER.getValue());
			args.putLong("key_user", ((UserInfo) data).getSdkUserId());

			startBaseFragment(ChatFragment.class, args);
		}

		// The activity finishes after the chat is started, and also for a row of neither type.
		activity.finish();
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		// Searching on every change keeps the list in step with the text as it is typed or
		// deleted.
		search(charsequence.toString());
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);

		// Asks the window to show the soft keyboard whenever this screen comes up.
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);

		rootLayout.setOnClickListener(this);
		searchEdit.setOnEditorActionListener(this);
		searchEdit.addTextChangedListener(this);
		resultListView.setOnItemClickListener(this);
		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		resultAdapter = new ContactListAdapter(activity, results);
		resultListView.setAdapter(resultAdapter);
	}
}
