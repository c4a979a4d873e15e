/*
 * Shows the latest messages as a list with one row per sender. ConnectManager pushes messages to
 * onData from the time onViewCreated registers the listener until onDestroy unregisters it. A
 * NewsLoadThread started in onViewCreated, and again on a footer refresh, loads the data. Tapping
 * a row opens that sender's UserInfoFragment with the NEWSTATE source.
 */
package com.alnevio.online.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alnevio.online.domain.Message2;
import com.alnevio.online.enums.SourceType;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.callback.DataListener;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.widget.PullRefreshListView;
import com.alnevio.online.widget.PullStateListener;
import com.alnevio.online.widget.adapter.DomainItemAdapter;

import java.util.LinkedList;

public class LatestNewsFragment extends BaseViewFragment implements AdapterView.OnItemClickListener, DataListener,
		PullStateListener
{

	PullRefreshListView listView;
	LinkedList newsList = new LinkedList();
	DomainItemAdapter newsAdapter;

	private ConnectManager connectManager;
	private Thread loadThread;

	@Override
	protected View createContentView()
	{
		listView = new PullRefreshListView(activity);
		listView.setFooterEnabled(false);
		listView.setHeaderEnabled(false);
		listView.setOnItemClickListener(this);
		return listView;
	}

	@Override
	public void onData(Message2 message)
	{
		// When a row from the same sender exists, only its time is updated and it keeps its
		// position. Otherwise the message goes to the top. Example: with [A, B], a new message
		// from B updates B's time and leaves it second. An empty list always inserts.
		if (newsList.size() != 0)
		{
			boolean add = true;
			for (int i = 0; i < newsList.size(); i++)
			{
				Message2 newsMessage = (Message2) newsList.get(i);
				long fromId = newsMessage.getFromUserId();
				if (fromId == message.getFromUserId())
				{
					add = false;
					newsMessage.setTime(message.getTime());
					break;
				}
			}
			if (add)
			{
				newsList.add(0, message);
			}
		}
		else
		{
			newsList.add(0, message);
		}
		newsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onReset()
	{
		newsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onHeaderRefresh()
	{
	}

	@Override
	public void onFooterRefresh()
	{
		// At most one thread tracked by loadThread runs at a time; a request made while it is
		// alive is ignored.
		if (loadThread == null || !loadThread.isAlive())
		{
			loadThread = new NewsLoadThread(this);
			loadThread.start();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasTitleBar(true);
		setShowLoading(true);
		// Kept in a field so onDestroy unregisters from the same instance it registered with.
		connectManager = ConnectManager.getInstance();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		connectManager.unregisterListener(this);
	}

	@Override
	public void onItemClick(AdapterView view, View view1, int position, long id)
	{
		if (newsList != null && newsList.size() > 0)
		{
			// One is subtracted from the list position to get the newsList index, so row 0 is not
			// taken as a message.
			Message2 userInfo = (Message2) newsList.get(position - 1);
			Bundle bundle = new Bundle();
			bundle.putLong(FriendFragment.friendUserIdKey, userInfo.getFromUserId());
			bundle.putInt("source", SourceType.NEWSTATE.getValue());

			startBaseFragment(UserInfoFragment.class, bundle);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		setHasTitleBar(true);

		// The adapter is created before registerListener, since onData notifies it as soon as
		// messages arrive.
		newsAdapter = new DomainItemAdapter(activity, newsList);
		listView.setAdapter(newsAdapter);
		listView.setPullStateListener(this);
		connectManager.registerListener(this);

		setTitle2(LocalizedStrings.getString("latestnews"));
		showLoading();

		new NewsLoadThread(this).start();

	}

}
