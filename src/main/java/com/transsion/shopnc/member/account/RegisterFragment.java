/*
 * Builds a store-account registration form, checks it, and posts it to the registration endpoint.
 * onCreateView inflates one row per field into editArea through getItem and attaches focus-loss
 * checks that only show toasts. The region field and the distributor row open picker activities,
 * and their results come back through onActivityResult into areaId, cityId, areaStr and
 * distributor. The invite code is checked against the server while it is typed and again after a
 * region is picked. The register button runs canRegister, which repeats the field checks and stops
 * at the first failure, then register posts the form, stores the returned key and user id, and
 * moves to the home screen.
 */
package com.transsion.shopnc.member.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.transsion.shopnc.R;
import com.transsion.shopnc.env.Config;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.BaseFragment;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.member.DBRActivity;
import com.transsion.shopnc.member.SelectAreaLevel1;
import com.transsion.shopnc.personalinfo.ShopImageActivity;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXTextUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import zuo.biao.library.util.StringUtil;

public class RegisterFragment extends BaseFragment {
    private static final String TAG = "RegisterFragment";
    /**
     * Request code for the region picker; onActivityResult compares against it to decide that the
     * returned extras are AREAID, CITYID and AREADETAIL.
     */
    public static final int REQ_ADDRESS = 10001;
    /**
     * Request code for the distributor picker; its result carries the selected id list and a
     * display name for dbrTv.
     */
    public static final int REQ_DBR = 10002;
    /**
     * Area id from the last region pick. It is sent as area_id, handed to the distributor picker,
     * and used for the invite-code/region check.
     */
    private String areaId;
    private String cityId;
    /**
     * Readable region text from the picker; it is shown in regionEt and sent as area_info.
     */
    private String areaStr;
    /**
     * Host callback used to switch to the login screen; it may stay null, so every use checks it
     * first.
     */
    private Action action = null;
    /**
     * The EditTexts are not bound by ButterKnife; onCreateView pulls each one out of a row built
     * by getItem, so they are null until that has run.
     */
    private EditText usernameEt;
    private EditText passwordEt;
    private EditText passwordConfirmEt;
    private EditText shopNameEt;
    private EditText shopOwnerEt;
    private EditText emailEt;
    private EditText inviteEt;
    private EditText regionEt;
    private EditText phoneEt;
    /**
     * Selected distributor ids. A region pick resets it to an empty list and the distributor
     * picker replaces it outright, so it can become null if that result lacks the extra;
     * canRegister rejects both null and empty.
     */
    private ArrayList<String> distributor = new ArrayList<>();
    /**
     * Category name for every click statistic here; each event label is this name followed by a
     * suffix such as "_Login".
     */
    private static final String REGISTER = "Register";

    /**
     * Its top position is the scroll target when the soft keyboard opens, so the form starts at
     * the title.
     */
    @BindView(R.id.registerTitle)
    View registerTitle;
    @BindView(R.id.sv)
    ScrollView sv;

    /**
     * Container that receives the field rows in the fixed order they are added in onCreateView.
     */
    @BindView(R.id.editArea)
    LinearLayout editArea;

    /**
     * Shows the distributor names returned by the picker; a new region clears it together with the
     * id list.
     */
    @BindView(R.id.dbrs)
    TextView dbrTv;

    /**
     * The user must check this box for canRegister to pass.
     */
    @BindView(R.id.cbAgree)
    CheckBox cbAgree;

    /**
     * Opens the user agreement page in a web activity; nothing happens if the fragment is no
     * longer attached.
     */
    @OnClick(R.id.tvAgreement)
    void showAgreement() {
        StatisticsUtil.clickEvent(REGISTER, REGISTER + "_User Agreement");
        Activity activity = getActivity();
        if (activity != null) {
            IntentControl.toH5Activity(activity, ApiUrl.getUserAgreementHtmlUrl());
        }
    }
    /**
     * Reads the fields only after canRegister has passed, so every value has already been checked
     * when register is called.
     */
    @OnClick(R.id.signButton)
    void onRegisterClick() {
        StatisticsUtil.clickEvent(REGISTER, REGISTER + "_Register Button");
        if (canRegister()) {
            String username = usernameEt.getText().toString();
            String password = passwordEt.getText().toString();
            String shopOwner = shopOwnerEt.getText().toString();
            String shopName = shopNameEt.getText().toString();
            String email = emailEt.getText().toString();
            String phone = phoneEt.getText().toString();
            StringBuilder dbrSB = new StringBuilder();
            boolean first = true;
            // The first flag puts a comma before every id except the first, so ["12","34"] becomes
            // "12,34" and an empty list becomes "".
            for (String s : distributor) {
                if (!first) {
                    dbrSB.append(',');
                }
                dbrSB.append(s);
                first = false;
            }
            String inviteCode = inviteEt.getText().toString();
            // An empty invite code becomes null so that register leaves invitation_code out of the
            // request entirely.
            if (TextUtils.isEmpty(inviteCode)) {
                inviteCode = null;
            }
            register(username, password, cityId, areaId, areaStr, email, shopOwner, shopName,phone, inviteCode, dbrSB.toString());
        }
    }

