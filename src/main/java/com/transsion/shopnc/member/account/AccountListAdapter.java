/*
 * Shows remembered accounts as RecyclerView rows, each with user name, shop, portrait, a check
 * mark and a delete icon. Two flags choose which of these are visible: the login-page flag and the
 * edit flag. A row tap goes to the registered OnContactsBeanClickListener. The delete icon opens a
 * confirmation dialog, which deletes through ISwitchAccountBiz and then tells the
 * ISwitchAccountView to refresh. Each tap, show, confirm and cancel also sends a statistics event,
 * and the event names depend on whether the adapter is on the login page.
 */
package com.transsion.shopnc.member.account;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.widget.GXDialog;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;

import java.util.List;

public class AccountListAdapter extends RecyclerView.Adapter {
    /**
     * The list passed to the constructor is kept by reference, so getItemCount and binding read it
     * directly.
     */
    private List<Account4SwitchBean> mList;
    private LayoutInflater mLayoutInflater;
    private OnContactsBeanClickListener mOnClickListener;
    /**
     * When set, every row shows its delete icon and middle spacer.
     */
    private boolean isUnderEdit = false;
    /**
     * When set, rows hide the check mark, portrait and right spacer, and statistics use the
     * "Login" event names.
     */
    private boolean isInLoginPage = false;
    private Context context;
    private ISwitchAccountBiz iSwitchAccountBiz = new SwitchAccountBiz();
    private ISwitchAccountView iSwitchAccountView;

    public interface OnContactsBeanClickListener {
        void onContactsBeanClicked(Account4SwitchBean contact);
    }

    public AccountListAdapter(Context context, ISwitchAccountView iSwitchAccountView, List<Account4SwitchBean> initLists) {
        this.context = context;
        this.iSwitchAccountView = iSwitchAccountView;
        mList = initLists;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnContactsBeanClickListener(OnContactsBeanClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Rebinds all rows so the delete icons appear or disappear at once.
     */
    public void setUnderEdit(boolean underEdit) {
        isUnderEdit = underEdit;
        notifyDataSetChanged();
    }

    public boolean isUnderEdit() {
        return isUnderEdit;
    }

    /**
     * No rebind happens here, so set this before rows are bound.
     */
    public void setInLoginPage(boolean inLoginPage) {
        isInLoginPage = inLoginPage;
    }

    private Account4SwitchBean getItem(int position) {
        return mList.get(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactsViewHolder(mLayoutInflater.inflate(R.layout.listitem_share_contact_content, parent,
                false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Account4SwitchBean bean = getItem(position);
        if (holder instanceof ContactsViewHolder) {
            ((ContactsViewHolder) holder).bindBean(bean);
        } else {
            // Only ContactsViewHolder rows are created, so any other holder type here is an error.
            throw new IllegalStateException("Illegal state Exception onBindviewHolder");
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    private class ContactsViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPortrait;
        private ImageView ivCheck;
        private TextView tvUserName;
        private TextView tvShopName;
        private ImageView ivDelete;
        private View viewRightSpace;
        private View viewMidSpace;

        ContactsViewHolder(View itemView) {
            super(itemView);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvShopName = itemView.findViewById(R.id.tvShopName);
            ivPortrait = itemView.findViewById(R.id.ivPortrait);
            ivCheck = itemView.findViewById(R.id.ivCheck);
            ivDelete = itemView.findViewById(R.id.ivDelete);
            viewRightSpace = itemView.findViewById(R.id.viewRightSpace);
            viewMidSpace = itemView.findViewById(R.id.viewMidSpace);
        }

        void bindBean(final Account4SwitchBean bean) {
            // Every row shows the same portrait resource, cropped to a circle.
            Glide.with(context).load(R.mipmap.switch_account_portrait).apply(RequestOptions.circleCropTransform()).into(ivPortrait);
            tvUserName.setText(bean.getUserName());
            tvShopName.setText(bean.getShop());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // This listener is called without a null check, so
                    // setOnContactsBeanClickListener must run before any row is tapped.
                    mOnClickListener.onContactsBeanClicked(bean);
                }
            });

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (isInLoginPage) {
                        StatisticsUtil.event("Login", "Click", "Login_Delete icon");
                    } else {
                        StatisticsUtil.event("Switch Account", "Click", "Switch Account_Edit_Delete icon");
                    }

                    showDeleteDialog(bean);
                }
            });

            // The stored "USERNAME" value is read on every bind. It marks the matching row with
            // the check mark.
            String userNameSP = GXSharedPrefeUtils.getSharedPreferencesString("USERNAME");

            if (isInLoginPage) {
                /**
                 * 登录界面
                 */
                ivCheck.setVisibility(View.GONE);
                ivPortrait.setVisibility(View.GONE);
                viewRightSpace.setVisibility(View.GONE);
            } else {
                /**
                 * 编辑界面或全浏览界面
                 */
                if (!TextUtils.isEmpty(userNameSP) && userNameSP.equals(String.valueOf(bean.getUserName()))) {
                    ivCheck.setVisibility(View.VISIBLE);
                } else {
                    ivCheck.setVisibility(View.GONE);
                }
            }

            // Because holders are recycled, both branches set visibility explicitly. Otherwise a
            // reused row would keep its old state.
            if (isUnderEdit) {
                ivDelete.setVisibility(View.VISIBLE);
                viewMidSpace.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.GONE);
                viewMidSpace.setVisibility(View.GONE);
            }
        }

        private void showDeleteDialog(final Account4SwitchBean bean) {
            String dialogTittle;
            // The shop appears in parentheses only when it is non-null, for example "<prefix>
            // amy(s1)?".
            if (bean.getShop() != null) {
                dialogTittle = String.valueOf(context.getString(R.string.switch_delete_the_account_of) + " " + bean.getUserName() + "(" + bean.getShop() + ")?");
            } else {
                dialogTittle = String.valueOf(context.getString(R.string.switch_delete_the_account_of) + " " + bean.getUserName() + "?");
            }
            GXDialog.Builder builder = new GXDialog.Builder(context);
            // The listener given to create logs the delete event, removes the account and
            // refreshes the view.
            final GXDialog gxDialog = builder.create(dialogTittle, context.getString(R.string.t_delete),
                    context.getString(R.string.t_cancel),
                    new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            if (isInLoginPage) {
                                StatisticsUtil.event("Login", "Click", "Login_Delete icon_Delete");
                            } else {
                                StatisticsUtil.event("Switch Account", "Click", "Switch Account_Edit_Delete");
                            }

                            // The account is deleted before the view is told, so
                            // updateAccountsList sees it already removed.
                            iSwitchAccountBiz.deleteAccount(bean);

                            if (iSwitchAccountView != null) {
                                iSwitchAccountView.afterDeleteAccount(bean.getUserName());
                                iSwitchAccountView.updateAccountsList();
                            }
                        }
                    });
            gxDialog.show();
            // Reports the dialog to the GrowingIO agent after it is shown.
            VdsAgent.showDialog((Dialog) gxDialog);
            // The cancel listener is attached after show, and it both dismisses the dialog and
            // records the cancel event.
            gxDialog.setCancelOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (gxDialog != null && gxDialog.isShowing()) {
                        gxDialog.dismiss();
                    }

                    if (isInLoginPage) {
                        StatisticsUtil.event("Login", "Click", "Login_Delete icon_cancel");
                    } else {
                        StatisticsUtil.event("Switch Account", "Click", "Switch Account_Edit_Cancel");
                    }
                }
            });
        }
    }
}
