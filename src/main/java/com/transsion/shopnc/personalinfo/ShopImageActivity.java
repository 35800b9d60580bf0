/*
 * Lets the user set two shop photos, a front-signage photo and an overall shop photo, and passes
 * them in a RegisterInfoBean to ShopInformationActivity. On start it loads the saved registration
 * data from the server, puts back the intent's memberName and type, and shows any photos already
 * stored. Tapping a photo opens a camera/album sheet. One request code both names the slot and the
 * source and drives the permission and activity-result handlers: 100/101 are front camera/album
 * and 200/201 are shop camera/album. Each picked image is shrunk to a local path kept in the bean,
 * and the screen closes when the "personalInfoFinish" string event arrives.
 */
package com.transsion.shopnc.personalinfo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.dx168.patchsdk.utils.ImageUtils;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.utils.LogUtils;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;

/**
 * 填写个人信息
 */
public class ShopImageActivity extends GXNewBaseActivity {

    /**
     * 上传店铺照片和取景照片
     */

    @BindView(R.id.ivFrontSignage)
    ImageView ivFrontSignage;
    @BindView(R.id.ivFrontSignageDelete)
    ImageView ivFrontSignageDelete;
    @BindView(R.id.ivShopImageDelete)
    ImageView ivShopImageDelete;
    @BindView(R.id.ivShopImage)
    ImageView ivShopImage;
    private static final String TAG = "ShopImageActivity";
    /**
     * Starts as an empty bean so that clicks before the server reply still have something to fill.
     * A successful load replaces this object entirely.
     */
    private RegisterInfoBean registerInfoBean = new RegisterInfoBean();

    public static void nextActivity(Context context, String memberName, int type) {
        Intent nextIntent = new Intent(context, ShopImageActivity.class);
        nextIntent.putExtra("memberName", memberName);
        nextIntent.putExtra("type", type);
        context.startActivity(nextIntent);
    }

    @Override
    public int getGXContentView() {
        return R.layout.activity_shop_image;
    }

    @Override
    public void initsViews() {
        // The intent values go into the bean here and again after parsing, because the parse
        // creates a new bean that would otherwise lose them.
        registerInfoBean.memberName = getIntent().getStringExtra("memberName");
        registerInfoBean.type = getIntent().getIntExtra("type", 0);
        getPersonalInfor();
    }

