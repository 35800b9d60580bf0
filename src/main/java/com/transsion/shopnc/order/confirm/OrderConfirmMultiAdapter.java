/*
 * Binds the order confirmation screen in one RecyclerView, mapping view types 0 to 6 to the store
 * goods group, address, payment, invoice, member e-wallet, payment detail and coupon layouts.
 * convert casts each item to the class its view type implies and fills the views. Taps are not
 * handled here: the item (or an Invoice) is posted on the default EventBus for a subscriber to act
 * on. Text edits write straight back into the item models. The adapter fields are shared by all
 * rows: isUseDBRWallet and useDbrWallet carry the DBR checkbox state and the last typed amount
 * across groups, wallet holds the last bound e-wallet item that group rows also post, and
 * promotion is scratch state for marking promotion runs.
 */
package com.transsion.shopnc.order.confirm;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.address.Address;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.order.Invoice;
import com.transsion.shopnc.order.PayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zuo.biao.library.util.StringUtil;

public class OrderConfirmMultiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Registration is by key, so the order of these calls does not matter; each number must match
     * what the item class returns from getItemType, for example 0 for OrderConfirmGoodsGroup.
     */
    public OrderConfirmMultiAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_order_confirm_group);
        addItemType(1, R.layout.activity_order_confirm_address);
        addItemType(2, R.layout.activity_order_confirm_payment);
        addItemType(6, R.layout.activity_order_confirm_coupon);
        addItemType(3, R.layout.activity_order_confirm_invoice);
        addItemType(4, R.layout.activity_order_confirm_use_ewallet);
        addItemType(5, R.layout.activity_order_confirm_pay_detail);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        helper.getLayoutPosition();
        helper.getAdapterPosition();
        // Each case casts the item to one class, so an item that reports a view type not matching
        // its class fails here with a ClassCastException.
        switch (helper.getItemViewType()) {
            case 0: {
                OrderConfirmGoodsGroup section = (OrderConfirmGoodsGroup) item;
                helper.setText(R.id.tv_order_confirm_shopname, section.getStore_name());
                // setGone with true makes the view visible, so the error tip shows only while the
                // group is flagged as an invalid amount.
                helper.setGone(R.id.errorTip,section.isNotValisAmount());
                helper.setGone(R.id.llDBREwallet,section.getMax_dbr_wallet() > 0);
                EditText boundDbrEt = helper.getView(R.id.dbrWalletEt);
                // Recycled rows still carry the watcher from their last bind, stored as a tag
                // under the field's own id. It must be removed before setText, or the old watcher
                // would fire and write this group's text into the group bound earlier. The new
                // watcher is added further down, after the text is in place.
                if (boundDbrEt.getTag(R.id.dbrWalletEt) instanceof TextWatcher) {
                    boundDbrEt.removeTextChangedListener((TextWatcher) boundDbrEt.getTag(R.id.dbrWalletEt));
                }
                helper.setText(R.id.dbrWalletEt,PriceUtil.getPriceDisplay(section.getDbr_wallet()));
                helper.setText(R.id.walletCurrentTv,section.getCurrency());
                String freight = section.getFreight();
                // The null and "null" guard runs in both branches, so a 0.00 freight never
                // reads "0.00null" and no other freight is followed by "null".
                if (TextUtils.isEmpty(freight)){
                    String currenty = section.getCurrency();
                    if(currenty == null || "null".equals(currenty)){
                        currenty = "";
                    }
                    helper.setText(R.id.shipping,PriceUtil.getStringByid(R.string.shipping) + ":" + "0.00" + currenty);
                }else {
                    String currenty = section.getCurrency();
                    if(currenty == null || "null".equals(currenty)){
                        currenty = "";
                    }
                    helper.setText(R.id.shipping,PriceUtil.getStringByid(R.string.shipping) + ":" + section.getFreight() + currenty);
                }
                final EditText msgEt = helper.getView(R.id.msgEt);
                // Same removal as for the DBR field, so setting the message below does not write
                // into a group bound earlier.
                if (msgEt.getTag(R.id.msgEt) instanceof TextWatcher) {
                    msgEt.removeTextChangedListener((TextWatcher) msgEt.getTag(R.id.msgEt));
                }
                msgEt.setText(section.getMsg());
                // Stores the whole text into the group after each edit and logs a statistics
                // event, so typing a word logs one event per keystroke.
                TextWatcher msgWatcher = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        section.setMsg(s.toString());
                        StatisticsUtil.clickEvent("OrderConfirmation","addMessage");
                    }
                };
                msgEt.addTextChangedListener(msgWatcher);
                msgEt.setTag(R.id.msgEt, msgWatcher);
                final EditText dbrWalletEt = helper.getView(R.id.dbrWalletEt);
                final CheckBox cvUseDBRWallet = helper.getView(R.id.cvUseDBRWallet);
                // Whether the field can be edited follows the adapter-wide flag, not this group,
                // so one checkbox state applies to every group row bound after it changes.
                dbrWalletEt.setFocusable(isUseDBRWallet);
                dbrWalletEt.setClickable(isUseDBRWallet);
                dbrWalletEt.setEnabled(isUseDBRWallet);
                // Setting the listener replaces the one from an earlier bind. When checked, the
                // group's amount becomes the smaller of the last typed amount and this group's
                // limit: with 50 typed and a limit of 30 it is stored as "30.0". When unchecked it
                // is stored as "0".
                cvUseDBRWallet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    @Instrumented
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                        isUseDBRWallet = isChecked;
                        if (isUseDBRWallet){
                            dbrWalletEt.setFocusable(true);
                            dbrWalletEt.setClickable(true);
                            dbrWalletEt.setEnabled(true);
                            dbrWalletEt.setFocusableInTouchMode(true);
                            section.setDbr_wallet(Math.min(useDbrWallet, section.getMax_dbr_wallet()) + "");
                        }else {
                            dbrWalletEt.setFocusable(false);
                            dbrWalletEt.setClickable(false);
                            dbrWalletEt.setEnabled(false);
                            dbrWalletEt.setFocusableInTouchMode(false);
                            section.setDbr_wallet("0");
                        }
                        // If no e-wallet row has been bound yet, an OrderConfirmEwallet with order
                        // amount 0 is created and kept in the field, so every change posts an
                        // OrderConfirmEwallet either way.
                        if(wallet == null){
                            wallet = new OrderConfirmEwallet();
                            wallet.setOrder_amount(0);
                            section.setDbrChoose(isUseDBRWallet);
                            EventBus.getDefault().post(wallet);
                        }else{
                            section.setDbrChoose(isUseDBRWallet);
                            EventBus.getDefault().post(wallet);
                        }
                    }
                });
                // A one-element array lets the anonymous watcher carry the text from before the
                // change into onTextChanged, to tell real edits from a repeated setText.
                final String[] beforeStr = new String[1];
                TextWatcher dbrWatcher = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        beforeStr[0] = s.toString();
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String substring = "";
                        double dbrWallet = 0;
                        String str = s.toString();
                        if (str != null && str.contains(".")) {//保留到小数点后两位
                            int indexOf = str.indexOf(".");
                            // With "12.345" the dot is at index 2 and 5 - 2 = 3 digits follow it,
                            // so the text is cut to "12.34". setText calls this watcher again with
                            // the shorter text, which does the parsing, so this pass returns at
                            // once.
                            if (str.length() - indexOf > 3) {
                                substring = str.substring(0, indexOf + 3);
                                dbrWalletEt.setText(PriceUtil.getPriceDisplay(substring));
                                return;
                            }
                        }
                        if (!TextUtils.isEmpty(str)) {
                            // Text that does not parse, such as "-" or ".", leaves the amount at
                            // 0.
                            try {
                                dbrWallet = Double.parseDouble(str);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            //小于0时显示为0
                            if(dbrWallet < 0){
                                dbrWallet = 0;
                                dbrWalletEt.setText("0");
                                section.setDbr_wallet("0");
                                useDbrWallet = 0;
                            }
                            //当输入金额大于可用额度时取可用额度
                            if(dbrWallet > section.getMax_dbr_wallet()){
                                dbrWallet = section.getMax_dbr_wallet();
                                dbrWalletEt.setText(PriceUtil.getPriceDisplay(dbrWallet));
                                section.setDbr_wallet(dbrWallet + "");
                                useDbrWallet = dbrWallet;
                            }
                        }
                        // Empty text reaches here with 0, so clearing the field stores "0.0". The
                        // amount is also remembered adapter-wide, for use when the checkbox is
                        // next checked.
                        section.setDbr_wallet(dbrWallet + "");
                        useDbrWallet = dbrWallet;
                        // Posts only when the text differs from the text before the change, so a
                        // setText that puts back the same text does not post again.
                        if (!beforeStr[0].equals(str)){
                            section.setTextView((TextView) helper.getView(R.id.errorTip));
                            section.setFlag(1);
                            // Same fallback as the checkbox listener, but this path records the
                            // checkbox state on the wallet item instead of on the group.
                            if(wallet == null){
                                wallet = new OrderConfirmEwallet();
                                wallet.setOrder_amount(0);
                                wallet.setUseDBRWallet(isUseDBRWallet);
                                EventBus.getDefault().post(wallet);
                            }else{
                                wallet.setUseDBRWallet(isUseDBRWallet);
                                EventBus.getDefault().post(wallet);
                            }
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                dbrWalletEt.addTextChangedListener(dbrWatcher);
                dbrWalletEt.setTag(R.id.dbrWalletEt, dbrWatcher);
                // A new inner adapter and layout manager are made on every bind of the group.
                RecyclerView recyclerView = helper.getView(R.id.sectionRv);
                List<OrderConfirmationGoods> goodsList = section.getList();
                List<MultiItemEntity> list = new ArrayList<>();
                // Marks the first goods of each run of the same promotion with showOrderFullBack
                // true and the rest false. For A, A, B the result is true, false, true. A run ends
                // at a goods with isLastCollection or with no promotion. The promotion field
                // is cleared before this loop, so a run never continues into the next group
                // that is bound.
                promotion = "";
                for(OrderConfirmationGoods g : goodsList){
                    if(g.getPromotion() != null){
                        if(!g.getPromotion().equals(promotion)){
                            promotion        = g.getPromotion();
                            g.setShowOrderFullBack(true);
                        }else{
                            g.setShowOrderFullBack(false);
                        }
                        if(g.isLastCollection()){
                            promotion = "";
                        }
                    }else{
                        promotion = "";
                    }

                }
                // The goods are copied into a list of MultiItemEntity because that is the element
                // type the inner adapter takes.
                list.addAll(goodsList);
                OrderConfirmAdapter adapter = new OrderConfirmAdapter(list);
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(adapter);
                break;
            }
            case 1: {
                final OrderConfirmAddress orderConfirmAddress = (OrderConfirmAddress) item;

                Address address = orderConfirmAddress.getAddress();
                // A missing address is replaced by an empty Address, so the getters below have an
                // object to read from.
                if(address == null){
                    address = new Address();
                }
                String addressFull = StringUtil.get(address.getArea_info()) + " " + StringUtil.get(address.getAddress())
                        + " " + StringUtil.get(address.getPincode()) + " " + StringUtil.get(address.getLandmark());
                helper.setText(R.id.order_confirm_name_phone, "  " + StringUtil.get(address.getReceiver()) + " " + StringUtil.get(address.getPhone()));
                helper.setText(R.id.order_confirm_address, helper.itemView.getContext().getString(R.string.Address_) + "  " + addressFull);
                // A tap marks the item with operate 1 and posts it.
                helper.getView(R.id.orderAddress).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        orderConfirmAddress.setOperate(1);
                        EventBus.getDefault().post(orderConfirmAddress);
                    }
                });
                break;
            }
            case 2: {
                final OrderConfirmPayment payment = (OrderConfirmPayment) item;
                String name = payment.getName();
                TextView tvDiscount = helper.getView(R.id.tvDiscount);
                // The badge is hidden when the discount is empty or exactly "0"; its text is set
                // either way, for example "5% " followed by the label.
                tvDiscount.setVisibility((TextUtils.isEmpty(payment.getDiscount()) || payment.getDiscount().equals("0")) ? View.GONE : View.VISIBLE);
                tvDiscount.setText(payment.getDiscount() + "% " + helper.itemView.getContext().getString(R.string.pay_discount));

                // The name and icon are set only when a name is present.
                if (!TextUtils.isEmpty(name)) {
                    helper.setText(R.id.content, name);
                    ImageView payImg = helper.getView(R.id.payImg);
                    payImg.setImageResource(PayUtil.getIcon(name));
                }

                helper.getView(R.id.payment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        StatisticsUtil.event("Check Out","Click","Check Out_Payment");
                        EventBus.getDefault().post(payment);
                    }
                });
                break;
            }
            case 3: {
                final OrderConfirmInvoice orderConfirmInvoice = (OrderConfirmInvoice) item;
                View invoiceView = helper.getView(R.id.invoice);
                final Invoice invoice = orderConfirmInvoice.getInvoice();
                // No invoice, or an invoice with operate 4, is shown as not needing an invoice.
                if (invoice == null || 4 == invoice.getOperate()) {
                    helper.setText(R.id.content, PriceUtil.getStringByid(R.string.no_need_for_invoice));
                } else {

                    // The title and content are read as HTML, so markup in them is rendered rather
                    // than shown as text.
                    helper.setText(R.id.content, Html.fromHtml(invoice.getTitle() + " " + invoice.getContent()));

                }

                invoiceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);

                        // A tap posts the bound invoice, or a fresh Invoice when there is none,
                        // always with operate 1, so the subscriber receives an Invoice every time.
                        Invoice tmp = invoice;
                        if (tmp == null) {
                            tmp = new Invoice();
                        }

                        tmp.setOperate(1);
                        EventBus.getDefault().post(tmp);
                    }
                });
                break;
            }
            case 4: {
                final OrderConfirmEwallet orderConfirmEwallet = (OrderConfirmEwallet) item;
                // Keeps this item in the adapter field, so the DBR listeners of group rows post
                // this same object from then on.
                wallet = orderConfirmEwallet;
                EditText boundWalletEt = helper.getView(R.id.walletEt);
                // Same watcher removal as in the group row, so showing this amount does not fire a
                // watcher from an earlier bind.
                if (boundWalletEt.getTag(R.id.walletEt) instanceof TextWatcher) {
                    boundWalletEt.removeTextChangedListener((TextWatcher) boundWalletEt.getTag(R.id.walletEt));
                }
                helper.setText(R.id.walletEt,PriceUtil.getPriceDisplay(wallet.getMember_wallet()));
                helper.setText(R.id.walletCurrentTv,wallet.getCurrency());
                helper.setGone(R.id.errorTip,wallet.isNotValisAmount());
                final EditText walletEt = helper.getView(R.id.walletEt);
                helper.getView(R.id.errorTip);
                final String [] beforreStr = new String[1];
                TextWatcher walletWatcher = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        beforreStr[0] = s.toString();
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String substring = "";
                        double walletMoney = 0;
                        String str = s.toString();
                        if (str != null && str.contains(".")) {//保留到小数点后两位
                            int indexOf = str.indexOf(".");
                            // Same cut to two decimals as the DBR field: setText triggers a nested
                            // pass on the shorter text, and this pass returns.
                            if (str.length() - indexOf > 3) {
                                substring = str.substring(0, indexOf + 3);
                                walletEt.setText(PriceUtil.getPriceDisplay(substring));
                                return;
                            }
                        }
                        if (!TextUtils.isEmpty(str)) {
                            try{
                                // A trailing dot is dropped before parsing, so typing "." after
                                // "12" gives "12". That equals the text from before the change, so
                                // no event is posted. A lone "." is kept, fails to parse and
                                // counts as 0.
                                if(str.substring(str.length() - 1).equals(".") && str.length() > 1){
                                    str = str.substring(0,str.length()-1);
                                }
                                walletMoney = Double.parseDouble(str);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            //小于0时显示为0
                            if(walletMoney < 0){
                                walletMoney = 0;
                                walletEt.setText("0");
                            }
                            //当输入金额大于可用额度时取可用额度
                            if(walletMoney > wallet.getMax_member_wallet()){
                                walletMoney = wallet.getMax_member_wallet();
                                walletEt.setText(PriceUtil.getPriceDisplay(walletMoney));
                            }
                        }
                        // Both amounts are written on every pass, including passes that post
                        // nothing.
                        wallet.setOrder_amount(walletMoney);
                        wallet.setMember_wallet(walletMoney + "");
                        // As in the group row, the errorTip view and flag 1 are stored on the item
                        // before it is posted, and only when the text really changed.
                        if (!beforreStr[0].equals(str)){
                            wallet.setTextView((TextView) helper.getView(R.id.errorTip));
                            wallet.setFlag(1);
                            EventBus.getDefault().post(wallet);
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                walletEt.addTextChangedListener(walletWatcher);
                walletEt.setTag(R.id.walletEt, walletWatcher);
                break;

            }

            case 6: {
                final OrderConfirmCoupon coupon = (OrderConfirmCoupon) item;
                // No coupons (count 0 or less) shows the no-coupon text. Coupons with none chosen
                // (id 0 or less) shows the select text. Otherwise the row shows "- " followed by
                // the currency and the discount.
                helper.setText(R.id.content, coupon.getCount() <= 0?
                        helper.itemView.getContext().getString(R.string.No_available_coupon)
                        : coupon.getCoupon_list_id() <=0?
                        helper.itemView.getContext().getString(R.string.Select)
                        : "- " + coupon.getCurrency() + " " + coupon.getDiscount());

                // Red only in the "coupons exist but none chosen" state; the other two states use
                // the grey color.
                helper.setTextColor(R.id.content, helper.itemView.getContext().getResources().getColor(
                        coupon.getCount() > 0 && coupon.getCoupon_list_id() <= 0?
                                R.color.red2 : R.color.c9aa5ad));
                helper.getView(R.id.coupon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        StatisticsUtil.event("Check Out","Click","Check Out_Coupons");
                        EventBus.getDefault().post(coupon);
                    }
                });
                break;
            }
            case 5: {
                OrderMoneyDetail orderMoneyDetail = (OrderMoneyDetail) item;
                // setGone with false removes the area from the layout, while the true branch only
                // makes it visible.
                if(orderMoneyDetail.isHasDiscount())
                {helper.setVisible(R.id.moneyDiscountArea, true);}else{helper.setGone(R.id.moneyDiscountArea, false);}

                if(orderMoneyDetail.isHasCashback())
                {helper.setVisible(R.id.moneyCashbackArea, true);}else{helper.setGone(R.id.moneyCashbackArea, false);}

                // A non-empty MiraBex discount must be numeric, since parseDouble here is not
                // guarded.
                if(TextUtils.isEmpty(orderMoneyDetail.getMirabexDiscount())||Double.parseDouble(orderMoneyDetail.getMirabexDiscount())<=0){
                    helper.setGone(R.id.rlMirabexDiscount, false);
                }else{
                    helper.setVisible(R.id.rlMirabexDiscount, true);
                    helper.setText(R.id.tvDiscountName,orderMoneyDetail.getDiscountName());
                    helper.setText(R.id.tvMirabexDiscount,"-" + orderMoneyDetail.getCurrency() + " " + orderMoneyDetail.getMirabexDiscount());
                }


                // The wallet text below is filled even when its area is removed.
                if(orderMoneyDetail.isHasWallet())
                {helper.setVisible(R.id.moneyUseEwalletArea, true);}else{helper.setGone(R.id.moneyUseEwalletArea, false);}
                helper.setText(R.id.walletTv, "-" + orderMoneyDetail.getCurrency() + " " + PriceUtil.getPriceDisplay(orderMoneyDetail.getWallet()));
                helper.setText(R.id.totalTv, orderMoneyDetail.getTotalShowStr());
                helper.setText(R.id.discountTv, orderMoneyDetail.getDiscountShowStr());
                helper.setText(R.id.cashbackTv, orderMoneyDetail.getCashbackShowStr());
                helper.setText(R.id.finalPrice, orderMoneyDetail.getOrder_amount());
                helper.setText(R.id.tvCurrency, orderMoneyDetail.getCurrency());
                break;
            }
        }
    }
    /**
     * Shared by all group rows rather than kept per group; it starts false, so DBR fields are
     * disabled until the checkbox is checked.
     */
    private boolean isUseDBRWallet = false;
    /**
     * Scratch state for the promotion-run loop; it is reset at the start of each group bind.
     */
    private String promotion = "";
    /**
     * Last DBR amount from any group's field, 0 until one is typed; when the checkbox is checked
     * it is used as the wanted amount, capped at each group's limit.
     */
    private double useDbrWallet ;
    /**
     * Null until a type 4 row is bound; if a DBR change comes first, the group listeners create an
     * empty one here.
     */
    OrderConfirmEwallet wallet;
}
