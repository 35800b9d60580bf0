/*
 * Home-feed entry wrapping a list of banners; it reports the BANNER item type and always sorts
 * with value 0.
 */
package com.transsion.shopnc.goods.discover;

import java.util.List;

public class HomeBannerSection extends HomeData{
    private List<HomeBanner> list;

    @Override
    public long sortNum() {
        return 0;
    }

    public List<HomeBanner> getList() {
        return list;
    }

    public void setList(List<HomeBanner> list) {
        this.list = list;
    }

    @Override
    int getDataType() {
        return BANNER;
    }
}
