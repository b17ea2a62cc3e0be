package com.obvanix.sdk.channel.platform.bean;

/**
 * A product the game sells, as handed to a channel's pay.
 */
public class GoodsItem {
    private final String goodsName;
    private final double goodsPrice;

    /**
     * @param goodsPrice the price in yuan
     */
    public GoodsItem(String goodsName, double goodsPrice) {
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }
}
