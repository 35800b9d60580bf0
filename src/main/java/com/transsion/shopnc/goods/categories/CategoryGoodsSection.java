/*
 * Category entry that also carries its child items, used as a section row in the right-hand list.
 */
package com.transsion.shopnc.goods.categories;

import java.util.List;

public class CategoryGoodsSection extends CategoryGoodsClassItem {
    private List<CategoryGoodsClassItem> list;


    /**
     * Copies id, name and gc_id from good and forces level 0; a null good leaves those fields
     * unset, and list stays null until setList is called.
     */
    public CategoryGoodsSection(CategoryGoodsClassItem good) {
        if (null != good) {
            this.setId(good.getId());
            this.setLevel(0);
            this.setGc_name(good.getGc_name());
            this.setGc_id(good.getGc_id());
        }
    }

    public List<CategoryGoodsClassItem> getList() {
        return list;
    }

    public void setList(List<CategoryGoodsClassItem> list) {
        this.list = list;
    }
}
