/*
 * A dialog with no title bar that shows dialog_number_edit and exposes its title, cancel and
 * ensure buttons, count field, and minus and plus buttons as public fields for the caller to wire
 * up. The view fields stay null until onCreate runs when the dialog is first created or shown.
 */
package com.transsion.shopnc.cart;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.transsion.shopnc.R;

public class NumberEditDialog extends Dialog {
    public TextView tvNumberEditDialogTitle, tvNumberEditDialogCancel, tvNumberEditDialogEnsure;

    public EditText etNumberEditDialogCount;

    public TextView tvNumberEditDialogRemove, tvNumberEditDialogAdd;
    public int data = 0;
    public Context context;

    private int requestCode;
    /**
     * Chainable, so it can be called right after the constructor.
     */
    public NumberEditDialog setRequestCode(int requestCode){
        this.requestCode = requestCode;
        return this;
    }
    public NumberEditDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and then set as the whole content view.
        View mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_number_edit, null);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mContentView);

        // The title is looked up by tv_addcartdg_title, an id not named after this dialog.
        tvNumberEditDialogTitle = (TextView) mContentView.findViewById(R.id.tv_addcartdg_title);
        tvNumberEditDialogCancel = (TextView) mContentView.findViewById(R.id.tvNumberEditDialogCancel);
        tvNumberEditDialogEnsure = (TextView) mContentView.findViewById(R.id.tvNumberEditDialogEnsure);
        etNumberEditDialogCount = (EditText) mContentView.findViewById(R.id.etNumberEditDialogCount);
        tvNumberEditDialogRemove = (TextView) mContentView.findViewById(R.id.tvNumberEditDialogRemove);
        tvNumberEditDialogAdd = (TextView) mContentView.findViewById(R.id.tvNumberEditDialogAdd);

    }
}
