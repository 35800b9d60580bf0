/*
 * Hosts the personal-info screen by placing one PersonalInfoFragment into the container layout. It
 * keeps that fragment registered on the default EventBus for the activity's lifetime, so the
 * fragment's subscriber methods receive profile and refresh events. It also routes runtime
 * permission results to the fragment: each of the fragment's three request codes maps to the
 * camera or album action when granted. When the permission is denied and no rationale should be
 * shown, it shows a toast instead.
 */
package com.transsion.shopnc.member;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.transsion.shopnc.R;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;
import com.transsion.shopnc.utils.GXToast;

import org.greenrobot.eventbus.EventBus;

public class PersionalInfoActivity extends GXNewBaseActivity {
    private PersonalInfoFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getGXContentView() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public void initsViews() {
        fragment = PersonalInfoFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragmentLayout, fragment);
        ft.commit();
        // Registration follows the commit, and the same instance is unregistered in onDestroy.
        // Without it, the fragment's onMessageEvent would never fire and the profile views would
        // stay empty.
        EventBus.getDefault().register(fragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(fragment);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result array can be empty when the request is interrupted. Returning here avoids
        // reading grantResults[0] from an empty array.
        if (grantResults.length == 0) {
            return;
        }
        // Each request asks for exactly one permission, so only the first result is inspected.
        if (PersonalInfoFragment.REQUEST_CAMERA_PERMISSION == requestCode) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fragment.getPhotoFromCamera();
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                GXToast.showToast(this, getString(R.string.permission_denied));
            }
        } else if (PersonalInfoFragment.REQUEST_ALBUM_PERMISSION == requestCode) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fragment.getPhotoFromAlbum();
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                GXToast.showToast(this, getString(R.string.permission_denied));
            }
        } else if (PersonalInfoFragment.REQUEST_CAMERA_CAMERA == requestCode) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fragment.getPhotoFromCamera();
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                GXToast.showToast(this, getString(R.string.permission_denied));
            }
        }
    }
}
