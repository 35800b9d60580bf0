/*
 * Builds every web-page and server-endpoint address the app uses by appending fixed paths and
 * query strings to two shared static roots. Page builders under /tmpl/ or /special.html prefix
 * htmlUrl. Builders that target /mobile/index.php prefix docUrl and pick the server action through
 * the act and op parameters. Both roots are public static fields with no initializer here, so they
 * have to be assigned before any builder runs; a root that is still null at call time becomes the
 * text "null" through string concatenation. A few builders also check Config flags or read the
 * stored USERKEY preference when they are called.
 */
package com.transsion.shopnc.env.network;

import com.transsion.shopnc.env.Config;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;

/**
 * 存放所有的接口URL
 */

public class ApiUrl {

    public static String PIWIK_URL = "http://stats.example/";//统计服务器根url
    public static int PIWIK_SITE_ID = 2;


    /**
     * Root for every /mobile/index.php builder below. It is read on each call rather than
     * captured, so reassigning it redirects all later API URLs.
     */
    public static String docUrl;//接口根url
    /**
     * Root for the page builders. Like docUrl, it is read on each call, so a change takes effect
     * on the next URL built.
     */
    public static String htmlUrl;//站点url

    public static String fileProvider;

    /**
     * Plain accessor for htmlUrl; it returns null if the root has not been assigned yet.
     */
    public static String getHtmlUrl() {
        return htmlUrl;
    }

    /**
     * All members are static, so an instance carries no state of its own.
     */
    public ApiUrl() {
    }


    public static String getSearchHtmlUrl() {
        return htmlUrl + "/tmpl/search.html";
    }

    /**
     * tid is appended without encoding as t_id, so the caller must pass a value that is already
     * safe inside a query string.
     */
    public static String getChatHtmlUrl(String tid) {
        return htmlUrl + "/tmpl/member/chat_info.html?t_id=" + tid;
    }

    public static String getFogotPasswordHtmlUrl() {
        return htmlUrl + "/tmpl/member/find_password.html";
    }

    public static String getAboutMeHtmlUrl() {
        return htmlUrl + "/tmpl/member/about.html";
    }

    public static String getUserAgreementHtmlUrl() {
        return htmlUrl + "/tmpl/member/document.html";
    }

    /**
     * param is inserted verbatim after the question mark, so it must already be one or more
     * key=value pairs joined by &. For example, "b_id=7&gc_id=3" gives htmlUrl +
     * "/tmpl/product_list.html?b_id=7&gc_id=3".
     */
    public static String getProductListUrl(String param) {
        return htmlUrl + "/tmpl/product_list.html?" + param;
    }

    /**
     * The keyword is concatenated without URL encoding. A keyword containing spaces, & or
     * non-ASCII text has to be encoded by the caller, or it will split or corrupt the query.
     */
    public static String getKeywordHtmlUrl(String keyword) {
        return htmlUrl + "/tmpl/product_list.html?keyword=" + keyword;
    }

    public static String getBrandHtmlUrl(String bid) {
        return htmlUrl + "/tmpl/product_list.html?b_id=" + bid;
    }

    /**
     * Filters the product list by gc_id_0. getCategoryGoodsListHtmlUrl uses gc_id and
     * getCategoryGoodsListHtmlUrl2 uses gc_id_2; the three differ only in that parameter name.
     */
    public static String getCategoryHtmlUrl(String cid) {
        return htmlUrl + "/tmpl/product_list.html?gc_id_0=" + cid;

    }

    public static String getCategoryGoodsListHtmlUrl(String cid) {
        return htmlUrl + "/tmpl/product_list.html?gc_id=" + cid;
    }

    public static String getCategoryGoodsListHtmlUrl2(String cid) {
        return htmlUrl + "/tmpl/product_list.html?gc_id_2=" + cid;
    }

    /**
     * Builds the same address as getBrandHtmlUrl. The two are independent, so changing the path in
     * one leaves the other unchanged.
     */
    public static String getBrandUrlHtmlUrl(String brandId) {
        return htmlUrl + "/tmpl/product_list.html?b_id=" + brandId;
    }

