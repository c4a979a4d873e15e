/*
 * Handles a tap on one cell of an emoticon grid. For a page built without a resource path, it
 * edits inputField directly: the last cell deletes one character through a delete key event, and
 * any other cell is appended as an emoji spannable if the text stays within 140 characters. For a
 * zip-backed page, it looks the item up in EmoticonPanel.emoticonCache and sends it as a GIF
 * message, but only when the panel's fragment is a ChatFragment.
 */
package com.alnevio.online.widget;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.alnevio.online.domain.EmoticonItem;
import com.alnevio.online.enums.MessageType;
import com.alnevio.online.fragment.ChatFragment;
import com.alnevio.online.util.EmojiParser;
import com.alnevio.online.util.ResourceUtils;

import java.util.HashMap;

class ExpressionItemClickListener implements AdapterView.OnItemClickListener
{

	final EmoticonPanel panel;

	final String path;

	final String[] items;

	ExpressionItemClickListener(EmoticonPanel emoticonPanel, String path,
			String[] items)
	{
		super();
		panel = emoticonPanel;
		this.path = path;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		boolean isEmoji;
		if (path == null)
		{
			isEmoji = true;
		}
		else
		{
			isEmoji = false;
		}
		if (isEmoji)
		{
			// The last position matches where addEmoticonPage places the delete key on each page;
			// nothing happens when the field is already empty.
			if (position == items.length - 1)
			{
				if (panel.inputField.getEditableText().toString().length() > 0)
				{
					panel.inputField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
				}
			}
			else if (panel.inputField.getText().toString().length()
					+ items[position].length() <= 140)
			{
				// Whatever the current text ends with, the item is converted by EmojiParser and
				// appended at the end.
				String inputText = panel.inputField.getEditableText()
						.toString();
				if (inputText.length() == 0)
				{
					panel.inputField
							.append(EmojiParser.toExpressionSpannable(
									panel.context, items[position] + ""));
				}
				else if ((inputText.length() > 0)
						&& (inputText.charAt(inputText.length() - 1) == ' '))
				{
					panel.inputField
							.append(EmojiParser.toExpressionSpannable(
									panel.context, items[position] + ""));
				}
				else
				{
					panel.inputField
							.append(EmojiParser.toExpressionSpannable(
									panel.context, items[position] + ""));
				}
			}
		}
		else
		{
			if (panel.fragment instanceof ChatFragment)
			{
				// 发送本地消息
				String iconName, name, filepath;
				HashMap hashMap = (HashMap) EmoticonPanel.emoticonCache.get(path);
				EmoticonItem item = (EmoticonItem) hashMap.get(items[position]);
				iconName = item.iconName;
				name = item.name;
				// The cached entry's extracted file path, icon name and display name are what
				// sendLocalMessage receives.
				filepath = ResourceUtils.extractResourcePath(path, item);
				((ChatFragment) panel.fragment).sendLocalMessage(MessageType.GIF,
						filepath, iconName, name);
			}
		}
	}

}
