/*
 * Hosts the login, registration and password-recovery fragments in one container and shows one of
 * them at a time. Each fragment calls back through its Action interface, and the activity's loin,
 * join and forgotPassword methods swap in the matching fragment.
 */
package com.transsion.shopnc.member.account;

import android.support.v4.app.Fragment;

import com.transsion.shopnc.R;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;

/**
 * The login screen (IntentControl.toLoginAc). It shows LoginFragment and swaps in RegisterFragment
 * or RetrievePasswordFragment when their Action callbacks ask for it.
 */
public class LoginRegisterActivity extends GXNewBaseActivity implements LoginFragment.Action, RegisterFragment.Action, RetrievePasswordFragment.Action {

    @Override
    public int getGXContentView() {
        return R.layout.activity_login_register;
    }

    @Override
    public void initsViews() {
        // A fresh login fragment is added only when the container is empty, so a fragment restored
        // by the system is not replaced.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentLayout) == null) {
            loin();
        }
    }

    // Fragments restored after a configuration change get their callback here as well.
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof LoginFragment) {
            ((LoginFragment) fragment).setAction(this);
        } else if (fragment instanceof RegisterFragment) {
            ((RegisterFragment) fragment).setAction(this);
        } else if (fragment instanceof RetrievePasswordFragment) {
            ((RetrievePasswordFragment) fragment).setAction(this);
        }
    }

    private void show(Fragment fragment) {
        // replace drops the current fragment without a back-stack entry. commitAllowingStateLoss
        // lets the swap go ahead even after state has been saved, instead of throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout, fragment).commitAllowingStateLoss();
    }

    @Override
    public void loin() {
        show(LoginFragment.newInstance());
    }

    @Override
    public void join() {
        show(RegisterFragment.newInstance());
    }

    @Override
    public void forgotPassword() {
        show(new RetrievePasswordFragment());
    }

    @Override
    public void onBackPressed() {
        // Back from registration or recovery returns to login; only while the login fragment is
        // showing does the default back handling run.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentLayout) instanceof LoginFragment) {
            super.onBackPressed();
        } else {
            loin();
        }
    }
}