    public static String getGoodsDetailHtmlUrl(String goodId) {
        return htmlUrl + "/tmpl/product_detail.html?goods_id=" + goodId;

    }

    public static String getCartListHtmlUrl() {
        return htmlUrl + "/tmpl/cart_list.html";
    }


    public static String getQuotationHtmlUrl() {
        return htmlUrl + "/tmpl/member/quotation.html";
    }

    public static String getMemberHtmlUrl() {
        return htmlUrl + "/tmpl/member/member.html";
    }


    /**
     * Unlike the other page builders, this path sits directly under htmlUrl rather than under
     * /tmpl/.
     */
    public static String getSpecialIdHtmlUrl(String specialId) {
        return htmlUrl + "/special.html?special_id=" + specialId;
    }


    /**
     * Maps a link type and its code to a page URL. The type comparison ignores case, so "GOODS"
     * and "goods" behave alike. For example, type "brand" with code "7" gives htmlUrl +
     * "/tmpl/product_list.html?b_id=7".
     */
    public static String getUrlByType(String type, String code) {
        // Because the default is code, an unrecognized type returns the code itself, the same
        // result as type "url". A null type does the same, since equalsIgnoreCase returns false
        // for null.
        String url = code;
        if ("keyword".equalsIgnoreCase(type)) {
            url = ApiUrl.getKeywordHtmlUrl(code);
        } else if ("goods".equalsIgnoreCase(type)) {
            url = ApiUrl.getGoodsDetailHtmlUrl(code);
        } else if ("special".equalsIgnoreCase(type)) {
            url = ApiUrl.getSpecialIdHtmlUrl(code);
        } else if ("url".equalsIgnoreCase(type)) {
            // For "url", code is taken as a complete address and returned untouched.
            url = code;
        } else if ("brand".equalsIgnoreCase(type)) {
            url = ApiUrl.getBrandHtmlUrl(code);
        } else if ("category".equalsIgnoreCase(type)) {
            // category goes through getCategoryHtmlUrl and so filters on gc_id_0, not on the gc_id
            // or gc_id_2 variants.
            url = ApiUrl.getCategoryHtmlUrl(code);
        }
        return url;
    }


    //商品收藏
    public static String getFavoritesHtmlUrl() {
        return htmlUrl + "/tmpl/member/favorites.html";
    }
    //浏览历史
    public static String getVisitHistoryUrl(){
        return htmlUrl+"/tmpl/member/views_list.html";
    }
    //所有订单
    public static String getAllOrderHtmlUrl() {
        // The six order-list builders here share one page and differ only in the data-state value:
        // state_all, state_unpaid, state_pay, state_send, state_complete or state_cancel.
        return htmlUrl + "/tmpl/member/order_list.html?data-state=state_all";
    }

    //待付款
    public static String getUnpayOrderHtmlUrl() {
        return htmlUrl + "/tmpl/member/order_list.html?data-state=state_unpaid";
    }

    //待审核
    public static String getUnshippedOrderHtmlUrl() {
        return htmlUrl + "/tmpl/member/order_list.html?data-state=state_pay";
    }

    //待收货
    public static String getUnreceivedOrderHtmlUrl() {
        return htmlUrl + "/tmpl/member/order_list.html?data-state=state_send";
    }

    //已完成
    public static String getAllCompleteOrderHtmlUrl() {
        return htmlUrl + "/tmpl/member/order_list.html?data-state=state_complete";
    }

    //已取消
    public static String getAllCanceledOrderHtmlUrl() {
        return htmlUrl + "/tmpl/member/order_list.html?data-state=state_cancel";
    }

    public static String getMemberCenterHtmlUrl() {
        return htmlUrl + "/tmpl/member/membership.html";
    }

    /**
     * orderId is passed through unchanged as order_id.
     */
    public static String getDiscussGoodsHtmlUrl(String orderId) {
        return htmlUrl + "/tmpl/member/member_evaluation.html?order_id=" + orderId;
    }

