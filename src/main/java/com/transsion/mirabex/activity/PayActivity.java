/*
 * Runs the payment input screen. It checks that a country configuration and a nonzero amount
 * exist, shows the country's service providers and whichever email and phone fields the selected
 * provider's profile asks for, and passes a validated request to the shared manager singleton.
 * Configuration results reach the screen through a config callback and payment progress through a
 * pay listener; both hold the activity weakly, are registered in onCreate and are removed again in
 * finish and onDestroy. A timeout task posted at creation shows a timeout dialog unless a pay
 * click or finish removes it first. The listener's tag decides whether a loading, web or result
 * screen opens before this one finishes.
 */
package com.transsion.mirabex.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.core.utils.NetUtil;
import com.transsion.core.utils.SharedPreferencesUtil;
import com.transsion.core.utils.ToastUtil;
import com.transsion.mirabex.R;
import com.transsion.mirabex.MiraBex;
import com.transsion.mirabex.utils.AppUtils;
import com.transsion.mirabex.utils.ImmersiveUtils;
import com.transsion.mirabex.utils.LogHolder;
import com.transsion.mirabex.utils.PayAnalytics;
import com.transsion.mirabex.utils.ScreenAdapter;
import com.transsion.mirabex.utils.MiraBexManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

import org.json.JSONObject;

import mirabex.payment.CountryInfo;
import mirabex.payment.PaymentInput;
import mirabex.payment.PaymentMethod;
import mirabex.payment.ProfileInfo;
import mirabex.payment.ServiceProviderInfo;