    /**
     * Hides the keyboard before handing control to the host's login action; with no action set,
     * only the keyboard is hidden.
     */
    @OnClick(R.id.login_link_text)
    void onLoginClick(){
        StatisticsUtil.clickEvent(REGISTER, REGISTER + "_Login");
        clearETFocus();
        if (action != null) {
            action.loin();
        }
    }

    /**
     * Hides the soft keyboard for whichever view currently has focus; the focus itself is not
     * moved.
     */
    private void clearETFocus() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Opens the distributor picker with the current area id and the current selection; the chosen
     * ids come back under REQ_DBR.
     */
    @OnClick(R.id.rlDBR)
    void dbrSelect() {
        StatisticsUtil.clickEvent(REGISTER, REGISTER + "_Select DBR");
        Intent intent = new Intent(getActivity(), DBRActivity.class);
        intent.putExtra("key_from", "from_register");
        intent.putExtra("areaId", this.areaId);
        // distributor can be null after a picker result without the id extra, so it is only
        // attached when present.
        if (distributor != null) {
            intent.putStringArrayListExtra("dbr", distributor);
        }
        startActivityForResult(intent, REQ_DBR);
    }

    /**
     * initView, initData and initEvent are empty hooks that onCreateView calls after binding and
     * before it builds the rows.
     */
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * The host must set this for the login link and the awaiting-verification path to do anything.
     */
    public void setAction(Action action){
        this.action = action;
    }

