/*
 * Builds an alert dialog around a single-line text field with confirm and cancel buttons.
 * Confirm's click handler is replaced once the dialog shows, so tapping it no longer closes the
 * dialog by itself. The new handler reads and trims the text and calls the listener only for a
 * non-empty name. Cancel keeps the dialog's default closing.
 */
package com.transsion.shopnc.personalinfo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.transsion.shopnc.R;

/**
 * Asks for the name of a new type. Confirming hands the trimmed name to the listener, which closes
 * the dialog; an empty name keeps the dialog open.
 */
public class TypeAddDialog extends DialogFragment {

    public interface OnClickListener {
        void onClick(String data);
    }

    /**
     * Null until setOnClickListener is called; while null, confirm taps do nothing and the dialog
     * stays open.
     */
    private OnClickListener onClickListener;

    public static TypeAddDialog newInstance() {
        return new TypeAddDialog();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText editText = new EditText(getActivity());
        // The id lets the field's text be saved and restored with the dialog's view state.
        editText.setId(R.id.editText);
        editText.setSingleLine(true);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(editText)
                .setPositiveButton(R.string.t_confirm, null)
                .setNegativeButton(R.string.t_cancel, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // The button exists only once the dialog is shown, so the handler is attached in
                // the show callback.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        // For example, "  Shoes " becomes "Shoes", while "   " becomes empty and
                        // is ignored.
                        String name = editText.getText().toString().trim();
                        if (!name.isEmpty() && onClickListener != null) {
                            onClickListener.onClick(name);
                        }
                    }
                });
            }
        });
        return dialog;
    }
}
