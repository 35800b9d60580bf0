/*
 * Lets the user fill in a shipping address, either a new one or an existing one passed in through
 * the arguments, checks each field and posts the result to the add or edit endpoint. The static
 * factories put the address into the arguments, onCreate reads them into fields together with the
 * area and city ids, and onCreateView binds the views and prefills them from those fields. save
 * checks the fields in screen order, builds a fresh Address and hands it to addAddress or
 * editAddress while a non-cancelable progress dialog is shown. Both requests send a success reply
 * through handleEditAddressResponse, which for a new address posts an OrderConfirmAddress on the
 * EventBus before closing the activity. The region ids come back from the area picker in
 * onActivityResult, and focus listeners send an input statistics event for each edited field.
 */
package com.transsion.shopnc.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.Config;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.BaseFragment;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.member.SelectAreaLevel1;
import com.transsion.shopnc.order.confirm.OrderConfirmAddress;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用途：地址编辑信息
 */

public class AddressEditFragment extends BaseFragment {
    /**
     * Bundle keys read in onCreate: ARG_ADDRESS carries the address being edited, ARG_ADDRESS_INFO
     * a template whose phone, receiver and area prefill a new one, and ARG_NEW_ADDRESS selects add
     * mode instead of edit mode.
     */
    public static final String ARG_ADDRESS = "address";
    public static final String ARG_ADDRESS_INFO = "addressInfo";
    public static final String ARG_NEW_ADDRESS = "addAddress";
    /**
     * Category passed with each statistics event this class sends.
     */
    public static final String CATEGORY = "Address Edit";
    /**
     * Static, so it is shared by every instance; onCreate reassigns it from Config each time, and
     * it gates the pincode and landmark checks, their request params and the visibility of their
     * rows.
     */
    public static boolean INDIA = false;
    private static final String TAG = "AddressEditFragment";
    /**
     * Created on each save and dismissed by the request callbacks; null until the first save.
     */
    ProgressDialogFragment progressDialogFragment;
    @BindView(R.id.linePincode)
    View linePincode;
    @BindView(R.id.lineLandmark)
    View lineLandmark;
    @BindView(R.id.pinCodeArea)
    View pinCodeArea;
    @BindView(R.id.landmarkArea)
    View landmarkArea;
    /**
     * address is the one being edited (null when adding), addressInfo the prefill template, and
     * addressAdded the Address last sent by addAddress, which handleEditAddressResponse fills with
     * the server id.
     */
    private Address address, addressInfo, addressAdded;
    boolean newAddress;

