/*
 * Base for home-feed entries: MultiItemEntity's getItemType forwards to each subclass's
 * getDataType, so the constants below pick the list view type, while sortNum supplies an ordering
 * value.
 */
package com.transsion.shopnc.goods.discover;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class HomeData implements MultiItemEntity {
    public static final int BANNER = 0x01;       //Banner
    public static final int PHONE_TYPE = 0x02;     //手机商品分类
    public static final int GOODS_LIST =0x03;        //商品列表
    public static final int GOODS_TITLE =0x04;       //商品标题
    public static final int BOTTOM = 0x05;          //底部广告组
    public static final int LINK = 0x06;            //外部链接
    public static final int MODLE_B = 0x08;

    @Override
    public int getItemType() {
        return getDataType();
    }

    abstract int getDataType();
    public abstract long sortNum();
}
