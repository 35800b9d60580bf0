/*
 * Runs the checkout screen for one product or for a set of cart entries. onCreate turns intent
 * extras or a web query into idNumMap and the cart string "goodsId|num,goodsId|num". buyStep1
 * posts that string, and parseOrder turns the preview JSON into list rows (address, store goods
 * groups, invoice, payment, coupon, wallet and a money detail) that OrderConfirmMultiAdapter
 * shows. EventBus events that carry these row objects reach the handlers here. The handlers update
 * shared fields such as walletUserInput, mirabexDiscount and pay_name, then call refreshPrice,
 * which derives finalPrice. submitOrder runs buyStep2 to create the orders; for Paytm or Mirabex,
 * getInfoForPaytm then starts the gateway, and goOrderDetailAfterPay leaves for the order pages.
 */
package com.transsion.shopnc.order.confirm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.transsion.shopnc.R;
import com.transsion.shopnc.activity.OrderDetailActivity;
import com.transsion.shopnc.activity.UseCouponWindow;
import com.transsion.shopnc.address.Address;
import com.transsion.shopnc.address.AddressEditActivity;
import com.transsion.shopnc.address.AddressManageActivity;
import com.transsion.shopnc.aidl.ILocationServiceInterface;
import com.transsion.shopnc.aidl.ILocationServiceListener;
import com.transsion.shopnc.bean.OrderEvent;
import com.transsion.shopnc.bean.ReportBean;
import com.transsion.shopnc.env.Config;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.h5.NativeWebRule;
import com.transsion.shopnc.env.location.LocationBean;
import com.transsion.shopnc.env.location.LocationService;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.widget.GXDialog;
import com.transsion.shopnc.order.Invoice;
import com.transsion.shopnc.order.InvoiceManagementFragment;
import com.transsion.shopnc.order.PayListDialog;
import com.transsion.shopnc.order.PayUtil;
import com.transsion.shopnc.utils.Arith;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.mirabex.MiraBex;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.piwik.sdk.extra.EcommerceItems;
import org.piwik.sdk.extra.TrackHelper;

import zuo.biao.library.util.StringUtil;

/**
 * Also acts as a NativeWebRule.Configurable. The parameter-count methods and toWebUrl at the end
 * map this screen to a web checkout address, built from the same cartStr, or goodsId and goodsNum,
 * that the native requests use.
 */
public class OrderConfirmationActivity extends GXNewBaseActivity implements NativeWebRule.Configurable {

    /**
     * Single-product purchase. The values come from the web query or from the extras that
     * goOrderConfirm puts in, and onCreate adds the pair to idNumMap so that it ends up in
     * cartStr.
     */
    private String goodsId;
    private int goodsNum;
    private String previousName;

    /**
     * Request code that onActivityResult matches to read the coupon chosen in UseCouponWindow.
     */
    private static final int REQUEST_USE_COUPON = 1;
    /**
     * Used both as the analytics category and as the page name in tracking events.
     */
    static public final String TAG = "Check Out";
    static public final String NAME_GOODS_ID = "goods_id";
    static public final String NAME_GOODS_NUM = "goods_num";
    /**
     * Serves as the intent extra name, the web query parameter name and the "cart_id" field sent
     * by buyStep1 and buyStep2.
     */
    static public final String NAME_GOODS_CART_STR = "cart_id";
    /**
     * Key in the gateway parameters that getInfoForPaytm requires to be present, non-empty and at
     * least 1 before it starts Paytm.
     */
    static private final String KEY_AMOUNT = "TXN_AMOUNT";
    /**
     * Separators of the cart string. For example, "12|2,15|1" means two of goods 12 and one of
     * goods 15; the comma splits entries and the bar splits id from count.
     */
    public static final String splitGoodsNum = ",";
    public static final String splitGoodsChar = "|";
    /**
     * PAY_TYPE_PAYTM is compared with the show name picked in PayListDialog and also with
     * payments.default. PAY_TYPE_MIRABEX is compared only with payments.default in parseOrder.
     */
    public static final String PAY_TYPE_PAYTM = "Paytm";
    public static final String PAY_TYPE_MIRABEX = "mirabex";

    @BindView(R.id.orderConfirmGoodsRv)
    RecyclerView recyclerView;
    @BindView(R.id.finalTv)
    TextView finalTv;
    @BindView(R.id.orderFinalTv)
    TextView orderFinalTv;
    @BindView(R.id.orderSubmit)
    TextView orderSubmit;
    @BindView(R.id.totalArea)
    View totalArea;
    /**
     * Deposit and rest-payment row, which refreshPrice shows only for pre-sale orders.
     */
    @BindView(R.id.llOrderConfirmDeposit)
    ViewGroup llOrderConfirmDeposit;
    @BindView(R.id.tvOrderConfirmDeposit)
    TextView tvOrderConfirmDeposit;
    @BindView(R.id.tvOrderConfirmRest)
    TextView tvOrderConfirmRest;


    /**
     * Row objects that parseOrder creates again on every buyStep1 success. The event handlers
     * change them in place and then notify the adapter, so the adapter and these fields share the
     * same instances.
     */
    private OrderConfirmAddress orderConfirmAddress;
    private OrderConfirmInvoice orderInvoice;
    private OrderConfirmPayment orderPayment;
    private OrderConfirmCoupon orderCoupon;
    /**
     * Currency text from the preview, prefixed or suffixed to every amount that refreshPrice and
     * the money detail show.
     */
    private String currency;
    /**
     * Same instance as this; the Mirabex calls use it as their Context.
     */
    private Activity context;
    private AlertView alertView;

    /**
     * An empty addressId means no delivery address yet: submitOrder and showAddAddressDialogIfNeed
     * test it. The hashes and vat_hash come from the last buyStep1 response and go back unchanged
     * in buyStep2.
     */
    private String addressId, offpay_hash, offpay_hash_batch, vat_hash, invoice_id;
    /**
     * Per-store buyer notes, built as "storeKey|msg," entries by buyStep2 and sent as pay_message.
     */
    private String payMessage;
    /**
     * Text forms of the preview amounts, kept for display formatting, while the doubles on the
     * later field line are used for arithmetic.
     */
    private String order_amountStr, order_original_amountStr, order_cashback_amountStr, order_discount_amountStr;
    /**
     * Pre-sale deposit and remaining-payment texts, shown by refreshPrice when has_pre_sale is
     * true.
     */
    private String final_deposit, final_rest_payment;
    private String ewallet;
    /**
     * Promotion flag from the web query. buyStep1 sends it only when it is set, while buyStep2
     * sends it or an empty string.
     */
    private String if_promotion;
    private boolean allowOffpay;
    private boolean allowDeposit;
    /**
     * True only when the preview has has_pre_sale "1". It keeps the coupon and wallet rows out of
     * the list and shows the deposit row.
     */
    private boolean has_pre_sale;

    private double order_amount, order_original_amount, order_cashback_amount, order_discount_amount;
    private double final_presale_price;
    /**
     * Wallet amount that refreshPrice subtracts. It starts at member_wallet from the preview, and
     * the e-wallet event replaces it with the row's amount plus every chosen store dbr_wallet.
     */
    private double walletUserInput;
    /**
     * Both fields are filled from each buyStep2 response. orderIdList decides where
     * goOrderDetailAfterPay goes and supplies the ids joined for getInfoForPaytm.
     */
    private LinkedHashMap<String, String> orderSnIdMap=new LinkedHashMap();
    private ArrayList<String> orderIdList=new ArrayList<>();

    /**
     * isCart adds ifcart=1 to both requests. isPaytm and iszePay select the online gateway after
     * submit and the "proceed to pay" label.
     */
    private boolean isCart = false;
    private boolean isPaytm = false;
    private boolean iszePay = false;
    private String cartStr = null;
    /**
     * Recreated on every onResume and handed to the location service once the bind connects.
     */
    private ILocationServiceListener locationServiceListener;

    private ServiceConnection serviceConnection;
    /**
     * Coordinates sent by buyStep2. onResume seeds them from shared preferences, and the service
     * callback overwrites them with fresh values.
     */
    private String latitudeStr, longitudeStr;