    private void getPersonalInfor() {
        showProgressDialog();
        HttpNetwork.asyncGet(ApiUrl.getRegisterInfo(), new HttpCallback() {
            @Override
            public void onSuccess(final String body) {
                LogUtils.i(ShopImageActivity.class.getSimpleName(), body);
                // The view updates are posted with runOnUiThread because they touch views from the
                // network callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (!TextUtils.isEmpty(body)) {
                            // Builds the bean from the "datas" member of the response. An empty
                            // body skips this, which keeps the intent-only bean.
                            registerInfoBean = GXJsonUtils.getBeanFromJson(body, RegisterInfoBean.class, "datas");
                            registerInfoBean.memberName = getIntent().getStringExtra("memberName");
                            registerInfoBean.type = getIntent().getIntExtra("type", 0);
                            if (!TextUtils.isEmpty(registerInfoBean.shop_front_signage)) {
                                ivFrontSignageDelete.setVisibility(View.VISIBLE);
                                // Copies the server value into del_front_signage before any edit,
                                // so the original value is still there after the user deletes or
                                // replaces the photo.
                                registerInfoBean.del_front_signage = registerInfoBean.shop_front_signage;
                                Glide.with(ShopImageActivity.this).load(registerInfoBean.shop_front_signage).into(ivFrontSignage);
                            }
                            if (!TextUtils.isEmpty(registerInfoBean.overall_shop_image)) {
                                registerInfoBean.del_shop_image = registerInfoBean.overall_shop_image;
                                ivShopImageDelete.setVisibility(View.VISIBLE);
                                Glide.with(ShopImageActivity.this).load(registerInfoBean.overall_shop_image).into(ivShopImage);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
                // On failure the bean keeps only the intent values and the photo slots stay empty.
                LogUtils.i(ShopImageActivity.class.getSimpleName(), e.getMessage());
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    @OnClick({ug.transsion.shopnc.R.id.jq, R.id.tvNext, R.id.ivFrontSignage, R.id.ivFrontSignageDelete, R.id.ivShopImage, R.id.ivShopImageDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case ug.transsion.shopnc.R.id.jq:
                finish();
                break;
            case R.id.tvNext:
                // Passes the current bean on. Each photo field holds either the server value, a
                // local path from a new pick, or "" if it was deleted.
                ShopInformationActivity.nextActivity(ShopImageActivity.this, registerInfoBean);
                break;
            case R.id.ivFrontSignage:
                getPicture(100);
                break;
            case R.id.ivFrontSignageDelete:
                // Deleting empties only shop_front_signage and shows the placeholder.
                // del_front_signage keeps the server value.
                registerInfoBean.shop_front_signage = "";
                ivFrontSignage.setImageBitmap(null);
                ivFrontSignage.setBackgroundResource(R.mipmap.undate);
                ivFrontSignageDelete.setVisibility(View.GONE);
                break;
            case R.id.ivShopImage:
                getPicture(200);
                break;
            case R.id.ivShopImageDelete:
                registerInfoBean.overall_shop_image = "";
                ivShopImage.setImageBitmap(null);
                ivShopImage.setBackgroundResource(R.mipmap.undate);
                ivShopImageDelete.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * type is the slot code, 100 or 200. The camera uses it as it is and the album uses type + 1,
     * so front signage gives 100 for the camera and 101 for the album, and the shop image gives
     * 200 and 201.
     */
    private void getPicture(final int type) {

        AlertView alertView = new AlertView(getString(R.string.t_cancel), -1, new String[]{
                getString(R.string.take_phto), getString(R.string.select_album)
        }, ShopImageActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int i) {
                switch (i) {
                    // -1 is the index AlertView reports for the cancel entry given as its first
                    // argument, so a cancel only records a statistic.
                    case -1:
                        StatisticsUtil.clickEvent("ShopImageActivity", "Personal information_Profile_Cancel");
                        break;
                    case 0:
                        StatisticsUtil.clickEvent("ShopImageActivity", "Personal information_Profile_Take Photo");
                        getPhotoFromCameraIsPermission(type);
                        break;
                    case 1:
                        StatisticsUtil.clickEvent("ShopImageActivity", "Personal information_Profile_From Album");
                        getPhotoFromAlbumIsPermission(type + 1);
                        break;
                }
            }
        });
        alertView.show();
    }

    private void getPhotoFromCameraIsPermission(int type) {
        // The camera needs storage and camera permission, requested one at a time with storage
        // first. The slot code is the request code, so a grant for 100 or 200 calls this method
        // again to check the next permission. For example, with neither granted: request storage
        // (100), then after the grant request camera (100), then after that grant launch the
        // camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(ShopImageActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                getPhotoFromCamera(type);
            } else {
                ActivityCompat.requestPermissions(ShopImageActivity.this, new String[]{Manifest.permission.CAMERA}, type);
            }
        } else {
            ActivityCompat.requestPermissions(ShopImageActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, type);
        }
    }

    private void getPhotoFromCamera(int type) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle the capture intent, the tap does nothing and shows no message.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, type);
        }
    }