    /**
     * Set only by getUserArea: true when the reply carries a non-empty area_id, city_id and
     * area_info.
     */
    private boolean fixedAddress = false;
    /**
     * Region values sent with the address; seeded from the arguments in onCreate and replaced by
     * the picker result or by getUserArea.
     */
    private String areaId, cityId, areaStr;
    /**
     * Static, so it is bound to the looper of the thread that first initialises this class;
     * callbacks post toasts and view updates through it.
     */
    private static Handler handler = new Handler();
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_region)
    TextView et_region;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_pincode)
    EditText et_pincode;
    @BindView(R.id.et_landmark)
    EditText et_landmark;
    @BindView(R.id.switchDefault)
    CheckBox switchDefault;
    @BindView(R.id.topTitle)
    TextView topTitle;

    /**
     * Validates in screen order and returns at the first failing field with one toast. The phone
     * must be exactly 8 characters when Config.isCoteNew is true and 10 otherwise, and then all
     * digits: "98765" fails the length check before the numeric check runs, while "98765abcde"
     * passes the length check and fails the numeric one.
     */
    @OnClick(R.id.save)
    void save() {
        Activity activity = getActivity();
        if (activity == null) return;
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            GXToast.showToast(activity, getString(R.string.receiver_is_required) + "!");
            return;
        }

        String phone = et_phone.getText().toString();
        if (Config.isCoteNew(getActivity())) {
            if (TextUtils.isEmpty(phone) || phone.length() != 8) {
                GXToast.showToast(activity, getString(R.string.please_enter_ten_digit_mobile_number_cote) + "!");
                return;
            }
        } else {
            if (TextUtils.isEmpty(phone) || phone.length() != 10) {
                GXToast.showToast(activity, getString(R.string.please_enter_ten_digit_mobile_number) + "!");
                return;
            }
        }
        if (!Utils.isNumeric(phone)) {
            if (Config.isCoteNew(getActivity())) {
                GXToast.showToast(activity, getString(R.string.please_enter_ten_digit_mobile_number_cote) + "!");
            } else {
                GXToast.showToast(activity, getString(R.string.please_enter_ten_digit_mobile_number) + "!");
            }
            return;
        }

        String pincode = null;
        String landmark = null;
        // Pincode and landmark stay null outside India, so the built Address carries nulls and the
        // request methods leave them out.
        if (INDIA) {
            pincode = et_pincode.getText().toString();
            // The pincode needs exactly 6 characters and then all digits; e.g. "56001" fails on
            // length.
            if (TextUtils.isEmpty(pincode) || pincode.length() != 6) {
                GXToast.showToast(activity, getString(R.string.please_enter_six_digit_pincode_number) + "!");
                return;
            }

            if (!Utils.isNumeric(pincode)) {
                GXToast.showToast(activity, getString(R.string.please_enter_six_digit_pincode_number) + "!");
                return;
            }
        }

        String region = et_region.getText().toString();
        if (TextUtils.isEmpty(region)) {
            GXToast.showToast(activity, getString(R.string.region_is_required) + "!");
            return;
        }

        String addressStr = et_address.getText().toString();
        if (TextUtils.isEmpty(addressStr)) {
            GXToast.showToast(activity, getString(R.string.address_is_required) + "!");
            return;
        }

        if (INDIA) {
            landmark = et_landmark.getText().toString();
            if (TextUtils.isEmpty(landmark)) {
                GXToast.showToast(activity, getString(R.string.landmark_is_required) + "!");
                return;
            }
        }

        boolean isDefault = switchDefault.isChecked();
        // A fresh Address is built instead of changing the argument; only the id is copied so that
        // editAddress targets the existing record.
        Address address1 = new Address();
        if (address != null) {
            address1.setAddress_id(address.getAddress_id());
        }
        address1.setReceiver(name);
        address1.setPhone(phone);
        address1.setAddress(addressStr);
        address1.setArea_info(region);
        address1.setDefault(isDefault);
        address1.setArea_id(areaId);
        address1.setCity_id(cityId);
        address1.setPincode(pincode);
        address1.setLandmark(landmark);
        // The newAddress field chosen in onCreate decides between the add and edit endpoints.
        if (newAddress) {
            addAddress(address1);
        } else {
            editAddress(address1);
        }
        // The dialog created here is the one the request callbacks dismiss through the
        // progressDialogFragment field; setCancelable(false) keeps the user from closing it by
        // tapping away or pressing back.
        progressDialogFragment = new ProgressDialogFragment();
        progressDialogFragment.setCancelable(false);
        FragmentManager childFragmentManager = getChildFragmentManager();
        progressDialogFragment.show(childFragmentManager, "progressDialogFragment");
        // VdsAgent is told of the shown dialog so its tracking sees it.
        VdsAgent.showDialogFragment(progressDialogFragment, childFragmentManager, "progressDialogFragment");

        StatisticsUtil.clickEvent(CATEGORY,"Address Edit_Save");
    }

    /**
     * Logs the back tap, then finishes the host activity only if the fragment is still attached.
     */
    @OnClick(R.id.back)
    void back() {
        Activity activity = getActivity();
        StatisticsUtil.clickEvent(CATEGORY, "Address Edit_toBack");
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Opens the area picker with request code 10001, which onActivityResult matches to read the
     * chosen ids and label.
     */
    @OnClick(R.id.reginArea)
    void selectRegin() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent mIntent = new Intent(activity, SelectAreaLevel1.class);
            mIntent.putExtra("AREACODE", 0);
            mIntent.putExtra("isEditAddress", true);
            StatisticsUtil.clickEvent(CATEGORY, "Address Edit_SelectAreaLevel");
            startActivityForResult(mIntent, 10001);
        }
    }


    /**
     * Edit-mode factory: ARG_NEW_ADDRESS is left unset, so onCreate reads false and treats the
     * fragment as editing; a null address gives empty arguments.
     */
    public static AddressEditFragment newInstance(Address address) {
        Bundle args = new Bundle();
        if (address != null) {
            args.putParcelable(ARG_ADDRESS, address);
        }
        AddressEditFragment fragment = new AddressEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Add-mode factory; the optional addressInfo only prefills phone, receiver, region and the
     * area and city ids.
     */
    public static AddressEditFragment newAddInstance(Address addressInfo) {
        Bundle args = new Bundle();
        AddressEditFragment fragment = new AddressEditFragment();
        args.putBoolean(ARG_NEW_ADDRESS, true);
        if (addressInfo != null) {
            args.putParcelable(ARG_ADDRESS_INFO, addressInfo);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Refreshes the shared INDIA flag before any view or request uses it.
        INDIA = Config.isIndiaNew(ShopApplicationLike.getInstance().getApplication());
        Bundle bundle = getArguments();
        address = bundle.getParcelable(ARG_ADDRESS);
        addressInfo = bundle.getParcelable(ARG_ADDRESS_INFO);
        if (address != null) {
            areaStr = address.getArea_info();
            areaId = address.getArea_id();
            cityId = address.getCity_id();
        }

        if (addressInfo != null) {
            areaId = addressInfo.getArea_id();
            cityId = addressInfo.getCity_id();
        }

        newAddress = bundle.getBoolean(ARG_NEW_ADDRESS, false);
        if (!newAddress) {
            if (address != null) {
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_address_edit);
        ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        if (Config.isCoteNew(getActivity())) {
            et_phone.setMaxLines(8);
        } else {
            et_phone.setMaxLines(10);
        }
        // Outside India the pincode and landmark rows and their separators are hidden, matching
        // save, which skips their checks.
        if (!INDIA) {
            linePincode.setVisibility(View.GONE);
            lineLandmark.setVisibility(View.GONE);

            pinCodeArea.setVisibility(View.GONE);
            landmarkArea.setVisibility(View.GONE);
        }
        // Lets the address text wrap over several lines instead of scrolling on one.
        et_address.setHorizontallyScrolling(false);

        // Prefill from the edited address; each cursor is placed at the end of its text.
        if (address != null) {
            String addressStr = address.getAddress();
            if (!TextUtils.isEmpty(addressStr)) {
                et_address.setText(addressStr);
                et_address.setSelection(addressStr.length());
            }

            String phone = address.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                et_phone.setText(phone);
                et_phone.setSelection(phone.length());
            }

            String name = address.getReceiver();
            if (!TextUtils.isEmpty(name)) {
                etName.setText(name);
                etName.setSelection(name.length());
            }
            et_region.setText(address.getRegion());
            switchDefault.setChecked(address.isDefault());

            // This second setText replaces the getRegion text set two lines above, so the region
            // shown is area_info.
            et_region.setText(address.getArea_info());
            et_pincode.setText(address.getPincode());
            et_landmark.setText(address.getLandmark());
        }

        // In add mode the title changes and the template's phone, receiver and region fill the
        // form, replacing any text set from address.
        if (newAddress) {
            topTitle.setText(getString(R.string.add_new_shipping_address));
            if (addressInfo != null) {
                String phone = addressInfo.getPhone();
                if (!TextUtils.isEmpty(phone)) {
                    et_phone.setText(phone);
                    et_phone.setSelection(phone.length());
                }

                String name = addressInfo.getReceiver();
                if (!TextUtils.isEmpty(name)) {
                    etName.setText(name);
                    etName.setSelection(name.length());
                }

                String str = addressInfo.getArea_info();
                if (!TextUtils.isEmpty(str)) {
                    et_region.setText(str);
                }
            }
        } else {
            topTitle.setText(getString(R.string.edit_shipping_address));
        }

        return view;
    }

    /**
     * Fetches the user's area with the stored USERKEY; when datas has no error, fixedAddress
     * starts true and drops to false if any of area_id, city_id or area_info is empty, while each
     * non-empty value is copied into its field.
     */
    private void getUserArea() {
        String key = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        HttpNetwork.asyncGet(ApiUrl.getUserArea(key), new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject childObject = jsonObject.optJSONObject("datas");
                        if (childObject != null) {
                            String error = childObject.optString("error");
                            if (TextUtils.isEmpty(error)) {
                                fixedAddress = true;
                                String tempAreaId = childObject.optString("area_id");
                                if (!TextUtils.isEmpty(tempAreaId)) {
                                    areaId = tempAreaId;
                                } else {
                                    fixedAddress = false;
                                }
                                String tempCityId = childObject.optString("city_id");
                                if (!TextUtils.isEmpty(tempCityId)) {
                                    cityId = tempCityId;
                                } else {
                                    fixedAddress = false;
                                }

                                String tempAreaStr = childObject.optString("area_info");
                                if (!TextUtils.isEmpty(tempAreaStr)) {
                                    areaStr = tempAreaStr;
                                    // The text update is posted to the handler, and et_region is
                                    // re-checked because unbind may have set it to null by the
                                    // time the runnable runs.
                                    if (handler != null) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (et_region != null) {
                                                    et_region.setText(areaStr);
                                                }
                                            }
                                        });
                                    }
                                }else {
                                    fixedAddress = false;
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
            }
        });
    }


    /**
     * Posts the address to the add endpoint with the session key; is_default is sent as "1" or
     * "0", and pincode and landmark only when INDIA. addressAdded keeps the object so
     * handleEditAddressResponse can attach the server id and pass it on.
     */
    private void addAddress(Address address) {
        Map<String, String> params = new HashMap<>();
        params.put("key", HttpNetwork.key);
        if (address != null) {
            addressAdded = address;
            params.put("true_name", address.getReceiver());
            params.put("mob_phone", address.getPhone());
            params.put("city_id", address.getCity_id());
            params.put("area_id", address.getArea_id());
            params.put("address", address.getAddress());
            params.put("area_info", address.getArea_info());
            params.put("is_default", address.isDefault() ? "1" : "0");
            if (INDIA) {
                params.put("pincode", address.getPincode());
                params.put("landmark", address.getLandmark());
            }
        }
        HttpNetwork.asyncPost(ApiUrl.getAddressAddUrl(), params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed before the reply is parsed, whatever the reply holds.
                if (progressDialogFragment != null) {
                    progressDialogFragment.dismiss();
                }
                handleEditAddressResponse(result, true);
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                Logger.d("address list got no data");
                // The toast and the dismissal are posted to the handler, and getActivity is
                // checked because the fragment may be detached by then.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = getActivity();
                        if (activity != null) {
                            GXToast.showToast(activity, getString(R.string.add_address_failed));
                        }
                        if (progressDialogFragment != null) {
                            progressDialogFragment.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the same params as addAddress plus address_id, which save copied from the edited
     * address; addressAdded is not set here, so a success reply only closes the screen or shows
     * the server error.
     */
    private void editAddress(Address address) {
        Map<String, String> params = new HashMap<>();
        params.put("key", HttpNetwork.key);
        if (address != null) {
            params.put("true_name", address.getReceiver());
            params.put("mob_phone", address.getPhone());
            params.put("city_id", address.getCity_id());
            params.put("area_id", address.getArea_id());
            params.put("address", address.getAddress());
            params.put("area_info", address.getArea_info());
            params.put("is_default", address.isDefault() ? "1" : "0");
            params.put("address_id", address.getAddress_id());
            if (INDIA) {
                params.put("pincode", address.getPincode());
                params.put("landmark", address.getLandmark());
            }
        }
        HttpNetwork.asyncPost(ApiUrl.getAddressEditUrl(), params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (progressDialogFragment != null) {
                    progressDialogFragment.dismiss();
                }
                handleEditAddressResponse(result, false);
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                Logger.d("address list got no data");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = getActivity();
                        if (activity != null) {
                            GXToast.showToast(activity, getString(R.string.edit_address_failed) + "!");
                        }
                        if (progressDialogFragment != null) {
                            progressDialogFragment.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts to the address info endpoint with the key and, when given, the id; a success reply is
     * not read, and a failure shows a toast through the handler.
     */
    private void getAddress(String addressId) {
        Map<String, String> params = new HashMap<>();
        params.put("key", HttpNetwork.key);
        if (!TextUtils.isEmpty(addressId)) {
            params.put("address_id ", addressId);
        }

        HttpNetwork.asyncPost(ApiUrl.getAddressInfoUrl(), params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                Logger.d("get address got no data");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = getActivity();
                        if (activity != null) {
                            GXToast.showToast(activity, getString(R.string.get_address_failed) + "!");
                        }
                    }
                });
            }
        });
    }

    /**
     * An empty error inside datas counts as success: e.g. {"datas":{"address_id":"12"}} sets
     * addressAdded's id to "12" and, on the add path, posts an OrderConfirmAddress with operate 5
     * before finishing. The newAddress parameter, not the field, picks that add branch. A
     * non-empty error is toasted and the screen stays open; a reply without datas still finishes,
     * while an empty reply or a parse failure does nothing.
     */
    private void handleEditAddressResponse(String result, boolean newAddress) {
        Logger.t(TAG).d(result);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.optInt("code");
                JSONObject dataObject = jsonObject.optJSONObject("datas");
                if (dataObject != null) {
                    final String error = dataObject.optString("error");
                    if (TextUtils.isEmpty(error)) {
                        String addressId = dataObject.optString("address_id");
                        if (!TextUtils.isEmpty(addressId)) {
                            if (addressAdded != null) {
                                addressAdded.setAddress_id(addressId);
                            }
                        }

                        if (newAddress) {
                            OrderConfirmAddress confirmAddress = new OrderConfirmAddress();
                            if (addressAdded != null) {
                                confirmAddress.setAddress(addressAdded);
                            }
                            confirmAddress.setOperate(5);
                            StatisticsUtil.clickEvent(CATEGORY,"Address Edit_Save");
                            EventBus.getDefault().post(confirmAddress);
                        }
                    } else {
                        // The error toast is posted to the handler like the other failure paths,
                        // and the return keeps the activity open so the user can correct the form.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Activity activity = getActivity();
                                if (activity != null) {
                                    Toast toast = Toast.makeText(activity, error, Toast.LENGTH_SHORT);
                                    toast.show();
                                    VdsAgent.showToast(toast);
                                }
                            }
                        });
                        return;
                    }
                }
                finishActivity();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the host activity if the fragment is still attached; used after a successful save.
     */
    private void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10001) {
            if (data != null) {
                areaId = data.getStringExtra("AREAID");
                cityId = data.getStringExtra("CITYID");
                areaStr = data.getStringExtra("AREADETAIL");
                if (address != null) {
                    address.setArea_id(areaId);
                    address.setCity_id(cityId);
                }
                et_region.setText(areaStr);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
    }

    /**
     * Registers input tracking on the five text fields with indexes 0 to 4 into textChanges, and
     * logs each toggle of the default switch as select or unselect.
     */
    @Override
    public void initEvent() {
        setInputEvent(etName, 0, CATEGORY+"_Receiver");
        setInputEvent(et_phone, 1, CATEGORY+"_Phone");
        setInputEvent(et_pincode, 2, CATEGORY+"_Pincode");
        setInputEvent(et_address, 3, CATEGORY+"_Address");
        setInputEvent(et_landmark, 4, CATEGORY+"_Landmark");
        switchDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                StatisticsUtil.clickEvent2(CATEGORY, isChecked ? "Address Edit_Default_Select" : "Address Edit_Default_Unselect");
            }
        });
    }

    /**
     * One flag per tracked field, indexed as in initEvent; a flag is never reset once set.
     */
    private boolean[] textChanges = new boolean[]{false, false, false, false, false};

    /**
     * Any text change marks the field, and each later loss of focus sends an input event; since
     * the flag stays set, every focus loss after the first change sends another one. Because
     * initEvent runs before the prefill in onCreateView, prefilled text already sets the flag.
     */
    private void setInputEvent(final EditText et, final int index, final String eventName) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textChanges[index] = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                if (textChanges[index] && !hasFocus) {
                    StatisticsUtil.inputEvent(CATEGORY, eventName);
                }
            }
        });
    }

}
