/*
 * Looks up geographic information for an IP address over HTTP and hands the parsed result to a
 * caller-supplied GeoCallback. The no-argument query passes an empty IP, which leaves the key
 * parameter off the URL so the service resolves the current address. Transport failures go
 * straight to onFail, and successful bodies are parsed with Tson into a GeoBean whose code, desc
 * and address become the onResult arguments.
 */
package com.transsion.geoip;

import android.text.TextUtils;

import com.transsion.core.CoreUtil;
import com.transsion.http.HttpClient;
import com.transsion.http.impl.StringCallback;
import com.transsion.json.Tson;

public class GeoIP{
    private static final String GEO_IP_URL = "http://geo.example/geoservice/geo/ip";

    public static void query(GeoCallback geoCallback){
        query("",geoCallback);
    }

    /**
     *
     * @param ip 指定ip，传空表示查当前ip
     */
    public static void query(String ip,GeoCallback geoCallback){
        // Both timeouts are 10 * 1000 ms, that is 10 seconds, and request logging follows the
        // debug flag.
        HttpClient.get().log(CoreUtil.isDebug())
                .connectTimeout(10 * 1000).readTimeout(10 * 1000)
                .url(GEO_IP_URL + (TextUtils.isEmpty(ip) ? "" : "?key="+ip))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {
                        geoCallback.onFail(statusCode,responseString);
                    }

                    @Override
                    public void onSuccess(int statusCode, final String responseString) {
                        // A body that cannot be parsed is reported through onFail; an exception
                        // from onResult is only printed.
                        boolean delivered = false;
                        try{
                            GeoBean geoBean = Tson.fromJson(responseString, GeoBean.class);
                            // A null parse result leaves delivered false, so the dereference below
                            // throws inside the try and the catch turns it into onFail.
                            delivered = geoBean != null;
                            geoCallback.onResult(geoBean.code,geoBean.desc,geoBean.address);
                        }catch(Exception e) {
                            e.printStackTrace();
                            if (!delivered) {
                                geoCallback.onFail(statusCode,responseString);
                            }
                        }
                    }
                });
    }

    public interface GeoCallback{
        void onResult(int code,String desc,GeoInfo geoInfo);
        void onFail(int code, String desc);
    }

}
