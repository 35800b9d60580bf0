/*
 * Builds a ProgressDialog with an indeterminate spinner and the please_wait text each time the
 * dialog is created, so the same dialog is built again when the fragment is recreated.
 */
package com.transsion.shopnc.address;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.transsion.shopnc.R;

/**
 * A spinning "please wait" dialog shown while an address is saved.
 */
public class ProgressDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // Indeterminate means the dialog shows a spinner with no percentage.
        dialog.setIndeterminate(true);
        dialog.setMessage(getString(R.string.please_wait));
        return dialog;
    }
}
