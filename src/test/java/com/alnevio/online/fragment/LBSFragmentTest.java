package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alnevio.online.domain.LBSUserInfo;
import com.alnevio.online.util.ServerApi;
import com.baidu.location.LocationClient;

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
}
