package com.transsion.shopnc.goods.detail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A list entity whose item type is always 1.
 */
class PkgAddItem implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 1;
    }
}
