/*
 * Binds each Address to one list row: receiver, phone and a composed address line, greyed out when
 * the address is not available, plus the default tag, delete, edit and checkbox controls. Delete
 * clicks go back to the owning AddressListFragment's delAddress, and edit clicks open
 * AddressEditActivity with the row's Address as an extra. In choose mode, checking a row sets
 * operate 3 on it and posts it on the EventBus, where AddressManageActivity closes in response.
 */
package com.transsion.shopnc.address;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.Config;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressListAdapter extends BaseQuickAdapter<Address,BaseViewHolder> {

    /**
     * Owning fragment, used only to route delete clicks and checked for null before use.
     */
    private AddressListFragment fragment;
    /**
     * Fixed at construction: true shows the checkbox and hides delete and edit on every row.
     */
    private boolean chooseMode =false;

    public AddressListAdapter(AddressListFragment fragment, List<Address> data,boolean choose) {
        super(R.layout.fragment_address_list_item, data);
        this.fragment = fragment;
        this.chooseMode = choose;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Address item) {
        // Unavailable addresses get grey text and a light grey row background instead of dark text
        // on white, and outside choose mode their edit button is hidden.
        boolean available = item.is_available();
        helper.setText(R.id.receiver,item.getReceiver());
        helper.setTextColor(R.id.receiver,available?Color.parseColor("#424242") : Color.parseColor("#9e9e9e"));
        helper.setText(R.id.phone,item.getPhone());
        helper.setTextColor(R.id.phone,available ? Color.parseColor("#424242"): Color.parseColor("#9e9e9e"));
        // A null area_info becomes an empty string so the line never starts with "null"; e.g.
        // area_info "A", address "B", and in India mode pincode "P" and landmark "L" give "A B ,P
        // ,L".
        StringBuilder detail =new StringBuilder(item.getArea_info()==null?"":item.getArea_info());
        detail.append(" ").append(item.getAddress());
        boolean INDIA = Config.isIndiaNew(ShopApplicationLike.getInstance().getApplication());
        if(INDIA){
            String pincode =item.getPincode();
            // A pincode of "0" counts as none, so nothing is appended for it.
            if("0".equals(pincode)){
                pincode ="";
            }
            if(!TextUtils.isEmpty(pincode)){
                detail.append(" ,"+pincode);
            }
            String landmart =item.getLandmark();
            if(!TextUtils.isEmpty(landmart)){
                detail.append(" ,"+landmart);
            }
        }
        helper.setText(R.id.address,detail);
        helper.setTextColor(R.id.address,available?Color.parseColor("#424242") : Color.parseColor("#9e9e9e"));
        helper.getView(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               StatisticsUtil.clickEvent2("Address Management","Address Management_Delete");
               if (fragment != null){
                fragment.delAddress(item.getAddress_id());
               }
            }
        });
        // setVisible(false) leaves the default tag INVISIBLE but still taking space, while
        // setGone(false) removes the whole tag container as GONE for non-default rows.
        helper.setVisible(R.id.defaultTag,item.isDefault());
        if(item.isDefault()){
            helper.setVisible(R.id.tagll,item.isDefault());
        }else {
            helper.setGone(R.id.tagll,item.isDefault());
        }
        if(chooseMode){
            // The old listener is cleared before setChecked so that restoring a recycled row's
            // checked state cannot fire a listener bound to a previously shown item and post that
            // item as chosen.
            helper.setOnCheckedChangeListener(R.id.addressCb,null);
            helper.setVisible(R.id.addressCb,true);
            helper.setGone(R.id.ivDelete,false);
            helper.setGone(R.id.ivEdit,false);
            helper.setChecked(R.id.addressCb,item.isChecked());
            helper.setOnCheckedChangeListener(R.id.addressCb, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a check posts the item, not an uncheck; AddressManageActivity finishes
                    // when it receives it with operate 3.
                    if(isChecked) {
                        // operate 3 marks the address as chosen
                        item.setOperate(3);
                        EventBus.getDefault().post(item);
                    }
                }
            });
        }else {
            helper.setGone(R.id.addressCb,false);
            helper.setVisible(R.id.ivDelete,true);
            helper.setVisible(R.id.ivEdit,true);
        }
        helper.getView(R.id.ivEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context =view.getContext();
                Intent intent = new Intent(context, AddressEditActivity.class);
                intent.putExtra("address",item);
                context.startActivity(intent);
            }
        });
        // Runs after the choose-mode block, so outside choose mode an unavailable row's edit
        // button ends up INVISIBLE even though it was just made visible.
        if(!chooseMode){
           helper.setVisible(R.id.ivEdit,available);
        }
        helper.setBackgroundColor(R.id.address_item,available ? Color.WHITE : Color.parseColor("#f9f9f9"));
    }
}
