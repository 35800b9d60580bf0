/*
 * Collects shared constants: two message codes for request outcomes, key strings for cached
 * entries and stored flags, and int ids for the kinds of home-screen list items.
 */
package com.transsion.shopnc.env;

/**
 * 设置的常量值
 */

public class Constant {


    /**
     * The two codes differ by one, so a receiver can tell success from failure by exact value.
     */
    public static final int MSG_REQUEST_SUCCESS = 100;
    public static final int MSG_REQUEST_FAILED = 101;

    /**
     * Each cache key must stay unique, or two entries would share one slot.
     */
    public static final String CACHE_HOME = "cache_home";
    public static final String CACHE_MENU = "cache_menu";
    public static final String CACHE_ADVEST_INFO = "cache_advest_info";
    public static final String CACHE_CATEGORY = "cache_category";
    public static final String CACHE_USER_INFO = "cache_user_info";
    public static final String CACHE_WALLET_RED_NUM_INFO = "cache_wallet_red_num_info";

    public static final String MAY_LIKE_PAGE = "may_like_page";
    public static final String MAY_LIKE_BEAN = "may_like_bean";

    public static final String VERSION_CODE = "version_code";

    public static final String PROMOTION_ID = "promotion_id";

    public static final String RULE_GROUP_ID = "rule_group_id";

    public static final String GUIDE_POSITION = "guide_position";

    public static final String IS_FIRST_INSTALL = "is_first_install";

    public static final String IS_FIRST_QUICK_LIST = "is_first_quick_list";

    public static final String IS_FIRST_SLIDE_MENU = "is_first_slide_menu";

    public static final String ITEM_ID = "item_id";

    public static final String SELECT_ITEM = "select_item";

    public static final String PHONE_TYPE_NAME = "phone_type_name";

    /**
     * Home item kinds run consecutively from 1 to 10 with no repeats, so each value identifies one
     * kind.
     */
    public static final int ITEM_HOME_BANNER = 0x00000001;
    public static final int ITEM_HOME_BRAND = 0x00000002;
    public static final int ITEM_HOME_CATEGORY = 0x00000003;
    public static final int ITEM_HOME_IMAGE = 0x00000004;
    public static final int ITEM_HOME_GOODS = 0x00000005;
    public static final int ITEM_HOME_LIKE = 0x00000006;
    public static final int ITEM_HOME_SMART = 0x00000007;
    public static final int ITEM_HOME_LIKE_VERTICAL = 0x00000008;
    public static final int ITEM_HOME_BANNER2 = 0x00000009;
    /**
     * Value 10, the last in the sequence.
     */
    public static final int ITEM_HOME_BOTTOM_HEIGHT = 0x0000000a; // 底部高度的Item
}
