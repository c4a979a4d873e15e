/*
 * Loads provinces through CitySqLiteHelper under Robolectric and checks that there are more than
 * thirty, that 广东省 is among them, and that its city list holds 广州市 but not a city of another
 * province.
 */
package com.alnevio.online.database;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alnevio.online.app.AppContext;
import com.alnevio.online.domain.Province;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CitySqLiteHelperTest {

	@Test
	public void givesProvincesAndTheirCities() {
		Context context = RuntimeEnvironment.getApplication();
		// AppContext is set up with the application before the helper opens its database.
		AppContext.getInstance().init(context);
		CitySqLiteHelper helper = new CitySqLiteHelper(context);
		Province guangdong = null;
		List<Province> provinces = helper.getProvinces();
		for (Province province : provinces) {
			if ("广东省".equals(province.getName())) {
				guangdong = province;
			}
		}
		assertTrue(provinces.size() > 30);
		assertNotNull(guangdong);
		List<String> cities = helper.getCities(guangdong.getId());
		assertTrue(cities.contains("广州市"));
		// 杭州市 lies in another province, so finding it here would mean getCities ignored the
		// province id.
		assertTrue(!cities.contains("杭州市"));
		helper.closeDatabase();
	}
}
