/*
 * Bottom advert group carrying a BottomData list; the constructor copies id, title and sort number
 * from a given BottomGroup, copies nothing when it is null, and the entry reports BOTTOM.
 */
package com.transsion.shopnc.goods.discover;

import java.util.List;

public class HomeFootSection extends BottomGroup {
    private List<BottomData> list;

    public HomeFootSection(BottomGroup bg){
        if (bg != null){
            setId(bg.getId());
            setTitle(bg.getTitle());
            setSortNum(bg.getSortNum());
        }
    }

    public List<BottomData> getList() {
        return list;
    }

    public void setList(List<BottomData> list) {
        this.list = list;
    }

    @Override
    int getDataType() {
        return BOTTOM;
    }
}