public class PayActivity extends AppCompatActivity implements OnClickListener {
    /**
     * Read from the "amount" intent extra, which defaults to 0 when absent. Zero ends the screen
     * in onCreate, so later code can treat it as a real amount.
     */
    private double amount = 0;
    /**
     * Passed as the start time to notifyPayFail when the user cancels or times out.
     */
    private long startTime = -1;
    /**
     * Set when the screen first opens. It is saved in onSaveInstanceState and read back in
     * onCreate, so a recreated activity keeps the first opening time rather than a fresh
     * timestamp.
     */
    private long openTime = -1;
    private MiraBex.IPayListener payListener;
    /**
     * Keeps the email clear icon in step with the email field and copies each edit into the shared
     * analytics email value.
     */
    private TextWatcher accountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole field, so the icon follows the current content: an empty field hides
            // the clear icon and any character shows it.
            String email = accountInput.getText().toString();
            if (TextUtils.isEmpty(email)) {
                emailClear.setVisibility(View.GONE);
            } else {
                emailClear.setVisibility(View.VISIBLE);
            }
            // Mirrors the latest email into static analytics state, so events sent later carry
            // what the user typed.
            PayAnalytics.userEmail = email;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Same pattern as accountWatcher, applied to the phone field, its clear icon and the analytics
     * phone value.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                phoneClear.setVisibility(View.GONE);
            } else {
                phoneClear.setVisibility(View.VISIBLE);
            }
            PayAnalytics.userPhone = phone;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Runs once the delay from schedulePayTimeout has passed. The finishing or destroyed check
     * keeps a dialog off a window that is going away, and any exception raised while showing the
     * dialog is only printed.
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            try {
                showTimeoutDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    private ListView spListView;
    private RecyclingImageView countryImage;
    private PopMenu countryPopup;
    private EditText accountInput;
    private TextView accountLabel;
    private TextView amountText;
    private TextView currencyText;
    private View emailClear;
    private View phoneBkg;
    private View emailBkg;
    private TextView countryCodeText;
    private View countryCodeLine;
    private TextView phoneLabel;
    private EditText phoneInput;
    private View phoneClear;
    /**
     * Number of failed email validations, sent with the pay click event. -1 means no failure has
     * been recorded; validateInput turns the first failure into 1.
     */
    int emailErrorCount = -1;
    /**
     * Phone counterpart of emailErrorCount, with the same -1 starting value.
     */
    int phoneErrorCount = -1;
    /**
     * Sent as the retry count of the pay click event.
     */
    int retryCount = -1;
    private View countryMoreArrow;
    private TextView tipText;
    /**
     * Country last shown by showCountry. refreshCountry compares the manager's current object with
     * this one by identity.
     */
    private CountryInfo selectedCountry;
    private SpinnerAdapter spAdapter;
    private String cpOrderId = "";
    /**
     * Provider row last reported to analytics. It starts at 0, so tapping the first row is not
     * reported as a change.
     */
    private int selectedSpIndex = 0;
    /**
     * Loading dialog currently shown; dismissLoading sets it back to null.
     */
    private Dialog loadingDialog;

    private boolean isNightMode(Context context) {
        // Masking uiMode keeps only the night bits, so other mode flags such as the UI type cannot
        // affect the comparison.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean nightMode = currentNightMode == Configuration.UI_MODE_NIGHT_YES;
        return nightMode;
    }

    /**
     * Both branches set a light status bar with the white color and inflate activity_pay. Night
     * mode also switches the status bar to dark and applies night styling, both after the layout
     * has been set.
     */
    private void initView() {
        if (isNightMode(this)) {
            AppUtils.setLightStatusBar(getWindow(), true);
            AppUtils.setStatusBarColor(this, R.color.pay_white);
            setContentView(R.layout.activity_pay);
            ImmersiveUtils.setDarkStatusBar(this, true);
            ImmersiveUtils.applyNightMode(this);
        } else {
            AppUtils.setLightStatusBar(getWindow(), true);
            AppUtils.setStatusBarColor(this, R.color.pay_white);
            setContentView(R.layout.activity_pay);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adapts the screen to a 420 design width before any view is inflated. finish calls
        // adaptAll when the screen leaves.
        ScreenAdapter.init(getApplication());
        ScreenAdapter.adaptWidth(this, 420.0F);
        openTime = System.currentTimeMillis();
        if (savedInstanceState != null) {
            openTime = savedInstanceState.getLong("openTime");
        }
        // Without a country configuration there is nothing to pay for, so the screen closes before
        // any layout is set or any listener is registered.
        CountryInfo cft = MiraBexManager.getInstance().getCountryConfig();
        if (cft == null) {
            finish();
            return;
        }
        initView();
        amount = getIntent().getDoubleExtra("amount", 0);
        cpOrderId = getIntent().getStringExtra("cp_order_id");
        // A missing extra arrives as 0 and is treated the same as an explicit zero amount: a toast
        // is shown and the screen closes.
        if (amount == 0) {
            LogHolder.logger.d("toast11");
            ToastUtil.showToast(R.string.pay_amount_not_zero);
            finish();
            return;
        }
        // The list is filtered first, so the size check below sees only the providers left after
        // filtering. This check also guarantees that schedulePayTimeout finds an entry at index 0.
        MiraBexManager.getInstance().filterSpList();
        if (MiraBexManager.getInstance().getCountryConfig().getAvailableProviders().size() == 0) {
            LogHolder.logger.d("toast12");
            ToastUtil.showLongToast("No SP can support the payment!");
            finish();
            return;
        }
        TextView termText = (TextView) findViewById(R.id.textView_term);
        termText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        termText.getPaint().setAntiAlias(true);
        termText.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Uri url = Uri.parse("http://terms.paysdk.example/public/terms/index.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, url);
                startActivity(intent);
            }
        });
        // The terms link stays visible only when the host package is one of these four names. Any
        // other host gets INVISIBLE, which keeps the link's space in the layout.
        if (getPackageName().equals("com.transsion.zepaydemo_test") || getPackageName().equals("com.transsion.zepaydemo")
                || getPackageName().equals("com.transsion.XOSLauncher") || getPackageName().equals("com.transsion.hilauncher")) {

        } else {
            termText.setVisibility(View.INVISIBLE);
        }
        spListView = (ListView) findViewById(R.id.list_sp);
        countryImage = (RecyclingImageView) findViewById(R.id.imageView_country);
        phoneClear = findViewById(R.id.iv_account_clear);
        emailClear = findViewById(R.id.iv_email_clear);
        countryMoreArrow = findViewById(R.id.imageView_country_more);
        amountText = (TextView) findViewById(R.id.textView_amount);
        currencyText = (TextView) findViewById(R.id.textView_currency);
        countryCodeText = (TextView) findViewById(R.id.tv_country_number);
        countryCodeLine = findViewById(R.id.tv_country_number_line);
        tipText = (TextView) findViewById(R.id.textView3);
        phoneBkg = findViewById(R.id.v_phonenumber_bkg);
        emailBkg = findViewById(R.id.v_email_bkg);
        phoneLabel = (TextView) findViewById(R.id.textView_account2);
        accountLabel = (TextView) findViewById(R.id.textView_account);
        accountInput = (EditText) findViewById(R.id.editText_account);
        accountInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        phoneInput = (EditText) findViewById(R.id.editText_account2);
        amountText.setText(AppUtils.formatNumber(amount));
        // A preset country hides the dropdown arrow. onClick opens the country popup only when no
        // country is preset, so the preset country cannot be changed.
        if (!TextUtils.isEmpty(MiraBexManager.getInstance().getSelectedCountry())) {
            countryMoreArrow.setVisibility(View.GONE);
        }
        // Registers the config callback. Passing null to init in finish and onDestroy unregisters
        // it again.
        MiraBexManager.getInstance().init(new SyncCallback(this));
        // An empty country list means the configuration has not loaded yet. The loading dialog
        // stays up until a SyncCallback method dismisses it.
        if (MiraBexManager.getInstance().getPayConfig().getCountries().size() == 0) {
            showLoading(getString(R.string.pay_doing_init));
        }
        // The listener is kept in a field so that finish and onDestroy can remove exactly this
        // instance from the manager.
        payListener = new PaymentListener(this);
        MiraBexManager.getInstance().addListener(payListener);
        bindListeners();
        // Runs last because it needs phoneInput, found above, and at least one available provider,
        // which the earlier size check guarantees.
        schedulePayTimeout();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("openTime", openTime);
    }

    /**
     * Attaches both watchers and gives whichever field gains focus the selected background, while
     * the other field gets the normal one.
     */
    private void bindListeners() {
        accountInput.addTextChangedListener(accountWatcher);
        phoneInput.addTextChangedListener(phoneWatcher);
        accountInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                if (hasFocus) {
                    emailBkg.setBackgroundResource(R.drawable.pay_btn_edit_selected);
                    phoneBkg.setBackgroundResource(R.drawable.pay_btn_edit_normal);
                }
            }
        });
        phoneInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                if (hasFocus) {
                    phoneBkg.setBackgroundResource(R.drawable.pay_btn_edit_selected);
                    emailBkg.setBackgroundResource(R.drawable.pay_btn_edit_normal);
                }
            }
        });
        phoneInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                }
                return false;
            }
        });
        accountInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (phoneInput != null) {
            phoneInput.setOnFocusChangeListener(null);
            phoneInput.removeTextChangedListener(phoneWatcher);
        }
        if (accountInput != null) {
            accountInput.setOnFocusChangeListener(null);
            accountInput.removeTextChangedListener(accountWatcher);
        }
        // The cast selects the ConfigCallback overload of init for the null argument.
        MiraBexManager.getInstance().init((MiraBexManager.ConfigCallback) null);
        MiraBexManager.getInstance().removeListener(payListener);
        AppUtils.fixInputMethodLeak(this);
    }

    @Override
    public void finish() {
        if (this != null && !isDestroyed() && !isFinishing()) {
            ScreenAdapter.adaptAll(this);
        }
        // Removes the pending timeout task so the timeout dialog cannot appear after finish was
        // called. accountInput is still null when finish comes from an early exit in onCreate.
        if (accountInput != null) accountInput.getHandler().removeCallbacks(timeoutTask);
        if (countryPopup != null) {
            countryPopup.dismiss();
            countryPopup = null;
        }
        dismissLoading();
        MiraBexManager.getInstance().init((MiraBexManager.ConfigCallback) null);
        MiraBexManager.getInstance().resetSdk();
        MiraBexManager.getInstance().removeListener(payListener);
        super.finish();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if (id == R.id.imageView_close) {
            showCancelDialog();
        } else {
            if (MiraBexManager.getInstance().getPayConfig() == null || MiraBexManager.getInstance().getPayConfig().getCountries().size() == 0) {
                MiraBexManager.getInstance().syncConfig();
                return;
            }
            id = view.getId();
            if (id == R.id.view_country_more_click ||
                    id == R.id.imageView_country ||
                    id == R.id.textView_country ||
                    id == R.id.imageView_country_more) {
                if (TextUtils.isEmpty(MiraBexManager.getInstance().getSelectedCountry())) {
                    // The popup is built once and reused. onConfigReady replaces its items when a
                    // later sync succeeds.
                    if (countryPopup == null) {
                        countryPopup = new PopMenu(PayActivity.this, MiraBexManager.getInstance().getPayConfig().getCountries());
                    }
                    countryPopup.show(countryImage);
                }
            } else if (id == R.id.button_pay) {
                // Network state is checked before validation, so an offline tap neither counts as
                // an input error nor starts a payment.
                if (!NetUtil.checkNetworkState()) {
                    LogHolder.logger.d("toast13");
                    ToastUtil.showLongToast(R.string.pay_check_network);
                    return;
                }

                // The && short-circuits: when the email check fails, the phone field is not
                // checked and its error count stays the same. A field hidden with GONE always
                // passes.
                if (validateInput(accountInput, true) && validateInput(phoneInput, false)) {
                    // Payment is starting, so the pending timeout is removed and can no longer
                    // interrupt it.
                    if (accountInput != null) accountInput.getHandler().removeCallbacks(timeoutTask);
                    // The third argument joins the shown area code, without its "+", to the typed
                    // number: "+12" and "345678" give "12345678". The raw typed number is passed
                    // again as the last argument.
                    MiraBexManager.getInstance().startPay(
                            null,
                            accountInput.getText().toString(),
                            countryCodeText.getText().toString().replace("+", "") + phoneInput.getText().toString(),
                            cpOrderId,
                            amount,
                            phoneInput.getText().toString());
                    // This loading dialog stays up until the pay listener dismisses it or the
                    // screen finishes.
                    showLoading(getString(R.string.pay_wait));
                    // Analytics runs inside try, so an error here, such as selectedCountry still
                    // being null, cannot undo the payment that has already started. The SpId comes
                    // from PayAnalytics.timestamp, which restoreAccount sets to the selected
                    // provider id.
                    try {
                        PayAnalytics.newBuilder()
                                .setEventName("zp_paymethod_paybtn_cl")
                                .withPayParams()
                                .setSpId(PayAnalytics.timestamp)
                                .setCountryCode(selectedCountry.getCountryCode())
                                .withUserInfo()
                                .setAmountValue(amount)
                                .setOrder(cpOrderId)
                                .setWalletEmail(emailErrorCount)
                                .setWalletPhone(phoneErrorCount)
                                .retryCount(retryCount)
                                .setPageId2("zp_paymentinput")
                                .submitClick(10438004);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                return;
            } else if (id == R.id.iv_email_clear) {
                // Clearing the text triggers accountWatcher, which hides the clear icon and
                // empties the analytics copy.
                accountInput.setText("");
            } else if (id == R.id.iv_account_clear) {
                // Clearing the text triggers phoneWatcher, which hides the phone clear icon and
                // empties the analytics copy.
                phoneInput.setText("");
            }
            return;
        }
    }

    /**
     * The delay comes from the first available provider's payOvertime, in seconds. Multiplying by
     * 1000L gives milliseconds computed in long: 120 becomes 120000 ms. The task is posted to
     * phoneInput's message queue, so it runs on the UI thread.
     */
    private void schedulePayTimeout() {
        long time = ((ServiceProviderInfo) MiraBexManager.getInstance().getCountryConfig().getAvailableProviders().get(0)).payOvertime * 1000L;
        phoneInput.postDelayed(timeoutTask, time);
    }

    /**
     * Wraps checkFieldFormat and counts failures for each field. An email field failing three
     * times moves emailErrorCount from -1 to 1, then 2, then 3. A pass leaves the count unchanged.
     */
    private boolean validateInput(EditText input, boolean emailCheck) {
        boolean valid = checkFieldFormat(input, emailCheck);
        if (emailCheck) {
            if (!valid) {
                int i = emailErrorCount == -1 ? 1 : emailErrorCount + 1;
                emailErrorCount = i;
            }
        } else if (!valid) {
            int i2 = phoneErrorCount == -1 ? 1 : phoneErrorCount + 1;
            phoneErrorCount = i2;
        }
        return valid;
    }

    private boolean checkFieldFormat(EditText input, boolean emailCheck) {
        // A hidden field passes, so a provider that does not ask for this field never blocks
        // payment.
        if (input.getVisibility() == View.GONE) {
            return true;
        }
        String text = input.getText().toString();
        if (text == null) {
            return false;
        }
        // Without a country or a selected provider, nothing can be validated, so the input fails
        // without showing a tip.
        CountryInfo country = MiraBexManager.getInstance().getCountryConfig();
        if (country == null) {
            return false;
        }
        if (country.selectedProvider() == null) {
            return false;
        }
        long spId = country.selectedProvider().getProviderId();
        // Validation rules come from the first payment method in the profile for this country and
        // provider. A profile with no payment methods makes every visible field fail.
        ProfileInfo profile = MiraBexManager.getInstance().getPayConfig().findProfile(country.getCountryCode(), spId);
        if (profile.getPaymentMethods().size() > 0) {
            for (PaymentInput field : ((PaymentMethod) profile.getPaymentMethods().get(0)).getInputInfos()) {
                // The emailCheck flag picks which field name counts. A non-matching entry in the
                // loop is skipped, and a failed match shows that field's tip and moves on. The
                // method returns false when no entry passes.
                if (field.getName().equals("Email") && emailCheck) {
                    // matches() needs the whole text to fit the pattern, not only a part of it. An
                    // empty regex always counts as a failure.
                    if (!TextUtils.isEmpty(field.getRegex()) && Pattern.compile(field.getRegex()).matcher(text).matches()) {
                        return true;
                    }
                    // Records the visible field label for analytics, then shows the tip text the
                    // profile supplies for this field.
                    PayAnalytics.userName = accountLabel.getText().toString();
                    LogHolder.logger.d("toast14");
                    ToastUtil.showToast(field.getTips());
                } else if (field.getName().equals("Phone") && !emailCheck) {
                    if (!TextUtils.isEmpty(field.getRegex()) && Pattern.compile(field.getRegex()).matcher(text).matches()) {
                        return true;
                    }
                    PayAnalytics.userName = phoneLabel.getText().toString();
                    LogHolder.logger.d("toast15");
                    ToastUtil.showToast(field.getTips());
                }
            }
        }
        return false;
    }

    /**
     * Shows the manager's country only when it is a different object from the one already shown.
     * null is ignored, so a sync that brings nothing new does not rebuild the views.
     */
    private void refreshCountry() {
        CountryInfo country = MiraBexManager.getInstance().getCountryConfig();
        if (country != null && country != selectedCountry) {
            selectedCountry = country;
            showCountry(country);
        }
    }

    /**
     * Shows the country's icon and name and sizes the provider list. The first call creates the
     * adapter and its click handler; later calls give the existing adapter the new country. Every
     * call then refills the input fields, toggles the tip and sends a page event.
     */
    private void showCountry(CountryInfo country) {
        LogHolder.logger.d("showCountry.");
        TextView countryText = (TextView) findViewById(R.id.textView_country);
        country.loadIcon(countryImage);
        countryText.setText(country.getDisplayName());
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.pay_dimen_56);
        ViewGroup.LayoutParams params = spListView.getLayoutParams();
        // The list is made exactly as tall as its rows, so every provider appears without
        // scrolling inside the list. With a row height of 147 px and three providers, the height
        // is 441 px.
        params.height = itemHeight * country.getAvailableProviders().size();
        spListView.setLayoutParams(params);
        if (spAdapter == null) {
            spAdapter = new SpinnerAdapter(this, country);
            spListView.setAdapter(spAdapter);
            // With a single provider, the list is disabled and onItemClick also returns early, so
            // that row cannot be changed.
            if (spAdapter.getCount() == 1) {
                spListView.setEnabled(false);
            }
            spListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    if (spAdapter.getCount() == 1) {
                        return;
                    }

                    // Marks the tapped row on the adapter's country, redraws the list and refills
                    // the input fields for the newly chosen provider.
                    if (spAdapter.getSelected() != null) {
                        spAdapter.getSelected().setSelectedIndex(position);
                        spAdapter.notifyDataSetChanged();
                        restoreAccount(spAdapter.getSelected());
                    }
                    // Only a change of row is reported, so tapping the row already reported sends
                    // no event.
                    if (position != selectedSpIndex) {
                        selectedSpIndex = position;
                        try {
                            PayAnalytics.newBuilder()
                                    .setEventName("zp_paymethod_sp_cl")
                                    .setPageId2("zp_paymethod")
                                    .setSpId(spAdapter.getItemAt(position).getProviderId())
                                    .setOrder(cpOrderId)
                                    .submitClick(10438004);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        } else {
            spAdapter.setSelected(country);
        }
        // Runs on both the first render and later refreshes, so the input fields always match the
        // provider selected now.
        restoreAccount(country);
        // The hint is shown only when there is a choice between several providers.
        if (spAdapter.getCount() > 1) {
            tipText.setVisibility(View.VISIBLE);
        } else if (spAdapter.getCount() == 1) {
            tipText.setVisibility(View.GONE);
        }
        // Sends a page event each time a country is shown, with the provider count as the number
        // of service providers.
        PayAnalytics.newBuilder()
                .setSpId(0)
                .setCountryCode(MiraBexManager.getInstance().getCountryConfig().getCountryCode())
                .setCode(0)
                .setPageId2("zp_payinit")
                .type(0)
                .setEventName("zp_null_cfg_ep")
                .setOrder(cpOrderId)
                .setSpn(spAdapter.getCount())
                .submitPage(10437006);
    }

    /**
     * Returns the first input whose name matches exactly, or null. restoreAccount hides a field
     * when it gets null.
     */
    private PaymentInput findField(PaymentMethod method, String name) {
        for (PaymentInput field : method.getInputInfos()) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    /**
     * Pre-fills and configures the input fields for the country's selected provider. Saved values
     * live in the "mirabex_account_file" preferences under the country display name joined to the
     * provider id. Nothing happens when no provider is selected.
     */
    private void restoreAccount(CountryInfo country) {
        ServiceProviderInfo sp = country.selectedProvider();
        if (sp != null) {
            String account = "";
            String phone = "";
            String value = SharedPreferencesUtil.getInstance("mirabex_account_file").getString(country.getDisplayName() + sp.getProviderId());
            if (!TextUtils.isEmpty(value)) {
                String[] parts = value.split("\t");
                if (parts.length == 2) {
                    account = parts[0];
                    phone = parts[1];
                } else if (parts.length == 1) {
                    account = parts[0];
                }
            }

            // The currency is refreshed on every call. The email text is set before the profile is
            // read, so it is filled even when the profile has no payment methods.
            currencyText.setText(MiraBexManager.getInstance().getCurrency());
            accountInput.setText(account);
            // Field layout follows the first payment method of this provider's profile. Without a
            // method, the field visibility stays as it was.
            ProfileInfo profile = MiraBexManager.getInstance().getPayConfig().findProfile(country.getCountryCode(), sp.getProviderId());
            if (profile.getPaymentMethods().size() > 0) {
                PaymentMethod method = (PaymentMethod) profile.getPaymentMethods().get(0);

                // With an Email field, the email row is shown and takes focus. The cursor goes to
                // the end of any restored text.
                PaymentInput field = findField(method, "Email");
                if (field != null) {
                    accountLabel.setText(field.getName());
                    accountInput.setHint(field.getHint());
                    accountLabel.setVisibility(View.VISIBLE);
                    accountInput.setVisibility(View.VISIBLE);
                    emailBkg.setVisibility(View.VISIBLE);
                    emailClear.setVisibility(View.VISIBLE);
                    accountInput.requestFocus();
                    emailBkg.setBackgroundResource(R.drawable.pay_btn_edit_selected);
                    phoneBkg.setBackgroundResource(R.drawable.pay_btn_edit_normal);
                    if (!TextUtils.isEmpty(account)) {
                        accountInput.setSelection(account.length());
                    }
                } else {
                    accountLabel.setVisibility(View.GONE);
                    accountInput.setVisibility(View.GONE);
                    emailBkg.setVisibility(View.GONE);
                    emailClear.setVisibility(View.GONE);
                    accountInput.clearFocus();
                }

                // Restored phone text is set before the Phone field is looked up, so it is in
                // place whichever branch runs.
                phoneInput.setText(phone);
                field = findField(method, "Phone");
                if (field != null) {
                    phoneInput.setHint(field.getHint());
                    phoneLabel.setVisibility(View.VISIBLE);
                    phoneInput.setVisibility(View.VISIBLE);
                    phoneBkg.setVisibility(View.VISIBLE);
                    countryCodeLine.setVisibility(View.VISIBLE);
                    phoneClear.setVisibility(View.VISIBLE);
                    // The phone field takes focus only when no email field is visible, so the
                    // email field comes first when both are shown.
                    if (accountInput.getVisibility() != View.VISIBLE) {
                        phoneInput.requestFocus();
                        emailBkg.setBackgroundResource(R.drawable.pay_btn_edit_normal);
                        phoneBkg.setBackgroundResource(R.drawable.pay_btn_edit_selected);
                        if (!TextUtils.isEmpty(phone)) {
                            phoneInput.setSelection(phone.length());
                        }
                    }
                    countryCodeText.setVisibility(View.VISIBLE);
                    // The area code is shown with a "+" prefix. onClick removes the "+" again when
                    // it builds the full number.
                    countryCodeText.setText(String.format("+%s", new Object[]{country.getAreaCode()}));
                } else {
                    phoneLabel.setVisibility(View.GONE);
                    phoneInput.setVisibility(View.GONE);
                    countryCodeText.setVisibility(View.GONE);
                    countryCodeLine.setVisibility(View.GONE);
                    phoneBkg.setVisibility(View.GONE);
                    phoneClear.setVisibility(View.GONE);
                    phoneInput.clearFocus();
                }
                // The branches above made the clear icons visible. Empty fields hide them again
                // here, which matches what the watchers do after an edit.
                if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                    phoneClear.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(accountInput.getText().toString())) {
                    emailClear.setVisibility(View.GONE);
                }
                // Stores the provider id in PayAnalytics.timestamp. The pay click event reads it
                // back as its SpId.
                PayAnalytics.timestamp = sp.getProviderId();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showCancelDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Offers only an OK button and does not close when the user touches outside it. OK reports a
     * failure with code -1 and "Payment cancelled", then finishes the screen.
     */
    private void showTimeoutDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setSureColor(this.getResources().getColor(R.color.pay_sure_red_text));
        builder.setTitle(getString(R.string.pay_time_out))
                .setCanceledOnTouchOutside(false)
                .setSureButton(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        MiraBexManager.getInstance().notifyPayFail(-1, startTime, "Payment cancelled", "-1");
                        finish();
                    }
                }, getString(R.string.pay_ok));
        builder.create().show();
    }

    /**
     * OK reports the cancellation as a failure, then finishes the screen. An exception from the
     * report is swallowed, so finish still runs. The cancel button has no listener of its own.
     */
    private void showCancelDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setSureColor(this.getResources().getColor(R.color.pay_sure_red_text));
        builder.setTitle(getString(R.string.pay_cancel_pay))
                .setSureButton(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        try {

                            MiraBexManager.getInstance().notifyPayFail(-1, startTime, "Payment cancelled", "-1");
                        } catch (Exception e) {
                        }
                        finish();
                    }
                }, getString(R.string.pay_ok))
                .setCancelButton(null, getString(R.string.pay_cancel));
        builder.create().show();
    }

    /**
     * Used when configuration sync resets. Both OK and the back key finish the screen. onKey
     * returns false, so the dialog still gets its own back handling.
     */
    private void showNetworkErrorDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setSureColor(this.getResources().getColor(R.color.pay_sure_blue_text));
        builder.setTitle(getString(R.string.pay_check_network)).setCanceledOnTouchOutside(false)
                .setSureButton(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                }, getString(R.string.pay_ok)).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                return false;
            }
        });
        builder.create().show();
    }

    /**
     * Consuming the back key means the user cannot close the loading dialog with back. Only
     * dismissLoading, reached from the callbacks or from finish, removes it.
     */
    private void showLoading(String msg) {
        this.loadingDialog = AppUtils.createLoadingDialog(this, msg);
        this.loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        this.loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        this.loadingDialog.show();
        VdsAgent.showDialog(this.loadingDialog);

    }

    /**
     * Setting the field to null makes repeated calls do nothing. Exceptions from dismiss are
     * ignored, so cleanup in finish continues even when the dialog cannot be dismissed.
     */
    private void dismissLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Holds the activity through a WeakReference so the manager keeping this callback does not
     * keep the activity reachable. Each method does nothing once the activity is collected or
     * finishing.
     */
    private static class SyncCallback implements MiraBexManager.ConfigCallback {
        WeakReference<PayActivity> activityRef;

        SyncCallback(PayActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void onReset() {
            PayActivity activity = (PayActivity) this.activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.dismissLoading();
                TextView countryText = (TextView) activity.findViewById(R.id.textView_country);
                activity.countryImage.setVisibility(View.GONE);
                countryText.setVisibility(View.GONE);
                ((Button) activity.findViewById(R.id.button_pay)).setEnabled(false);
                activity.showNetworkErrorDialog();
            }
        }

        @Override
        public void onRefresh() {
            LogHolder.logger.d("Sync success.");
            PayActivity activity = (PayActivity) this.activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.dismissLoading();
                activity.refreshCountry();
            }
        }

        @Override
        public void onConfigReady(boolean sucdess) {
            LogHolder.logger.d("Sync onRefresh");
            PayActivity activity = (PayActivity) this.activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.dismissLoading();
                if (sucdess) {
                    activity.refreshCountry();
                    if (activity.countryPopup != null) {
                        activity.countryPopup.setItems(MiraBexManager.getInstance().getPayConfig().getCountries());
                    }
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideInput(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only a focused EditText counts. The touch is compared with the field's window position using
     * strict bounds. A field at left 40, top 300, size 600x120 covers x 40 to 640 and y 300 to
     * 420: (100, 500) is outside and returns true, and a touch exactly on an edge also counts as
     * outside.
     */
    private boolean isTouchOutsideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * A null token means there is no focused view window to hide the keyboard from, so nothing is
     * done. HIDE_NOT_ALWAYS asks the input method to hide unless it was shown forcibly.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                break;
            case Configuration.UI_MODE_NIGHT_YES:
            default:
        }
    }

    /**
     * Receives payment progress from the manager. It holds the activity weakly, like SyncCallback,
     * and leaves onPayProcess and onPayResult empty.
     */
    private static class PaymentListener implements MiraBex.IPayListener {
        WeakReference<PayActivity> activityRef;

        PaymentListener(PayActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void onStart(int tag, String payInfo, String message) {
            PayActivity activity = (PayActivity) this.activityRef.get();
            if (tag == 101 && activity != null) {
                try {
                    JSONObject obj = new JSONObject(message);
                    Intent intent = new Intent(activity, LoadingActivity.class);
                    intent.putExtra("orderid", obj.getString("orderid"));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (tag == 102) {
                try {
                    JSONObject obj = new JSONObject(message);
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    if (obj.has("pay_web_data")) {
                        intent.putExtra("pay_web_data", obj.getString("pay_web_data"));
                    }
                    if (obj.has("pay_web_url")) {
                        intent.putExtra("pay_web_url", obj.getString("pay_web_url"));
                    }
                    intent.putExtra("orderid", obj.getString("orderid"));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            finishAndDismiss();

        }

        @Override
        public void onPayProcess(int tag, String payInfo, String message, double payAmount) {

        }

        @Override
        public void onPayResult(int tag, String payInfo, String message, double payAmount, String addtion) {

        }

        @Override
        public void onPayFail(int tag, String payInfo, String message) {
            PayActivity activity = (PayActivity) this.activityRef.get();
            if (tag == 103) {
                try {
                    JSONObject obj = new JSONObject(message);
                    int status = obj.getInt("status");
                    double amount_id = obj.getDouble("amount");
                    String order_id = obj.getString("cpOrderId");
                    String miraBexOrderId = obj.getString("orderId");
                    String result = obj.getString("message");
                    Intent intent = new Intent(activity, ResultActivity.class);
                    if (status != 0) {
                        intent.putExtra("result", result);
                    }
                    intent.putExtra("amount_id", amount_id);
                    intent.putExtra("cp_order_id", order_id);
                    intent.putExtra("order_id", miraBexOrderId);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (activity != null) {
                activity.dismissLoading();
            }

            finishAndDismiss();
        }

        /**
         * Skipped when the activity is collected or already finishing, so several callbacks in a
         * row finish it only once.
         */
        private void finishAndDismiss() {
            PayActivity activity = (PayActivity) this.activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.dismissLoading();
                activity.finish();
            }
        }
    }
}
