/*
 * Holds the string keys under which values are saved in and read from the SharedPreferences file
 * named by sharedPreferenceName, plus a few fixed request values. The class comment asks that only
 * String constants be added here. Several names share one key string, such as AREAID and areaId,
 * so both read and write the same stored entry.
 */
package com.transsion.shopnc.configs;

/** 
 *  <b>请勿设置任何非String类型。</b>
 */

public class StringConstant {
	
	//===本地存储的SharedPreference中的字段========================================
	//SharedPreference name
	public static final String sharedPreferenceName = "egatee";
	// 用户key
	public final static String userKey = "USERKEY";
	// 用户基础信息
	public final static String phoneInfo = "PHONEINFO";
	// 用户名
	public final static String userName = "USERNAME";
	// 用户密码
	public final static String userPassword = "USERPASSWORD";
	//钱包红点显示数量
	public static final String walletRedHotCount ="WALLETREDHOTCOUNT";
	// 用户id
	public final static String USER_ID = "userid";
	/**
	 * 对应网络接口参数需要的字段
	 */
	public static final String AREAID = "AREAID";
	public static final String CITYID = "CITYID";
	public static final String PROVINCEID = "PROVINCEID";
	public static final String LoadUrl ="LOADURL";
	public static final String updateUrl= "Url";
	public final static String FIRST_RUN = "firstRun";
	public final static String areaDetail = "AREADETAIL";
	public final static String userLocation = "USERLOCATION";
	public final static String searchHistory = "SEARCHHISTORY";
	public final static String isToLogin = "ISTOLOGIN";
	public final static String isNotNoticeGoogleInfo = "ISNOTICEGOOGLEINFO";//是否不再提示谷歌提醒
	/**
	 * This is not a storage key but the client value sent with requests. CouponsCashBackActivity
	 * writes the same literal directly into its cart-count form.
	 */
	public final static String client = "android";
	public final static String pushId="GOOGLEPUSHID";//谷歌推送注册得到唯一标识
	/**
	 * This is the same string as AREAID above, and cityId matches CITYID, so either constant of a
	 * pair addresses the same stored value.
	 */
	public static final String areaId = "AREAID";
	public static final String cityId = "CITYID";
	public static final String areaCode = "AREACODE";//用户所在地区
	public static final String VERSION_CODE = "versionCode";
	public static final String KEY_HOME_CHAT_HAS_MSG = "key_home_chat_has_msg";//首页聊天展示状态
	public static final String KEY_HOME_CHAT_FID = "key_home_chat_fid";         //首页聊天展示状态
	public static final String DBR_REJECT_NO_TIP = "dbr_reject";         //dbr拦截后不再提示
	public static final String DBR_REJECT_LAST_ID = "dbr_reject_id";         //dbr拦截后不再提示
	public static final String KEY_CATEGORY_BRAND_IMAGE = "key_categoryBrandImage";
	public static final String KEY_HOME_DATA_HASH = "key_home_data_hash";         //首页楼层改变值

	/**
	 * 语言类型
	 * */
	public static final String SP_LANGUAGE = "language";
}
