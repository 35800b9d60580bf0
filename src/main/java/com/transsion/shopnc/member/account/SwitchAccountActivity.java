/*
 * Shows the accounts saved on the device, lets the user search them, enter edit mode, add an
 * account, or switch to one by logging in with its stored credentials. getAccountsAndUpdateUI() is
 * the only reload path. It runs from onResume, from each change to the search text, after a
 * successful switch, and from updateAccountsList(). It reads the cached accounts on a background
 * thread, then refills mAccountList and mHeaderList on the main thread. The adapter, the floating
 * header decoration and the side index bar all read those two shared collections, so they are
 * refilled in place rather than replaced. Every subscription is collected in mDisposables and
 * disposed in onDestroy.
 */
package com.transsion.shopnc.member.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.bean.HeaderEvent;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.widget.GXDialog;
import com.transsion.shopnc.member.CommonCallback;
import com.transsion.shopnc.utils.GXToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SwitchAccountActivity extends AppCompatActivity implements ISwitchAccountView {

    private static final String PIWIK_SWITCH_ACCOUNT = "Switch Account";
    private static final String PIWIK_CLICK = "Click";
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private AccountListAdapter mAdapter;


    private PopupWindow mOperationInfoDialog;
    private View mLetterHintView;
    private List<Account4SwitchBean> mAccountList;
    /**
     * Maps an adapter position to the initial shown in a section header at that position.
     * Insertion order follows the list order, so the index bar letters appear in list order.
     */
    private LinkedHashMap<Integer, String> mHeaderList = new LinkedHashMap<>();
    private ImageView ivBack;
    private TextView tvEdit;
    private EditText etSearch;
    private FloatingActionButton fab_add_account;
    private TextView tvEmptyTip;

    /**
     * filter string
     */
    private String filter;
    /**
     * True while the next focus gain of the search box may log an input statistics event; it stops
     * a repeat event until focus has been lost once.
     */
    boolean isStatistics = true;

    private ISwitchAccountBiz iSwitchAccountBiz = new SwitchAccountBiz();
    private ILoginBiz iLoginBiz = new LoginBiz();
    /**
     * Collects every reload subscription so onDestroy can cancel any load that is still running
     * and any result not yet delivered.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_account);

        // The listeners read these fields, so the views are looked up before any listener is
        // attached. The first data load happens in onResume, not here.
        findViews();
        setListener();
    }

    private void findViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.share_add_contact_recyclerview);
        ivBack = (ImageView) findViewById(ug.transsion.shopnc.R.id.jq);
        tvEdit = (TextView) findViewById(R.id.tvEdit);
        etSearch = (EditText) findViewById(R.id.etSearch);
        fab_add_account = (FloatingActionButton) findViewById(R.id.fab_add_account);
        tvEmptyTip = (TextView) findViewById(R.id.tv_empty_tip);
    }

    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
        // edit
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Edit mode is a toggle kept in the adapter, and the button label always shows the
                // action a tap will take: "complete" while editing, "edit" otherwise.
                if (mAdapter.isUnderEdit()) {
                    StatisticsUtil.event(PIWIK_SWITCH_ACCOUNT, PIWIK_CLICK, "Switch Account_Complete");
                    mAdapter.setUnderEdit(false);
                    tvEdit.setText(R.string.t_edit);
                } else {
                    StatisticsUtil.event(PIWIK_SWITCH_ACCOUNT, PIWIK_CLICK, "Switch Account_Edit");
                    mAdapter.setUnderEdit(true);
                    tvEdit.setText(R.string.t_complete);
                }
            }
        });
        //input text change
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke stores the new filter and starts a fresh load. The background
                // read picks up whatever filter is stored at the moment it runs.
                filter = charSequence.toString();
                getAccountsAndUpdateUI();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View view, boolean focus) {
                VdsAgent.onFocusChange(this, view, focus);
                // For example, focus gained logs once and clears the flag, focus lost sets it
                // again, and the next gain logs again. Any other change, including a gain while
                // the flag is clear, only resets the flag.
                if (focus && isStatistics) {
                    StatisticsUtil.event(PIWIK_SWITCH_ACCOUNT, "Input", "Switch Account_Search_Input box");
                    isStatistics = false;
                } else {
                    isStatistics = true;
                }
            }
        });

        //add button
        fab_add_account.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                StatisticsUtil.event(PIWIK_SWITCH_ACCOUNT, PIWIK_CLICK, "Switch Account_Add Account ");
                IntentControl.toAddAccount(SwitchAccountActivity.this);
            }
        });
    }

    private void getAccountsAndUpdateUI() {
        // The cache read runs on a new thread per call and the result is delivered on the main
        // thread, so this method can be called from any thread, including network callbacks. The
        // cached list is copied into a new ArrayList before it is handed on.
        mDisposables.add(Observable.just("default")
                .map(new Function<String, List<Account4SwitchBean>>() {
                    @Override
                    public List<Account4SwitchBean> apply(String s) throws Exception {
                        //获取accountList数据
                        return new ArrayList<>(iSwitchAccountBiz.getCacheAccounts(filter));
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Account4SwitchBean>>() {
                    @Override
                    public void accept(List<Account4SwitchBean> accounts) throws Exception {
                        // Both collections are created if absent, then cleared and refilled rather
                        // than reassigned. The adapter and the floating header decoration were
                        // handed these same objects when they were built.
                        if (mHeaderList == null) {
                            mHeaderList = new LinkedHashMap<>();
                        }
                        if (mAccountList == null) {
                            mAccountList = new ArrayList<>();
                        }
                        mAccountList.clear();
                        mAccountList.addAll(accounts);
                        mHeaderList.clear();
                        // An empty result leaves mHeaderList empty, which hides the index bar in
                        // setIndexBar().
                        if (!mAccountList.isEmpty()) {
                            mHeaderList.put(0, mAccountList.get(0).getInitial());
                            for (int i = 1; i < mAccountList.size(); i++) {
                                // A new header starts wherever the initial differs from the
                                // previous row's initial, ignoring case. For example, initials A,
                                // A, B, c, C give headers {0: A, 2: B, 3: c}, and the C at
                                // position 4 joins the c group.
                                if (!mAccountList.get(i - 1).getInitial().equalsIgnoreCase(mAccountList.get(i).getInitial())) {
                                    mHeaderList.put(i, mAccountList.get(i).getInitial());
                                }
                            }
                        }
                        // The list is filled before the headers are used, so the recycler view and
                        // the index bar both see the same snapshot.
                        setRecyclerView();
                        setIndexBar();
                    }
                }));

    }

    private void setRecyclerView() {
        // An empty list hides the list and the edit button. The tip then tells apart the case with
        // no saved accounts at all from the case where only the filter excluded every account.
        if (mAccountList.isEmpty()) {
            tvEmptyTip.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            tvEdit.setVisibility(View.GONE);
            if (AccountsCacheUtil.getAccountsSet().isEmpty()) {
                tvEmptyTip.setText(R.string.switch_please_add_a_account);
            } else {
                tvEmptyTip.setText(R.string.t_no_data);
            }
        } else {
            tvEmptyTip.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.VISIBLE);
        }
        // The adapter and both decorations are built once, on the first delivered result. Later
        // loads only notify the adapter, which works because it shares mAccountList.
        if (mAdapter == null) {
            mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
            SpaceItemDecoration decoration = new SpaceItemDecoration(0);
            mRecyclerView.addItemDecoration(decoration);

            //添加浮动的itemheader
            FloatingBarItemDecoration itemDecoration = new FloatingBarItemDecoration(this, mHeaderList);
            // The floating header decoration gets the live mHeaderList, so later refills of that
            // map change the headers without rebuilding the decoration.
            mRecyclerView.addItemDecoration(itemDecoration);

            mAdapter = new AccountListAdapter(this, this, mAccountList);
            mAdapter.setOnContactsBeanClickListener(new AccountListAdapter.OnContactsBeanClickListener() {
                @Override
                public void onContactsBeanClicked(final Account4SwitchBean bean) {
                    // Taps on a row are ignored while edit mode is on, so a tap meant for editing
                    // never starts a login.
                    if (mAdapter.isUnderEdit()) {
                        return;
                    }
                    // An expired account is not logged in. A dialog offers to add it again,
                    // passing the user name on to the add-account screen.
                    if (bean.isExpired()) {
                        GXDialog.Builder builder = new GXDialog.Builder(SwitchAccountActivity.this);
                        GXDialog gxDialog = builder.create(getString(R.string.switch_account_is_expired),
                                getString(R.string.t_add), getString(R.string.t_cancel), new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View view) {
                                        VdsAgent.onClick(this, view);
                                        IntentControl.toAddAccount(SwitchAccountActivity.this, bean.getUserName());
                                    }
                                }
                        );
                        gxDialog.show();
                        VdsAgent.showDialog((Dialog) gxDialog);
                    } else {
                        // The tap is recorded under a different event name depending on whether
                        // the search box holds non-blank text. Both events carry the account's
                        // user name in the extra map under key 28.
                        if (etSearch.getText().toString().trim().length() > 0) {
                            Map<Integer, String> map = new HashMap<>();
                            map.put(28, bean.getUserName());
                            StatisticsUtil.event(PIWIK_SWITCH_ACCOUNT, PIWIK_CLICK, "Switch Account_Search_Account", null, map);
                        } else {
                            Map<Integer, String> map = new HashMap<>();
                            map.put(28, bean.getUserName());
                            StatisticsUtil.event(PIWIK_SWITCH_ACCOUNT, PIWIK_CLICK, "Switch Account_Account", null, map);
                        }

                        login(bean);
                    }
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void login(final Account4SwitchBean bean) {
        // Logs in with the user name and password stored in the bean. The callbacks may run off
        // the main thread, so any UI work inside them goes through runOnUiThread.
        iLoginBiz.login(bean.getUserName(), bean.getPassword(), new CommonCallback<Object>() {
            @Override
            public void onSuccess(Object userInfo) {
                // Reloading needs no runOnUiThread, because getAccountsAndUpdateUI() switches
                // threads itself. The refreshed list can then reflect the newly active account.
                getAccountsAndUpdateUI();
                // After the toast, a HeaderEvent is posted on the default EventBus so other
                // subscribed screens can refresh their header.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GXToast.showToast(SwitchAccountActivity.this, getString(R.string.switch_success));
                        EventBus.getDefault().post(new HeaderEvent());
                    }
                });
            }

            @Override
            public void onCodeError(final String errorMessage) {
                // A code error puts the server message in front of a prompt to add the account
                // again. Confirming opens the add-account screen for the same user name.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GXDialog.Builder builder = new GXDialog.Builder(SwitchAccountActivity.this);
                        GXDialog gxDialog = builder.create(
                                errorMessage + getString(R.string.switch_please_add_again), getString(R.string.t_add),
                                getString(R.string.t_cancel), new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View view) {
                                        VdsAgent.onClick(this, view);
                                        IntentControl.toAddAccount(SwitchAccountActivity.this, bean.getUserName());
                                    }
                                }
                        );
                        gxDialog.show();
                        VdsAgent.showDialog((Dialog) gxDialog);
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                // Any other login failure shows only a generic network error toast; the list is
                // not reloaded.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GXToast.showToast(SwitchAccountActivity.this, getString(R.string.notice_getinfofromnet_error));
                    }
                });
            }
        });
    }

    /**
     * Opens the home screen as the root of a fresh task, because of the clear-task flag, then
     * finishes this screen.
     */
    public void toHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void setIndexBar() {
        IndexBar mIndexBar = (IndexBar) findViewById(R.id.share_add_contact_sidebar);
        // With no headers, which only happens when the list is empty, the index bar is hidden.
        if (mHeaderList.isEmpty()) {
            mIndexBar.setVisibility(View.GONE);
        } else {
            mIndexBar.setVisibility(View.VISIBLE);
            // The letters come from the header map values in list order, so a letter that appears
            // in two case forms, such as c and C, is listed only once, as the first form.
            mIndexBar.setNavigators(new ArrayList<>(mHeaderList.values()));
            mIndexBar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener() {
                @Override
                public void onTouchingLetterChanged(String s) {
                    showLetterHintDialog(s);
                    // Scrolls so the first header whose letter equals the touched letter exactly
                    // sits at the top of the list. The match is case-sensitive, unlike the
                    // grouping above.
                    for (Integer position : mHeaderList.keySet()) { //遍历LinkedHashMap
                        if (mHeaderList.get(position).equals(s)) {
                            mLayoutManager.scrollToPositionWithOffset(position, 0);
                            break;
                        }
                    }
                }

                @Override
                public void onTouchingStart(String s) {
                    showLetterHintDialog(s);
                }

                @Override
                public void onTouchingEnd(String s) {
                    hideLetterHintDialog();
                }
            });
            mIndexBar.invalidate();
        }
    }

    private void showLetterHintDialog(String letter) {
        // The popup and its view are inflated once and reused; later calls only change the letter
        // shown.
        if (mOperationInfoDialog == null) {
            mLetterHintView = getLayoutInflater().inflate(R.layout.dialog_letter_hint, null);
            // The popup is created non-focusable, so showing it does not take focus from the index
            // bar that is being touched.
            mOperationInfoDialog = new PopupWindow(mLetterHintView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
            mOperationInfoDialog.setOutsideTouchable(true);
        }
        TextView letter_hint_textView = (TextView) mLetterHintView.findViewById(R.id.dialog_letter_hint_textview);
        letter_hint_textView.setText(letter);
        // show the popup once the decor view has been posted to
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // Showing the popup is posted to the decor view, so it runs after the window's
                // views are attached, and the popup is centred over the content view.
                final PopupWindow popupWindow = mOperationInfoDialog;
                final View parent = getWindow().getDecorView().findViewById(android.R.id.content);
                popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
                VdsAgent.showAtLocation((PopupWindow) popupWindow, parent, Gravity.CENTER, 0, 0);
            }
        });

    }

    private void hideLetterHintDialog() {
        // Dismisses the single reused popup; it stays built and is shown again by the next letter
        // touch.
        mOperationInfoDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so accounts added or changed elsewhere appear
        // without a restart. This is also the first load after onCreate.
        getAccountsAndUpdateUI();
    }

    @Override
    public void updateAccountsList() {
        getAccountsAndUpdateUI();
    }

    @Override
    public void afterDeleteAccount(String userName) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending loads. Any later add to the disposed composite, for example
        // from a login callback that arrives late, is disposed at once, so no UI update runs after
        // destruction.
        mDisposables.dispose();
        StatisticsUtil.event(PIWIK_SWITCH_ACCOUNT, PIWIK_CLICK, "Switch Account_Back");
    }
}
