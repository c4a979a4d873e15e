/*
 * Click handler for a product thumbnail that opens ShopFragment on a shop URL built from
 * AppConfig's base URL, the product id, the logged-in user's SDK id and the Android platform
 * value.
 */
package com.alnevio.online.widget.adapter;

import android.os.Bundle;
import android.view.View;

import com.alnevio.online.app.AppContext;
import com.alnevio.online.config.AppConfig;
import com.alnevio.online.enums.PlatformType;
import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.fragment.ShopFragment;

class ProductClickListener implements View.OnClickListener {
     final ProductImageAdapter adapter;
     final String productId;

  ProductClickListener(ProductImageAdapter adapter, String productId) {
    this.adapter = adapter;
    this.productId = productId;
  }

    @Override
    public void onClick(View v) {
        Bundle extras = new Bundle();
        // The user info is read at click time, so it must be present whenever a thumbnail can be
        // tapped.
        extras.putString("key-url", AppConfig.shopBaseUrl + "/socialservice/goProduct.do?productPriId="
                + this.productId + "&sdkUserPriId="
                + AppContext.getInstance().getUserInfo().getSdkUserId() + "&osType="
                + PlatformType.ANDROID.getValue());
        BaseFragment.startBaseFragment(adapter.context, ShopFragment.class, extras);
    }
}
