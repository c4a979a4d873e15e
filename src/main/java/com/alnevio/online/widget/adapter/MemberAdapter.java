/*
 * CheckableUserAdapter used for room members, exposing the ticked ids under a public name.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Members of a room that can be ticked for removal; selectedUserIds holds the ticked ids.
 */
public class MemberAdapter extends CheckableUserAdapter {
	/**
	 * Field initialisers run after the base constructor, so this holds whatever list
	 * checkedUserIds refers to at that point; ticks added to that list show here too.
	 */
	public ArrayList selectedUserIds = checkedUserIds;

	public MemberAdapter(Context context, ArrayList users) {
		super(context, users);
	}
}