    /**
     * Fixes ifcart=1 and sends cartId as cart_id. getBuyConfirmUrl opens the same buy_step1.html
     * page with goods_id and buynum instead, and with no ifcart.
     */
    public static String getCartConfirmHtmlUrl(String cartId) {
        return htmlUrl + "/tmpl/order/buy_step1.html?ifcart=1&cart_id=" + cartId;
    }



    /**
     * From here on, the docUrl builders select the server action by act and op, and per-request
     * values such as key and goods_id follow as further query parameters.
     */
    public static String getGoodsDetailUrl(String key, String goodsId) {
        return docUrl + "/mobile/index.php?act=goods&op=goods_detail&key=" + key + "&goods_id=" + goodsId;
    }

    /**
     * Both buy-step builders carry only act and op; nothing about the order is encoded in the URL
     * itself.
     */
    public static String getBuyStep1() {
        return docUrl + "/mobile/index.php?act=member_buy&op=buy_step1";
    }

    public static String getBuyStep2() {
        return docUrl + "/mobile/index.php?act=member_buy&op=buy_step2";
    }


    public static String getInvoiceContentList() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_invoice&op=invoice_content_list";
    }

    public static String getUserInvoiceList() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_invoice&op=invoice_list";
    }

    public static String getInvoiceDel() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_invoice&op=invoice_del";
    }

    public static String getInvoiceAdd() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_invoice&op=invoice_add";
    }


    //添加收藏
    public static String getFavoriteAddUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_favorites&op=favorites_add";
    }

    //删除收藏
    public static String getFavoriteDelUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_favorites&op=favorites_del";
    }

    public static String getGoodsWapDetailUrl(String goodsId) {
        return ApiUrl.htmlUrl + "/tmpl/product_info.html?goods_id=" + goodsId;
    }

    public static String getGoodsWapReviewsUrl(String goodsId) {
        return ApiUrl.htmlUrl + "/tmpl/product_eval_list.html?goods_id=" + goodsId;
    }

    /**
     * The _double page variants take the same goods_id as getGoodsWapDetailUrl and
     * getGoodsWapReviewsUrl but point at a different template file.
     */
    public static String getGoodsWapDetailNoHeadUrl(String goodsId) {
        return ApiUrl.htmlUrl + "/tmpl/product_info_double.html?goods_id=" + goodsId;
    }

    public static String getGoodsWapReviewsNoHeadUrl(String goodsId) {
        return ApiUrl.htmlUrl + "/tmpl/product_eval_list_double.html?goods_id=" + goodsId;
    }

    /**
     * cartCount is sent as buynum. It is a String, so no numeric range is checked here.
     */
    public static String getBuyConfirmUrl(String goodsId, String cartCount) {
        return ApiUrl.htmlUrl + "/tmpl/order/buy_step1.html?goods_id=" + goodsId + "&buynum=" + cartCount;
    }

    public static String getAddCartUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_cart&op=cart_add";
    }


    //线上聊天
    public static String getGoodsWapChatUrl(String goodId, String companyId) {
        // Opens the same chat_info.html page as getChatHtmlUrl, adding goods_id before t_id;
        // companyId fills t_id.
        return ApiUrl.htmlUrl + "/tmpl/member/chat_info.html?goods_id=" + goodId + "&t_id=" + companyId;
    }

    /**
     * Uses act=goods_class with no op, unlike getCategoryGoodsClass2, which selects
     * op=get_root_category under act=app_category.
     */
    public static String getCategoryGoodsClass(String key) {
        return ApiUrl.docUrl + "/mobile/index.php?act=goods_class&key=" + key;

    }

    /**
     * Produces exactly the same address as getCategoryInfo further down.
     */
    public static String getCategoryGoodsClass2(String key) {
        return ApiUrl.docUrl + "/mobile/index.php?act=app_category&op=get_root_category&key=" + key;
    }

    public static String getCategoryGoodsClassContent(String gcId, String key) {
        return ApiUrl.docUrl + "/mobile/index.php?act=app_category&op=get_child_all&key=" + key + "&gc_id=" + gcId;

    }

    /**
     * In this builder and the next three, the uid argument is sent as the key parameter; the query
     * has no separate uid field.
     */
    public static String getRecommendList(String uid) {
        return ApiUrl.docUrl + "/mobile/index.php?act=brand&op=recommend_list&key=" + uid;

    }

    public static String getRecommendBrandList(String uid) {
        return ApiUrl.docUrl + "/mobile/index.php?act=goods&op=recommend_brands&key=" + uid;

    }


    public static String getUserArea(String uid) {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_index&op=member_area&key=" + uid;

    }

    public static String getHomeUrl(String uid) {
        return ApiUrl.docUrl + "/mobile/index.php?act=home&key=" + uid;

    }

    public static String getHomePhoneInfo() {
        return ApiUrl.docUrl + "/mobile/index.php?act=store&op=contact_us";
    }

    public static String getMemberChatUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_chat&op=get_unread_list";
    }


    //地址列表
    public static String getAddressUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_address&op=address_list";
    }

    // 单个地址
    public static String getAddressInfoUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_address&op=address_info";
    }

    //修改地址
    public static String getAddressEditUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_address&op=address_edit";
    }

    //添加地址
    public static String getAddressAddUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_address&op=address_add";
    }

    //删除地址
    public static String getAddressDeleteUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_address&op=address_del";
    }

    /**
     * Same area_list action as getAreaUrl, with key appended after area_id; getAreaUrl leaves key
     * out entirely.
     */
    public static String getAddressAreaList(String areaId, String key) {
        return ApiUrl.docUrl + "/mobile/index.php?act=area&op=area_list&area_id=" + areaId + "&key=" + key;
    }

    //获取信息
    public static String getNoticeMsg(String key) {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_chat&op=get_message_list&key=" + key;
    }

    public static String getAreaUrl(String areaId) {
        return ApiUrl.docUrl + "/mobile/index.php?act=area&op=area_list&area_id=" + areaId;
    }

    //登陆
    public static String getLoginUrl() {
        // The condition evaluates Config.isOnline and Config.isIndiaNew through the application
        // instance on every call. Calling this therefore requires
        // ShopApplicationLike.getInstance() to return a usable instance.
        return Config.isOnline(ShopApplicationLike.getInstance().getApplication()) && Config.isIndiaNew(ShopApplicationLike.getInstance().getApplication()) ?
                ApiUrl.docUrl + "/mobile/index.php?act=login" :
                ApiUrl.docUrl + "/mobile/index.php?act=login";
    }

    public static String getSwitchAccountsAuthUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=index&op=settings";
    }

    public static String getRegistUrl() {
        // Follows the same Config-checked pattern as getLoginUrl, with op=register added to the
        // login action.
        return Config.isOnline(ShopApplicationLike.getInstance().getApplication()) && Config.isIndiaNew(ShopApplicationLike.getInstance().getApplication()) ?
                ApiUrl.docUrl + "/mobile/index.php?act=login&op=register" :
                ApiUrl.docUrl + "/mobile/index.php?act=login&op=register";
    }

    public static String checkRegister() {
        return ApiUrl.docUrl + "/mobile/index.php?act=login&op=check_register";
    }


    public static String getQRReceiptList() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_order&op=qr_receipt_list";
    }

    public static String setQROrderConfirm() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_order&op=qr_receive";
    }

    /**
     * step is used as curpage, so it is the page number to fetch.
     */
    public static String getUnpaidOrderList(String step) {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_order&op=qr_receipt_cash&curpage=" + step;
    }

    public static String getUnpaidCommitInfo() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_order&op=qr_receipt_pay";
    }


    public static String getDbrUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=distributor&op=distributor_list";
    }

    public static String getMyDbrUrl(String uid) {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_index&op=distributors&key=" + uid;
    }

    public static String getEditMyDbrUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_index&op=set_distributors";
    }

    public static String getDbrStatusUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_index&op=get_failed_distributors";
    }

    @Deprecated
    public static String getUpdateUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=version&op=version_data";
    }

    //分发更新
    public static String getNewUpdateUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=version&op=checkVersion";
    }


    public static String getFeedbackUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_feedback&op=feedback_add";
    }

    //修改密码
    public static String getChangePasswordUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_account&op=edit_password";

    }

