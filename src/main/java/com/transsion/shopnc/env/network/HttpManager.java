package com.transsion.shopnc.env.network;

import android.support.annotation.NonNull;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import zuo.biao.library.interfaces.OnHttpResponseListener;

/**
 * 用于管理网络请求
 */
public class HttpManager {
    private static final String TAG = "HttpManager";

    private HttpManager() {

    }

    private static String encodeQueryPart(String s) {
        try {
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return String.valueOf(s);
        }
    }

    /**
     * get方式
     * @param url 请求的URL，低层自动拼接域名，如果带上"://"代表特殊
     * @param paramMap 传递的参数，低层自动拼接key。没有参数设置为null即可。
     *
     * @param requestCode 对应于业务的请求码
     * @param listener 用于处理回调的事件
     */
    public static void get(@NonNull String url, Map<String, String> paramMap, int requestCode, OnHttpResponseListener listener) {
        // Paths without "://" get ApiUrl.docUrl prepended; full URLs are used unchanged.
        if (!url.contains("://")) {//如果URL不包含会自动拼接
            url = ApiUrl.docUrl + url;
        }

        String realUrl = url;
        // A null map is replaced. A map passed by the caller is changed in place, because "key" is
        // put into it.
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }

        // Always added, and it overwrites any "key" the caller supplied.
        paramMap.put("key", HttpNetwork.key);

        // If the URL already has a query, parameters are joined with '&'. For example,
        // "/mobile/index.php?act=a&op=b" with {page=1} becomes "...?act=a&op=b&page=1&key=...".
        // Order follows HashMap iteration, not insertion.
        boolean isFirst = !url.contains("?");

