/*
 * Address row of the order-confirmation list with item type 1, holding the chosen Address and an
 * operate code. The code is one of the OPERATE_ constants 1 to 5 and records the last address
 * action, such as showing the list, deleting, selecting, selecting none or adding.
 */
package com.transsion.shopnc.order.confirm;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.transsion.shopnc.address.Address;

public class OrderConfirmAddress implements MultiItemEntity {

    private Address address;

    //当前的操作是
    private int operate;
    //显示地址的选择列表
    public static final int OPERATE_SHOW_SELECT_LIST=1;
    //删除一个地址数据
    public static final int OPERATE_DELETE=2;
    //选中某个地址，关闭列表
    public static final int OPERATE_SELECTED=3;
    //没有选中任何地址
    public static final int OPERATE_SELECTED_NO=4;
    //添加了新地址
    public static final int OPERATE_NEW_ADDED=5;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    @Override
    public int getItemType() {
        // The fixed type 1 picks this row's layout in a multi-item adapter.
        return 1;
    }

}
