/*
 * Shows the entries of the languageTitles string array as a single-choice list, with the row at
 * the index passed in the select_item extra checked at the start. The selection is held in two
 * places that are kept in step: each LanguageBean.Language's select flag, which the adapter draws,
 * and the selectItem field, which the confirm button reads. Confirm stays disabled until the user
 * taps a row other than the starting one. On confirm, switchLanguage stores a code under egt-lang,
 * updates the locale through LocaleUtils, logs the event, and restarts HomeActivity with the task
 * cleared.
 */
package com.transsion.shopnc.member;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.env.LocaleUtils;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;

import java.util.ArrayList;
import java.util.List;

public class SwitchLanguageActivity extends GXNewBaseActivity {

    @BindView(R.id.ivBaseReturn)
    ImageView ivBaseReturn;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * Package-private. The item-click listener below reaches it as
     * SwitchLanguageActivity.this.adapter because its own adapter parameter shadows this name.
     */
    LanugageListAdapter adapter;
    private LanguageBean languageBean;
    private String[] languages;
    /**
     * Index into languages. It is set from the extra, then re-read from the checked row in
     * loadData, then replaced on every tap, and it is the value the confirm button passes to
     * switchLanguage.
     */
    private int selectItem;

    @Override
    public int getGXContentView() {
        return R.layout.activity_switch_language;
    }

    @Override
    public void initsViews() {
        // Must run before the listeners are attached, because the three view fields are null until
        // ButterKnife binds them.
        ButterKnife.bind(this);
        ivBaseReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                switchLanguage(selectItem);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        rv_list.setLayoutManager(linearLayoutManager);

        adapter = new LanugageListAdapter(this);
        rv_list.setAdapter(adapter);

        // Loaded before initLanguage, which builds one row per entry of this array.
        languages = getResources().getStringArray(R.array.languageTitles);
        initLanguage();
    }

    private void initLanguage() {
        // Defaults to 0 when the extra is absent. A value outside the array leaves every row
        // unchecked.
        selectItem = getIntent().getIntExtra("select_item", 0);
        languageBean = new LanguageBean();
        List<LanguageBean.Language> languageList = new ArrayList<>();

        for (int i = 0; i < languages.length; i++) {
            LanguageBean.Language language = new LanguageBean.Language();
            language.setName(languages[i]);
            if (i == selectItem) {
                language.setSelect(true);
            } else {
                language.setSelect(false);

            }
            languageList.add(language);
        }
        languageBean.setLanguageList(languageList);
        // Starts disabled. Only a tap on a row different from the starting one enables it (see
        // onItemClick).
        setConfirmEnabled(false);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Re-derives selectItem from the row flags. With exactly one checked row this gives the
        // same index as the extra; with none checked it keeps the extra's value.
        getSelectItem();
        // languageBean is null if loadData runs before initLanguage. In that case the list is left
        // empty.
        if (languageBean != null && languageBean.getLanguageList().size() > 0) {
            adapter.setNewData(languageBean.getLanguageList());
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Compares with the original extra, not with the previous tap, so tapping back to
                // the starting row disables confirm again. Example: with extra 1, tapping row 3
                // enables it, and tapping row 1 afterwards disables it.
                setConfirmEnabled(position != getIntent().getIntExtra("select_item", 0));
                selectItem = position;
                if (SwitchLanguageActivity.this.adapter.getData() != null) {
                    // Sets the tapped row's flag and clears every other one so that exactly one
                    // row is checked, then redraws the whole list.
                    for (int i = 0; i < SwitchLanguageActivity.this.adapter.getData().size(); i++) {
                        if (i == position) {
                            SwitchLanguageActivity.this.adapter.getData().get(i).setSelect(true);
                        } else {
                            SwitchLanguageActivity.this.adapter.getData().get(i).setSelect(false);
                        }
                    }
                    SwitchLanguageActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setConfirmEnabled(boolean isEnable) {
        tv_confirm.setEnabled(isEnable);
        // The red2 colour shows the enabled state and pink shows the disabled state.
        tv_confirm.setTextColor(getResources().getColor(isEnable ? R.color.red2 : R.color.pink));
    }

    private void getSelectItem() {
        // If several rows were flagged, the last one in list order wins.
        if (languageBean != null && languageBean.getLanguageList().size() > 0) {
            for (int i = 0; i < languageBean.getLanguageList().size(); i++) {
                if (languageBean.getLanguageList().get(i).isSelect()) {
                    selectItem = i;
                }
            }
        }
    }

    public void switchLanguage(int position) {
        // Positions follow the order of the languageTitles array. Positions 0 to 3 each write a
        // code and set a locale. Any other position changes nothing, but the event is still logged
        // and HomeActivity is still restarted.
        switch (position) {
            case 0:
                GXSharedPrefeUtils.putSharedPreferencesString("egt-lang", "in");
                LocaleUtils.updateLocale(getApplicationContext(), LocaleUtils.LOCALE_HINDI);
                break;
            case 1:
                GXSharedPrefeUtils.putSharedPreferencesString("egt-lang", "sw");
                LocaleUtils.updateLocale(getApplicationContext(), LocaleUtils.LOCALE_SW);
                break;
            case 2:
                GXSharedPrefeUtils.putSharedPreferencesString("egt-lang", "kt");
                LocaleUtils.updateLocale(getApplicationContext(), LocaleUtils.LOCALE_KT);
                break;
            case 3:
                GXSharedPrefeUtils.putSharedPreferencesString("egt-lang", "en");
                LocaleUtils.updateLocale(getApplicationContext(), LocaleUtils.LOCALE_ENGLISH);
                break;

        }
        // Read after the preference and the locale have been written.
        StatisticsUtil.clickEvent("Setting", "Click", "Setting_Language_Confirm", ShopApplicationLike.getInstance().getCurrentLanguageValue());//切换语言
        toHomeActivity();
    }


    public void toHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        // Starts HomeActivity with flags that clear the existing activities, and finish then
        // closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        // Every path that calls finish, whether confirm or back, reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Logged before super so the back event is recorded before the screen closes.
        StatisticsUtil.event("Setting", "Click", "Setting_Language_back");
        super.onBackPressed();
    }
}