    private void getPhotoFromAlbumIsPermission(int type) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            getPhotoFromAlbum(type);
        } else {
            ActivityCompat.requestPermissions(ShopImageActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, type);
        }
    }

    private void getPhotoFromAlbum(int type) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The picker returns a content Uri in data.getData(), which onActivityResult resolves to a
        // file path for codes 101 and 201.
        startActivityForResult(intent, type);
    }

    @Override

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this != null) {
            if (100 == requestCode) {
                // A grant for a camera code re-runs the permission check, because the grant may
                // have covered only storage. A grant for an album code opens the picker directly.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getPhotoFromCameraIsPermission(requestCode);
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // permissions[0] is used because a camera request can be for either storage or
                    // camera. shouldShowRequestPermissionRationale returning false after a denial
                    // means the system will no longer show the prompt, so a toast explains
                    // instead.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        GXToast.showToast(this, getString(R.string.permission_denied));
                    }
                }
            } else if (101 == requestCode) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getPhotoFromAlbum(requestCode);
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // The album path only ever asks for storage, so the check names that
                    // permission directly.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        GXToast.showToast(this, getString(R.string.permission_denied));
                    }
                }
            } else if (200 == requestCode) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getPhotoFromCameraIsPermission(requestCode);
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        GXToast.showToast(this, getString(R.string.permission_denied));
                    }
                }
            } else if (201 == requestCode) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getPhotoFromAlbum(requestCode);
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        GXToast.showToast(this, getString(R.string.permission_denied));
                    }
                }
            }
        }
    }

    public File getMyPicStoreFile() {
        final File path = new File(Environment.getExternalStorageDirectory(), "egateecache");
        if (!path.exists()) {
            path.mkdir();
        }
        return new File(path, "head" + System.currentTimeMillis() + ".jpg");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    ivFrontSignage.setImageBitmap(null);
                    // Without an output Uri, the camera app returns its picture as a Bitmap in the
                    // "data" extra.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    ivFrontSignageDelete.setVisibility(View.VISIBLE);
                    if (bitmap != null) {
                        // The string from compressBitImage is both displayed and stored, so the
                        // bean now holds a local path instead of the server value.
                        String tmpPath = ImageUtils.compressBitImage(bitmap);
                        Glide.with(this).load(tmpPath).into(ivFrontSignage);
                        registerInfoBean.shop_front_signage = tmpPath;
                    }
                }
                break;
            case 101:
                if (resultCode == RESULT_OK) {
                    ivFrontSignage.setImageBitmap(null);
                    try {
                        Uri originalUri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // Any failure from here on, such as a null cursor or a missing DATA
                        // column, goes to the catch block. The view is already cleared at that
                        // point and a toast is shown.
                        Cursor cursor = managedQuery(originalUri, proj, null, null, null);

                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();

                        // 最后根据索引值获取图片路径
                        String path = cursor.getString(column_index);

                        // Stores the path returned by getSmallBitmapByPath for the picked file,
                        // and that same path is what Glide displays.
                        registerInfoBean.shop_front_signage = ImageUtils.getSmallBitmapByPath(path);
                        Glide.with(this).load(registerInfoBean.shop_front_signage).into(ivFrontSignage);
                        ivFrontSignageDelete.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        GXToast.showToast(this, getString(R.string.choice_picture_error));
                    }
                }
                break;
            case 200:
                if (resultCode == RESULT_OK) {
                    ivShopImage.setImageBitmap(null);
                    // This mirrors case 100 but writes overall_shop_image and the shop-image
                    // views.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    ivShopImageDelete.setVisibility(View.VISIBLE);
                    if (bitmap != null) {
                        String tmpPath = ImageUtils.compressBitImage(bitmap);
                        Glide.with(this).load(tmpPath).into(ivShopImage);
                        registerInfoBean.overall_shop_image = tmpPath;
                    }

                }
                break;
            case 201:
                if (resultCode == RESULT_OK) {
                    ivShopImage.setImageBitmap(null);
                    try {
                        Uri originalUri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // This mirrors case 101 for the shop-image slot, with the same handling
                        // when the query fails.
                        Cursor cursor = managedQuery(originalUri, proj, null, null, null);

                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();

                        // 最后根据索引值获取图片路径
                        String path = cursor.getString(column_index);
                        registerInfoBean.overall_shop_image = ImageUtils.getSmallBitmapByPath(path);
                        Glide.with(this).load(registerInfoBean.overall_shop_image).into(ivShopImage);
                        ivShopImageDelete.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        GXToast.showToast(this, getString(R.string.choice_picture_error));
                    }
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(String data) {
        // Any other string event is ignored. Only the flow-finish signal closes this screen.
        if ("personalInfoFinish".equals(data)) {
            finish();
        }
    }
}