    /**
     * Opens checkout for one product. The intent is built even when activity is null, but it is
     * started only for a non-null activity; onCreate reads NAME_GOODS_ID and NAME_GOODS_NUM back.
     */
    public static void goOrderConfirm(Activity activity, String goodsId, int num, String previousName) {
        Intent intent = new Intent(activity, OrderConfirmationActivity.class);
        intent.putExtra(NAME_GOODS_ID, goodsId);
        intent.putExtra("previousName", previousName);
        intent.putExtra(NAME_GOODS_NUM, num);
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Opens checkout for cart entries. A non-empty cartStr extra makes onCreate set isCart and use
     * it as the cart string as given.
     */
    public static void goOrderConfirm(Activity activity, String cartStr, String previousName) {
        Intent intent = new Intent(activity, OrderConfirmationActivity.class);
        intent.putExtra(NAME_GOODS_CART_STR, cartStr);
        intent.putExtra("previousName", previousName);
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Bound to both the submit button and the final price text. Without an address it only shows
     * the add-address dialog; otherwise it logs which button label was shown and creates the order
     * through buyStep2.
     */
    @OnClick({R.id.orderSubmit, R.id.orderFinalTv})
    void submitOrder() {
        if (TextUtils.isEmpty(addressId)) {
            showAddAddressDialogIfNeed();
        } else {
            StatisticsUtil.event("Check Out","Click",(isPaytm||iszePay)?"Check Out_Proceed to Pay":"Check Out_Submit");
            buyStep2();
        }
    }

    /**
     * Invoice row events. Operate 1 opens the editor fragment in content_invoice on the back
     * stack, so onBackPressed pops it first. Operates 3 and 4 store the returned id, which
     * buyStep2 sends as invoice_id. commitAllowingStateLoss lets the transaction go through even
     * after the state has been saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Invoice bean) {
        if (bean != null) {
            switch (bean.getOperate()) {
                case 1:
                    // open the invoice editor
                    FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
                    InvoiceManagementFragment fragment = InvoiceManagementFragment.newFragment(bean.getId());
                    fm.replace(R.id.content_invoice, fragment).addToBackStack(null).commitAllowingStateLoss();
                    break;
                case 3:
                case 4:
                    // invoice added or edited
                    invoice_id = bean.getId();
                    orderInvoice.setInvoice(bean);
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    recyclerView.smoothScrollToPosition(0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sent as pay_name in buyStep2. It keeps "offline" until parseOrder finds the default payment
     * or the picker chooses another one.
     */
    private String pay_name = "offline";
    /**
     * Null until the first buyStep1 success sets it on the UI thread, hence the null checks in the
     * handlers that may run earlier.
     */
    private OrderConfirmMultiAdapter adapter;
    /**
     * Index of the current payment in payListData. The picker opens with it highlighted and it is
     * updated only on a valid choice.
     */
    private int defaultPayIndex = 0;

    /**
     * Payment row event. It locates the current show name in payListData and opens PayListDialog
     * with that index. The listener rejects online choices the price cannot take, applies the
     * chosen discount percentage and then recomputes the price and the money detail rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderConfirmPayment bean) {
        int index = 0;
        // A later item with the same show name overwrites the index, so the last match wins; with
        // no match the previous index stays.
        for (PayListBean listBean : payListData) {
            if (listBean.getShow_name() != null && listBean.getShow_name().equals(bean.getName())) {
                defaultPayIndex = index;
            }
            index++;
        }

        PayListDialog payListDialog = new PayListDialog(this, R.style.dialog, payListData, defaultPayIndex);
        payListDialog.setOnClickListener(new PayListDialog.OnClickListener() {
            @Override
            public void onClick(@NotNull String name, int position) {
                String select = null;

                // A position outside payListData leaves select null, which the code below treats
                // as a cancel: both flags clear, the button text stays and the cancel event is
                // logged.
                if (position < payListData.size() && position > -1) {
                    select = name;
                    // finalPrice is the value from the last refreshPrice. At 0, Paytm or Mirabex
                    // is refused with the no-payment-needed toast; at 0.5, Paytm is refused with
                    // paytm_limit. Both returns leave the earlier choice and flags untouched.
                    if (finalPrice <= 0 && (PAY_TYPE_PAYTM.equals(select) || "Mirabex".equals(select))) {
                        showToast(getString(R.string.The_order_price_is_$currency__need_not_payment_by_online_payment_, currency));
                        return;
                    } else if (finalPrice < 1 && PAY_TYPE_PAYTM.equals(select)) {
                        String s = getString(R.string.paytm_limit);
                        showToast(s);
                        return;
                    } else {
                        defaultPayIndex = position;
                        String discount = payListData.get(position).getDiscount();
                        // Double.parseDouble throws NumberFormatException for non-numeric text,
                        // which propagates out of this listener.
                        mirabexDiscount = TextUtils.isEmpty(discount) ? 0 : Double.parseDouble(discount);
                    }
                }

                // Both flags are cleared and then set from the choice, so at most one of them is
                // true. "Mirabex" is compared as a show name here, while parseOrder compares the
                // lowercase pay name.
                isPaytm = false;
                iszePay = false;
                if (PAY_TYPE_PAYTM.equals(select)) {
                    isPaytm = true;
                    orderSubmit.setText(R.string.proceed_to_pay);
                } else if ("Mirabex".equals(select)) {
                    iszePay = true;
                    orderSubmit.setText(R.string.proceed_to_pay);
                } else if (select != null) {
                    orderSubmit.setText(R.string.submit);
                }

                // Only a real choice replaces pay_name and the row's name and discount; the row is
                // redrawn to show them.
                if (!TextUtils.isEmpty(select)) {
                    pay_name = payListData.get(position).getPay_name();
                    orderPayment.setName(select);
                    orderPayment.setDiscount(payListData.get(position).getDiscount());
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
                // refreshPrice must run before the money detail is filled, since the detail copies
                // mirabexFinalDiscount and the text refreshPrice writes to orderFinalTv.
                refreshPrice();
                List<MultiItemEntity> data = adapter.getData();
                // Walks from the end because the money detail is appended last by buyStep1. Every
                // OrderMoneyDetail gets the current wallet, the discount label built from the
                // picked name and the final amount read back from orderFinalTv.
                for (int i = data.size() - 1; i >= 0; i--) {
                    MultiItemEntity bean = data.get(i);
                    if (bean instanceof OrderMoneyDetail) {
                        OrderMoneyDetail detail = ((OrderMoneyDetail) bean);
                        detail.setWallet(String.valueOf(walletUserInput));
                        detail.setDiscountName(name + " " + getString(R.string.discount));
                        detail.setMirabexDiscount(PriceUtil.getDecimalDisplay(mirabexFinalDiscount));
                        detail.setOrder_amount(PriceUtil.getDecimalDisplay(orderFinalTv.getText().toString().trim()));
                        detail.setWalletShowStr("-" + currency + PriceUtil.getPriceDisplay(walletUserInput));
                        adapter.notifyItemChanged(i);
                    }
                }


                // A null select means nothing was picked, so the cancel event is logged instead of
                // a per-method one.
                if (select==null) {
                    StatisticsUtil.event("Check Out", "Click", "Check Out_Select_Payment_Cancel");
                }else {
                    StatisticsUtil.event("Check Out","Click","Check Out_Select_Payment_"+select);
                }
            }
        });
        payListDialog.show(OrderConfirmationActivity.this);
    }

    /**
     * Coupon row event. A null bean is replaced by an empty one so the coupon window still gets
     * default values. The chosen id comes back through onActivityResult under REQUEST_USE_COUPON,
     * and the null animations make the window appear without a transition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderConfirmCoupon bean) {
        if (bean == null) {
            bean = new OrderConfirmCoupon();
        }
        startActivityForResult(UseCouponWindow.createIntent(this, bean.getCoupon_list_id(), bean.getDetail(), bean.getReal_detail()), REQUEST_USE_COUPON);
        overridePendingTransition(R.anim.null_anim, R.anim.null_anim);
    }


    /**
     * Address row events; the bean itself is not null-checked. Operate 1 opens the address picker
     * with the current id preselected, and the pick arrives as an Address event. Operate 5 reloads
     * the preview only while no address is set, so the new address reaches the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderConfirmAddress bean) {
        switch (bean.getOperate()) {
            case 1:
                // select another address
                Address address = bean.getAddress();
                AddressManageActivity.goSelectAddress(this, address == null ? null : address.getAddress_id());
                StatisticsUtil.event(TAG,"Input","Check Out_Address_Detail");
                break;
            case 5:
                // address added, reload when none was set
                if (TextUtils.isEmpty(addressId)) {
                    StatisticsUtil.clickEvent(TAG,"Check Out_Address_Add");
                    buyStep1();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Selected address. It replaces addressId for buyStep2 and updates the row without calling
     * buyStep1, so the shipping hashes from the last preview stay in use.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Address address) {
        addressId = address.getAddress_id();
        orderConfirmAddress.setAddress(address);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * E-wallet row event. walletUserInput becomes the row amount plus the dbr_wallet of every
     * store group whose choice is on. The over-limit test runs after each group is added: with a
     * row amount of 100, a chosen store of 50 and order_original_amount 120, the total 150 exceeds
     * 120, so the warnings show. After that the price and money detail are refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderConfirmEwallet bean) {
        if (bean != null) {
            walletUserInput = bean.getOrder_amount();
            List<MultiItemEntity> data = adapter.getData();
            if (data != null) {
                for (int i = data.size() - 1; i >= 0; i--) {
                    MultiItemEntity multiItemEntity = data.get(i);
                    if (multiItemEntity instanceof OrderConfirmGoodsGroup) {
                        OrderConfirmGoodsGroup goodsGroup = (OrderConfirmGoodsGroup) multiItemEntity;
                        if (!TextUtils.isEmpty(goodsGroup.getDbr_wallet()) && goodsGroup.isDbrChoose()) {
                            // Double.valueOf throws NumberFormatException for non-numeric text;
                            // the isEmpty test only guards the empty case.
                            walletUserInput += Double.valueOf(goodsGroup.getDbr_wallet());
                        }
                        if (walletUserInput > order_original_amount) {
                            // Warnings are shown only for rows whose flag is non-zero, and every
                            // flag is reset to 0 afterwards, so a warning appears once per input
                            // change.
                            if (bean.getFlag() != 0) {
                                bean.getTextView().setVisibility(View.VISIBLE);
                            }
                            if (goodsGroup.getFlag() != 0) {
                                goodsGroup.getTextView().setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (bean.getTextView() != null) {
                                bean.getTextView().setVisibility(View.GONE);
                            }
                            if (goodsGroup.getTextView() != null) {
                                goodsGroup.getTextView().setVisibility(View.GONE);
                            }
                        }
                        goodsGroup.setFlag(0);
                        bean.setFlag(0);
                    }
                }
                // refreshPrice must come before the detail update, because the detail copies
                // mirabexFinalDiscount and the orderFinalTv text that refreshPrice writes.
                refreshPrice();
                for (int i = data.size() - 1; i >= 0; i--) {
                    MultiItemEntity bbbean = data.get(i);
                    if (bbbean instanceof OrderMoneyDetail) {
                        OrderMoneyDetail detail = ((OrderMoneyDetail) bbbean);
                        detail.setWallet(String.valueOf(walletUserInput));
                        detail.setMirabexDiscount(PriceUtil.getDecimalDisplay(mirabexFinalDiscount));
                        detail.setOrder_amount(PriceUtil.getDecimalDisplay(orderFinalTv.getText().toString().trim()));
                        detail.setWalletShowStr("-" + currency + PriceUtil.getPriceDisplay(walletUserInput));
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }


    @Override
    public int getGXContentView() {
        return R.layout.activity_order_confirm;
    }

    /**
     * Binds the views before any handler or refreshPrice touches them. It tracks the page view
     * with the caller's previousName extra and gives the list a vertical layout.
     */
    @Override
    public void initsViews() {
        ButterKnife.bind(this);
        TrackHelper.track().dimension(43,getIntent().getStringExtra("previousName")).event(TAG, "Browse").name(TAG).with(ShopApplicationLike.getInstance().getTracker());
        LinearLayoutManager lineManager = new LinearLayoutManager(this);
        lineManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lineManager);
    }
    /**
     * Splits a cart string at commas and feeds each piece to addGoodsIdNum; "12|2,15|1" yields
     * "12|2" and "15|1". Only strings that contain a comma are split here.
     */
    private void cartStr2Map(String cartStr2) {
        if (!TextUtils.isEmpty(cartStr2) && cartStr2.contains(splitGoodsNum)) {
            String[] split = cartStr2.split(splitGoodsNum);
            if (split != null) {
                for (int i = 0; i < split.length; i++) {
                    String itemStr = split[i];
                    addGoodsIdNum(itemStr);
                }
            } else {
                if (cartStr2.contains(splitGoodsChar)) {
                    addGoodsIdNum(cartStr2);
                }
            }
        }
    }
    /**
     * Takes the id before the first bar and the count after the last bar, both trimmed, so " 12 |
     * 2 " gives id "12" and count "2". Pieces without a bar or with an empty side are skipped. A
     * repeated id overwrites the count but keeps its first position in the LinkedHashMap.
     */
    private void addGoodsIdNum(String itemStr) {
        if (!TextUtils.isEmpty(itemStr)) {
            String itemStrClip = itemStr.trim();
            if (itemStrClip.contains(splitGoodsChar)) {
                String gId = itemStrClip.substring(0, itemStrClip.indexOf(splitGoodsChar));
                String gNum = itemStrClip.substring(itemStrClip.lastIndexOf(splitGoodsChar) + 1, itemStrClip.length());
                if (gId != null) {
                    gId = gId.trim();
                }
                if (gNum != null) {
                    gNum = gNum.trim();
                }
                if (!TextUtils.isEmpty(gId) && !TextUtils.isEmpty(gNum)&&idNumMap != null) {
                    idNumMap.put(gId,gNum);
                }
            }
        }
    }

    /**
     * Closes the alert first, then any invoice editor fragment on the back stack, and only then
     * logs and leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
        } else {
            int entryCount = getSupportFragmentManager().getBackStackEntryCount();
            if (entryCount > 0) {
                getSupportFragmentManager().popBackStack();
            } else {
                StatisticsUtil.clickEvent(TAG,"Check_Back");
                super.onBackPressed();
            }
        }
    }

    /**
     * Reads the purchase from the intent and then loads the preview. The web query is read first
     * and the extras afterwards, so extras override goodsId and goodsNum from the query. A
     * non-empty cart extra takes precedence over everything; otherwise cartStr is rebuilt from
     * idNumMap.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setEnableEventBus(false);
        // Registers directly on the default bus; the isRegistered guard prevents a second
        // registration. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        Intent intent = getIntent();
        if (intent != null) {
            boolean hasUrlQuery = intent.hasExtra("webUrlQueryString");
            Uri uri = null;
            if (hasUrlQuery) {
                // The web route passes its query as a Uri extra; other values under that name are
                // ignored.
                Object param1 = intent.getParcelableExtra("webUrlQueryString");
                if (param1 instanceof Uri) {
                    uri = (Uri) param1;
                }
            }

            if (uri != null) {
                String ifcart = uri.getQueryParameter("ifcart");

                final String promotionTmp =uri.getQueryParameter("if_promotion");
                if (!TextUtils.isEmpty(promotionTmp)) {
                    if_promotion = promotionTmp;
                }
                cartStr = uri.getQueryParameter(NAME_GOODS_CART_STR);
                cartStr2Map(cartStr);

                // Only ifcart "1" marks a cart purchase; otherwise goods_id and buynum are taken
                // from the query.
                if ("1".equals(ifcart)) {
                    isCart = true;
                }


                if (!isCart) {
                    goodsId = uri.getQueryParameter(NAME_GOODS_ID);
                    String numStr = uri.getQueryParameter("buynum");
                    try {
                        // A missing or non-numeric buynum throws NumberFormatException, which is
                        // caught, so goodsNum keeps its previous value, 0 on a fresh activity.
                        goodsNum = Integer.parseInt(numStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            if (intent.hasExtra(NAME_GOODS_ID)) {
                goodsId = intent.getStringExtra(NAME_GOODS_ID);
            }
            if (intent.hasExtra(NAME_GOODS_NUM)) {
                // Without the extra, the earlier value is kept; with it, a default of 0 applies.
                goodsNum = intent.getIntExtra(NAME_GOODS_NUM, 0);
            }

            // A product id is added with its count, so id "12" with 2 becomes the entry 12 -> "2";
            // with no count given the entry is "0".
            if(!TextUtils.isEmpty(goodsId)){
                idNumMap.put(goodsId,String.valueOf(goodsNum));
            }
            String tmpStr = intent.getStringExtra(NAME_GOODS_CART_STR);
            if(!TextUtils.isEmpty(tmpStr)){
                cartStr = tmpStr;
                isCart = true;
                cartStr2Map(cartStr);
            }else {
                if(idNumMap!=null&&idNumMap.size()>0){
                    Set<String> keys = idNumMap.keySet();
                    StringBuilder sb = new StringBuilder();
                    // Joins entries as id|num with a trailing comma, for example "12|2,15|1,".
                    for (String key : keys) {
                        sb.append(key).append(splitGoodsChar).append(idNumMap.get(key));
                        sb.append(splitGoodsNum);
                    }
                    if(sb.length()>1) {
                        // Drops the trailing comma, so "12|2," becomes "12|2".
                        cartStr = sb.substring(0, sb.length() - 1);
                    }else {
                        cartStr = sb.toString();
                    }
                }
            }

        }
        // Runs even when the intent carried nothing; the request then goes out with a null
        // cart_id.
        buyStep1();
    }

    /**
     * Starts location lookup for each visible period. The saved coordinates are used until the
     * service reports new ones. The binding made here is released in onPause, and a new listener
     * and connection are created each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //初始化参数，Service回调前先使用SharedPreference中保存的位置
        latitudeStr = GXSharedPrefeUtils.getSharedPreferencesString("LocationService_latitude");
        longitudeStr = GXSharedPrefeUtils.getSharedPreferencesString("LocationService_longitude");
        locationServiceListener = new ILocationServiceListener.Stub() {
            @Override
            public void onLocationUpdated(double latitude, double longitude) throws RemoteException {
                // Overwrites the seeded coordinates; buyStep2 sends these whenever both are
                // non-empty.
                latitudeStr = String.valueOf(latitude);
                longitudeStr = String.valueOf(longitude);
                //逆地理编码获取当前地址
                Geocoder gcd = new Geocoder(OrderConfirmationActivity.this, Locale.getDefault());
                try {
                    List<android.location.Address> addresses = gcd.getFromLocation(latitude, longitude, 1);
                    if (addresses != null && addresses.size() > 0) {
                        android.location.Address address = addresses.get(0);
                    } else {
                        Log.e(TAG, "no address");
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        };
        Intent intent = new Intent(this, LocationService.class);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ILocationServiceInterface locationService = ILocationServiceInterface.Stub.asInterface(service);
                try {
                    locationService.registerListener(locationServiceListener);
                    locationService.location();
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        };
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Unbinds the connection made in onResume and drops the listener; the next onResume builds new
     * ones.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        locationServiceListener = null;
    }

    /**
     * Matches the registration in onCreate so that no further events are delivered to a destroyed
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The header back arrow logs its own event and finishes directly, without the alert and
     * fragment handling of onBackPressed.
     */
    @Override
    public void loadData() {
        super.loadData();
        if (!isFinishing()) {
            findViewById(R.id.ivBaseReturn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.clickEvent(TAG,"Check Out_Back");
                    finish();
                }
            });
        }
    }

    /**
     * 解析订单数据
     *
     * @param groupList
     * @param data
     */
    private void parseOrder(List<MultiItemEntity> groupList, JSONObject data) {
        String freightHashStr = data.optString("freight_hash");

        // With no address_info, addressId becomes null, which later makes buyStep1 show the
        // add-address dialog; an empty address row is still added first.
        JSONObject addR = data.optJSONObject("address_info");
        if (addR != null) {
            String addressId = addR.optString("address_id");
            this.addressId = addressId;
            String true_name = addR.optString("true_name");
            String mob_phone = addR.optString("mob_phone");
            String area_info = addR.optString("area_info");
            String address = addR.optString("address");
            String pincode = addR.optString("pincode");
            String landmark = addR.optString("landmark");
            orderConfirmAddress = new OrderConfirmAddress();
            Address address1 = new Address();
            address1.setAddress_id(addressId);
            address1.setReceiver(true_name);
            address1.setPhone(mob_phone);
            address1.setArea_info(area_info);
            address1.setAddress(address);
            address1.setPincode(pincode);
            address1.setLandmark(landmark);
            orderConfirmAddress.setAddress(address1);
            groupList.add(orderConfirmAddress);
        } else {
            addressId = null;
            orderConfirmAddress = new OrderConfirmAddress();
            groupList.add(orderConfirmAddress);
        }
        // Fresh rows on every preview, so a previous invoice or coupon choice is replaced by what
        // the server returns now.
        orderInvoice = new OrderConfirmInvoice();
        orderPayment = new OrderConfirmPayment();
        orderCoupon = new OrderConfirmCoupon();


        // JSONObject.optDouble returns NaN for missing or non-numeric values. NaN fails every
        // greater-than test, so a missing discount or cashback leaves its row hidden.
        ewallet = data.optString("member_wallet");
        member_wallet = data.optDouble("wallet");
        // An empty or non-numeric member_wallet counts as 0.
        walletUserInput = data.optDouble("member_wallet", 0);
        order_amountStr = data.optString("order_amount");
        order_amount = data.optDouble("order_amount");
        order_discount_amountStr = data.optString("order_discount_amount");
        order_discount_amount = data.optDouble("order_discount_amount");
        order_cashback_amountStr = data.optString("order_cashback_amount");
        order_cashback_amount = data.optDouble("order_cashback_amount");
        order_original_amountStr = data.optString("order_original_amount");
        order_original_amount = data.optDouble("order_original_amount");

        // Only the text "1" counts as a pre-sale order.
        has_pre_sale =  "1".equals(data.optString("has_pre_sale"));
        final_deposit = data.optString("final_deposit");
        final_rest_payment = data.optString("final_rest_payment");
        final_presale_price = data.optDouble("final_presale_price");

        JSONObject address_api = data.optJSONObject("address_api");
        Map<String, String> expressMap = new HashMap<>();

        if (address_api != null) {
            offpay_hash = address_api.optString("offpay_hash");
            offpay_hash_batch = address_api.optString("offpay_hash_batch");

            String allow_offpay = address_api.optString("allow_offpay");
            String allow_deposit = address_api.optString("allow_deposit");
            // Only "1" enables a method. With only Deposit allowed, or only COD allowed, that
            // method is preselected; the country check then forces Deposit, and a matching
            // payments.default further down overrides both.
            allowOffpay = "1".equals(allow_offpay);
            allowDeposit = "1".equals(allow_deposit);

            if (allowOffpay)
                payTypeList.put("COD", "offline");

            if (allowDeposit) {
                payTypeList.put("Deposit", "deposit");
            }
            if (allowDeposit && !allowOffpay) {
                orderPayment.setName("Deposit");
            }
            if (!allowDeposit && allowOffpay) {
                orderPayment.setName("COD");
            }

            if (Config.isUgNew(this)) {
                orderPayment.setName("Deposit");
            }

            //获取运费
            JSONObject content = address_api.optJSONObject("content");
            if (content != null) {
                Iterator<String> iter = content.keys();
                while (iter != null && iter.hasNext()) {
                    String key = iter.next();
                    String expressValue = content.optString(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(expressValue)) {
                        expressMap.put(key, expressValue);
                    }
                }
            }

            JSONObject payments = address_api.optJSONObject("payments");
            if (payments != null) {
                // The default is a pay name, so isPaytm and iszePay are set before the list is
                // built and hold for submit until the picker changes them.
                String paymentDefault = payments.optString("default");
                // payments.default is compared with pay names such as "mirabex", not with the show
                // names the picker uses.
                isPaytm = PAY_TYPE_PAYTM.equals(paymentDefault);
                iszePay = PAY_TYPE_MIRABEX.equals(paymentDefault);

                JSONArray items = payments.optJSONArray("items");
                int length = items.length();
                // Cleared so the picker shows only the methods of this preview.
                payListData.clear();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = items.optJSONObject(i);
                    PayListBean payListBean = new PayListBean();
                    String payname = jsonObject.optString("pay_name");//类型 payonline
                    String show_name = jsonObject.optString("show_name");  //展示名称 paymerchant
                    String discount = jsonObject.optString("discount");  //折扣

                    payListBean.setPay_name(payname);
                    payListBean.setShow_name(show_name);
                    payListBean.setDiscount(discount);
                    payListData.add(payListBean);

                    // The item whose pay name equals the default sets the row's show name, its
                    // discount and pay_name; with several matches the last one wins.
                    if (payname != null && payname.equals(paymentDefault)) {
                        orderPayment.setName(show_name);
                        orderPayment.setDiscount(discount);
                        // discount is the percentage refreshPrice applies. An empty discount
                        // counts as 0.
                        mirabexDiscount = TextUtils.isEmpty(discount) ? 0 : Double.parseDouble(discount);
                        pay_name = payname;
                    }
                    payTypeList.put(show_name, payname);
                }
            }
        }

        JSONObject coupon = data.optJSONObject("coupon");
        // A missing coupon becomes an empty object, so the discount reads as 0 and coupon_list_id
        // as 0.
        if (coupon == null) {
            coupon = new JSONObject();
        }

        if (orderCoupon == null) {
            orderCoupon = new OrderConfirmCoupon();
        }
        // Subtracted from the price in refreshPrice after the wallet and order discount.
        coupon_discount = coupon.optDouble("discount",0);
        orderCoupon.setDiscount(coupon.optString("discount"));
        orderCoupon.setCurrency(data.optString("currency"));
        orderCoupon.setCoupon_list_id(coupon.optLong("coupon_list_id"));
        orderCoupon.setDetail(coupon.optString("detail"));
        orderCoupon.setReal_detail(coupon.optString("real_detail"));
        orderCoupon.setCount(data.optInt("coupon_count"));

        JSONObject sftl = data.optJSONObject("store_final_total_list");
        JSONObject default_info = data.optJSONObject("default_info");
        // Receiver data used only to prefill AddressEditActivity when the user must add an
        // address.
        if (default_info != null) {
            defaultAddress = new Address();
            String true_name = default_info.optString("true_name");
            String mob_phone = default_info.optString("mob_phone");
            String area_id = default_info.optString("area_id");
            String city_id = default_info.optString("city_id");
            String area_info = default_info.optString("area_info");

            defaultAddress.setReceiver(true_name);
            defaultAddress.setPhone(mob_phone);
            defaultAddress.setArea_id(area_id);
            defaultAddress.setCity_id(city_id);
            defaultAddress.setArea_info(area_info);
        }


        currency = data.optString("currency");

        JSONObject promotion = data.optJSONObject("promotion");
        if (promotion != null) {
            String type = promotion.optString("type");
            String title = promotion.optString("title");
            String sub_title = promotion.optString("sub_title");
            String explain = promotion.optString("explain");
        }

        boolean ifshow_offpay = data.optBoolean("ifshow_offpay");
        vat_hash = data.optString("vat_hash");

        // A preview invoice sets invoice_id for buyStep2 and fills the invoice row; without one
        // the earlier invoice_id stays.
        JSONObject inv_info = data.optJSONObject("inv_info");
        if (inv_info != null) {
            String inv_id = inv_info.optString("inv_id");
            this.invoice_id = inv_id;
            Invoice invoice = new Invoice();
            invoice.setId(inv_id);
            String inv_content = inv_info.optString("inv_content");
            String inv_title = inv_info.optString("inv_title");
            String content = inv_info.optString("content");
            invoice.setTitle(inv_title);
            invoice.setContent(content);
            if (orderInvoice != null)
                orderInvoice.setInvoice(invoice);
        }


        // One goods group per store key. Goods of its promotion collections are listed first, then
        // the plain goods_list, and the store totals and freight are stored on the group.
        JSONObject cart_list = data.optJSONObject("store_cart_list");
        if (cart_list != null) {
            Iterator<String> iter = cart_list.keys();
            while (iter != null && iter.hasNext()) {
                String key = iter.next();
                JSONObject section = cart_list.optJSONObject(key);
                if (section != null) {
                    OrderConfirmGoodsGroup group = new OrderConfirmGoodsGroup();
                    group.setKey(key);

                    List<OrderConfirmationGoods> goodsList = new ArrayList<>();
                    JSONArray collectionsArray = section.optJSONArray("collections");
                    if (collectionsArray != null) {
                        int len = collectionsArray.length();
                        for (int i = 0; i < len; ++i) {
                            // Each collection is parsed with isCollection true and its promotion
                            // info, which parseGoodsList attaches to the first goods of that
                            // collection only.
                            JSONObject collItem = collectionsArray.optJSONObject(i);
                            OrderConfirmationGoods.CollectionsPromotionInfo collectionsPromotionInfo = null;
                            JSONObject promotion_info = collItem.optJSONObject("promotion_info");
                            if (promotion_info != null) {
                                collectionsPromotionInfo = new OrderConfirmationGoods.CollectionsPromotionInfo();
                                String amount_type = promotion_info.optString("amount_type");
                                String current_favor = promotion_info.optString("current_favor");
                                //  满减或者满折金额
                                collectionsPromotionInfo.setCurrent_favor(current_favor);
                                collectionsPromotionInfo.setPromotion_id(promotion_info.optString("promotion_id"));
                                collectionsPromotionInfo.setPromotion(promotion_info.optString("promotion"));
                                collectionsPromotionInfo.setAmount_type(amount_type);
                                collectionsPromotionInfo.setBuy_again_amount(promotion_info.optString("buy_again_amount"));
                                //阶梯满赠金额
                                collectionsPromotionInfo.setCollection_amount(promotion_info.optString("collection_amount"));
                                //阶梯满赠原始金额
                                collectionsPromotionInfo.setCollection_origin_amount(promotion_info.optString("collection_origin_amount"));
                                //阶梯满赠数量
                                collectionsPromotionInfo.setCollection_goods_count(promotion_info.optInt("collection_goods_count"));
                                collectionsPromotionInfo.setCurrent_require(promotion_info.optString("current_require"));
                                collectionsPromotionInfo.setCurrent_step(promotion_info.optInt("current_step"));
                                collectionsPromotionInfo.setCurrent_promotion_amount(promotion_info.optString("current_promotion_amount"));
                                collectionsPromotionInfo.setNext_favor(promotion_info.optString("next_favor"));
                                collectionsPromotionInfo.setNext_require(promotion_info.optString("next_require"));
                                collectionsPromotionInfo.setNext_promotion_amount(promotion_info.optString("next_promotion_amount"));
                                collectionsPromotionInfo.setLast_append_time(promotion_info.optString("last_append_time"));
                                collectionsPromotionInfo.setCashback_group_id(promotion_info.optString("cashback_group_id"));
                            }
                            JSONArray goods_list = collItem.optJSONArray("goods_list");
                            if (goods_list != null) {
                                List<OrderConfirmationGoods> collGoodsList = parseGoodsList(goods_list, group, true, collectionsPromotionInfo);
                                goodsList.addAll(collGoodsList);
                            }
                        }
                    }


                    JSONArray goods_list = section.optJSONArray("goods_list");
                    if (goods_list != null) {
                        List<OrderConfirmationGoods> list = parseGoodsList(goods_list, group, false, null);
                        goodsList.addAll(list);
                    }

                    group.setList(goodsList);

                    String dbr_wallet = section.optString("dbr_wallet");
                    group.setDbr_wallet(dbr_wallet);
                    double max_dbr_wallet = section.optDouble("max_dbr_wallet");
                    group.setMax_dbr_wallet(max_dbr_wallet);
                    String store_name = section.optString("store_name");
                    String dbr_id = section.optString("dbr_id");
                    group.setDbr_id(dbr_id);
                    double store_goods_total = section.optDouble("store_goods_total");
                    double total_cashback_amount = section.optDouble("total_cashback_amount");
                    double total_discount_amount = section.optDouble("total_discount_amount");
                    double store_origin_price = section.optDouble("store_origin_price");


                    // A store with no freight entry gives null, which Double.parseDouble rejects
                    // with an exception that is caught, leaving 0. Fees of "20" and "15" for two
                    // stores add up to 35 in shippingFee, which buyStep1 resets before calling
                    // this.
                    String express = expressMap.get(group.getKey());
                    double expre = 0;
                    try {
                        expre = Double.parseDouble(express);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    shippingFee = Arith.add(shippingFee, expre);

                    group.setFreight(express);
                    group.setStore_name(store_name);
                    group.setStore_goods_total(store_goods_total);
                    group.setTotal_cashback_amount(total_cashback_amount);
                    group.setTotal_discount_amount(total_discount_amount);
                    group.setStore_origin_price(store_origin_price);
                    groupList.add(group);
                }
            }
        }

        // Fixed tail order of the list: invoice, payment, then coupon and the wallet row only for
        // orders that are not pre-sale.
        groupList.add(orderInvoice);

        groupList.add(orderPayment);
        if(!has_pre_sale)
            groupList.add(orderCoupon);

        double max_member_wallet = data.optDouble("max_member_wallet");
        // The wallet row appears only when some wallet can be used. Its amount is member_wallet
        // and its maximum use is the wallet field.
        if (!has_pre_sale&&max_member_wallet > 0) {
            OrderConfirmEwallet orderConfirmEwallet = new OrderConfirmEwallet();
            orderConfirmEwallet.setEwallet(ewallet);
            orderConfirmEwallet.setOrder_amount(data.optDouble("member_wallet"));
            orderConfirmEwallet.setMaxUse(member_wallet);
            orderConfirmEwallet.setCurrency(currency);
            orderConfirmEwallet.setMax_member_wallet(max_member_wallet);
            orderConfirmEwallet.setMember_wallet(data.optString("member_wallet"));
            groupList.add(orderConfirmEwallet);
        }

    }

    /**
     * Turns one goods array into list rows in order, each goods followed by its bundle companions.
     * The group takes the currency of the last goods read. isCollection and the last-item flag let
     * the adapter draw collection blocks.
     */
    private List<OrderConfirmationGoods> parseGoodsList(JSONArray goods_list, OrderConfirmGoodsGroup group,
                                                        boolean isCollection, OrderConfirmationGoods.CollectionsPromotionInfo collectionsPromotionInfo) {
        List<OrderConfirmationGoods> list = new ArrayList<>();
        if (goods_list != null) {
            int ILenght = goods_list.length();
            for (int j = 0; j < ILenght; j++) {
                JSONObject goods = goods_list.optJSONObject(j);
                OrderConfirmationGoods item = new OrderConfirmationGoods();
                item.setCollection(isCollection);
                // Marks the last goods of this array, whatever isCollection is, so the adapter can
                // close a block.
                item.setLastCollection(j == ILenght - 1);
                // Starts in stock; buyStep2 flips it for goods ids the server lists under "goods".
                item.setUnderStock(false);
                String gc_id = goods.optString("gc_id");
                String goods_id = goods.optString("goods_id");
                item.setGoods_id(goods_id);
                int promotion_type = goods.optInt("promotion_type");
                item.setPromotion_type(promotion_type);
                item.setGoods_name(goods.optString("goods_name"));
                item.setCart_id(goods.optString("cart_id"));
                item.setPromotion_can_buy(goods.optInt("promotion_can_buy"));
                item.setPromotion_upper_limit(goods.optInt("promotion_upper_limit"));
                String currency1 = goods.optString("currency");
                item.setCurrency(currency1);
                group.setCurrency(currency1);
                item.setGoods_image_url(goods.optString("goods_image_url"));
                String goods_num = goods.optString("goods_num");
                int goodsNum = goods.optInt("goods_num");
                item.setGoods_num(goods_num);
                item.setGoods_price(goods.optString("goods_price"));
                item.setShow_price(goods.optString("show_price"));
                double showPrice = goods.optDouble("show_price");
                int showPriceCent = 0;
                try {
                    // Arith.mul is used for the cent value, so 12.5 gives 1250.
                    showPriceCent = (int) Arith.mul(showPrice,100.0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                item.setGoods_promotion_price(goods.optString("goods_promotion_price"));
                item.setGoods_original_price(goods.optString("goods_original_price"));
                item.setCreate_time(goods.optLong("create_time"));
                String promotion = goods.optString("promotion");
                item.setPromotion(promotion);
                item.setRules_text(goods.optString("rules_text"));
                item.setPresale_price(goods.optString("presale_price"));
                item.setDeposit(goods.optString("deposit"));
                item.setRest_payment(goods.optString("rest_payment"));
                item.setPromoiton_remark(goods.optString("promoiton_remark"));
                item.setDelivery(goods.optString("delivery"));


                JSONObject promotion_info = goods.optJSONObject("promotion_info");
                if (promotion_info != null) {
                    OrderConfirmationGoods.PromotionInfo promotionInfo = new OrderConfirmationGoods.PromotionInfo();
                    promotionInfo.setPromotion_id(promotion_info.optString("promotion_id"));
                    promotionInfo.setPromotion_name(promotion_info.optString("promotion_name"));
                    promotionInfo.setCashback_amount(promotion_info.optString("cashback_amount"));
                    promotionInfo.setCashback_percent(promotion_info.optString("cashback_percent"));
                    promotionInfo.setLower_limit(promotion_info.optString("lower_limit"));
                    promotionInfo.setCashback_type(promotion_info.optString("cashback_type"));
                    promotionInfo.setDown_price(promotion_info.optString("down_price"));
                    item.setPromotionInfo(promotionInfo);
                }
                // Only the first goods of a collection carries its promotion info; for plain lists
                // the value passed in is null.
                if (j == 0){
                    item.setCollectionsInfo(collectionsPromotionInfo);
                }
                String category = "";
                EcommerceItems.Item item0 = new EcommerceItems.Item(item.getGoods_id()).
                        name(item.getGoods_name()).
                        category(category).
                        price(showPriceCent).
                        quantity(goodsNum);
                list.add(item);

                JSONArray bl_goods_list = goods.optJSONArray("bl_goods_list");
                if (bl_goods_list != null) {
                    int blSize = bl_goods_list.length();
                    ArrayList<OrderConfirmationGoods> bundList = new ArrayList<>();
                    for (int i = 0; i < blSize; i++) {
                        JSONObject blGoods = bl_goods_list.optJSONObject(i);
                        String show_price1 = blGoods.optString("show_price");

                        double pkgShowPrice = blGoods.optDouble("show_price");
                        int pkgShowPriceCent = 0;
                        try {
                            pkgShowPriceCent = (int) Arith.mul(pkgShowPrice,100.0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String goods_name1 = blGoods.optString("goods_name");
                        String bl_num = blGoods.optString("bl_num");
                        String is_master = blGoods.optString("is_master");
                        String goods_image = blGoods.optString("goods_image");
                        String currency11 = blGoods.optString("currency");
                        String goods_id1 = blGoods.optString("goods_id");
                        //is_master,1主商品，0组合商品，主数量跟组合数量一致
                        if ("1".equals(is_master)) {
                            item.setGoods_name(goods_name1);
                            item.setPkgShow_price(show_price1);
                            item0.price(pkgShowPriceCent);
                            item.setBl_num(bl_num);
                            item.setPackageOffer(true);
                            item.setIs_master(true);
                            item.setGoods_image_url(goods_image);

                            item.setLastPackageOffer(i == blSize - 1);
                            if (item.getCurrency() == null || "null".equals(item.getCurrency())) {
                                item.setCurrency(currency11);
                            }
                        } else {
                            // Each non-master bundle entry becomes its own row that reuses the
                            // parent's goods_num, and the last bundle entry is flagged for the
                            // adapter.
                            OrderConfirmationGoods bundGoods = new OrderConfirmationGoods();
                            bundGoods.setUnderStock(false);
                            bundGoods.setGoods_name(goods_name1);
                            bundGoods.setShow_price(show_price1);
                            bundGoods.setPkgShow_price(show_price1);
                            bundGoods.setBl_num(bl_num);
                            bundGoods.setPackageOffer(true);
                            bundGoods.setIs_master(false);
                            bundGoods.setGoods_id(goods_id1);
                            bundGoods.setGoods_image_url(goods_image);
                            bundGoods.setGoods_num(goods_num);
                            if (bundGoods.getCurrency() == null || "null".equals(bundGoods.getCurrency())) {
                                bundGoods.setCurrency(currency11);
                            }
                            bundGoods.setLastPackageOffer(i == blSize - 1);

                            EcommerceItems.Item item1 = new EcommerceItems.Item(bundGoods.getGoods_id()).
                                    name(bundGoods.getGoods_name()).
                                    category(category).
                                    price(pkgShowPriceCent).
                                    quantity(goodsNum);
                            bundList.add(bundGoods);
                        }

                    }

                    // Companions are inserted right after their master row, before the next goods.
                    list.addAll(bundList);
                }
            }
        }
        return list;
    }

    /**
     * Prefill passed to AddressEditActivity from the add-address dialog; it stays null when the
     * preview has no default_info.
     */
    private Address defaultAddress;
    /**
     * Starts true, and buyStep2 sets it false after the first cashback handling, so the lucky-draw
     * page or OrderEvent happens once per screen.
     */
    private boolean isOrderCashback = true;
    /**
     * Coupon amount from the last preview, 0 when there is none.
     */
    private double coupon_discount;
    /*************************************************************
     * 检查订单是否支付成功
     ************************************************************/
    private void payCheck(String string) {
        final Map headers = new HashMap();
        String key = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        headers.put("key", key);
        headers.put("order_id", string);
        String url = ApiUrl.payCheck();
        HttpNetwork.asyncPost(url, headers, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
            }

            @Override
            public void onSuccess(String data) {
            }
        });
    }


    /**
     * Requests the gateway parameters for the given comma-separated order ids, then starts Paytm
     * or Mirabex with them on the UI thread.
     */
    private void getInfoForPaytm(String payment_orderIds, String pay_name) {
        showProgressDialog();
        final Map<String, String> headers = new HashMap();
        String key = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        headers.put("key", key);
        headers.put("order_id", payment_orderIds);
        if (isPaytm) {
            // The gateway request needs the lowercase pay names, so the flags override whatever
            // name was passed in.
            pay_name = "paytm";
        } else if (iszePay) {
            pay_name = "mirabex";
        }
        headers.put("pay_name", pay_name);
        String url = ApiUrl.getPay();
        HttpNetwork.asyncPost(url, headers, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                dismissProgressDialog();
                showToast(getString(R.string.pay_failed));
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                try {
                    JSONObject parser = new JSONObject(data);
                    if (parser != null) {
                        final JSONObject datas = parser.optJSONObject("datas");
                        if (datas != null) {
                            if (isPaytm) {
                                // Cleared before copying so no key from an earlier attempt
                                // survives; every value is copied as text.
                                paytmTransaction.clear();
                                Iterator<String> iterator = datas.keys();
                                if (iterator != null) {
                                    while (iterator.hasNext()) {
                                        String key = iterator.next();
                                        paytmTransaction.put(key, datas.optString(key));
                                    }
                                }

                                if (!paytmTransaction.containsKey(KEY_AMOUNT)) {
                                    showToast(getString(R.string.pay_error_no_txn_amount));
                                    return;
                                }
                                String txnAmountStr = paytmTransaction.get(KEY_AMOUNT);
                                if (TextUtils.isEmpty(txnAmountStr)) {
                                    showToast(getString(R.string.pay_error_amount_is_empty));
                                    return;
                                }
                                // Unparseable text stays at -1, so it fails the check below like
                                // an amount under 1: "0.50" or "abc" both show paytm_limit and
                                // stop here.
                                double txnAmount = -1;
                                try {
                                    txnAmount = Double.parseDouble(txnAmountStr);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }

                                if (txnAmount < 1) {
                                    showToast(getString(R.string.paytm_limit));
                                    return;
                                }
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Neither gateway starts when both flags are false; an
                                        // exception from either start shows pay_error.
                                        if (isPaytm) {
                                            startTransaction(paytmTransaction);
                                        } else if (iszePay) {
                                            startTransaction4Mirabex(datas);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showToast(getString(R.string.pay_error));
                                    }
                                }
                            });

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts Paytm through PayUtil with the gateway parameters. Every outcome but a cancelled back
     * press ends in goOrderDetailAfterPay, directly or from the alert button, and ORDER_ID is kept
     * so a back press can cancel that order.
     */
    private void startTransaction(Map<String, String> paramMap) throws Exception {

        // Start time for the response event, reported in seconds: 4500 ms gives 4.5.
        final long start = System.currentTimeMillis();
        final String ORDER_ID = paramMap != null ? paramMap.get("ORDER_ID") : null;
        PayUtil.startTransaction(this, paramMap, new PaytmPaymentTransactionCallback() {
            @Override
            public void someUIErrorOccurred(String inErrorMessage) {
                if (!isFinishing()) {
                    showToast(inErrorMessage);
                }
            }

            @Override
            public void onTransactionResponse(Bundle inResponse) {
                if (inResponse == null) {
                    Log.e("Check Out", "onTransactionResponse: inResponse si null !!!");
                } else {
                    boolean paySuccess = false;
                    String RESPCODE = null;
                    try {
                        RESPCODE = inResponse.getString("RESPCODE");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The toast text defaults to the raw code; only "810" gets a readable message,
                    // and "01" marks success.
                    String tips = RESPCODE;
                    //检查返回码
                    if (RESPCODE != null) {
                        Map<Integer, String> integerStringMap = new HashMap<Integer, String>(1);
                        integerStringMap.put(24,RESPCODE);
                        StatisticsUtil.event("Check Out","Response","Check Out_Payment Response",(System.currentTimeMillis() - start) / 1000f,integerStringMap);
                        switch (RESPCODE) {
                            case "01"://支付成功
                                paySuccess = true;
                                break;
                            case "141":
                            case "227":
                            case "8102":
                            case "8103":
                                break;
                            case "810":
                                tips = getString(R.string.page_closed_by_customer_after_landing_on_payment_gateway_page);
                                break;
                            default:
                                break;
                        }
                    }

                    String RESPMSG = null;
                    try {
                        RESPMSG = inResponse.getString("RESPMSG");
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    // On success the user leaves for the order pages at once when any order id is
                    // known; otherwise the message handling below still runs.
                    if (paySuccess) {
                        boolean goOrderDetailActivity = goOrderDetailAfterPay();
                        if (goOrderDetailActivity) {
                            return;
                        }
                    }

                    // A message is shown in a non-cancelable alert whose button navigates. Without
                    // a message, the code is toasted and navigation happens immediately.
                    if (!isFinishing() && !TextUtils.isEmpty(RESPMSG)) {
                        new AlertView("", RESPMSG, null,
                                new String[]{getString(R.string.t_confirm)},
                                null, OrderConfirmationActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                goOrderDetailAfterPay();
                            }
                        }).setCancelable(false).show();
                    } else {
                        if (!isFinishing() && tips != null) {
                            showToast(tips);
                        }
                        goOrderDetailAfterPay();
                        Log.d("Check Out", "Payment Transaction : " + inResponse);
                    }
                }
            }

            @Override
            public void networkNotAvailable() {
                if (!isFinishing()) {
                    showToast(getString(R.string.net_error));
                }
                goOrderDetailAfterPay();
            }

            @Override
            public void clientAuthenticationFailed(String inErrorMessage) {
                if (!isFinishing()) {
                    showToast(inErrorMessage);
                }
                goOrderDetailAfterPay();
            }

            @Override
            public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
                if (!isFinishing()) {
                    showToast(inErrorMessage);
                }
                goOrderDetailAfterPay();
            }

            @Override
            public void onBackPressedCancelTransaction() {
                Log.e("Check Out", "onBackPressedCancelTransaction: ");
                // Cancels the order only when the parameters carried a non-empty ORDER_ID; the
                // alert button then navigates either way.
                if (!TextUtils.isEmpty(ORDER_ID)) {
                    PayUtil.cancelPay(ORDER_ID);
                }
                new AlertView("", getString(R.string.transaction_canceled), null,
                        new String[]{getString(R.string.t_confirm)},
                        null, OrderConfirmationActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        goOrderDetailAfterPay();
                    }
                }).setCancelable(false).show();

            }

            /**
             * 取消交易
             * @param inErrorMessage 错误描述
             * @param inResponse     交易结果
             */
            @Override
            public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                StatisticsUtil.event("Check Out","Click","Check Out_Payment_Cancel");
                showToast(getString(R.string.payment_transaction_canceled));
                goOrderDetailAfterPay();
            }
        });
    }

    /**
     * Starts Mirabex with the fields of datas. getString and getDouble throw JSONException for a
     * missing key; that reaches the catch in getInfoForPaytm, which shows pay_error.
     */
    private void startTransaction4Mirabex(JSONObject paramMap) throws Exception {
        if (paramMap == null) {
            showToast("Order info is error!");
        } else {
            // Cancelling the progress dialog leaves for the order pages, so the user is not held
            // on this screen while Mirabex runs.
            showProgressDialog(true, false, null, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    goOrderDetailAfterPay();
                }
            }, null);
            final String ORDER_ID = paramMap != null ? paramMap.getString("cpOrderId") : null;
            MiraBex.addListener(new MiraBex.IPayListener() {
                @Override
                public void onStart(int code, String message, String payId) {

                }

                @Override
                public void onPayProcess(int pollCode, String reason, String payId, double tradeAmount) {

                }

                @Override
                public void onPayResult(int code, String cpOrderId, String sessionId, double realPayAmount, String msg) {
                    // Each callback removes its listener first so it fires once. Any result code
                    // navigates to the order pages.
                    PayUtil.removeMirabexListener(this);
                    dismissProgressDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goOrderDetailAfterPay();
                        }
                    });
                }

                @Override
                public void onPayFail(int status, String cpOrderId, String sessionId) {
                    PayUtil.removeMirabexListener(this);
                    // Status -1 cancels the order and shows a non-cancelable alert on the UI
                    // thread. Every other status toasts the failure and navigates at once.
                    if (status == -1) {//用户取消支付
                        PayUtil.cancelPay(ORDER_ID);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new AlertView("", getString(R.string.transaction_canceled), null,
                                        new String[]{getString(R.string.t_confirm)},
                                        null, OrderConfirmationActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        goOrderDetailAfterPay();
                                    }
                                }).setCancelable(false).show();
                            }
                        });

                    } else {
                        showToast(getString(R.string.payment_failed));
                        goOrderDetailAfterPay();
                    }
                    dismissProgressDialog();
                }
            });
            // PayUtil.onMirabexStartPay is told only when startPay returns true.
            if (MiraBex.startPay(context, paramMap.getDouble("amount"), paramMap.getString("cpOrderId"),
                    paramMap.getString("countryCode"), paramMap.getString("currency"))) {
                PayUtil.onMirabexStartPay(context, paramMap.getString("cpOrderId"));
            }
        }
    }

    /**
     * Navigates after payment based on how many orders buyStep2 created. One id opens its detail
     * page; several post OrderEvent and close every other activity. With none, nothing happens and
     * false tells the caller to handle the result itself.
     */
    private boolean goOrderDetailAfterPay() {
        boolean handled = false;
        if (orderIdList.size() == 1) {
            OrderDetailActivity.goOrderDetailActivity(OrderConfirmationActivity.this, orderIdList.get(0), TAG);
            finish();
            handled = true;
        } else if (orderIdList.size() > 1) {
            EventBus.getDefault().post(new OrderEvent());
            ShopApplicationLike.getInstance().finishAllActivityExcept(mActivity, false);
            finish();
            handled = true;
        }
        return handled;
    }

    /**
     * Creates the orders. It sends the preview's coupon, hashes, address, invoice, pay_name,
     * payment discount, wallet, per-store notes and dbr amounts, the price from refreshPrice and
     * the location. The response marks out-of-stock goods and records the created orders, then
     * either finishes for offline payment or starts the online gateway.
     */
    private void buyStep2() {

        showProgressDialog();
        String url = ApiUrl.getBuyStep2();
        final Map<String, String> headers = new HashMap<>();
        //key
        String key = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        headers.put("key", key);
        //coupon_list_id
        headers.put("coupon_list_id", String.valueOf(orderCoupon == null ? 0 : orderCoupon.getCoupon_list_id()));

        if (isCart) {
            headers.put("ifcart", "1");
        }
        headers.put("cart_id", cartStr);

        String walletStr = "";

        //点卷
        StringBuilder dbrWallet = new StringBuilder();
        if (adapter != null) {
            List<MultiItemEntity> datas = adapter.getData();
            if (datas == null) {
                return;
            }
            StringBuilder msgbuilder = new StringBuilder();
            // The wallet row supplies use_wallet as its raw text. Each goods group adds "key|msg,"
            // to the note, for example "5|ring first,", and "dbrId_amount|" to dbrWallet, for
            // example "3_20|".
            for (MultiItemEntity data : datas) {
                if (data instanceof OrderConfirmEwallet) {
                    OrderConfirmEwallet data1 = (OrderConfirmEwallet) data;
                    walletStr = data1.getMember_wallet();
                    double walletValue = 0;
                    if (!TextUtils.isEmpty(walletStr)) {
                        StatisticsUtil.event("Check Out","Input","Check Out_Use Wallet");
                        try {
                            walletValue = Double.parseDouble(walletStr);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } else if (data instanceof OrderConfirmAddress) {
                    OrderConfirmAddress data1 = (OrderConfirmAddress) data;
                } else if (data instanceof OrderConfirmPayment) {
                    OrderConfirmPayment data1 = (OrderConfirmPayment) data;
                } else if (data instanceof OrderConfirmCoupon) {
                    OrderConfirmCoupon data1 = (OrderConfirmCoupon) data;
                } else if (data instanceof OrderConfirmInvoice) {
                    OrderConfirmInvoice data1 = (OrderConfirmInvoice) data;
                } else if (data instanceof OrderConfirmGoodsGroup) {
                    OrderConfirmGoodsGroup data1 = (OrderConfirmGoodsGroup) data;
                    msgbuilder.append(data1.getKey()).append('|').append((data1.getMsg() == null ? "" : data1.getMsg())).append(',');
                    dbrWallet.append(data1.getDbr_id()).append("_").append(data1.getDbr_wallet()).append("|");
                }
            }
            payMessage = msgbuilder.toString();
        }
        String voucher = "";

        headers.put("dbr_wallet", dbrWallet.toString());

        headers.put("address_id", addressId);
        headers.put("vat_hash", vat_hash);
        headers.put("offpay_hash", offpay_hash);
        headers.put("offpay_hash_batch", offpay_hash_batch);
        headers.put("pay_name", pay_name);
        headers.put("invoice_id", invoice_id);

        // Only a positive payment discount is sent formatted; any other value is sent as "0".
        headers.put("payment_discount_amount", mirabexFinalDiscount > 0 ? PriceUtil.getDecimalDisplay(mirabexFinalDiscount) : "0");
        headers.put("voucher", voucher);
        headers.put("pd_pay", "0");
        headers.put("password", "");
        headers.put("fcode", "");
        headers.put("rcb_pay", "0");
        headers.put("rpt", "");
        headers.put("pay_message", payMessage);
        if (!TextUtils.isEmpty(if_promotion)) {
            headers.put("if_promotion", if_promotion);
        }else{
            headers.put("if_promotion", "");
        }
        headers.put("use_wallet", walletStr);

        if (order_amountStr == null) order_amountStr = "";
        // The price computed here is sent when it is 0 or more; a negative finalPrice such as -5
        // sends the server's own order_amount text instead.
        if(finalPrice>=0){
            headers.put("order_amount", PriceUtil.getDecimalDisplay(finalPrice));
        }else{
            headers.put("order_amount", order_amountStr);
        }

        headers.put("latitude","");
        headers.put("longitude", "");
        String latitudeLocation = "";
        String longitudeLocation = "";
        try {
            // The saved location object is the fallback. Coordinates from onResume or the service
            // replace it only when both are non-empty.
            LocationBean mLocactionValues = (LocationBean) GXSharedPrefeUtils.getObject(mActivity, "USERLOCATION");
            if (mLocactionValues != null) {
                latitudeLocation = mLocactionValues.getLatitude();
                longitudeLocation = mLocactionValues.getLongitude();
            }
        } catch (Exception e) {
            e.printStackTrace(); }

        if (!TextUtils.isEmpty(latitudeStr) && !TextUtils.isEmpty(longitudeStr)) {
            latitudeLocation = latitudeStr;
            longitudeLocation = longitudeStr;
        }
        headers.put("latitude", latitudeLocation);
        headers.put("longitude", longitudeLocation);

        HttpNetwork.asyncPost(url, headers, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                dismissProgressDialog();
                String errmsg = (e!=null&&e.getMessage()!=null)?e.getMessage():"";
                showToast(errmsg);
            }

            @Override
            public void onSuccess(String data) {
                try {
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(data);
                    // datas is either an object (one order or an error) or an array of orders, so
                    // both readings are tried and the unused one is null.
                    final JSONObject datas = jsonObject.optJSONObject("datas");
                    final JSONArray dataArray = jsonObject.optJSONArray("datas");
                    List<ReportBean> reportBeans=GXJsonUtils.getListBeanFromJson(data,ReportBean.class,"datas");
                    // Each report entry becomes one submit event carrying the order, goods and
                    // promotion fields.
                    if (reportBeans!=null&&!reportBeans.isEmpty()&&reportBeans.get(0).report!=null){
                        for (int i = 0; i <reportBeans.get(0).report.size(); i++) {
                            if(reportBeans!=null&&reportBeans.get(0).report!=null&&reportBeans.get(0).report.get(i)!=null){
                                ReportBean.reportbean reportbean = reportBeans.get(0).report.get(i);
                                TrackHelper.track().dimension(22,reportbean.getOrder_id())
                                        .dimension(20,reportbean.getGoods_id())
                                        .dimension(21,reportbean.getGoods_name())
                                        .dimension(44,reportbean.getPromotion_type())
                                        .dimension(45,reportbean.getPromotion_id())
                                        .dimension(46,reportbean.getPromotion_name())
                                        .event(TAG, "click").name(TAG+"_Submit").with(ShopApplicationLike.getInstance().getTracker());
                            }
                        }
                    }

                    List<JSONObject> datalist = new ArrayList<>();
                    if (dataArray != null) {
                        int length = dataArray.length();
                        for (int i = 0; i < length; i++) {
                            datalist.add(dataArray.optJSONObject(i));
                        }
                    }
                    if (datas != null) {
                        final String error = datas.optString("error");
                        final int errno = datas.optInt("errno");
                        // An error on the datas object stops all further handling. 40101 shows it
                        // with only a confirm button, 40102 offers a refresh that reloads the
                        // preview, and any other code toasts the error and closes the screen.
                        if (!TextUtils.isEmpty(error)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    switch (errno) {
                                        case 40101:
                                            new AlertView("", error, null,
                                                    new String[]{getString(R.string.t_confirm)},
                                                    null, OrderConfirmationActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                                @Override
                                                public void onItemClick(Object o, int position) {
                                                }
                                            }).setCancelable(false).show();
                                            break;
                                        case 40102:
                                            new AlertView("", error, null,
                                                    new String[]{getString(R.string.refresh)},
                                                    null, OrderConfirmationActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                                @Override
                                                public void onItemClick(Object o, int position) {
                                                    buyStep1();
                                                }
                                            }).setCancelable(false).show();
                                            break;
                                        default:
                                            showToastMiddle(error);
                                            finish();
                                            break;
                                    }
                                }
                            });
                            return;
                        } else {
                            datalist.add(datas);
                        }
                    }

                    JSONArray goodsArray = jsonObject.optJSONArray("goods");
                    // Goods ids returned as unavailable are flagged on every matching row, and the
                    // list is redrawn once if any row changed.
                    if (goodsArray != null && goodsArray.length() > 0) {
                        int len = goodsArray.length();
                        Set<String> goodList = new HashSet<>(len);
                        for (int i = 0; i < len; ++i) {
                            String item = goodsArray.optString(i);
                            goodList.add(item);
                        }
                        boolean sync = false;
                        if (adapter != null) {
                            List<MultiItemEntity> list = adapter.getData();
                            if (list != null) {
                                for (MultiItemEntity multiItemEntity : list) {
                                    if (multiItemEntity instanceof OrderConfirmGoodsGroup) {
                                        OrderConfirmGoodsGroup group = (OrderConfirmGoodsGroup) multiItemEntity;
                                        List<OrderConfirmationGoods> goodsList = group.getList();
                                        if (goodsList != null) {
                                            for (OrderConfirmationGoods orderConfirmationGoods : goodsList) {
                                                if (goodList.contains(orderConfirmationGoods.getGoods_id())) {
                                                    orderConfirmationGoods.setUnderStock(true);
                                                    sync = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (sync) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinishing()) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        }
                    }

                    goodsArray = jsonObject.optJSONArray("bls");
                    if (goodsArray != null && goodsArray.length() > 0) {
                        int len = goodsArray.length();
                        List<String> goodList = new ArrayList<>(len);
                        for (int i = 0; i < len; ++i) {
                            String item = goodsArray.optString(i);
                            goodList.add(item);
                        }
                    }

                    boolean noGotoPay = false;
                    // Cleared so a second submit does not mix in ids from an earlier response.
                    orderSnIdMap.clear();
                    orderIdList.clear();
                    for (JSONObject dds : datalist) {
                        if (dds != null) {
                            //布点代码
                            EcommerceItems ecommerce = new EcommerceItems();
                            String order_sn = dds.optString("order_sn");
                            String order_id = dds.optString("order_id");
                            final double orderAmount = dds.optDouble("order_amount");

                            // Every order is recorded before its error is checked, so
                            // goOrderDetailAfterPay can still find orders that came back with an
                            // error.
                            orderSnIdMap.put(order_sn, order_id);
                            orderIdList.add(order_id);

                            GrowingIO gio = GrowingIO.getInstance();
                            JSONObject obj = new JSONObject();
                            obj.put("payAmount_var",orderAmount);
                            obj.put("productId",order_id);
                            gio.track("paySuccess",obj);

                            final double shipping_fee = dds.optDouble("shipping_fee");
                            final double tax = dds.optDouble("tax");
                            double discount = dds.optDouble("discount");
                            final double origin_price = dds.optDouble("origin_price");
                            //布点代码
                            JSONArray goods_list = dds.optJSONArray("goods_list");
                            if (goods_list != null) {
                                int glen = goods_list.length();
                                for (int i = 0; i < glen; i++) {
                                    JSONObject goods = goods_list.optJSONObject(i);
                                    String goodsId = goods.optString("goods_id");
                                    String goodsName = goods.optString("goods_name");
                                    String gc_id = goods.optString("gc_name");
                                    double price = goods.optDouble("goods_price");
                                    int goods_num = goods.optInt("goods_num");
                                    int showPriceCent = 0;
                                    try {
                                        showPriceCent = (int) Arith.mul(price,100.0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    EcommerceItems.Item item = new EcommerceItems.Item(goodsId).
                                            name(goodsName).
                                            category(gc_id).
                                            price(showPriceCent).
                                            quantity(goods_num);
                                    ecommerce.addItem(item);

                                }
                            }

                            final String error1 = dds.optString("error");
                            final int errno1 = dds.optInt("errno");

                            boolean errNoHandled = false;
                            // After 40101 or 40102 the alert is queued, errNoHandled keeps the
                            // toast below from also firing, and processing of this order
                            // continues.
                            switch (errno1) {
                                case 40101:
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new AlertView("", error1, null,
                                                    new String[]{getString(R.string.t_confirm)},
                                                    null, OrderConfirmationActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                                @Override
                                                public void onItemClick(Object o, int position) {
                                                }
                                            }).setCancelable(false).show();
                                        }
                                    });
                                    errNoHandled = true;
                                    break;
                                case 40102:
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new AlertView("", error1, null,
                                                    new String[]{getString(R.string.refresh)},
                                                    null, OrderConfirmationActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                                @Override
                                                public void onItemClick(Object o, int position) {
                                                    buyStep1();
                                                }
                                            }).setCancelable(false).show();
                                        }
                                    });
                                    errNoHandled = true;
                                        break;
                                default:
                                    break;
                            }

                            // An unhandled error toasts and returns, so later orders in the list,
                            // the zero-amount check and the gateway start are all skipped.
                            if (!TextUtils.isEmpty(error1)&&!errNoHandled) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinishing()) {
                                            Toast toast = Toast.makeText(OrderConfirmationActivity.this, error1, Toast.LENGTH_SHORT);
                                            toast.show();
                                            VdsAgent.showToast(toast);
                                        }
                                    }
                                });
                                return;
                            } else if (!TextUtils.isEmpty(order_sn) && !isPaytm && !iszePay) {
                                final String payment_code = dds.optString("payment_code");
                                if (TextUtils.isEmpty(payment_code) || "null".equals(payment_code)) {
                                    showToast(getString(R.string.not_found_the_order_required_to_be_paid));
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //布点代码
                                        double originCent = 0;
                                        try {
                                            originCent = Arith.mul(origin_price,100.0);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        double orderCent = 0;
                                        try {
                                            orderCent = Arith.mul(orderAmount,100.0);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        double taxCent = 0;
                                        try {
                                            taxCent = Arith.mul(tax,100.0);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        double shippingCent = 0;
                                        try {
                                            shippingCent = Arith.mul(shipping_fee,100.0);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        double discountCent = 0;
                                        try {
                                            discountCent = Arith.mul(discount,100.0);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        TrackHelper.track().order(order_sn, (int) originCent).
                                                subTotal((int) orderCent).
                                                tax((int) taxCent).
                                                shipping((int) shippingCent).
                                                discount((int) discountCent).items(ecommerce).with(ShopApplicationLike.getInstance().getTracker());

                                        if (isOrderCashback) {
                                            // A lucky-draw URL opens in the web view with the tip
                                            // texts appended as query values; without one the
                                            // cashback data goes out as an OrderEvent and the
                                            // other activities close.
                                            String showActivityTipe = dds.optString("full_cashback_alert");
                                            String sendCouponInfo = dds.optString("send_coupon_info");
                                            String luckDrawUrl = dds.optString("lucky_draw_url");
                                            if (!TextUtils.isEmpty(luckDrawUrl)) {
                                                IntentControl.toH5Activity(OrderConfirmationActivity.this, luckDrawUrl + "&type=" + 1 + "&showActivityTipe=" + showActivityTipe + "&sendCouponInfo=" + sendCouponInfo);
                                            } else {
                                                EventBus.getDefault().post(new OrderEvent(isOrderCashback, showActivityTipe, sendCouponInfo));
                                                ShopApplicationLike.getInstance().finishAllActivityExcept(mActivity, false);
                                            }
                                            isOrderCashback = false;
                                        }
                                    }
                                });
                                noGotoPay = true;
                            }
                        }
                    }

                    try {
                        // Reads back the amount sent above. "0.00" gives 0, which skips payment
                        // and goes to the order pages. Non-numeric text shows the exception
                        // message and continues.
                        double withoutPayAmount = Double.parseDouble(headers.get("order_amount"));
                        if (withoutPayAmount <= 0) {
                            goOrderDetailAfterPay();
                            return;
                        }
                    } catch (Exception e) {
                        showToast(e.getMessage());
                    }


                    // Online payment overrides noGotoPay so the screen stays open for the gateway.
                    // Ids are joined as "101,102" and the trailing comma is dropped.
                    if (isPaytm||iszePay) {
                        noGotoPay = false;
                        StringBuffer sb = new StringBuffer();
                        for (String s : orderIdList) {
                            sb.append(s).append(',');
                        }
                        if (sb.length() > 1)
                            getInfoForPaytm(sb.substring(0, sb.length() - 1), pay_name);
                    }

                    if (noGotoPay) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Loads the checkout preview with the user key, coupon id (0 without one), cart flag, cart
     * string and promotion flag. On success it rebuilds every list row and a new adapter, and a
     * failure offers a refresh that calls this again.
     */
    private void buyStep1() {
        String url = ApiUrl.getBuyStep1();
        final Map paraMap = new HashMap();

        String key = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        paraMap.put("key", key);
        paraMap.put("coupon_list_id", String.valueOf(orderCoupon == null ? 0 : orderCoupon.getCoupon_list_id()));
        if (isCart) {
            paraMap.put("ifcart", "1");
        }
        paraMap.put("cart_id", cartStr);
        if (!TextUtils.isEmpty(if_promotion)) {
            paraMap.put("if_promotion", if_promotion);
        }

        HttpNetwork.asyncPost(url, paraMap, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                // A failed request shows a cancelable alert whose refresh button retries the same
                // preview.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            new AlertView("", getString(R.string.net_error), null,
                                    new String[]{getString(R.string.refresh)},
                                    null, OrderConfirmationActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    buyStep1();
                                }
                            }).show();
                        }
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                List<MultiItemEntity> groupList = new ArrayList<>();
                final OrderMoneyDetail detail = new OrderMoneyDetail();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    final JSONObject datas = jsonObject.optJSONObject("datas");
                    if (datas != null) {
                        final String error = datas.optString("error");
                        // A server error toasts in the middle of the screen and closes checkout.
                        if (!TextUtils.isEmpty(error)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToastMiddle(error);
                                    finish();
                                }
                            });
                            return;
                        }

                        // Reset before parseOrder sums the store fees again, so repeated previews
                        // do not add up.
                        shippingFee=0;
                        detail.setWallet(datas.optString("wallet"));
                        detail.setCurrency(datas.optString("currency"));
                        detail.setOrder_amount(PriceUtil.getDecimalDisplay(datas.optString("order_amount")));
                        detail.setMirabexDiscount(datas.optString("payment_discount_amount"));
                        detail.setDiscountName(datas.optString("payment_discount_name"));
                        // The wallet line is shown when either the wallet or the total dbr amount
                        // is positive.
                        if (datas.optDouble("wallet") > 0) hasWallet = true;
                        else if (datas.optDouble("all_dbr_amount") > 0) hasWallet = true;
                        else hasWallet = false;
                        parseOrder(groupList, datas);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    // Parse failures are only logged, so the list still shows whatever rows were
                    // added before the failure, plus the money detail.
                    e.printStackTrace();
                }

                boolean discountFlag;
                if (order_discount_amount > 0) {
                    discountFlag = true;
                } else {
                    discountFlag = false;
                }
                detail.setHasWallet(hasWallet);
                detail.setHasDiscount(discountFlag);
                if (discountFlag)
                    detail.setDiscountShowStr("-" + currency + " " +  PriceUtil.getPriceDisplay(order_discount_amountStr));

                // The cashback text is always formatted, but it is shown only when the cashback
                // amount is positive.
                boolean hasMoney = order_cashback_amount > 0;
                detail.setCashbackShowStr(String.format(getResources().getString(R.string.detail_cashback), currency + " " + PriceUtil.getPriceDisplay(order_cashback_amountStr)));
                detail.setHasCashback(hasMoney);

                detail.setTotalShowStr(currency + " " + PriceUtil.getPriceDisplay(order_original_amountStr));
                detail.setShippingShowStr(currency + " " + PriceUtil.getPriceDisplay(shippingFee));
                // The money detail is always the last row, which the handlers rely on when they
                // search from the end.
                groupList.add(detail);

                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {

                                //修改Money后面的按钮
                                orderSubmit.setText((isPaytm||iszePay) ? R.string.proceed_to_pay : R.string.submit);
                                //检查是否添加了收货地址,没添加就提示添加
                                showAddAddressDialogIfNeed();
                                adapter = new OrderConfirmMultiAdapter(groupList);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                refreshPrice();
                                //回到顶部
                                recyclerView.smoothScrollToPosition(0);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Closes the add-address dialog when the screen stops, for example when its confirm button
     * opens AddressEditActivity. A later preview with no address shows it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (addressDialog != null && addressDialog.isShowing()) {
            addressDialog.dismiss();
        }
    }

    private GXDialog addressDialog;

    /**
     * Asks for an address when none is set. Confirm opens the editor prefilled with
     * defaultAddress, cancel closes checkout, and back cannot dismiss the dialog.
     */
    private void showAddAddressDialogIfNeed() {
        if (TextUtils.isEmpty(addressId)) {
            final GXDialog.Builder builder = new GXDialog.Builder(this);
            addressDialog = builder.create(getString(R.string.please_add_new_address),
                    getString(R.string.t_confirm),
                    getString(R.string.t_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(OrderConfirmationActivity.this, AddressEditActivity.class);
                            intent.putExtra("addAddress", true);
                            intent.putExtra("addressInfo", defaultAddress);
                            StatisticsUtil.clickEvent("Check Out","Check Out_Address_Edit");
                            startActivity(intent);
                        }
                    });
            addressDialog.setCancelOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            addressDialog.setCancelable(false);
            addressDialog.show();
        }
    }

    /**
     * finalPrice may go below 0 and drives the picker limits and the amount buyStep2 sends.
     * finalPay is the same value clamped at 0 for display.
     */
    private double finalPrice;
    private double finalPay;

    /**
     * Recomputes the payable total from the fields set by parseOrder and by the wallet and payment
     * events. Call it after any of them change, and before anything reads mirabexFinalDiscount or
     * the text of orderFinalTv. The steps run in a fixed order: wallet and order discount first,
     * then the coupon, then the payment percentage on what is left.
     */
    private void refreshPrice() {
        // moneyFlag is true when neither a wallet nor an order discount applies. cutFlag is true
        // when both apply, so they are subtracted together.
        boolean moneyFlag = false;
        boolean walletFlag = hasWallet;
        boolean discountFlag = false;
        if (order_discount_amount > 0) {
            discountFlag = true;
        }

        if (!walletFlag && !discountFlag) {
            moneyFlag = true;
        }

        boolean cutFlag = false;
        if (walletFlag && discountFlag) {
            cutFlag = true;
        }
        finalPrice = order_original_amount;
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.total) + ": ").append(PriceUtil.getPriceDisplay(order_original_amountStr)).append(currency).append("  ");
        if (cutFlag) {
            // Both apply: with an original amount of 1000, a wallet of 100 and a discount of 50,
            // the reduction is 150 and the price 850.
            double d = Arith.add(walletUserInput, order_discount_amount);
            finalPrice = Arith.sub(order_original_amount, d);
            sb.append(PriceUtil.getPriceDisplay(d)).append(currency).append(" " + getString(R.string.reduce)).append("  ");
        } else {
            // Here at most one of the two flags is true, since both would have taken the branch
            // above, so each assignment starts from the original amount.
            if (walletFlag) {
                sb.append(PriceUtil.getPriceDisplay(walletUserInput)).append(currency).append(" " + getString(R.string.have_used)).append("  ");
                finalPrice = Arith.sub(order_original_amount, walletUserInput);
            }
            if (discountFlag) {
                sb.append(PriceUtil.getPriceDisplay(order_discount_amountStr)).append(currency).append(" " + getString(R.string.discount_upper));
                finalPrice = Arith.sub(order_original_amount, order_discount_amount);
            }
        }
        finalTv.setText((moneyFlag ? getString(R.string.total_amount) + ": " : getString(R.string.final_price) + ": ") + currency);
        finalTv.setText(getString(R.string.final_price) + ": " + currency);

        // The coupon comes off after the wallet and discount: 850 minus a 50 coupon gives 800.
        finalPrice = Arith.sub(finalPrice, coupon_discount);

        // mirabexDiscount is a percentage of the price after the coupon: 800 * 5 * 0.01 = 40,
        // leaving 760. With a payment discount of 0 the price is unchanged.
        mirabexFinalDiscount = finalPrice*mirabexDiscount*0.01;
        finalPrice = finalPrice -mirabexFinalDiscount;

        // A price driven below 0 shows as 0; for example -20 is displayed as "0".
        finalPay = finalPrice < 0 ? 0 : finalPrice;
        orderFinalTv.setText(PriceUtil.getDecimalDisplay(finalPay));

        // The deposit row follows has_pre_sale on every refresh, so it hides again after a preview
        // without pre-sale.
        llOrderConfirmDeposit.setVisibility(has_pre_sale ? ViewGroup.VISIBLE : ViewGroup.GONE);
        if (has_pre_sale) {
            tvOrderConfirmDeposit.setText(currency + " " + StringUtil.get(final_deposit));
            tvOrderConfirmRest.setText(getString(R.string.rest_payment) + " " + currency + " " + PriceUtil.getPriceDisplay(final_rest_payment));
        }
    }

    /**
     * Parameter counts reported to NativeWebRule for this screen: at least 1, at most 2, and 2 by
     * default.
     */
    @Override
    public int getParameterMinCount() {
        return 1;
    }

    @Override
    public int getParameterMaxCount() {
        return 2;
    }

    @Override
    public int getParameterCount() {
        return 2;
    }

    @Override
    public String toWebUrl(NativeWebRule.Rule rule) {
        if (isCart) {
            if (!TextUtils.isEmpty(cartStr))
                return ApiUrl.getCartConfirmHtmlUrl(cartStr);
        } else {
            if (!TextUtils.isEmpty(goodsId) && goodsNum > 0)
                return ApiUrl.getBuyConfirmUrl(goodsId, String.valueOf(goodsNum));
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_USE_COUPON:
                    if (data == null) {
                        data = new Intent();
                    }
                    long coupon_list_id = data.getLongExtra("RESULT_ID", -1);
                    if (orderCoupon == null) {
                        orderCoupon = new OrderConfirmCoupon();
                    }
                    orderCoupon.setCoupon_list_id(coupon_list_id);
                    buyStep1();
                    break;
            }
        }
    }

    /**
     * Gateway parameters from the last getInfoForPaytm call, cleared and refilled each time and
     * passed whole to startTransaction.
     */
    private final Map<String, String> paytmTransaction = new HashMap<>();
    private final Map<String, String> payTypeList = new LinkedHashMap<>();
    /**
     * Picker options from the last preview. The picker's position and defaultPayIndex index into
     * it.
     */
    private final ArrayList<PayListBean> payListData = new ArrayList<>();
    /**
     * Set by each buyStep1 response and read by refreshPrice to decide whether the wallet is
     * subtracted.
     */
    private boolean hasWallet = false;
    /**
     * Sum of all store freight fees in the last preview, shown in the money detail.
     */
    private double shippingFee = 0;
    /**
     * Goods id to count, in the order read, so the cart string built in onCreate lists goods in
     * that order.
     */
    private final LinkedHashMap<String, String> idNumMap = new LinkedHashMap<>();

    /**
     * wallet value from the preview, used as the maximum the wallet row allows.
     */
    private double member_wallet;

    /**
     * mirabexDiscount is the chosen method's percentage. mirabexFinalDiscount is the amount
     * refreshPrice takes off, sent by buyStep2 when positive.
     */
    private double mirabexDiscount = 0;
    private double mirabexFinalDiscount = 0;
}