    /**
     * Creates the fragment with an empty arguments bundle; no arguments are read anywhere here.
     */
    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Replaces every input filter on the field with one length filter, so earlier filters are
     * dropped. For example, a limit of 8 stops the phone field at 8 characters. A null field is
     * ignored.
     */
    private void setEditTextMaxLength(EditText editText,int maxLength){
        if(editText!=null){
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind needs the inflated layout held in view, so it must follow
        // setContentView; before that, editArea, sv and the other bound views are null.
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_register);
        ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        // The language setting is read under "egt-lang" with "en" as the default; when it equals
        // "kt", each field's hint is drawn at size 12 through StringUtil.setHintTextSize.
        String language =  GXSharedPrefeUtils.getSharedPreferencesString("egt-lang","en");
        // Rows are added in this order: username, password, confirmation, shop name, shop owner,
        // phone, email, invite code, region.
        View item = getItem(inflater, R.string.accout, R.string.t_username_notice);
        usernameEt = (EditText) item.findViewById(R.id.editText);
        if(language.equals("kt")){
            StringUtil.setHintTextSize(usernameEt,getResources().getString(R.string.t_username_notice),12);
        }
        setEditTextMaxLength(usernameEt,20);
        usernameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        editArea.addView(item);

        // Passing true gives a masked field with a show/hide toggle instead of the clear button.
        item = getItem(inflater, R.string.h_password, R.string.t_password_notice, true);
        passwordEt = (EditText) item.findViewById(R.id.editText);
        if(language.equals("kt")){
            StringUtil.setHintTextSize(passwordEt,getResources().getString(R.string.t_password_notice),12);
        }
        setEditTextMaxLength(passwordEt,20);
        editArea.addView(item);

        // The confirmation row gets no length cap; only its equality with the password is checked.
        item = getItem(inflater, R.string.t_confirm, R.string.t_confirm_notice, true);
        passwordConfirmEt = (EditText) item.findViewById(R.id.editText);
        if(language.equals("kt")){
            StringUtil.setHintTextSize(passwordConfirmEt,getResources().getString(R.string.t_confirm_notice),12);
        }
        editArea.addView(item);

        item = getItem(inflater, R.string.t_shopname, R.string.t_shopname_notice);
        shopNameEt = (EditText) item.findViewById(R.id.editText);
        if(language.equals("kt")){
            StringUtil.setHintTextSize(shopNameEt,getResources().getString(R.string.t_shopname_notice),12);
        }
        editArea.addView(item);


        item = getItem(inflater, R.string.t_shopowner, R.string.t_shopowner_notice);
        shopOwnerEt = (EditText) item.findViewById(R.id.editText);
        if(language.equals("kt")){
            StringUtil.setHintTextSize(shopOwnerEt,getResources().getString(R.string.t_shopowner_notice),12);
        }
        editArea.addView(item);

        // The Cote variant uses an 8-character phone field with its own hint, and the other
        // variants use 10. In the Cote case the two branches differ only in the smaller hint for
        // "kt".
        if(Config.isCoteNew(getActivity())){
            if(language.equals("kt")){
                item = getItem(inflater, R.string.t_phone, R.string.t_cote_phone_notice);
                phoneEt = (EditText) item.findViewById(R.id.editText);
                StringUtil.setHintTextSize(phoneEt,getResources().getString(R.string.t_cote_phone_notice),12);
                phoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
                setEditTextMaxLength(phoneEt,8);
                editArea.addView(item);
            }else{
                item = getItem(inflater, R.string.t_phone, R.string.t_cote_phone_notice);
                phoneEt = (EditText) item.findViewById(R.id.editText);
                phoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
                setEditTextMaxLength(phoneEt,8);
                editArea.addView(item);
            }

        }else{
            item = getItem(inflater, R.string.t_phone, R.string.t_phone_notice);
            phoneEt = (EditText) item.findViewById(R.id.editText);
            phoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
            setEditTextMaxLength(phoneEt,10);
            editArea.addView(item);
        }

        // In the India variant the email label says it is optional, which matches canRegister
        // skipping the email checks there.
        if(Config.isIndiaNew(getActivity())){
            item = getItem(inflater, R.string.t_email_not_mandatory, R.string.t_email_notice);
        }else{
            item = getItem(inflater, R.string.t_email, R.string.t_email_notice);
        }

        emailEt = (EditText) item.findViewById(R.id.editText);
        if(language.equals("kt")){
            StringUtil.setHintTextSize(emailEt,getResources().getString(R.string.t_email_notice),12);
        }
        editArea.addView(item);

        // The row is added before its EditText is looked up; the order makes no difference because
        // the view tree is already inflated.
        item = getItem(inflater, R.string.t_invitationcode, R.string.t_invitationcode_notice);
        editArea.addView(item);
        inviteEt = (EditText) item.findViewById(R.id.editText);
        if(language.equals("kt")){
            StringUtil.setHintTextSize(inviteEt,getResources().getString(R.string.t_invitationcode_notice),12);
        }
        // The 7-character cap matches the exact length that checkInviteCode needs before it sends
        // a request.
        setEditTextMaxLength(inviteEt,7);
        inviteEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, but a request goes out only when the trimmed code is exactly
            // 7 characters. Typing the seventh character sends one check, and each later edit that
            // leaves 7 characters sends another.
            @Override
            public void afterTextChanged(Editable s) {
                String inviteCode = inviteEt.getText().toString();
                inviteCode = inviteCode.trim();
                checkInviteCode(inviteCode);
            }
        });

        item = getItem(inflater,R.string.t_region,R.string.t_region_notice);
        regionEt = (EditText) item.findViewById(R.id.editText);
        if(language.equals("kt")){
            StringUtil.setHintTextSize(regionEt,getResources().getString(R.string.t_region_notice),12);
        }

        // Tapping the region field clears HttpNetwork.key and opens the first-level area picker
        // with AREACODE 0; the choice returns under REQ_ADDRESS.
        regionEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if(activity!=null) {
                    HttpNetwork.key = "";
                    Intent mIntent = new Intent(activity, SelectAreaLevel1.class);
                    mIntent.putExtra("AREACODE", 0);
                    startActivityForResult(mIntent, REQ_ADDRESS);
                }

            }
        });

        // The field is not focusable, so a tap opens the picker instead of the keyboard, and its
        // text comes only from the picker result.
        regionEt.setFocusable(false);
        regionEt.setFocusableInTouchMode(false);
        editArea.addView(item);


        // When the keyboard opens, the scroll position is set to the title's top so the form is
        // shown from its start.
        KeyboardVisibilityEvent.setEventListener(getActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if(isOpen){
                    sv.scrollTo(0,registerTitle.getTop());
                }
            }
        });

        // The focus-loss checks below only show toasts and never block input; canRegister runs the
        // same rules again on submit. Here the username must have 6 to 20 characters that pass
        // isCharAndNumberAndSpaceAndLine, so "abc" gets the minimum-length toast. An empty field
        // is skipped.
        usernameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    String username = usernameEt.getText().toString();
                    if(!TextUtils.isEmpty(username)){
                        if (username.length() < 6) {
                            showToast(getString(R.string.notice_username_minlength));
                        }else if(username.length()>20){
                            showToast(getString(R.string.notice_username_maxlength));
                        }else{
                            if (!GXTextUtils.isCharAndNumberAndSpaceAndLine(username)) {
                                showToast(getString(R.string.accout)+" "+getString(R.string.notice_no_specialchar));
                            }
                        }
                    }
                }
            }
        });

        // The password needs at least 6 characters and is checked with
        // isCharAndNumberNoSpaceAndLine, a different rule from the one used for the username.
        passwordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    String password = passwordEt.getText().toString();
                    if(!TextUtils.isEmpty(password)){
                        if (password.length() < 6) {
                            showToast(getString(R.string.notice_psw_minlength));
                        }else{
                            if(!GXTextUtils.isCharAndNumberNoSpaceAndLine(password)){
                                showToast(getString(R.string.password)+" "+getString(R.string.notice_no_specialchar));
                            }
                        }
                    }
                }
            }
        });

        // The confirmation is compared with the current password only when it is non-empty, so
        // leaving it blank gives no toast here.
        passwordConfirmEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    String passwordConfirm = passwordConfirmEt.getText().toString();
                    if(!TextUtils.isEmpty(passwordConfirm)){
                        String   pwd = passwordEt.getText().toString();
                        if (!passwordConfirm.equals(pwd)) {
                            showToast(getString(R.string.notice_pswconfirm_equalto));
                        }
                    }
                }
            }
        });

        // The shop name must pass the character check. Then getTextWithRule must leave something
        // that is not only spaces: if " a b " comes out of that call unchanged, it becomes "ab"
        // after the spaces are removed and passes. The activity check is needed because GXToast
        // needs a context.
        shopNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Activity activity= getActivity();
                if(!hasFocus&&(activity!=null)){
                    String shopName = shopNameEt.getText().toString();
                    if(!TextUtils.isEmpty(shopName)){
                        if(!GXTextUtils.isCharAndNumberAndSpaceAndLine(shopName)){
                            GXToast.showToast(activity, getString(R.string.t_shopname_lower)+" "+getString(R.string.notice_no_specialchar));
                        }else{
                            String mText = GXTextUtils.getTextWithRule(shopName);
                            if (TextUtils.isEmpty(mText)) {
                                GXToast.showToast(activity, getString(R.string.notice_shopname_minlength));
                            }else{
                                String text = mText.replace(" ","");
                                if(TextUtils.isEmpty(text)){
                                    GXToast.showToast(activity, getString(R.string.notice_shopname_minlength));
                                }
                            }
                        }
                    }

                }
            }
        });

        // The shop owner uses the same rules as the shop name, with its own labels in the toasts.
        shopOwnerEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Activity activity= getActivity();
                if(!hasFocus&&(activity!=null)){
                    String mText = shopOwnerEt.getText().toString();
                    if(!TextUtils.isEmpty(mText)){
                        if(!GXTextUtils.isCharAndNumberAndSpaceAndLine(mText)){
                            GXToast.showToast(activity, getString(R.string.t_shop_owner)+" "+getString(R.string.notice_no_specialchar));
                        }else{
                            mText = GXTextUtils.getTextWithRule(mText);
                            if (TextUtils.isEmpty(mText)) {
                                GXToast.showToast(activity, getString(R.string.notice_shopowne_minlength));
                            }else{
                                String text = mText.replace(" ","");
                                if(TextUtils.isEmpty(text)){
                                    GXToast.showToast(activity, getString(R.string.notice_shopowne_minlength));
                                }
                            }
                        }
                    }

                }
            }
        });

        // The phone length must match the variant exactly, 8 for Cote and 10 otherwise, so a
        // 9-digit number fails in both; the content is not checked beyond the phone input type.
        phoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Activity activity= getActivity();
                if(!hasFocus&&(activity!=null)){
                    String mText = phoneEt.getText().toString();
                    if (!TextUtils.isEmpty(mText)){
                        if (Config.isCoteNew(getActivity())) {
                            if (mText.length() != 8) {
                                GXToast.showToast(activity, getString(R.string.notice_cote_phone_rule));
                            }
                        }else{
                            if (mText.length() != 10) {
                                GXToast.showToast(activity, getString(R.string.notice_phone_rule));
                            }
                        }
                    }

                }
            }
        });

        // A non-empty email must pass GXTextUtils.isEmail; an empty one is left to canRegister.
        emailEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Activity activity= getActivity();
                if(!hasFocus&&(activity!=null)){
                    String mText = emailEt.getText().toString();
                    if (!TextUtils.isEmpty(mText)) {
                        if (!GXTextUtils.isEmail(mText)) {
                            GXToast.showToast(activity, getString(R.string.notice_email_rule) );
                        }
                    }
                }
            }
        });
        return this.view;
    }

    /**
     * resultCode is not checked, so any result that has data is applied.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_ADDRESS && data != null) {
            areaId = data.getStringExtra("AREAID");
            // A new region drops the distributor ids and their label, so a choice made for an
            // earlier region is not kept and canRegister asks for a new one.
            distributor = new ArrayList<>();
            cityId = data.getStringExtra("CITYID");
            areaStr = data.getStringExtra("AREADETAIL");
            regionEt.setText(areaStr);
            dbrTv.setText("");  //重置转销商
            // When both an area id and an invite code exist, the code is checked against the new
            // area; isAdded keeps the server call from starting on a detached fragment.
            if (isAdded()) {
                String inviteCode = inviteEt.getText().toString();
                inviteCode = inviteCode.trim();
                if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(inviteCode)) {
                    checkRegisterInviteRegion(areaId, inviteCode);
                }
            }
        } else if (requestCode == REQ_DBR && data != null) {
            // The id list is replaced wholesale; if the extra is missing it becomes null, which
            // canRegister treats as nothing selected.
            distributor = data.getStringArrayListExtra("result_dbr_id");
            dbrTv.setText(data.getStringExtra("result_dbr_name"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Checks the fields in form order and shows a toast for the first failure: username, password,
     * confirmation, shop name, shop owner, phone, email unless India, region, distributors, then
     * the agreement. Empty fields also get focus. It returns true only when every step passes.
     */
    private boolean canRegister() {
        if (TextUtils.isEmpty(usernameEt.getText())) {
            showToast(getString(R.string.notice_username_require));
            usernameEt.requestFocus();
            return false;
        } else {
            String username = usernameEt.getText().toString();
            // Username length must be 6 to 20, so "abcdef" passes this step and "abcde" does not.
            if (username.length() < 6) {
                showToast(getString(R.string.notice_username_minlength));
                return false;
            }else if(username.length()>20){
                showToast(getString(R.string.notice_username_maxlength));
                return false;
            }else{
                if (!GXTextUtils.isCharAndNumberAndSpaceAndLine(username)) {
                    showToast(getString(R.string.t_username)+" "+getString(R.string.notice_no_specialchar));
                }
            }
        }
        if (TextUtils.isEmpty(passwordEt.getText())) {
            showToast(getString(R.string.notice_psw_required));
            passwordEt.requestFocus();
            return false;
        } else {
            String password = passwordEt.getText().toString();
            // Password: at least 6 characters and it must pass isCharAndNumberNoSpaceAndLine.
            if (password.length() < 6) {
                showToast(getString(R.string.notice_psw_minlength));
                return false;
            }else{
                if(!GXTextUtils.isCharAndNumberNoSpaceAndLine(password)){
                    showToast(getString(R.string.password)+" "+getString(R.string.notice_no_specialchar));
                    return false;
                }
            }
        }
        if (TextUtils.isEmpty(passwordConfirmEt.getText())) {
            showToast(getString(R.string.t_confirm) + " " + getString(R.string.is_empty));
            passwordConfirmEt.requestFocus();
            return false;
        } else {
            String pwdConfirm = passwordConfirmEt.getText().toString();
            String pwd = passwordEt.getText().toString();
            // A mismatched confirmation is cleared and focused so the user retypes it rather than
            // editing a partial value.
            if (!pwd.equals(pwdConfirm)) {
                showToast(getString(R.string.notice_pswconfirm_equalto));
                passwordConfirmEt.setText("");
                passwordConfirmEt.requestFocus();
                return false;
            }
        }
        if (TextUtils.isEmpty(shopNameEt.getText())) {
            showToast(getString(R.string.notice_shopname_required));
            shopNameEt.requestFocus();
            return false;
        } else {
            String shopName = shopNameEt.getText().toString();
            if(!GXTextUtils.isCharAndNumberAndSpaceAndLine(shopName)){
                showToast(getString(R.string.t_shopname_lower)+" "+getString(R.string.notice_no_specialchar));
                return false;
            }else{
                // The trimmed form from getTextWithRule must not be empty, and removing its spaces
                // must still leave characters.
                shopName = GXTextUtils.getTextWithRule(shopName);
                if (TextUtils.isEmpty(shopName)) {
                    showToast(getString(R.string.notice_shopname_minlength));
                    return false;
                }else{
                    String name = shopName.replace(" ","");
                    if(TextUtils.isEmpty(name)){
                        showToast(getString(R.string.notice_shopname_minlength));
                        return false;
                    }
                }
            }

        }
        if (TextUtils.isEmpty(shopOwnerEt.getText())) {
            showToast(getString(R.string.notice_shopowne_minlength));
            shopOwnerEt.requestFocus();
            return false;
        } else {
            String  shopOwner = shopOwnerEt.getText().toString();
            if(!GXTextUtils.isCharAndNumberAndSpaceAndLine(shopOwner)){
                showToast(getString(R.string.t_shop_owner)+" "+getString(R.string.notice_no_specialchar));
                return false;
            }else{
                shopOwner = GXTextUtils.getTextWithRule(shopOwner);
                if (TextUtils.isEmpty(shopOwner)) {
                    showToast(getString(R.string.notice_shopowne_minlength));
                    return false;
                }else{
                    String name = shopOwner.replace(" ","");
                    if(TextUtils.isEmpty(name)){
                        showToast(getString(R.string.notice_shopowne_minlength));
                        return false;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(phoneEt.getText())) {
            showToast(getString(R.string.notice_phone_required));
            phoneEt.requestFocus();
            return false;
        } else {
            String phone = phoneEt.getText().toString();
            // Exact phone length per variant: "0123456789" passes outside Cote, and Cote needs
            // exactly 8 characters.
            if (Config.isCoteNew(getActivity())) {
                if (phone.length() != 8) {
                    showToast(getString(R.string.notice_cote_phone_rule));
                    return false;
                }
            }else{
                if (phone.length() != 10) {
                    showToast(getString(R.string.notice_phone_rule));
                    return false;
                }
            }
        }
        // In the India variant the email is optional here, so a malformed entry is flagged only by
        // the focus-loss toast.
        if(Config.isIndiaNew(getActivity())){  //印度版邮箱非必填
        }else{
            if(TextUtils.isEmpty(emailEt.getText())){
                showToast(getString(R.string.notice_email_required));
                emailEt.requestFocus();
                return false;
            }
            else{
                String email = emailEt.getText().toString();
                if(!GXTextUtils.isEmail(email)){
                    showToast(getString(R.string.notice_email_rule));
                    return false;
                }
            }
        }
        // Because the region field is not focusable, a non-empty value means a region pick has
        // come back.
        if (TextUtils.isEmpty(regionEt.getText())) {
            showToast(getString(R.string.notice_region_required));
            return false;
        }
        // At least one distributor id is required; both null and empty lists fail.
        if (distributor==null||distributor.size()<1) {
            showToast(getString(R.string.please_select_dbrs));
            return false;
        }

        if (!cbAgree.isChecked()) {
            showToast(getString(R.string.please_agree_to_user_agreement));
            return false;
        }else{
            StringBuilder dbrSB = new StringBuilder();

            boolean first = true;
            for (String s : distributor) {
                if (!first) {
                    dbrSB.append(',');
                }
                dbrSB.append(s);
                first = false;
            }
        }
        return true;
    }

    /**
     * Builds a plain, non-password row.
     */
    private View getItem(LayoutInflater inflater, @StringRes int title, @StringRes int hint) {
        return getItem(inflater, title, hint, false);
    }

    /**
     * Inflates one form row without attaching it to a parent, so the caller must add it to
     * editArea. The row sets the title, the hint and one of two extra controls: a show/hide toggle
     * for password rows, or a clear button shown only while the field has text.
     */
    private View getItem(LayoutInflater inflater, @StringRes int title, @StringRes int hint, boolean password) {
        View view = inflater.inflate(R.layout.layout_india_register_item, null, false);
        TextView titleTv = (TextView) view.findViewById(R.id.section_title);
        titleTv.setText(title);
         TextView pwdClose = (TextView) view.findViewById(R.id.pwdClose);
        final EditText editText = (EditText) view.findViewById(R.id.editText);
       final  View emptied = view.findViewById(R.id.emptied);
        if (password) {
            Typeface typeface = editText.getTypeface();
            // Setting the password input type changes the field's typeface, so the typeface is
            // saved and restored around it to keep the font the same as the other rows.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTypeface(typeface);
            pwdClose.setVisibility(View.VISIBLE);
            emptied.setVisibility(View.GONE);
            pwdClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label acts as the state: if it reads the close string, the text is
                    // masked and the label switches to open; otherwise the text is shown plainly
                    // and the label switches to close. The typeface is restored each time for the
                    // same reason as above.
                    if (getString(R.string.close).equals(pwdClose.getText())) {
                        Typeface typeface = editText.getTypeface();
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        editText.setTypeface(typeface);
                        pwdClose.setText(getString(R.string.open));
                    }else {
                        pwdClose.setText(getString(R.string.close));
                        Typeface typeface = editText.getTypeface();
                        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        editText.setTypeface(typeface);
                    }
                }
            });
        }else {
            pwdClose.setVisibility(View.GONE);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The clear button is shown only while the field holds text; it is hidden when
                    // the field is emptied by typing or by the button.
                    if (s != null && s.length() > 0) {
                        emptied.setVisibility(View.VISIBLE);
                    }else {
                        emptied.setVisibility(View.GONE);
                    }
                }
            });
        }
        editText.setHint(hint);
        // The clear listener is set on every row, but on password rows the button is GONE, so it
        // only works on plain rows.
        emptied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        return view;
    }

    /**
     * Posts reg_key "area" with the area id as value and the invite code as compare_value, only
     * when the code is exactly 7 characters. Failures are ignored. Whenever the response has a
     * datas object, its error string is shown as a toast, and optString gives "" when the error is
     * absent.
     */
    private void checkRegisterInviteRegion(String areaId, String inviteCode) {
        if (!TextUtils.isEmpty(inviteCode) && inviteCode.length() == 7) {
            HashMap<String, String> requestForm = new HashMap<>();
            requestForm.put("reg_key", "area");
            requestForm.put("value", areaId);
            requestForm.put("compare_value", inviteCode);
            HttpNetwork.asyncPost(ApiUrl.checkRegister(), requestForm, new HttpCallback() {

                @Override
                public void onFailure(int errorCode, Exception e) {

                }

                @Override
                public void onSuccess(String body) {
                    try {
                        JSONObject json = new JSONObject(body);
                        json.optInt("code");
                        JSONObject datas = json.optJSONObject("datas");
                        if (datas != null) {
                            String error = datas.optString("error");
                            showToast(error);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Posts reg_key "invitation_code" with the code, again only for exactly 7 characters; the
     * response handling matches the region check, with a toast of datas.error and failures
     * ignored.
     */
    private void checkInviteCode(String inviteCode) {
        if (!TextUtils.isEmpty(inviteCode) && inviteCode.length() == 7) {
            HashMap<String, String> requestForm = new HashMap<>();
            requestForm.put("reg_key", "invitation_code");
            requestForm.put("value", inviteCode);
            HttpNetwork.asyncPost(ApiUrl.checkRegister(), requestForm, new HttpCallback() {

                @Override
                public void onFailure(int errorCode, Exception e) {

                }

                @Override
                public void onSuccess(String body) {
                    try {
                        JSONObject json = new JSONObject(body);
                        json.optInt("code");
                        JSONObject datas = json.optJSONObject("datas");
                        if (datas != null) {
                            String error = datas.optString("error");
                            showToast(error);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Does nothing when the password is empty. Otherwise it sends the AES-encrypted password as
     * both password and password_confirm, together with the other fields, client "android", and
     * invitation_code and distributor only when they are non-empty.
     */
    public void register( String username, String password, String cityId,String areaId, String areaInfo,String email,
                         String shopOwner, String  shopName,   String phone,String inviteCode,String distributor) {
        if (!TextUtils.isEmpty(password)) {
            String encryptPassword = String.copyValueOf(password.toCharArray());
            try {
                encryptPassword = GXEncryptionUtils.aesEncrypt(password);
            } catch (Exception e) {
                e.printStackTrace();
            }

            HashMap<String, String> requestForm = new HashMap<>();
            requestForm.put("username", username);
            requestForm.put("password", encryptPassword);
            requestForm.put("password_confirm", encryptPassword);
            requestForm.put("city_id", "" + cityId);
            requestForm.put("area_id", "" + areaId);
            requestForm.put("area_info", areaStr);
            requestForm.put("email", email);
            requestForm.put("shop_owner", shopOwner);
            requestForm.put("shop_name", shopName);
            requestForm.put("phone", phone);
            if (!TextUtils.isEmpty(inviteCode)){
                requestForm.put("invitation_code", inviteCode);
            }
            if (!TextUtils.isEmpty(distributor)){
                requestForm.put("distributor",distributor);
            }
            requestForm.put("client", "android");
            // Both callbacks return early once the activity is gone or finishing, so no toast or
            // navigation runs on a closed screen.
            HttpNetwork.asyncPost(ApiUrl.getRegistUrl(), requestForm, new HttpCallback() {

                @Override
                public void onFailure(int errorCode, Exception e) {
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    showToast(getString(R.string.notice_getinfofromnet_error));
                }

                @Override
                public void onSuccess(String body) {
                    // Skip the response once the page is gone
                    if (getActivity() == null || getActivity().isFinishing()) return;


                        // Reads the datas object into a UserBean; if that yields null, the body is
                        // only logged and the user sees nothing.
                        UserBean userBean = GXJsonUtils.getBeanFromJson(body, UserBean.class, "datas");
                        if (userBean == null) {
                            Log.e(TAG, "onSuccess: " +body );
                        }else {

                            String error = userBean.getError();
                            // An empty error means success. The user id goes into HttpNetwork and
                            // preferences, and a non-empty key is then required to finish.
                            if (TextUtils.isEmpty(error)) {
                                String key = userBean.getKey();
                                HttpNetwork.userid = userBean.getUserid();
                                GXSharedPrefeUtils.putSharedPreferencesString("userid", userBean.getUserid());
                                Activity activity = getActivity();
                                if (!TextUtils.isEmpty(key)) {
                                    // The key goes to HttpNetwork.key and is saved with the
                                    // username and password under USERKEY, USERNAME and
                                    // USERPASSWORD.
                                    HttpNetwork.key = key;
                                    GXSharedPrefeUtils.putSharedPreferencesString("USERKEY", key);
                                    GXSharedPrefeUtils.putSharedPreferencesString("USERNAME", username);
                                    GXSharedPrefeUtils.putSharedPreferencesString("USERPASSWORD", password);
                                    Utils.hideSoftInputFromWindow(activity, usernameEt);
                                    showToast(getString(R.string.register_success));
                                    // After going home, the account is added to the switchable
                                    // accounts, the Cote variant also opens the shop image screen
                                    // with mode 2, and the hosting activity is finished.
                                    IntentControl.toHome(activity);

                                    Account4SwitchBean account4SwitchBean = new Account4SwitchBean(username,shopName,password);
                                    new SwitchAccountBiz().addAccount(account4SwitchBean);
                                    if (Config.isCoteNew(getActivity())) {
                                        ShopImageActivity.nextActivity(getActivity(), username, 2);
                                    }
                                      // 把登录Act关掉
                                    activity.finish();

                                } else {
                                    showToast(getString(R.string.user_key_is_not_exist));
                                }

                            } else {
                                // A match occurs when the error text is contained in the localized
                                // waiting-for-verification string, so a shorter server message
                                // that is part of that string also matches; the host is then
                                // switched to login. The Cote variant opens the shop image screen
                                // with mode 1, and the error is always shown.
                                if(getString(R.string.please_wait_for_verifying).contains(error)){
                                    if(action!=null){
                                        action.loin();
                                    }
                                }
                                if (Config.isCoteNew(getActivity())) {
                                    ShopImageActivity.nextActivity(getActivity(),username,1);
                                }
                                showToast(error);
                            }
                        }

                }
            });
        }

    }

    /**
     * Callback from the fragment to its host; loin is called by the login link and when the server
     * reports that the account is waiting for verification.
     */
    public interface Action{
        void loin();
    }
}
