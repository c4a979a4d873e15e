/*
 * Shows nearby users as a pull-to-refresh list and, when the map is enabled, a Baidu map, with the
 * two views switched through a ViewFlipper. The first location fix stops the location client and
 * triggers a header refresh, which starts a ListLoadThread. fetchUserInfos fills each nearby user
 * of a loaded list from UserInfoCache or a network fetch, counting completions in one
 * AtomicInteger. The last completion passes the page to postUsers, which applies the gender filter
 * and posts a PostUsersTask to the handler. Marker drawing, overlap grouping and the grouped-user
 * popup grid serve the map view.
 */
package com.alnevio.online.fragment;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.Projection;
import com.alnevio.SocialConfig;
import com.alnevio.online.app.AppContext;
import com.alnevio.online.config.AppConfig;
import com.alnevio.online.domain.LBSUserInfo;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.util.BitmapUtils;
import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.DeviceUtils;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.UserInfoCache;
import com.alnevio.online.util.UserInfoListener;
import com.alnevio.online.util.TimeUtils;
import com.alnevio.online.util.AnalyticsUtils;
import com.alnevio.online.widget.PullRefreshListView;
import com.alnevio.online.widget.PullStateListener;
import com.alnevio.online.widget.adapter.IconTextAdapter;
import com.alnevio.online.widget.adapter.NearbyUserAdapter;
import com.alnevio.online.widget.adapter.UserInfoAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class LBSFragment extends BaseViewFragment implements View.OnClickListener, BDLocationListener, PullStateListener
{
	protected static final String MAPVIEW_TAG = "MapView";

	private ImageView moreButton;
	ImageView showAllButton;
	ViewFlipper viewFlipper;
	PullRefreshListView listView;

	private LocationClient locationClient;
	/**
	 * Stays true until the first non-null fix is handled. That fix centers the map, stops the
	 * location client and starts the first list refresh.
	 */
	private boolean firstLocation = true;
	BDLocation location;

	/**
	 * Each thread field allows one run at a time: a header refresh is ignored while refreshThread
	 * is alive, and a footer refresh is ignored while loadMoreThread is alive.
	 */
	private ListLoadThread refreshThread;
	private ListLoadThread loadMoreThread;
	String filterText = "";
	/**
	 * postUsers with a type above zero drops sex 1 when this is 0 and drops sex 0 when it is 1.
	 * The starting value -1, like any other value, keeps every user.
	 */
	int genderFilter = -1;
	private String[] genderIcons;
	private String[] genderKeys;

	/**
	 * Reset to 0 by each header refresh and incremented just before each load-more thread starts.
	 */
	int page = 0;

	/**
	 * Shut down in onDestroy; queueUserTask checks isShutdown so no task is submitted after that.
	 */
	ExecutorService executor = Executors.newFixedThreadPool(DeviceUtils.threadCount);
	ArrayList userList;
	UserInfoAdapter nearbyAdapter;

	UserOverlay userOverlay = null;

	Runnable refreshRunnable = new RefreshRunnable(this);

	/** 1 表示显示地图，2 表示显示列表 */
	private int viewMode = 2;

	/** 地图的变量 */
	Projection projection;
	Object popupOverlay;
	float zoomLevel;

	/**
	 * Builds one localized label per genderKeys entry in the same order as genderIcons, so each
	 * menu row pairs with the icon at the same index.
	 */
	private ArrayList genderLabels()
	{
		ArrayList array = new ArrayList();
		for (int i = 0; i < genderKeys.length; i++)
		{
			String gender = LocalizedStrings.getString(genderKeys[i]);
			array.add(gender);
		}
		return array;
	}


	/**
	 * Linear scan on sdkUserId, so each insert costs the list's length. Example: a list with ids 5
	 * and 9 ignores another 9. A null list or null info is ignored.
	 */
	private void addUnique(ArrayList list, LBSUserInfo info)
	{
		if (list == null || info == null)
		{
			return;
		}

		boolean add = true;
		long userId = info.getSdkUserId();
		for (Object lbsUserObject : list)
		{
			LBSUserInfo userInfo = (LBSUserInfo) lbsUserObject;
			if (userInfo.getSdkUserId() == userId)
			{// 完全相同
				add = false;
				break;
			}
		}
		if (add)
		{
			list.add(info);
		}
	}

	/**
	 * Cleared in onHeaderRefresh before a new page-0 load starts.
	 */
	HashSet loadedIds = new HashSet();

	/**
	 * 利用缓存的用户Id列表取用户的详细信息,但不是全部用户都有缓存,因此部分没有缓存的数据仍要通过连接服务器取!
	 * 
	 * @param list
	 *            初始的[无]缓存数据
	 */
	final void fetchUserInfos(ArrayList list, int mode, int type)
	{
		ArrayList posts = new ArrayList();
		// Counts entries not yet resolved; each cached hit or callback completion decrements it.
		// Example: three users, two cached and one fetched, count down 3→2→1 in the loop, and the
		// fetch callback takes it to 0 and posts. An empty list never reaches zero here, so
		// nothing is posted.
		AtomicInteger remaining = new AtomicInteger(list.size());
		for (int i = 0, size = list.size(); i < size; i++)
		{
			LBSUserInfo info = (LBSUserInfo) list.get(i);
			long userId = ((LBSUserInfo) list.get(i)).getSdkUserId();
			UserInfo userInfo = (UserInfo) UserInfoCache.getUserInfoCache().get(((LBSUserInfo) list.get(i)).getSdkUserId());
			// 利用缓存
			if (userInfo != null)
			{
				info.fillFrom(userInfo);
				addUnique(posts, info);

				// Whichever entry completes last, cached or fetched, posts the page.
				if (remaining.decrementAndGet() == 0)
				{
					postUsers(posts, mode, type);
				}
				// Runs after the page may already be posted; it only adds background work for
				// users that match queueUserTask's condition.
				queueUserTask(info);
			}
			// 或通过连接取
			else
			{
				UserInfoCallback callback = new UserInfoCallback(this, info, posts, i, size, mode, type);
				// Must be set before fetchUserInfo is called, because onSuccess and onFailed both
				// decrement it.
				callback.remaining = remaining;
				UserInfoCache.fetchUserInfo(handler, userId, callback);
			}
		}
	}

	/** 切换列表与地图 */
	private void showNextView()
	{
		viewFlipper.showNext();
	}

	/**
	 * Renders a marker off-screen. A FrameLayout holds the background, a white image filling it,
	 * and, for a count above 1, a yellow count badge at the top-right. The result is measured,
	 * laid out and copied from its drawing cache into a Drawable. Example: count 150 shows "99";
	 * count 0 or 1 uses the single background with no badge.
	 */
	Drawable buildMarkerIcon(Drawable icon, int count)
	{
		FrameLayout layout = new FrameLayout(activity);
		Drawable packground;
		if (count <= 1)
		{
			packground = resourceManager.getDrawable(activity, "map_item_bg.9.png");
		}
		else
		{
			packground = resourceManager.getDrawable(activity, "map_more_item_bg.9.png");
		}

		FrameLayout itemLayout = new FrameLayout(activity);
		itemLayout.setBackgroundDrawable(packground);
		itemLayout.setPadding(itemLayout.getPaddingLeft(), itemLayout.getPaddingTop(),
				itemLayout.getPaddingRight(), itemLayout.getPaddingBottom());

		// The item takes the background's intrinsic size, so the icon fills exactly the
		// background's bounds.
		int iconWidth = packground.getIntrinsicWidth();
		int iconHeight = packground.getIntrinsicHeight();
		FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(iconWidth, iconHeight);
		// The 5dp top and right margins leave room for the badge to sit over the item's corner.
		itemParams.topMargin = DensityUtil.dpToPx(activity, 5);
		itemParams.rightMargin = DensityUtil.dpToPx(activity, 5);
		layout.addView(itemLayout, itemParams);

		ImageView imageView = new ImageView(activity);
		imageView.setBackgroundColor(Color.WHITE);
		imageView.setScaleType(ScaleType.FIT_XY);
		imageView.setImageDrawable(icon);
		itemLayout.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		if (count > 1)
		{
			if (count > 99)
			{
				count = 99;
			}
			TextView hintView = new TextView(activity);
			hintView.setTextSize(9);
			hintView.setGravity(Gravity.CENTER);
			hintView.setText(count + "");
			hintView.setTextColor(Color.YELLOW);
			hintView.setBackgroundDrawable(resourceManager.getDrawable(activity, "circle.png"));

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.TOP | Gravity.RIGHT;
			layout.addView(hintView, params);
		}

		// UNSPECIFIED lets the layout take its natural size. layout() must follow, or the drawing
		// cache would have no size.
		layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED));
		int measuredWidth = layout.getMeasuredWidth();
		int measuredHeight = layout.getMeasuredHeight();

		layout.layout(0, 0, measuredWidth, measuredHeight);

		layout.setDrawingCacheEnabled(true);
		Drawable overlayIcon = BitmapUtils.toDrawable(layout.getDrawingCache(true));

		return overlayIcon;
	}

	@Override
	protected View createContentView()
	{
		// 切换布局
		viewFlipper = new ViewFlipper(activity);
		viewFlipper.setBackgroundColor(AppConfig.backgroundColor);
		viewFlipper.setInAnimation(activity, android.R.anim.slide_in_left);
		viewFlipper.setOutAnimation(activity, android.R.anim.slide_out_right);

		// 列表布局
		listView = new PullRefreshListView(activity);
		int listViewPadding = DensityUtil.dpToPx(activity, 5);
		listView.setPadding(listViewPadding, listViewPadding, listViewPadding, 0);
		listView.setSelector(android.R.color.transparent);
		listView.setDivider(null);
		listView.setScrollToLastOnResize(false);
		listView.setDividerHeight(listViewPadding);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setVerticalScrollBarEnabled(false);
		listView.setOnItemClickListener(new ListItemClickListener(this));
		// This replaces the 5dp divider height set above, so rows end up 3 px apart.
		listView.setDividerHeight(3);
		viewFlipper.addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// 地图布局
		if (SocialConfig.SUPPORT_MAP_VIEW)
		{
			// Tagged so that setupMap, onReceiveLocation and onDestroy can look it up in the
			// flipper. The map manager is made before the first map and kept for the next ones.
			if (AppContext.getInstance().getMapManager() == null)
			{
				AppContext.getInstance().setMapManager(new BMapManager(activity.getApplicationContext()));
			}
			MapView mapView = new MapView(activity);
			mapView.setTag(MAPVIEW_TAG);
			mapView.setBackgroundColor(AppConfig.backgroundColor);
			viewFlipper.addView(mapView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		return viewFlipper;
	}

	View buildPopupGrid(ArrayList allUsers)
	{
		// 单元格显示区长与宽
		int itemWidth = DensityUtil.dpToPx(activity, 45);
		int itemHeight = itemWidth;

		// 项目之间的间距
		int itemSpacing = DensityUtil.dpToPx(activity, 5);

		// 组件容器
		LinearLayout layout = new LinearLayout(activity);
		int layoutPadding = DensityUtil.dpToPx(activity, 8);
		layout.setPadding(layoutPadding, layoutPadding, layoutPadding, layoutPadding);
		layout.setBackgroundDrawable(resourceManager.getDrawable(activity, "map_pop_bg.9.png"));
		layout.setClickable(true);

		GridView gridView = new GridView(activity);
		gridView.setVerticalScrollBarEnabled(true);
		gridView.setScrollbarFadingEnabled(false);
		gridView.setBackgroundColor(Color.TRANSPARENT);
		gridView.setClickable(true);

		int gridCount = allUsers.size();
		int gridWidth;
		int gridHeight;
		if (gridCount == 1)
		{
			gridView.setNumColumns(1);
			gridWidth = itemWidth + itemSpacing * 2;
			gridHeight = itemHeight + itemSpacing * 2;
		}
		else if (gridCount == 2)
		{
			gridView.setNumColumns(2);
			gridWidth = itemWidth * 2 + itemSpacing * 3;
			gridHeight = itemHeight + itemSpacing * 2;
		}
		else if (gridCount == 3)
		{
			gridView.setNumColumns(3);
			gridWidth = itemWidth * 3 + itemSpacing * 5;
			gridHeight = itemHeight + itemSpacing * 2;
		}
		else
		{
			gridView.setNumColumns(3);
			gridWidth = itemWidth * 3 + itemSpacing * 5;
			gridHeight = itemHeight * 2 + itemSpacing * 3;
		}

		layout.addView(gridView, gridWidth, gridHeight);

		// 设置行与行之间的间距
		gridView.setVerticalSpacing(itemSpacing);
		// 设置列与列之间的间距
		gridView.setHorizontalSpacing(itemSpacing);
		gridView.setOnItemClickListener(new GridItemClickListener(this, allUsers));
		// 设置单元格宽度
		gridView.setColumnWidth(itemWidth);
		// 设置组件适配器
		NearbyUserAdapter mAdapter = new NearbyUserAdapter(allUsers, activity);
		gridView.setAdapter(mAdapter);

		return layout;
	}

	/**
	 * A new popup is built on every tap. The empty BitmapDrawable background gives the PopupWindow
	 * a background so outside touches can dismiss it.
	 */
	PopupWindow createGenderMenu()
	{
		ListView listView = new ListView(activity);
		IconTextAdapter adapter = new IconTextAdapter(activity, genderLabels(), genderIcons);
		listView.setAdapter(adapter);
		listView.setClickable(true);
		Drawable bg = resourceManager.getDrawable(activity, "popupwindow_bg.9.png");
		listView.setBackgroundDrawable(bg);
		PopupWindow window = new PopupWindow(listView);
		listView.setOnItemClickListener(new PopupItemClickListener(this, window, adapter));
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setAnimationStyle(android.R.style.Animation_Dialog);
		window.setWidth(DensityUtil.dpToPx(activity, 150));
		window.setHeight(LayoutParams.WRAP_CONTENT);

		return window;
	}

	void setupMap(MapView mapView)
	{
		// Stores the projection that extractOverlapping uses to turn user coordinates into screen
		// pixels, so this must run before any overlap check.
		mapView.setBuiltInZoomControls(true);
		mapView.showScaleControl(true);
		projection = mapView.getProjection();

		// The listener is registered only when AppContext holds a BMapManager, which
		// createContentView creates before building the map.
		Object mapManger = AppContext.getInstance().getMapManager();
		if (mapManger instanceof BMapManager)
		{
			mapView.regMapViewListener((BMapManager) mapManger, new MapViewListener(this, mapView));
		}
		MapController mMapController = mapView.getController();// 得到mMapView的控制权,可以用它控制和驱动平移和缩放
		mMapController.enableClick(true);// 设置地图是否响应点击
		zoomLevel = 15f;
		mMapController.setZoom(zoomLevel);// 设置地图zoom级别
		MyLocationOverlay myOverlay = new MyLocationOverlay(mapView);
		mapView.getOverlays().add(myOverlay);
		myOverlay.enableCompass();// 显示指南针
		mapView.refresh();

		PopupOverlay popupOverlayer = new PopupOverlay(mapView, new PopupClickListener(this));
		popupOverlay = popupOverlayer;
	}

	/**
	 * Submits a UserTask only for filter 0 with sex 1 or filter 1 with sex 0, the same pairs
	 * postUsers drops. With filter -1, or once the executor is shut down, nothing is queued.
	 */
	public void queueUserTask(LBSUserInfo userInfo)
	{
		int sex = userInfo.getSex();
		boolean canPost = (genderFilter == 0 && sex == 1)
				|| (genderFilter == 1 && sex == 0);
		if (canPost && executor != null && !executor.isShutdown())
		{
			executor.submit(new UserTask(this, userInfo));
		}
	}

	/**
	 * Filters the given list in place through its iterator before posting it, so the caller's list
	 * is changed too. Example: filter 1 on sexes [0, 1, 0] leaves [1]. A type of zero or less
	 * skips filtering.
	 */
	public void postUsers(ArrayList users, int mode, int type)
	{
		if (type > 0)
		{
			for (Iterator i = users.iterator(); i.hasNext();)
			{
				LBSUserInfo user = ((LBSUserInfo) i.next());
				int sex = user.getSex();
				if (genderFilter == 0)
				{
					if (sex == 1)
					{
						i.remove();
					}
				}
				else if (genderFilter == 1)
				{
					if (sex == 0)
					{
						i.remove();
					}
				}
			}
		}
		post(new PostUsersTask(this, mode, users, type));
	}

	/**
	 * Each user's degrees are scaled by 1e6 to the integer microdegrees GeoPoint takes. Example:
	 * latitude 39.9 becomes 39900000. Both boxes are anchored with the point at the bottom center
	 * of a square icon. Matches are reported, then removed, and i is stepped back so the next
	 * element, shifted into slot i, is not skipped.
	 */
	void extractOverlapping(ArrayList params, OverlapCallback callback, Point iconPoint,
			int userIconSize)
	{
		for (int i = 0; i < params.size(); i++)
		{
			LBSUserInfo LBSUserInfo = (LBSUserInfo) params.get(i);
			int latitude = (int) (LBSUserInfo.getLatitude() * 1e6);
			int longitude = (int) (LBSUserInfo.getLongitude() * 1e6);
			GeoPoint geoPoint = new GeoPoint(latitude, longitude);
			Point userPoint = projection.toPixels(geoPoint, null);

			if (overlaps(iconPoint.x - userIconSize / 2, iconPoint.y - userIconSize, userIconSize, userIconSize,
					userPoint.x - userIconSize / 2, userPoint.y - userIconSize, userIconSize, userIconSize))
			{
				callback.onOverlap(LBSUserInfo);
				params.remove(i);
				i--;
			}
		}
	}

	/**
	 * Axis-aligned rectangle test that needs a strict overlap: with x=0, width=10 and x2=10, the
	 * edges only touch and it returns false. With non-negative sizes each "or" reduces to its
	 * right-hand part.
	 */
	public boolean overlaps(int x, int y, int width, int height, int x2, int y2, int width2, int height2)
	{
		return (x < x2 || x < x2 + width2) && (x > x2 || x + width > x2)
				&& (y < y2 || y < y2 + height2) && (y > y2 || y + height > y2);
	}

	void startLocation()
	{
		// 显示加载进度条
		showLoading();
		locationClient = new LocationClient(activity.getApplicationContext());// 声明LocationClient类
		locationClient.registerLocationListener(this);// 注册监听函数
		LocationClientOption option = new LocationClientOption();
		// Uses GPS and the gcj02 coordinate type. The repeat span matters only until the first
		// fix, since onReceiveLocation then stops the client.
		option.setOpenGps(true);// 打开gps
		option.setCoorType("gcj02");// 设置坐标类型
		option.setScanSpan(50000);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	/**
	 * Debounce: removing the pending runnable before reposting means several calls within one
	 * second lead to a single refresh, one second after the last call.
	 */
	public void scheduleRefresh()
	{
		handler.removeCallbacks(refreshRunnable);
		handler.postDelayed(refreshRunnable, 1000);
	}

	/**
	 * Clears loadedIds, resets page to 0 and scrolls to the top before starting, so the new load
	 * begins from the first page.
	 */
	@Override
	public void onHeaderRefresh()
	{
		if (refreshThread != null && refreshThread.isAlive())
		{
			return;
		}
		loadedIds.clear();
		listView.stopHeaderLoading(false);
		showLoading();
		listView.setSelection(0);
		page = 0;
		int MODE_REFRESH = 0;
		refreshThread = new ListLoadThread(this, MODE_REFRESH);
		refreshThread.start();
	}

	@Override
	public void onFooterRefresh()
	{
		// The event is logged even when a load-more thread is already running and the request is
		// ignored.
		AnalyticsUtils.onEvent(activity, "Load_more");
		if (loadMoreThread==null || !loadMoreThread.isAlive())
		{
			page++;
			int MODE_LOAD_MORE = 1;
			loadMoreThread = new ListLoadThread(this, MODE_LOAD_MORE);
			loadMoreThread.start();
		}
	}

	@Override
	public void onClick(View v)
	{
		// Taps that TimeUtils counts as repeated clicks are dropped before any action.
		if (TimeUtils.isRepeatedClick())
		{
			return;
		}
		if (v == moreButton)
		{
			PopupWindow window = createGenderMenu();
			window.showAsDropDown(moreButton, -DensityUtil.dpToPx(activity, 40), 0);
		}
		else if (v == titleSecondaryIcon)
		{
			// The icon is swapped to show the view the next tap will open. Switching to the map
			// also schedules a debounced refresh.
			showNextView();
			if (viewMode == 1)
			{
				AnalyticsUtils.onEvent(activity, "click_List");
				titleSecondaryIcon.setImageDrawable(resourceManager.getDrawable(activity, "lbs_map.png"));
				viewMode = 2;
			}
			else if (viewMode == 2)
			{
				AnalyticsUtils.onEvent(activity, "click_Map");
				titleSecondaryIcon.setImageDrawable(resourceManager.getDrawable(activity, "lbs_list.png"));
				viewMode = 1;
				scheduleRefresh();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasTitleBar(true);
		setShowLoading(true);
		// genderIcons and genderKeys are parallel arrays; genderLabels and IconTextAdapter rely on
		// matching indexes.
		genderIcons = new String[] { "lbs_woman.png", "lbs_man.png", "lbs_all.png" };
		genderKeys = new String[] { "lbs_woman", "lbs_man", "lbs_all" };
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (SocialConfig.SUPPORT_MAP_VIEW)
		{
			try
			{
				// Any exception is swallowed, including when no tagged map view is found.
				MapView mapView = (MapView) viewFlipper.findViewWithTag(MAPVIEW_TAG);
				mapView.destroy();
			}
			catch (Exception e)
			{
			}
		}

		if (locationClient != null)
		{
			locationClient.stop();
			locationClient.unRegisterLocationListener(this);
		}

		if (loadMoreThread != null && loadMoreThread.isAlive())
		{
			loadMoreThread.interrupt();
		}
		if (refreshThread != null && refreshThread.isAlive())
		{
			refreshThread.interrupt();
		}
		// shutdownNow stops queued UserTasks from running and blocks later submissions through
		// queueUserTask's isShutdown check.
		if (!executor.isShutdown() && !executor.isTerminated())
		{
			executor.shutdownNow();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation)
	{
	}

	@Override
	public void onReceiveLocation(BDLocation location)
	{
		// A null fix is ignored and leaves firstLocation unchanged, so the client keeps running.
		if (location == null)
		{
			return;
		}
		try
		{

			this.location = location;
			if (SocialConfig.SUPPORT_MAP_VIEW)
			{
				// 地图的定位,放大缩小等
				MapView mapView = (MapView) viewFlipper.findViewWithTag(MAPVIEW_TAG);
				LocationData locationData = new LocationData();
				locationData.latitude = location.getLatitude();
				locationData.longitude = location.getLongitude();
				locationData.accuracy = location.getRadius();
				locationData.direction = location.getDerect();

				// Only the first fix adds a location overlay and moves the map there; later fixes
				// only update the saved location.
				if (firstLocation == true)
				{
					MyLocationOverlay overlay = new MyLocationOverlay(mapView);
					overlay.setData(locationData);
					mapView.getOverlays().add(overlay);
					MapController mMapController = mapView.getController();// 得到mMapView的控制权,可以用它控制和驱动平移和缩放
					GeoPoint point = new GeoPoint((int) (locationData.latitude * 1e6),
							(int) (locationData.longitude * 1e6));// 用给定的经纬度构造一个GeoPoint，单位是微度(度*1E6)
					mMapController.animateTo(point);// 动画移动
					mapView.refresh();
				}
			}
			// Clearing the flag before onHeaderRefresh ensures later fixes never start another
			// automatic refresh.
			if (firstLocation == true)
			{
				locationClient.stop();
				firstLocation = false;
				onHeaderRefresh();
			}
			// 保存当前定位的位置
			AppContext.getInstance().setLocation(this.location);
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		setTitle2(LocalizedStrings.getString("nearby"));
		if (SocialConfig.SUPPORT_MAP_VIEW)
		{
			titleSecondaryIcon.setVisibility(View.VISIBLE);
			titleSecondaryIcon.setBackgroundDrawable(resourceManager.createStateDrawable(activity, "",
					"home_title_btn_pressed.png"));
			titleSecondaryIcon.setImageDrawable(resourceManager.getDrawable(activity, "lbs_map.png"));
			titleSecondaryIcon.setOnClickListener(this);
		}

		moreButton = new ImageView(activity);
		moreButton.setBackgroundDrawable(resourceManager.createStateDrawable(activity, "", "home_title_btn_pressed.png"));
		moreButton.setImageDrawable(resourceManager.getDrawable(activity, "home_title_more.png"));
		moreButton.setOnClickListener(this);
		titleButtons.addView(moreButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));

		showAllButton = new ImageView(activity);
		showAllButton.setImageDrawable(resourceManager.getDrawable(activity, "lbs_showall.png"));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		titleCenterLayout.addView(showAllButton, params);

		userList = new ArrayList();
		// The adapter and pull listener are set up before startLocation, because the first fix
		// triggers a refresh whose results go into userList.
		nearbyAdapter = new UserInfoAdapter(activity, userList);
		listView.setAdapter(nearbyAdapter);
		listView.setPullStateListener(this);

		if (SocialConfig.SUPPORT_MAP_VIEW)
		{
			// 获得地图对象
			MapView mapView;
			try
			{
				// The map is set up before startLocation so the projection and controller exist
				// when the first fix arrives.
				mapView = (MapView) viewFlipper.findViewWithTag(MAPVIEW_TAG);
				setupMap(mapView);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		startLocation();// 获取地址
	}

	/**
	 * Fills in one nearby user once their details arrive. index and size place the user in the
	 * page, and the last entry to complete posts the page; a user whose details fail is left out.
	 */
	static class UserInfoCallback implements UserInfoListener
	{
		final LBSFragment fragment;
		final LBSUserInfo info;
		final ArrayList posts;
		final int index, size, mode, type;
		/**
		 * One counter shared by every callback and cached hit from a single fetchUserInfos call;
		 * it is set after construction.
		 */
		AtomicInteger remaining;

		UserInfoCallback(LBSFragment f, LBSUserInfo info, ArrayList posts, int index, int size, int mode, int type)
		{
			this.fragment = f;
			this.info = info;
			this.posts = posts;
			this.index = index;
			this.size = size;
			this.mode = mode;
			this.type = type;
		}

		@Override
		public void onLoading()
		{
		}

		@Override
		public void onSuccess(UserInfo userInfo)
		{
			info.fillFrom(userInfo);
			fragment.addUnique(posts, info);
			if (remaining.decrementAndGet() == 0)
			{
				// The page is posted before queueUserTask runs, matching the cached path in
				// fetchUserInfos.
				fragment.postUsers(posts, mode, type);
			}
			fragment.queueUserTask(info);
		}

		@Override
		public void onFailed()
		{
			// A failed user is still counted down, so the page is posted without them rather than
			// never.
			if (remaining.decrementAndGet() == 0)
			{
				fragment.postUsers(posts, mode, type);
			}
		}
	}
}
