/*
 * Checks the nearby screen LBSFragment against users placed through ServerApi.updateUserLocation,
 * with the device's own fix set through LocationClient's static latitude and longitude before
 * login. The first test checks that the list is ordered by distance. The second switches to the
 * map, checks that two close users share one marker, taps that marker to open its popup grid and a
 * profile, then zooms in until the markers separate. The map steps idle the main looper for a
 * second so that delayed map work runs before the overlay is counted.
 */
package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alnevio.online.domain.LBSUserInfo;
import com.alnevio.online.util.ServerApi;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LBSFragmentTest extends ScreenTestSupport {

	@Test
	public void theNearbyPageListsUsersByDistanceFromTheLocation() throws Exception {
		LocationClient.latitude = 39.90;
		LocationClient.longitude = 116.40;
		login(profile(1401, "我自己", 0, "签名", "北京市"));
		user(profile(2402, "远的", 1, "一", "北京市"));
		user(profile(2403, "近的", 0, "二", "北京市"));
		// Both users share latitude 39.90: 2402 is 0.10 degrees east of the fix and 2403 only
		// 0.01, so 2403 should come first.
		ServerApi.updateUserLocation(116.50, 39.90, 2402, null);
		ServerApi.updateUserLocation(116.41, 39.90, 2403, null);

		final LBSFragment screen = open(LBSFragment.class, null);
		await(() -> screen.userList.size() == 2);
		LBSUserInfo near = (LBSUserInfo) screen.userList.get(0);
		LBSUserInfo far = (LBSUserInfo) screen.userList.get(1);
		assertEquals(2403, near.getSdkUserId());
		assertEquals(2402, far.getSdkUserId());
		assertTrue(near.getDistance() < far.getDistance());
		screenshot(screen.getActivity(), "nearby");
	}

	@Test
	public void theMapShowsTheUsersMarkersAndATapOnOneOpensAProfile() throws Exception {
		LocationClient.latitude = 39.90;
		LocationClient.longitude = 116.40;
		login(profile(1411, "我自己", 0, "签名", "北京市"));
		user(profile(2412, "近的", 1, "一", "北京市"));
		user(profile(2413, "也近", 0, "二", "北京市"));
		user(profile(2414, "远的", 0, "三", "北京市"));
		// 2412 and 2413 are 0.001 and 0.002 degrees east of the fix, 0.001 apart; 2414 is 0.005
		// degrees west.
		ServerApi.updateUserLocation(116.401, 39.90, 2412, null);
		ServerApi.updateUserLocation(116.402, 39.90, 2413, null);
		ServerApi.updateUserLocation(116.395, 39.90, 2414, null);
		final LBSFragment screen = open(LBSFragment.class, null);
		await(() -> screen.userList.size() == 3);

		screen.titleSecondaryIcon.performClick(); // MAP
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// At the starting zoom, 2412 and 2413 fall under one marker and 2414 has its own, giving
		// two.
		assertEquals(2, screen.userOverlay.size()); // the close pair share a marker
		MapView map = (MapView) screen.viewFlipper.findViewWithTag(LBSFragment.MAPVIEW_TAG);
		// GeoPoint takes latitude, then longitude, in millionths of a degree: 39.90 becomes
		// 39900000 and 116.401 becomes 116401000, the position of 2412.
		Point pair = screen.projection.toPixels(new GeoPoint(39900000, 116401000), null);
		long now = SystemClock.uptimeMillis();
		// The tap lands 10 pixels above the projected point, with down and up 10 ms apart.
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pair.x, pair.y - 10, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, pair.x, pair.y - 10, 0));
		PopupWindow popup = field(screen.userOverlay, "popup");
		GridView grid = (GridView) ((LinearLayout) popup.getContentView()).getChildAt(0);
		assertEquals(2, grid.getAdapter().getCount());
		// Position 1 of the popup's grid is 2413, and the profile screen receives that id under
		// friendUserIdKey.
		grid.performItemClick(null, 1, 1);
		assertEquals(2413, shadowOf(app).getNextStartedActivity().getBundleExtra("bundle").getLong(FriendFragment.friendUserIdKey));

		// After setZoom(18) and another second of idling, all three users have their own marker.
		map.getController().setZoom(18); // zoomed in, the pair's markers part
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(3, screen.userOverlay.size());
	}
}