//购物车
    public static String getCartCountUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_cart&op=cart_count";
    }

        //用户中心
    public static String getUserInfoUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_index";
    }

    public static String getUserModifyUrl(String key) {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_account&op=modify_profile&key=" + key;
    }

    public static String getPositionUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_location&op=get_location";
    }



    public static String getStatisticsUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=statistical_data&op=apkData";
    }

    public static String getReportAnrUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=statistics_error&op=anr";
    }

    public static String getHasReadedUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_chat&op=read_google_msg";
    }

    public static String getPageStatistics() {
        return ApiUrl.docUrl + "/mobile/index.php?act=statistical_data&op=pageStatistics";
    }

    public static String getPateRemainTime() {
        return ApiUrl.docUrl + "/mobile/index.php?act=statistical_data&op=updateRemainTime";
    }



    public static String getPushAndUserIdUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_message&op=get_google_reg_id";

    }
    public static String getUploadAvatarUrl(String userKey){
        return ApiUrl.docUrl + "/mobile/index.php?act=member_account&op=upload_avatar&key=" + userKey;
    }

    public static String getQuickListUrl(String userKey, String brandId, String gcId, String searchName, int currentPage) {
        // currentPage is an int rendered in decimal, so 3 gives curpage=3. The string arguments
        // are inserted raw: an empty brandId yields brand_id= with no value, and a null one yields
        // brand_id=null.
        return ApiUrl.docUrl + "/mobile/index.php?act=seller_quote&op=goods_list&curpage=" + currentPage + "&searchName=" + searchName + "&gc_id=" + gcId + "&brand_id=" + brandId + "&key=" + userKey;
    }

    /**
     * page and curpage are separate ints. With page 20 and curpage 2, the tail reads
     * &page=20&curpage=2&key= followed by the key.
     */
    public static String getSearchByKeyword(String keyword, String key, int page, int curpage) {
        return ApiUrl.docUrl + "/mobile/index.php?act=goods&op=goods_list&keyword=" + keyword +
                "&page=" + page + "&curpage=" + curpage + "&key=" + key;
    }


    public static String getProductListUrl(String requestParams, String key, int currentPage, int page) {

        // requestParams goes last, after an & that is always added. An empty string leaves a
        // trailing &, and a string that starts with & produces &&.
        String tempUrl = ApiUrl.docUrl + "/mobile/index.php?act=goods&op=goods_list&key=" + key + "&page=" + page + "&curpage=" + currentPage + "&" + requestParams;
        return tempUrl;

    }

    /**
     * Same act and op as getQuickListUrl, but with none of its parameters.
     */
    public static String getQuickListFlagUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=seller_quote&op=goods_list";
    }

    /**
     * 新增 寻货单 品类
     *
     * @param key
     * @return
     */
    public static String getNewQuickListPhoneUrl(String key) {
        return ApiUrl.docUrl + "/mobile/index.php?act=seller_quote&op=goods_classes&key=" + key;

    }

    /***
     * 热门搜索词
     *
     */

    public static String getPopularSearchKeyUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=index&op=search_key_list";
    }

    public static String getNewQuickListBrandUrl(String key) {
        return ApiUrl.docUrl + "/mobile/index.php?act=seller_quote&op=brands&key=" + key;
    }

    /**
     * Returns the same address as getNewQuickListBrandUrl.
     */
    public static String getQuickListBrandUrlGH(String key) {
        return ApiUrl.docUrl + "/mobile/index.php?act=seller_quote&op=brands&key=" + key;
    }

    /**
     * Returns the same address as getAddCartUrl.
     */
    public static String getQuickListAddCartUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_cart&op=cart_add";
    }

    public static String getCarListUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_cart&op=cart_list";
    }

    public static String getCartDeleteUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_cart&op=cart_del";
    }

    public static String getOrderListUrl(String currentPage) {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_order&op=order_list&curpage=" + currentPage;
    }

    public static String getReadedStateUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_message&op=read_message";
    }

    public static String getOrderBuyAgainUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_cart&op=cart_again_add";
    }

    public static String getCartCheckUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_cart&op=cart_edit_quantity";
    }

    //热更新
    public static String getPatchUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=version&op=checkPatch";
    }

    public static String getPatchReportUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=version&op=applyPatchResult";
    }

    public static String getMemberSettingUrl(String userKey) {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_index&op=settingconfig&key=" + userKey;
    }


    /**
     * 订单详情
     * @param key
     * @param orderId
     * @return
     */
    public static String getOrderDetailsUrl(String key, String orderId) {
        // Both Config checks receive null as their argument. extend_payment=1 is added when either
        // isIndiaNew or isUgNew is true; the plain URL is returned only when both are false. For
        // example, key "k" and orderId "9" with isUgNew true give
        // ...&key=k&order_id=9&extend_payment=1.
        return !Config.isIndiaNew(null) && !Config.isUgNew(null) ?
                ApiUrl.docUrl + "/mobile/index.php?act=member_order&op=order_info&key=" + key + "&order_id=" + orderId :
                ApiUrl.docUrl + "/mobile/index.php?act=member_order&op=order_info&key=" + key + "&order_id=" + orderId + "&extend_payment=1";
    }

    public static String getCancelOrderUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_order&op=order_cancel";
    }

    public static String getConfirmReceiveUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_order&op=order_receive";
    }

    public static String getMyWalletDataUrl(String userKey) {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_index&op=member_wallet&key=" + userKey;
    }

    /**
     * 获取验证码key
     * @return
     */
    public static String getSeccode() {
        return ApiUrl.docUrl + "/mobile/index.php?act=seccode&op=makecodekey";
    }

    public static String getCodeImageUrl(String seccode) {
        // Math.random() appends a value in [0, 1) as t, so two calls with the same seccode produce
        // different URLs.
        return ApiUrl.docUrl + "/mobile/index.php?act=seccode&op=makecode&k=" + seccode + "&t=" + Math.random();
    }

    //找回密码
    public static String getFindPassword() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_password_find&op=send_reset_email";

    }

    public static String getFindPasswordSendSms() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_password_find&op=send_verify_code_sms";
    }

    public static String getFindPasswordCheckSms() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_password_find&op=check_sms_verify_code";
    }

    public static String getCheckAccount() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_password_find&op=check_username";
    }

    public static String getCheckEmail() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_password_find&op=check_email";

    }

    public static String getFindPasswordBySMS() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_password_find&op=sms_reset_password";
    }

    /**
     * 用户引导
     */
    public static String getArticleHelp() {
        return ApiUrl.htmlUrl + "/tmpl/article_list.html?ac_id=1";
    }

    /**
     * 浏览历史
     */
    public static String getBrowseUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_goodsbrowse&op=browse_list";
    }

    public static String getBrowseClearUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_goodsbrowse&op=browse_clearall";
    }

    /**
     * 获取商品收藏
     * @param userKey
     * @param currentPage
     * @return
     */
    public static String getFavoriteProductUrl(String userKey, String currentPage) {
        // The page size is fixed at 10 while curpage follows currentPage. For example, currentPage
        // "2" requests &curpage=2&page=10.
        return ApiUrl.docUrl + "/mobile/index.php?act=member_favorites&op=favorites_list&key=" + userKey + "&curpage=" + currentPage + "&page=10";
    }

    /**
     * 获取收藏的店铺
     * @return
     */
    public static String getFavoriteShopUrl() {
        return ApiUrl.htmlUrl + "/tmpl/member/favorites_store.html";
    }

    /**
     * getPackageOffer
     * @param goodsId
     * @return
     */
    public static String getPackageOffer(String goodsId) {

        // This one-argument overload opens the bundle page on htmlUrl. The two-argument overload
        // below calls the goods_bundling action on docUrl instead.
        return ApiUrl.htmlUrl + "/tmpl/product_package.html?goods_id=" + goodsId;

    }

    /**
     * 消息未读取数接口
     * @return
     */
    public static String getNoticeUrl() {
        // The split literals join into
        // query=cart,chat_count,all_unread_count,message,message_unread_count, a fixed
        // comma-separated list of five names that no caller can change.
        return ApiUrl.docUrl + "/mobile/index.php?act=home&op=message_list" +
                "&query=cart,chat_count," +
                "all_unread_count,message,message_unread_count";
    }

    public static String getPackageOffer(String goodsId, String key) {
        return ApiUrl.docUrl + "/mobile/index.php?act=goods&op=goods_bundling&goods_id=" + goodsId + "&key=" +key;

    }

    /**
     * 删除消息接口
     * @return
     */
    public static String getMessageDeleteUrl() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_chat&op=del_message";
    }

    /**
     * 获取wap 域名
     * @return
     */
    public static String getServerNavigationConfig() {
        return ApiUrl.docUrl + "/mobile/index.php?act=version&op=intercept_url_rule";
    }


    public static String cancelPay() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_buy&op=cancel_pay";
    }

    public static String getPay() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_buy&op=pay";
    }

    /**
     * 支付状态轮训接口
     * @return
     */
    public static String payCheck() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_buy&op=pay_check";
    }

    public static String getRepay() {
        return docUrl + "/mobile/index.php?act=member_buy&op=repay";
    }

    /**
     * All four values are Strings inserted raw, so passing "1" for hide_no_stock sends exactly
     * hide_no_stock=1; nothing here checks the allowed values.
     */
    public static String getQuickReplenishUrl(String userKey, String currentPage, String order_column, String hide_no_stock) {
        return ApiUrl.docUrl + "/mobile/index.php?act=replenishment&op=list&key=" + userKey + "&curpage=" + currentPage + "&order_column=" + order_column + "&hide_no_stock=" + hide_no_stock;
    }

    /**
     * 新首页聚合页数据
     * @param userKey
     * @return
     */
    public static String getNewHomeInfo(String userKey, String currentPage) {
        // currentPage is sent as recommend_page, not as curpage like most list builders.
        return ApiUrl.docUrl + "/mobile/index.php?act=home&op=index_new&key=" + userKey + "&recommend_page=" + currentPage;
    }

    /**
     * 列表聚合页
     * @param userKey
     * @return
     */
    public static String getMoreListInfo(String userKey, String item_id, String currentPage, String keyword, String page_size) {
        // keyword is placed unencoded between item_id and page_size, so a keyword containing &
        // would add extra parameters to the query.
        return ApiUrl.docUrl + "/mobile/index.php?act=goods&op=module_goods_list&key=" + userKey + "&curpage=" + currentPage + "&item_id=" + item_id + "&keyword=" + keyword + "&page_size=" + page_size;
    }

    /**
     * 分类
     * @param key
     * @return
     */
    public static String getCategoryInfo(String key) {
        return ApiUrl.docUrl + "/mobile/index.php?act=app_category&op=get_root_category&key=" + key;
    }

    /**
     * 获取启动页广告页面
     * @param screenWidth
     * @return
     */
    public static String getAdInfo(int screenWidth) {

        // screenWidth is passed as image_width in its int form, so 1080 gives image_width=1080; no
        // range check is applied.
        return ApiUrl.docUrl + "/mobile/index.php?act=index&op=startUpAd&image_width=" + screenWidth;
    }

    /**
     * 统计启动页广告的展示或点击
     * @param type
     * @param uid
     * @param device_id
     * @param advert_id
     * @return
     */
    public static String postStartOrClickInfo(int type, String uid, String device_id, String advert_id) {

        // uid is sent under the name member_id, while type, device_id and advert_id keep their own
        // names. type is an int, so it appears as a plain decimal.
        return ApiUrl.docUrl + "/mobile/index.php?act=index&op=addStartUpAdLog&type=" + type
                + "&member_id=" + uid + "&device_id=" + device_id + "&advert_id=" + advert_id;

    }

    /**
     * 返现活动列表接口
     * @param userKey
     * @param promotion_id
     * @param rule_group_id
     * @return
     */
    public static String getCashListInfo(String userKey, String promotion_id, String rule_group_id, String page_size, String currentPage) {
        // page_size is sent as page and currentPage as curpage. For example, "20" and "1" give
        // &page=20&curpage=1.
        return ApiUrl.docUrl + "/mobile/index.php?act=promotion&op=cashback_goods_list&key=" + userKey +
                "&promotion_id=" + promotion_id + "&rule_group_id=" + rule_group_id + "&page=" + page_size + "&curpage=" + currentPage;
    }

    /**
     *  返现记录
     * @param type 状态
     * @return
     */
    public static String getHistoryList(String type, int curpage, int page) {
        // The key is not a parameter here. It is read from the USERKEY shared preference when the
        // URL is built, so it reflects whichever key is stored at that moment; the same holds for
        // the other builders that read USERKEY.
        return ApiUrl.docUrl + "/mobile/index.php?act=member_wallet&op=cashback_history&key=" + GXSharedPrefeUtils.getSharedPreferencesString("USERKEY")
                + "&type=" + type + "&curpage=" + curpage + "&page=" + page;

    }

    //修改手机号
    public static String getModifyPhone() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_account&op=modify_phone";
    }

    //邮箱修改
    public static String getModifEmail() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_account&op=modify_email";
    }

    //关键词搜索
    public static String getKeyWord() {
        // Takes no arguments; the stored USERKEY supplies the key value.
        return ApiUrl.docUrl + "/mobile/index.php?act=goods&op=defult_search&key=" + GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
    }

    /**
     * 钱包详情
     * @param memberId
     * @return
     */
    public static String getWalletDetail(String memberId) {
        // Combines the stored USERKEY with the memberId argument, which is sent as member_id.
        return ApiUrl.docUrl + "/mobile/index.php?act=promotion&op=get_my_wallet&key=" + GXSharedPrefeUtils.getSharedPreferencesString("USERKEY") + "&member_id=" + memberId;
    }




    //注册
    //修改图片
    public static String updateInfoPicture() {
        // The registration upload and save actions carry no key in the URL, unlike
        // getRegisterInfo, which reads the stored USERKEY.
        return ApiUrl.docUrl + "/mobile/index.php?act=member_register&op=upload_shop_front";
    }


    public static String updateInfoOverallPicture() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_register&op=upload_overall_shop";
    }

    /**
     * 注册信息
     * @return
     */
    public static String getRegisterInfo() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_register&op=get_register_info&key=" + GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
    }

    /**
     *  提交
     * @return
     */
    public static String updateInfo() {
        return ApiUrl.docUrl + "/mobile/index.php?act=member_register&op=member_register_save";
    }

    /**
     * 优惠券列表
     * @param currentPage 当前页
     * @param type 优惠券类型
     * @return
     */
    public static String couponsListInfo(String currentPage, String type) {
        // currentPage is sent as page here rather than curpage, and type becomes coupon_type.
        return ApiUrl.docUrl + "/mobile/index.php?act=home&op=index_coupons&key=" + GXSharedPrefeUtils.getSharedPreferencesString("USERKEY")
                + "&page="+currentPage+"&coupon_type="+type;
    }

    /**
     * 优惠券商品列表
     * @param currentPage 当前页
     * @param coupon_id 优惠券Id
     * @param coupon_list_id 缓存表id
     * @return
     */
    public static String couponGoodsList(String currentPage, String coupon_id, String coupon_list_id) {
        // currentPage is again sent as page, followed by coupon_id and then coupon_list_id.
        return ApiUrl.docUrl + "/mobile/index.php?act=home&op=index_coupons_goods&key=" + GXSharedPrefeUtils.getSharedPreferencesString("USERKEY")
                + "&page=" + currentPage+"&coupon_id="+coupon_id+"&coupon_list_id="+coupon_list_id;
    }

    /**
     * 抽奖接口
     * @return
     */
    public static String getAwardsData() {
        // Takes no arguments; the stored USERKEY supplies the only per-user value in the query.
        return ApiUrl.docUrl + "/mobile/index.php?act=lucky_draw&op=get_prizes&key=" + GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
    }


}