        //url的格式固定为"?key1=param1&key2=param2&....."
        for (Map.Entry<String, String> e : paramMap == null ? null : paramMap.entrySet()) {
            // Keys and values are URL-encoded as UTF-8, so characters such as '&' or '=' keep
            // the query's structure.
            realUrl = realUrl + (isFirst ? "?" : "&") + encodeQueryPart(e.getKey()) + "=" + encodeQueryPart(e.getValue());
            isFirst = false;//第一次的条件只能有一次，所以不能放在for中，否则会多次成立
        }
        HttpNetwork.asyncGet(realUrl, new HttpCallbackImpl(requestCode, listener));
    }

    /**
     * post方式
     * @param url 请求的URL，低层自动拼接域名，如果带上"://"代表特殊
     * @param paramMap 传递的参数，低层自动拼接key。没有参数设置为null即可。
     * @param requestCode 对应于业务的请求码
     * @param listener 用于处理回调的事件
     */
    public static void post(@NonNull String url, Map<String, String> paramMap, int requestCode, OnHttpResponseListener listener) {
        if (!url.contains("://")) {//如果URL不包含会自动拼接
            url = ApiUrl.docUrl + url;
        }

        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        paramMap.put("key", HttpNetwork.key);
        // Parameters, including "key", go to asyncPost as a map; the URL keeps only its own query
        // part.
        HttpNetwork.asyncPost(url, paramMap, new HttpCallbackImpl(requestCode, listener));
    }

    /**低层回调到高层的回调，转换成requestCode+OnHttpResponseListener方式，业务层的用法统一，
     * 内部使用了崩溃日志收集。
     */
    public static class HttpCallbackImpl implements HttpCallback, OnHttpResponseListener {
        private final int requestCode;
        private final OnHttpResponseListener listener;
        public HttpCallbackImpl(int requestCode, OnHttpResponseListener listener) {
            this.requestCode = requestCode;
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {//返回给业务层的回调
            // On success, the listener gets the result and a null exception.
            onHttpResponse(requestCode, result, null);
        }

        @Override
        public void onFailure(int code, Exception e) {//返回给业务层的回调
            // On failure, the listener gets a null result and the exception; the status code is
            // not passed on.
            onHttpResponse(requestCode, null, e);
        }

        @Override
        public void onHttpResponse(int requestCode, String resultJson, Exception e) {
            try {
                // An exception thrown by the listener is reported to CrashReport and not rethrown,
                // so it never reaches the network layer.
                listener.onHttpResponse(requestCode, resultJson, e);
            } catch (Exception e1) {
                //因为业务层可能报异常，所以禁止在业务层报的异常回调其他方法
                CrashReport.postCatchedException(e1);
            }
        }
    }

    /**提现记录详情
     * @param frozen_id
     * @param type
     * @param requestCode
     * @param listener
     */
    public static void walletConfirmDeductedWallet(String frozen_id,String type,int requestCode, OnHttpResponseListener listener) {
        Map<String,String> request = new HashMap<>();
        // String concatenation turns a null id into the text "null".
        request.put("frozen_id",""+frozen_id);
        request.put("type",""+type);
        walletConfirmDeductedWallet(request,requestCode,listener);
    }
    /**提现记录详情
     * @param request
     * @param requestCode
     * @param listener
     */
    public static void walletConfirmDeductedWallet(Map<String,String> request,int requestCode, OnHttpResponseListener listener) {
        // Sent by POST; act and op stay in the URL, and the map goes to the request body.
        String url ="/mobile/index.php?act=member_wallet&op=confirmDeductedWallet";
        post(url,request,requestCode,listener);
    }
    /**提现详情
     * @param frozen_id
     * @param requestCode
     * @param listener
     */
    public static void walletDedcution(String frozen_id,int requestCode, OnHttpResponseListener listener) {
        Map<String,String> request = new HashMap<>();
        request.put("frozen_id",""+frozen_id);
        walletDedcution(request,requestCode,listener);
    }
    /**提现详情
     * @param request
     * @param requestCode
     * @param listener
     */
    public static void walletDedcution(Map<String,String> request,int requestCode, OnHttpResponseListener listener) {
        String url ="/mobile/index.php?act=member_wallet&op=getShopDeductedRecord";
        post(url,request,requestCode,listener);
    }
    /**钱包明细--更多返利
     * @param promotion_id
     * @param page
     * @param curpage
     * @param requestCode
     * @param listener
     */
    public static void cashbackList(Long promotion_id,int page,int curpage,int requestCode, OnHttpResponseListener listener) {
        Map<String,String> request = new HashMap<>();
        // A null promotion_id becomes "null". Both page and curpage are always sent.
        request.put("promotion_id",""+promotion_id);
        request.put("page",""+page);
        request.put("curpage",""+curpage);
        cashbackList(request,requestCode,listener);
    }
    /**钱包明细--更多返利
     * @param request
     * @param requestCode
     * @param listener
     */
    public static void cashbackList(Map<String,String> request,int requestCode, OnHttpResponseListener listener) {
        // Sent by GET. The path already has '?', so the map's entries are appended with '&'.
        String url ="/mobile/index.php?act=member_wallet&op=cashback_list";
        get(url,request,requestCode,listener);
    }
    /**
     * 提现列表--更多流通
     * @param page
     * @param curpage
     * @param requestCode
     * @param listener
     */
    public static void walletDeductRecordList(int page,int curpage,int requestCode, OnHttpResponseListener listener) {
        Map<String,String> request = new HashMap<>();
        request.put("page",""+page);
        request.put("curpage",""+curpage);
        walletDeductRecordList(request,requestCode,listener);
    }
    /**提现列表--更多流通
     * @param request
     * @param requestCode
     * @param listener
     */
    public static void walletDeductRecordList(Map<String,String> request,int requestCode, OnHttpResponseListener listener) {
        String url ="/mobile/index.php?act=member_wallet&op=getShopDeductedRecordList";
        get(url,request,requestCode,listener);
    }
    /**获取钱包的红点数量--无需参数
     * @param requestCode
     * @param listener
     */
    public static void walletRedHot(int requestCode, OnHttpResponseListener listener) {
        // Even with an empty map, the request still carries "key".
        Map<String,String> request = new HashMap<>();
        walletRedHot(request,requestCode,listener);
    }
    /**获取钱包的红点数量--无需参数
     * @param request
     * @param requestCode
     * @param listener
     */
    public static void walletRedHot(Map<String,String> request,int requestCode, OnHttpResponseListener listener) {
        String url ="/mobile/index.php?act=member_wallet&op=getFrozenUntreatedCount";
        get(url,request,requestCode,listener);
    }
    /**商品分类样式
     * @param requestCode
     * @param listener
     */
    public static void getCategoryStyle( int requestCode, OnHttpResponseListener listener) {
        Map<String,String> request = new HashMap<>();
        getCategoryStyle(request,requestCode,listener);
    }
    /**商品分类样式
     * @param request
     * @param requestCode
     * @param listener
     */
    public static void getCategoryStyle(Map<String,String> request, int requestCode, OnHttpResponseListener listener) {
        String url ="/mobile/index.php?act=app_category&op=get_category_style";
        post(url,request,requestCode,listener);
    }
    /**优惠券提交接口
     * @param coupon_list_id
     * @param detail
     * @param real_detail
     * @param requestCode
     * @param listener
     */
    public static void getMemberCoupon(String coupon_list_id,String detail,String real_detail, int requestCode, OnHttpResponseListener listener) {
        Map<String,String> request = new HashMap<>();
        // Values are stored as given, without the ""+ conversion, so a null stays null in the map.
        request.put("coupon_list_id",coupon_list_id);
        request.put("detail",detail);
        request.put("real_detail",real_detail);
        getMemberCoupon(request,requestCode,listener);
    }
    /**优惠券提交接口
     * @param request
     * @param requestCode
     * @param listener
     */
    public static void getMemberCoupon(Map<String,String> request,int requestCode, OnHttpResponseListener listener) {
        String url ="/mobile/index.php?act=member_buy&op=get_member_coupon";
        post(url,request,requestCode,listener);
    }
    /**优惠券更新接口
     * @param requestCode
     * @param listener
     */
    public static void readCoupon( int requestCode, OnHttpResponseListener listener) {
        Map<String,String> request = new HashMap<>();
        readCoupon(request,requestCode,listener);
    }
    /**优惠券更新接口
     * @param request
     * @param requestCode
     * @param listener
     */
    public static void readCoupon(Map<String,String> request,int requestCode, OnHttpResponseListener listener) {
        String url ="/mobile/index.php?act=home&op=read_coupon";
        post(url,request,requestCode,listener);
    }
    /**物流-root-订单列表-获取物流信息-直接对接第三方
     * @param order_id
     * @param requestCode
     * @param listener
     */
    public static void orderDelivery(String order_id, int requestCode, OnHttpResponseListener listener) {
        Map<String,String> request = new HashMap<>();
        // Through get, a null order_id is appended to the URL as "order_id=null".
        request.put("order_id",order_id);
        orderDelivery(request,requestCode,listener);
    }
    /**物流-root-订单列表-获取物流信息-直接对接第三方
     * @param request
     * @param requestCode
     * @param listener
     */
    public static void orderDelivery(Map<String,String> request,int requestCode, OnHttpResponseListener listener) {
        String url ="/mobile/index.php?act=member_order&op=order_delivery";
        get(url,request,requestCode,listener);
    }
    /**物流-root-批量处理-订单列表-获取物流信息-由数据库查询
     * @param rec_id
     * @param requestCode
     * @param listener
     */
    public static void orderDeliveryInfo(String rec_id, int requestCode, OnHttpResponseListener listener) {
        Map<String,String> request = new HashMap<>();
        request.put("rec_id",rec_id);
        orderDeliveryInfo(request,requestCode,listener);
    }
    /**物流-root-批量处理-订单列表-获取物流信息-由数据库查询
     * @param request
     * @param requestCode
     * @param listener
     */
    public static void orderDeliveryInfo(Map<String,String> request,int requestCode, OnHttpResponseListener listener) {
        String url ="/mobile/index.php?act=member_order&op=order_delivery_info";
        get(url,request,requestCode,listener);
    }
    /**物流-root-确认收货
     * @param rec_id
     * @param requestCode
     * @param listener
     */
    public static void orderDeliveryReceive(String rec_id, int requestCode, OnHttpResponseListener listener) {
        Map<String,String> request = new HashMap<>();
        request.put("rec_id",rec_id);
        orderDeliveryReceive(request,requestCode,listener);
    }
    /**物流-root-确认收货
     * @param request
     * @param requestCode
     * @param listener
     */
    public static void orderDeliveryReceive(Map<String,String> request,int requestCode, OnHttpResponseListener listener) {
        String url ="/mobile/index.php?act=member_order&op=order_delivery_receive";
        get(url,request,requestCode,listener);
    }
    /**查看支付单号
     * @param pay_sn
     * @param requestCode
     * @param listener
     */
    public static void startPay(String pay_sn, int requestCode, OnHttpResponseListener listener) {
        Map<String,String> request = new HashMap<>();
        request.put("pay_sn",pay_sn);
        startPay(request,requestCode,listener);
    }
    /**查看支付单号
     * @param request
     * @param requestCode
     * @param listener
     */
    public static void startPay(Map<String,String> request,int requestCode, OnHttpResponseListener listener) {
        String url ="/mobile/index.php?act=member_buy&op=startPay";
        post(url,request,requestCode,listener);
    }
}
