/*
 * Full-screen filter popup for a product list. It reads the current filter query string to preset
 * a price range, a self-owned toggle and a hide-no-stock toggle, and builds a new query string
 * from those controls when confirmed. Confirming sends the string from getRequestUrl to the
 * ProductListCallBack and dismisses the window. Resetting clears the controls, sends an empty
 * string and sets the static isReset flag, which confirming clears again. The constructor must run
 * initsTagView before initsView, because initsView attaches focus listeners to the price fields
 * that initsTagView looks up.
 */
package com.transsion.shopnc.goods.productlist;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.transsion.shopnc.R;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.utils.LogUtils;
import com.transsion.shopnc.utils.Utils;

import org.piwik.sdk.extra.TrackHelper;

import zuo.biao.library.util.StringUtil;

public class ProductListPopwindow extends PopupWindow {
    /**
     * Log prefix made of the simple class name followed by a colon and a space.
     */
    private String TAG = this.getClass().getSimpleName() + ": ";
    /**
     * Static, so one value is shared by every popup instance. It becomes true after a reset and
     * false after a confirm.
     */
    public static boolean isReset = false;
    private ProductListCallBack callBack;
    private Context mContext;
    private String keyword;
    private String requestUrl;
    private TextView tvReset;
    private TextView tvSelfowned;
    private EditText etMin;
    private EditText etMax;
    private TextView tvOk;
    public TextView tvProductListWindowHideNoStock;

