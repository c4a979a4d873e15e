/*
 * Holds one goods item tied to a user: its AttachmentType, numeric id and address string, set only
 * in the constructor and read through getters, with no setters.
 */
package com.alnevio.online.domain;

import com.alnevio.online.enums.AttachmentType;

public class Goods {
    private long userId;
    private AttachmentType goodsType;
    private long goodsId;
    private String goodsAddress;

  public Goods(long userId, AttachmentType goodsType, long goodsId, String goodsAddress) {
    this.userId = userId;
    this.goodsType = goodsType;
    this.goodsId = goodsId;
    this.goodsAddress = goodsAddress;
  }

  public long getUserId() {
    return userId;
  }

  public AttachmentType getGoodsType() {
    return goodsType;
  }

  public String getGoodsAddress() {
    return goodsAddress;
  }

  public long getGoodsId() {
    return goodsId;
  }

  @Override
  public String toString() {
    // Prints all four fields in constructor order.
    return "Goods [userId=" + userId + ", goodsType=" + goodsType + ", goodsId=" + goodsId + ", goodsAddress=" + goodsAddress + "]";
  }
  
}
