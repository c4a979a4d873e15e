/*
 * Fetches the product list from the server; with result code 1 it builds the filter item names on
 * the fragment's thread, stores the products as goodsList and creates the dialog with the fragment
 * as item listener.
 */
package com.alnevio.online.fragment;

import android.app.AlertDialog;

import com.alnevio.online.domain.ApiResult;
import com.alnevio.online.domain.GameInfo;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.ServerApi;

import java.util.List;

/**
 * Loads the product list for the shop's filter off the UI thread, then builds the filter dialog:
 * item 0 shows every product's goods, item n the goods of product n - 1.
 */
class ShopGoodsLoadTask implements Runnable {
  final ShopFragment fragment;

  ShopGoodsLoadTask(ShopFragment f) {
    this.fragment = f;
  }

  @Override
  public void run() {
    ApiResult result = ServerApi.getProductList();
    if (result.getCode() != 1) {
      // On failure no dialog is built and fragment.dialog keeps whatever it held.
      return;
    }
    final List products = (List) result.getData();
    fragment.post(new Runnable() {
      public void run() {
        String[] names = new String[products.size() + 1];
        // Names are offset by one: with products A and B the items read all, A, B.
        names[0] = LocalizedStrings.getString("lbs_all");
        for (int i = 0; i < products.size(); i++) {
          names[i + 1] = ((GameInfo) products.get(i)).getName();
        }
        fragment.goodsList = products;
        fragment.dialog = new AlertDialog.Builder(fragment.activity)
            .setTitle(LocalizedStrings.getString("shop_filter"))
            .setItems(names, fragment)
            .create();
      }
    });
  }
}