    public ProductListPopwindow(Context context, String url, ProductListCallBack callBack) {
        super(context);
        requestUrl = url;
        // keyword is kept separately so getRequestUrl can carry it into the new query.
        keyword = (String) Utils.queryStr2Map(url).get("keyword");
        mContext = context;
        this.callBack = callBack;
        @SuppressLint("InflateParams")
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_productlist, null);
        initsTagView(contentView);
        initsView(contentView);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The empty background, together with focusable and outside-touchable, lets a touch
        // outside the content dismiss the window. The emptyArea view below also dismisses it on
        // tap.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        contentView.findViewById(R.id.emptyArea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void initsView(View contentView) {
        tvProductListWindowHideNoStock = contentView.findViewById(R.id.tvProductListWindowHideNoStock);
        // The toggle starts selected only when the incoming query contains the literal text
        // "hide_no_stock=1".
        boolean url = StringUtil.get(requestUrl).contains("hide_no_stock=1");
        setHideNoStock(url);
        tvProductListWindowHideNoStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state is the source of truth: a tap inverts it, and getRequestUrl
                // reads it back.
                setHideNoStock(!tvProductListWindowHideNoStock.isSelected());
            }
        });
        // Each price field logs an input event when it loses focus, with value 1 for the minimum
        // and 2 for the maximum.
        etMin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    StatisticsUtil.event("Product List", "input", "Product List_Filter_Price Range", 1.0F);
                }
            }
        });
        etMax.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    StatisticsUtil.event("Product List", "input", "Product List_Filter_Price Range", 2.0F);
                }
            }
        });
    }

    /**
     * The parameter is the selected state, not a URL. Each call, including the initial one and the
     * one from reset, also sends a click statistic.
     */
    private void setHideNoStock(boolean url) {
        StatisticsUtil.clickEvent("Product List", "Product List_Filter_Hide No Stock");
        tvProductListWindowHideNoStock.setSelected(url);
        tvProductListWindowHideNoStock.setTextColor(Color.parseColor(url ? "#F1453D" : "#9AA5AD"));
        tvProductListWindowHideNoStock.setBackgroundColor(Color.parseColor(url ? "#FFEAE2" : "#F5F5F5"));
    }

    public void initsTagView(View contentView) {
        tvSelfowned = (TextView) contentView.findViewById(R.id.self_owned);
        // Self-owned starts selected only when the query contains "own_shop=1". The selected flag,
        // text colour and background are always changed together, here and in the listener.
        if (!TextUtils.isEmpty(requestUrl) && requestUrl.contains("own_shop=1")) {
            tvSelfowned.setSelected(true);
            tvSelfowned.setTextColor(Color.parseColor("#ffffff"));
            tvSelfowned.setBackgroundResource(R.drawable.bg_round_corner_line_orange);
        } else {
            tvSelfowned.setSelected(false);
            tvSelfowned.setTextColor(Color.parseColor("#9e9e9e"));
            tvSelfowned.setBackgroundResource(R.drawable.bg_round_corner_line_gray);
        }

        tvSelfowned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvSelfowned.isSelected()) {
                    tvSelfowned.setTextColor(Color.parseColor("#9e9e9e"));
                    tvSelfowned.setBackgroundResource(R.drawable.bg_round_corner_line_gray);
                    tvSelfowned.setSelected(false);
                } else {
                    tvSelfowned.setTextColor(Color.parseColor("#ffffff"));
                    tvSelfowned.setBackgroundResource(R.drawable.bg_round_corner_line_orange);
                    tvSelfowned.setSelected(true);
                }
            }
        });

        tvReset = (TextView) contentView.findViewById(R.id.tv_reset);
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.clickEvent("ProductList", "Product List_Filter_Reset");
                // The empty string reaches the callback before the fields are cleared, and the
                // popup stays open after a reset.
                if (callBack != null) callBack.call("");
                etMin.setText("");
                etMax.setText("");
                tvSelfowned.setSelected(false);
                tvSelfowned.setTextColor(Color.parseColor("#9e9e9e"));
                tvSelfowned.setBackgroundResource(R.drawable.bg_round_corner_line_gray);
                setHideNoStock(false);
                isReset = true;
            }
        });

        tvOk = (TextView) contentView.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event carries the hide-no-stock label and the raw price range
                // text, for example "10~50", as dimensions 34 and 36.
                TrackHelper.track()
                        .dimension(34, tvProductListWindowHideNoStock.isSelected() ? "Hide No Stock" : "Show No Stock")
                        .dimension(36, StringUtil.get(etMin) + "~" + StringUtil.get(etMax))
                        .event("ProductList", "Product List_Filter_Filter")
                        .with(ShopApplicationLike.getInstance().getTracker());
                if (callBack != null) {
                    LogUtils.i(TAG, getRequestUrl());
                    callBack.call(getRequestUrl());
                }
                dismiss();
                isReset = false;
            }
        });

        // dummy host so the query string can be parsed with Uri
        Uri uri = Uri.parse("http://10.250.10.10?" + requestUrl);
        etMin = (EditText) contentView.findViewById(R.id.et_min);
        // A price field is filled only when its parameter name appears in the query.
        // getQueryParameter returns the decoded value, so "price_from=10&price_to=50" fills the
        // fields with 10 and 50.
        if (!TextUtils.isEmpty(requestUrl)) {
            if (requestUrl.contains("price_from=")) {
                etMin.setText(uri.getQueryParameter("price_from"));
            }
        }
        etMax = (EditText) contentView.findViewById(R.id.et_max);
        if (!TextUtils.isEmpty(requestUrl)) {
            if (requestUrl.contains("price_to=")) {
                etMax.setText(uri.getQueryParameter("price_to"));
            }
        }
    }

    /**
     * Each pair is added with a leading '&', and the first character is then dropped. Because
     * hide_no_stock is always appended, the string is never empty, and the keyword check depends
     * only on keyword. For example, min "10", an empty max, self-owned selected, hide-no-stock off
     * and keyword "phone" give "price_from=10&own_shop=1&hide_no_stock=0&keyword=phone".
     */
    public String getRequestUrl() {
        String tempUrl = "";
        if (etMin != null && etMin.getText() != null && !TextUtils.isEmpty(etMin.getText().toString())) {
            tempUrl += "&price_from=" + etMin.getText().toString();
        }

        if (etMax != null && etMax.getText() != null && !TextUtils.isEmpty(etMax.getText().toString())) {
            tempUrl += "&price_to=" + etMax.getText().toString();
        }

        if (tvSelfowned.isSelected()) {
            tempUrl += "&own_shop=1";
        }
        tempUrl += "&hide_no_stock=" + (tvProductListWindowHideNoStock.isSelected() ? 1 : 0);

        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(tempUrl)) {
            tempUrl += "&keyword=" + keyword;
        }
        if (!TextUtils.isEmpty(tempUrl)) {
            tempUrl = tempUrl.substring(1, tempUrl.length());
        }
        return tempUrl;
    }


    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 on, every show sets the height to the screen height minus the anchor's
        // bottom in global coordinates, for example 1920 - 300 = 1620 pixels, so the window fills
        // only the space below the anchor. Older versions keep MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
