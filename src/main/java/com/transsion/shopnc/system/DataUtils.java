/*
 * Supplies in-memory lists for screens: blank beans in fixed counts, three guide names, and menu
 * entries whose labels come from two static string arrays. The arrays are filled once through
 * PriceUtil.getStringByid, when the class is first initialized, and every menu call reuses them.
 * Each call builds and returns a new list.
 */
package com.transsion.shopnc.system;

import com.transsion.shopnc.R;
import com.transsion.shopnc.bean.CashbackListBean;
import com.transsion.shopnc.bean.CategoryBean;
import com.transsion.shopnc.bean.HomeNewBean;
import com.transsion.shopnc.bean.MenuBean;
import com.transsion.shopnc.bean.MoreListBean;
import com.transsion.shopnc.env.PriceUtil;

import java.util.ArrayList;
import java.util.List;

public class DataUtils {
    /**
     * Nine labels in display order; the position argument of getMenuBeanList is an index into this
     * array.
     */
    private static String[] menuList = {PriceUtil.getStringByid(R.string.home), PriceUtil.getStringByid(R.string.quick_list), PriceUtil.getStringByid(R.string.categories), PriceUtil.getStringByid(R.string.quick_replenishment), PriceUtil.getStringByid(R.string.cart)
            , PriceUtil.getStringByid(R.string.my_orders), PriceUtil.getStringByid(R.string.wish_list), PriceUtil.getStringByid(R.string.my_account), PriceUtil.getStringByid(R.string.setting)};
    /**
     * Four labels for getSecondMenuBeanList, whose first entry is always marked selected.
     */
    private static String[] menuSecondList = {PriceUtil.getStringByid(R.string.wallet_My_wallet), PriceUtil.getStringByid(R.string.retailer_analysis), PriceUtil.getStringByid(R.string.footprints), PriceUtil.getStringByid(R.string.shipping_address)};


    /**
     * Ten MoreListBean objects made with the default constructor; no field is set, so only the
     * count of 10 carries information.
     */
    public static List<MoreListBean> getMoreList() {
        List<MoreListBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            MoreListBean bean = new MoreListBean();
            list.add(bean);
        }
        return list;
    }

    /**
     * Same pattern with three default CategoryBean objects.
     */
    public static List<CategoryBean> getCategoryList() {
        List<CategoryBean> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            CategoryBean bean = new CategoryBean();
            list.add(bean);
        }
        return list;
    }

    /**
     * Marks exactly one entry selected when position is in 0..8. For example, position 2 selects
     * the third label, categories, and the other eight get false. A negative or too-large position
     * leaves every entry unselected.
     */
    public static List<MenuBean> getMenuBeanList(int position) {
        List<MenuBean> list = new ArrayList<>();
        for (int i = 0; i < menuList.length; i++) {
            MenuBean bean = new MenuBean();
            bean.setName(menuList[i]);
            if (i == position) {
                bean.setSelect(true);
            } else {
                bean.setSelect(false);
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * Only index 0 gets setSelect(true); the other three beans are never passed to setSelect and
     * keep the MenuBean default.
     */
    public static List<MenuBean> getSecondMenuBeanList() {
        List<MenuBean> list = new ArrayList<>();
        for (int i = 0; i < menuSecondList.length; i++) {
            MenuBean bean = new MenuBean();
            bean.setName(menuSecondList[i]);
            if (i == 0) {
                bean.setSelect(true);
            }
            list.add(bean);
        }
        return list;
    }

    public static List<HomeNewBean> getHomeNewBeanList() {
        HomeNewBean bean = new HomeNewBean();
        return null;
    }

    /**
     * Three fixed names, in this order.
     */
    public static List<String> getGuideList() {
        List<String> list = new ArrayList<>();
        list.add("guide1");
        list.add("guide2");
        list.add("guide3");
        return list;
    }

    /**
     * Ten default CashbackListBean objects, with nothing set on them.
     */
    public static List<CashbackListBean> getCashbackListBeanList() {
        List<CashbackListBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            CashbackListBean bean = new CashbackListBean();
            list.add(bean);
        }
        return list;
    }

}
