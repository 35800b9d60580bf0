/*
 * Shows and edits the signed-in member's profile: avatar, account name, gender, phone, email, shop
 * details and region. getUserInfo posts a form to the server and parses the reply into a UserInfo,
 * which is posted on the default EventBus. onMessageEvent, running on the main thread, fills the
 * views from it, which works only while the hosting activity keeps the fragment registered.
 * Choosing a gender posts the new code. Choosing an avatar goes through a permission check, then a
 * camera or gallery activity, then an UploadCropPhoto thread whose result reaches uploadHandler; a
 * successful upload reloads the profile.
 */
package com.transsion.shopnc.member;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.transsion.shopnc.R;
import com.transsion.shopnc.bean.HeaderEvent;
import com.transsion.shopnc.chang.ChangeEmailNewActivity;
import com.transsion.shopnc.chang.ChangePhoneNewActivity;
import com.transsion.shopnc.env.Config;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.BaseFragment;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.network.NetRequestCallBack;
import com.transsion.shopnc.env.network.UploadCropPhoto;
import com.transsion.shopnc.env.widget.TitleViewToHome;
import com.transsion.shopnc.personalinfo.ShopImageActivity;
import com.transsion.shopnc.utils.GXPicCompressUtil;
import com.transsion.shopnc.utils.GXToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoFragment extends BaseFragment {
    private static final String TAG = "PersonalInfoFragment";

    /**
     * Category passed as the first argument of every StatisticsUtil event on this screen.
     */
    private static final String PERSON = "Personal information";

    @BindView(R.id.titleview_feedback)
    TitleViewToHome mTitleView;
    @BindView(R.id.userHead)
    ImageView userHead;
    @BindView(R.id.tvAccount)
    TextView tvAccount;
    @BindView(R.id.tvGender)
    TextView tvGender;
    @BindView(R.id.membercenter)
    View membercenter;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_shop_owner)
    TextView tv_shop_owner;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_region)
    TextView tv_region;
    @BindView(R.id.rlShopDetail)
    RelativeLayout rlShopDetail;

    /**
     * Warning icons shown beside phone and email only when the loaded value is empty.
     */
    @BindView(R.id.ivPhoneWarning)
    ImageView ivPhoneWarning;
    @BindView(R.id.ivEmailWarning)
    ImageView ivEmailWarning;

    /**
     * Package-private so PersionalInfoActivity can match them in its own permission callback. 1005
     * requests storage before a photo, 1314 requests the camera once storage is held, and 1006
     * requests storage before opening the album.
     */
    static final int REQUEST_CAMERA_PERMISSION = 1005;
    static final int REQUEST_CAMERA_CAMERA = 1314;
    static final int REQUEST_ALBUM_PERMISSION = 1006;

    /**
     * Passed to startActivityForResult and matched in onActivityResult to tell a camera capture
     * from a gallery pick.
     */
    private static final int REQUESTCODE_UPLOAD_CAMERA = 2001;
    private static final int REQUESTCODE_UPLOAD_GALLERY = 2002;

    /**
     * Last gender code loaded from the server, or -1 until a load sets it. It is handed to the
     * gender AlertView as its second constructor argument.
     */
    private int gender = -1;

    private GXPicCompressUtil gxPicOpeUtils = new GXPicCompressUtil();
    /**
     * Created without a Looper argument, so it runs on the thread that constructs the fragment.
     * Message 0 means a successful upload and reloads the profile; message 1, sent on failure,
     * falls to default and does nothing.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    getUserInfo();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Offers take-photo and album choices in an action sheet. Positions 0 and 1 map to those items
     * and -1 is treated as cancel; each choice is logged as its own event before the permission
     * path starts.
     */
    @OnClick(R.id.userHead)
    void selectAvatar() {
        final Activity activity = getActivity();
        StatisticsUtil.clickEvent(PERSON, "Personal information_Profile");
        if (activity != null) {
            AlertView alertView = new AlertView(getString(R.string.t_cancel), -1, new String[]{getString(R.string.take_phto),
                    getString(R.string.select_album)}, activity,
                    AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int i) {
                    switch (i) {
                        case 0:
                            StatisticsUtil.clickEvent(PERSON, "Personal information_Profile_Take Photo");
                            getPhotoFromCameraIsPermission();
                            break;
                        case 1:
                            StatisticsUtil.clickEvent(PERSON, "Personal information_Profile_From Album");
                            getPhotoFromAlbumIsPermission();
                            break;
                        case -1:
                            StatisticsUtil.clickEvent(PERSON, "Personal information_Profile_Cancel");
                            break;
                    }
                }
            });
            alertView.show();
        }
    }

    @OnClick(R.id.membercenter)
    public void goMemberCenter() {
        IntentControl.toH5Activity(getActivity(), ApiUrl.getMemberCenterHtmlUrl());
        StatisticsUtil.clickEvent(PERSON, "Personal information_MemberStatus");
    }
    /**
     * The position picked is also the code sent to the server. The item order confidential, male,
     * female must therefore stay aligned with the 0, 1, 2 mapping in onMessageEvent.
     */
    @OnClick(R.id.tvGender)
    void selectGender() {
        final Activity activity = getActivity();
        if (activity != null) {
            AlertView alertView = new AlertView(getString(R.string.t_cancel), gender, new String[]{getString(R.string.gender_confidential),
                    getString(R.string.gender_male), getString(R.string.gender_female)}, activity,
                    AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int i) {
                    switch (i) {
                        case 0:
                            tvGender.setText(R.string.gender_confidential);
                            break;
                        case 1:
                            tvGender.setText(R.string.gender_male);
                            break;
                        case 2:
                            tvGender.setText(R.string.gender_female);
                            break;
                        // Any other position, such as cancel, returns before the request, so
                        // nothing is sent.
                        default:
                            Log.e(TAG, "onItemClick: ");
                            return;
                    }
                    // The label has already changed at this point, before the server answers; a
                    // failed request only logs.
                    modifyUserInfo(String.valueOf(i));
                }
            });
            alertView.show();
        }
    }

    public PersonalInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Sets an empty arguments bundle, and nothing in this class reads arguments back.
     */
    public static PersonalInfoFragment newInstance() {
        Bundle args = new Bundle();
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_personal_info);
        // Binding must follow setContentView, because ButterKnife looks the ids up inside the
        // inherited view it fills.
        ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        mTitleView.setAllText(R.mipmap.icon_arrar_left, getString(R.string.personal_information), null);
        mTitleView.setMoreVisible(false);
        // Only the left listener is set. The back arrow finishes the hosting activity if the
        // fragment is still attached.
        mTitleView.setAllListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }, null);
        // The member-center row stays visible only when Config.isGhNew is true for the
        // application.
        boolean ghIndia = Config.isGhNew(ShopApplicationLike.getInstance().getApplication());
        if (!ghIndia) {
            membercenter.setVisibility(View.GONE);
        }
        // Loads the profile every time the view is built; the result arrives later through the
        // event bus.
        getUserInfo();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getUserInfo();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Sends only the new sex code with the session key and client name. The reply is logged but
     * not applied, because selectGender already updated the label.
     */
    private void modifyUserInfo(String sex) {
        Map<String, String> form = new HashMap<>();
        form.put("key", HttpNetwork.key);
        form.put("client", "android");
        form.put("sex", sex);
        HttpNetwork.asyncPost(ApiUrl.getUserModifyUrl(HttpNetwork.key), form, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                Logger.d("modifyUserInfo failed");
            }

            @Override
            public void onSuccess(String body) {
                handleModifyUserInfoResponse(body);
            }
        });
    }

    /**
     * The success path only parses and posts to the bus. View updates therefore happen in
     * onMessageEvent on the main thread, whatever thread HttpNetwork calls back on.
     */
    private void getUserInfo() {
        Map<String, String> form = new HashMap<>();
        form.put("key", HttpNetwork.key);
        form.put("type", "profile");
        form.put("client", "android");
        HttpNetwork.asyncPost(ApiUrl.getUserInfoUrl(), form, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                Logger.d("getUserInfo failed");
            }

            @Override
            public void onSuccess(String body) {
                handleGetUserInfoResponse(body);
            }
        });
    }

    /**
     * Event type the profile reply is turned into. onMessageEvent subscribes by this class, so it
     * handles every UserInfo posted on the default bus.
     */
    class UserInfo {
        String name;
        String avatar;
        String sex;
        String point;
        String levelName;
        String memberId;
        String member_phone;
        String member_email;
        String member_shop_name;
        String member_shop_owner;
        String member_areainfo;
    }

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
     * Each row hands on the text currently shown as the starting value. For example, an empty
     * phone shows "--  ", which trims to "--" before it is passed to the change screen.
     */
    @OnClick({R.id.rlPhone, R.id.rlEmail, R.id.rlShopDetail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlPhone:
                StatisticsUtil.clickEvent(PERSON, "Personal Information_Phone");
                ChangePhoneNewActivity.Companion.toChangePhone(getContext(), tv_phone.getText().toString().trim());
                break;
            case R.id.rlEmail:
                StatisticsUtil.clickEvent(PERSON, "Personal Information_Email");
                ChangeEmailNewActivity.Companion.toChangeEmail(getContext(), tv_email.getText().toString().trim());
                break;
            case R.id.rlShopDetail:
                StatisticsUtil.clickEvent(PERSON, "Personal Information_Shop Detail");
                ShopImageActivity.nextActivity(getActivity(), "", 0);
                break;
        }
    }

    /**
     * isAdded guards against a reply arriving after the fragment has left its activity. In that
     * case getActivity would be null and the colour lookups below would fail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfo event) {
        if (this.isAdded()) {
            Glide.with(getActivity()).load(event.avatar).into(userHead);
            tvAccount.setText(event.name);

            // An empty phone shows the placeholder in red with the warning icon, and a present one
            // shows grey with the icon hidden. Both branches set text, colour and icon because
            // this runs on every reload.
            if (!TextUtils.isEmpty(event.member_phone)) {
                ivPhoneWarning.setVisibility(View.GONE);
                tv_phone.setText(event.member_phone);
                tv_phone.setTextColor(ContextCompat.getColor(getActivity(),R.color.c9e9e9e));
            }else{
                ivPhoneWarning.setVisibility(View.VISIBLE);
                tv_phone.setText("--  ");
                tv_phone.setTextColor(ContextCompat.getColor(getActivity(),R.color.red2));
            }

            // The value is trimmed before the check, so an email of only spaces counts as missing.
            // optString returns an empty string for an absent key, so member_email is not null
            // when it comes from handleGetUserInfoResponse.
            if (!TextUtils.isEmpty(event.member_email.trim())) {
                ivEmailWarning.setVisibility(View.GONE);
                tv_email.setText(event.member_email);
                tv_email.setTextColor(ContextCompat.getColor(getActivity(),R.color.c9e9e9e));
            }else{
                ivEmailWarning.setVisibility(View.VISIBLE);
                tv_email.setText(getString(R.string.none));
                tv_email.setTextColor(ContextCompat.getColor(getActivity(),R.color.red2));
            }


            // Shop name, owner and region all fall back to the same "--  " placeholder when empty.
            if (!TextUtils.isEmpty(event.member_shop_name)) {
                tv_shop_name.setText(event.member_shop_name);
            }else{
                tv_shop_name.setText("--  ");
            }
            if (!TextUtils.isEmpty(event.member_shop_owner)) {
                tv_shop_owner.setText(event.member_shop_owner);
            }else{
                tv_shop_owner.setText("--  ");
            }
            if (!TextUtils.isEmpty(event.member_areainfo)) {
                tv_region.setText(event.member_areainfo);
            }else{
                tv_region.setText("--  ");
            }


            // Only codes 0, 1 and 2 update gender. Any other code shows confidential but keeps the
            // previous gender, so the chooser keeps its old preselection. Example: sex "2" sets
            // gender to 2 and shows female, while a null sex clears the label.
            if (event.sex != null) {
                switch (event.sex) {
                    case "0":
                        gender = 0;
                        tvGender.setText(R.string.gender_confidential);
                        break;
                    case "1":
                        gender = 1;
                        tvGender.setText(R.string.gender_male);
                        break;
                    case "2":
                        gender = 2;
                        tvGender.setText(R.string.gender_female);
                        break;
                    default:
                        tvGender.setText(R.string.gender_confidential);
                        break;
                }
            } else {
                tvGender.setText(null);
            }

        }
    }

    /**
     * Parses and logs the reply, and the sex it reads is not used. If datas is missing,
     * optJSONObject returns null and the next call throws a NullPointerException, which the second
     * catch swallows.
     */
    private void handleModifyUserInfoResponse(String response) {
        Logger.t(TAG).d(response);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject data = new JSONObject(response).optJSONObject("datas");
                @SuppressWarnings("UnusedDeclaration") String sex = data.optString("sex");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Walks datas.member_info and copies fields with optString, so absent keys become empty
     * strings. If either object is missing, the chain throws, the catch swallows it, and no event
     * is posted, leaving the screen as it was.
     */
    private void handleGetUserInfoResponse(String response) {
        Logger.t(TAG).d(response);
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject memberInfo = new JSONObject(response).optJSONObject("datas").optJSONObject("member_info");
                UserInfo user = new UserInfo();
                user.name = memberInfo.optString("user_name");
                user.avatar = memberInfo.optString("avatar");
                user.sex = memberInfo.optString("sex");
                user.memberId = memberInfo.optString("member_id");
                user.member_phone = memberInfo.optString("member_phone");
                user.member_email = memberInfo.optString("member_email");
                user.member_shop_name = memberInfo.optString("member_shop_name");
                user.member_shop_owner = memberInfo.optString("member_shop_owner");
                user.member_areainfo = memberInfo.optString("member_areainfo");
                // Posts the parsed profile first and then a HeaderEvent.
                EventBus.getDefault().post(user);

                EventBus.getDefault().post(new HeaderEvent());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks storage first and then the camera. Missing storage requests it with 1005 and stops
     * there; only when storage is held is the camera requested, with 1314. Example: with storage
     * granted and camera not, only CAMERA is asked for.
     */
    public void getPhotoFromCameraIsPermission() {
        Activity activity = getActivity();
        if (activity != null) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    getPhotoFromCamera();
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                            REQUEST_CAMERA_CAMERA);
                }
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CAMERA_PERMISSION);
            }
        }
    }


    /**
     * The capture intent sets no output file, so the result carries just a small bitmap in the
     * "data" extra. When no app resolves the intent, nothing is started.
     */
    public void getPhotoFromCamera() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                startActivityForResult(takePictureIntent, REQUESTCODE_UPLOAD_CAMERA);
            }
        }
    }

    /**
     * The album needs only storage. When storage is missing, the request uses 1006, and the album
     * opens from the permission callback once granted.
     */
    public void getPhotoFromAlbumIsPermission() {
        Activity activity = getActivity();
        if (activity != null) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                getPhotoFromAlbum();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_ALBUM_PERMISSION);
            }
        }
    }

    /**
     * Opens a picker for any image type; the chosen item's Uri returns in onActivityResult under
     * 2002.
     */
    public void getPhotoFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUESTCODE_UPLOAD_GALLERY);
    }

    /**
     * Uses the same mapping as PersionalInfoActivity. A grant runs the matching camera or album
     * action. A denial with no rationale left to show triggers the permission toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Activity activity = getActivity();
        if (activity != null) {
            if (REQUEST_CAMERA_PERMISSION == requestCode) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getPhotoFromCamera();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    GXToast.showToast(activity, getString(R.string.permission_denied));
                }
            } else if (REQUEST_ALBUM_PERMISSION == requestCode) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getPhotoFromAlbum();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    GXToast.showToast(activity, getString(R.string.permission_denied));
                }
            } else if (REQUEST_CAMERA_CAMERA == requestCode) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getPhotoFromCamera();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                    GXToast.showToast(activity, getString(R.string.permission_denied));
                }
            }
        }
    }

    /**
     * Both branches start an UploadCropPhoto on a new thread and report through uploadHandler,
     * whose message 0 reloads the profile. Other request codes, and results that are not
     * RESULT_OK, do nothing here. super is reached only while attached.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        if (activity != null) {
            switch (requestCode) {
                case REQUESTCODE_UPLOAD_CAMERA:
                    if (resultCode == Activity.RESULT_OK) {
                        GXToast.showToast(activity, getString(R.string.uploading));
                        // With no output file set, the captured image comes back only as this
                        // thumbnail bitmap.
                        Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
                        // The callback runs on the upload thread, so it touches no views. Sending
                        // a message to uploadHandler moves the reload onto the handler's thread.
                        new Thread(new UploadCropPhoto(imageBitmap, new NetRequestCallBack() {
                            @Override
                            public void callResult(boolean sucess) {
                                StatisticsUtil.event(PERSON, "Upload", "Personal information_Profile_Upload");
                                if (sucess) {
                                    uploadHandler.sendEmptyMessage(0);
                                } else {
                                    uploadHandler.sendEmptyMessage(1);
                                }
                            }
                        })).start();
                    }
                    break;
                case REQUESTCODE_UPLOAD_GALLERY:
                    if (resultCode == Activity.RESULT_OK) {
                        GXToast.showToast(activity, getString(R.string.uploading));
                        try {
                            // Turns the picked Uri into a file path through the DATA column. Any
                            // failure, such as a null cursor, lands in the catch and shows the
                            // picture error toast.
                            Uri originalUri = data.getData();
                            String[] proj = {MediaStore.Images.Media.DATA};
                            //好像是android多媒体数据库的封装接口，具体的看Android文档
                            @SuppressWarnings("deprecation")
                            Cursor cursor = activity.managedQuery(originalUri, proj, null, null, null);
                            //按我个人理解 这个是获得用户选择的图片的索引值
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            //将光标移至开头 ，这个很重要，不小心很容易引起越界
                            cursor.moveToFirst();
                            //最后根据索引值获取图片路径
                            String path = cursor.getString(column_index);
                            // Uploads from the file path with the same callback handling as the
                            // camera branch.
                            new Thread(new UploadCropPhoto(path, new NetRequestCallBack() {
                                @Override
                                public void callResult(boolean sucess) {
                                    StatisticsUtil.event(PERSON, "Upload", "Personal information_Profile_Upload");
                                    if (sucess) {
                                        uploadHandler.sendEmptyMessage(0);
                                    } else {
                                        uploadHandler.sendEmptyMessage(1);
                                    }
                                }
                            })).start();
                        } catch (Exception e) {
                            e.printStackTrace();
                            GXToast.showToast(activity, getString(R.string.choice_picture_error));
                        }
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Subscribes to plain String events on the bus. Only "refreshPersonal" triggers a reload, and
     * any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(String event) {
        if ("refreshPersonal".equals(event)) {
            getUserInfo();
        }
    }
}
