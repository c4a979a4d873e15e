/*
 * Each public call starts from buildCommonParams, may override or add entries, and posts through
 * post(), which joins apiBaseUrl, SERVICE_PATH and the action name. post() keeps the parsed reply
 * only when its code is 1. data() and array() then pull out the data field as an object or an
 * array, and each call wraps that in an ApiResult. A null at any step ends as code 0.
 */
package com.alnevio.online.util;

import com.alnevio.online.app.AppContext;
import com.alnevio.online.config.AppConfig;
import com.alnevio.online.domain.ApiResult;
import com.alnevio.online.domain.GameInfo;
import com.alnevio.online.domain.LBSUserInfo;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.enums.PlatformType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 社区Web接口. Calls of the web API under AppConfig.apiBaseUrl. Every call blocks, so callers run
 * it off the UI thread. The server answers {"code": 1, "data": ...}; a call that fails or that the
 * server refuses gives an ApiResult with code 0 and no data.
 */
public class ServerApi {

	/**
	 * E.g. the feedback call posts to apiBaseUrl + "/socialservice/feedback.do".
	 */
	private static final String SERVICE_PATH = "/socialservice/";

	/**
	 * Parameters that every call sends: the platform, the login user and the product (the
	 * platform tag given to SocialManager).
	 */
	public static Map<String, String> buildCommonParams() {
		AppContext appContext = AppContext.getInstance();
		String productId = appContext.getPlatformTag();
		Map<String, String> params = new HashMap<String, String>();
		params.put("osType", String.valueOf(PlatformType.ANDROID.getValue()));
		params.put("sdkUserPriId", String.valueOf(appContext.getCurrentUserId()));
		// A missing platform tag is sent as an empty field rather than the text "null".
		params.put("productPriId", productId == null ? "" : productId);
		return params;
	}

	/**
	 * 当前产品是否启用社区: true when the server has the social part on for this product (it is not
	 * shielded); false when it is shielded, unknown or the server cannot be reached.
	 */
	public static boolean isProductEnabled() {
		// A reply without an enabled field counts as false, the same as any failure.
		JSONObject data = data(post("isProductShielded.do", buildCommonParams()));
		return data != null && data.optBoolean("enabled", false);
	}

	/**
	 * 游戏详情: data is a GameInfo (name, icon, forum page); code 0 for an unknown product.
	 */
	public static ApiResult getProductDetail(String gameId) {
		Map<String, String> params = buildCommonParams();
		// Replaces the common productPriId with the requested game, so the lookup concerns gameId
		// rather than the host product.
		params.put("productPriId", gameId);
		JSONObject data = data(post("getProductDetail.do", params));
		if (data == null) {
			return new ApiResult(0, null);
		}
		GameInfo info = new GameInfo();
		info.fromJson(data);
		return new ApiResult(1, info);
	}

	/** 使用帮助: data is the help page's HTML. */
	public static ApiResult getHelpDoc(String ver) {
		return html("getHelpDoc.do", ver);
	}

	/** 等级说明: data is the level page's HTML. */
	public static ApiResult getExpContent(String ver) {
		return html("getExpContent.do", ver);
	}

	/** 上传用户位置. */
	public static ApiResult updateUserLocation(double longitude, double latitude, long userId, UserInfo userInfo) {
		Map<String, String> params = buildCommonParams();
		// The given userId replaces the login user put in by buildCommonParams.
		params.put("sdkUserPriId", String.valueOf(userId));
		params.put("longitude", String.valueOf(longitude));
		params.put("latitude", String.valueOf(latitude));
		if (userInfo != null) {
			// Sex is sent only when a UserInfo is given.
			params.put("sex", String.valueOf(userInfo.getSex()));
		}
		JSONObject json = post("updateUserLocation.do", params);
		// Success depends only on the reply's code being 1; any data in the reply is ignored.
		return new ApiResult(json != null ? 1 : 0, null);
	}

	/**
	 * 附近的人: data is an ArrayList of LBSUserInfo (distance, location, sdkUserId), nearest first,
	 * one page of them (page counts from 0); the caller is not in it.
	 */
	public static ApiResult getNearbyUsers(double longitude, double latitude, int page) {
		Map<String, String> params = buildCommonParams();
		params.put("longitude", String.valueOf(longitude));
		params.put("latitude", String.valueOf(latitude));
		params.put("page", String.valueOf(page));
		JSONArray array = array(post("getNearbyUsers.do", params));
		if (array == null) {
			return new ApiResult(0, null);
		}
		ArrayList users = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			// A row that fails to parse is logged and skipped, so the list can be shorter than the
			// page while the call still gives code 1.
			try {
				LBSUserInfo user = new LBSUserInfo();
				user.fromJson(array.getJSONObject(i));
				users.add(user);
			} catch (Exception e) {
				DebugLog.logException(e);
			}
		}
		return new ApiResult(1, users);
	}

	/** 产品列表 (the shop's product filter): data is an ArrayList of GameInfo with name and id. */
	public static ApiResult getProductList() {
		JSONArray array = array(post("getProductList.do", buildCommonParams()));
		if (array == null) {
			return new ApiResult(0, null);
		}
		ArrayList products = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			// Array entries that are not JSON objects are skipped without logging.
			JSONObject json = array.optJSONObject(i);
			if (json != null) {
				GameInfo info = new GameInfo();
				info.loadBasic(json);
				products.add(info);
			}
		}
		// An empty array still gives code 1 with an empty list.
		return new ApiResult(1, products);
	}

	/** 意见反馈: code 1 when the server stored the text. */
	public static ApiResult feedback(String content) {
		Map<String, String> params = buildCommonParams();
		// A null content is sent as an empty field by httpPost.
		params.put("content", content);
		return new ApiResult(post("feedback.do", params) != null ? 1 : 0, null);
	}

	private static ApiResult html(String action, String ver) {
		Map<String, String> params = buildCommonParams();
		params.put("ver", ver);
		JSONObject json = post(action, params);
		// A missing data field gives null and so code 0; a non-string value comes back in its
		// string form.
		String content = json == null ? null : json.optString("data", null);
		return new ApiResult(content != null ? 1 : 0, content);
	}

	/** The answer of a call when its code is 1, else null. */
	private static JSONObject post(String action, Map<String, String> params) {
		String text = HttpUtils.httpPost(AppConfig.apiBaseUrl + SERVICE_PATH + action, params);
		if (text == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(text);
			// Anything but code 1 is treated as a refusal and unparsable text as a failure; both
			// give null.
			return JsonUtils.getInt(json, "code", 0) == 1 ? json : null;
		} catch (Exception e) {
			DebugLog.logException(e);
			return null;
		}
	}

	private static JSONObject data(JSONObject json) {
		// optJSONObject gives null when data is missing or is not an object, and optJSONArray
		// below does the same for arrays.
		return json == null ? null : json.optJSONObject("data");
	}

	private static JSONArray array(JSONObject json) {
		return json == null ? null : json.optJSONArray("data");
	}
}
