/*
 * Static helpers that build an Intent for one app screen and start it from the caller's Context or
 * Activity, doing nothing when that context is null. Helpers that take a request code use
 * startActivityForResult, so the result comes back to the calling Activity. toH5Activity is the
 * hub for web URLs: when Config.isIndia() is true it sends recognised links to native screens, and
 * otherwise it opens H5BrowseActivity. The search helpers call toH5Activity only when not India,
 * and toH5Activity calls toSearchActivity only when India, so the two never loop.
 */
package com.transsion.shopnc.env.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.transsion.shopnc.activity.GuideActivity;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.env.Config;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.h5.H5BrowseActivity;
import com.transsion.shopnc.env.h5.HomeH5BrowseFragment;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.goods.detail.GoodsDetailActivity;
import com.transsion.shopnc.goods.productlist.ProductListActivity;
import com.transsion.shopnc.goods.search.SearchActivity;
import com.transsion.shopnc.member.account.ChangePasswordActivity;
import com.transsion.shopnc.member.account.LoginRegisterActivity;
import com.transsion.shopnc.member.history.BrowseListActivity;
import com.transsion.shopnc.member.wallet.MyWalletActivity;
import com.transsion.shopnc.system.FeedbackActivity;
import com.transsion.shopnc.system.SettingActivity;

@Deprecated
public class IntentControl {
    public static void toLoginAc(Context mContext) {
        if (mContext != null) {
            Intent loginIntent = new Intent(mContext, LoginRegisterActivity.class);
            // CLEAR_TASK together with NEW_TASK empties the existing task, so the login screen
            // becomes the only activity and Back cannot return to the screens before it.
            loginIntent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mContext.startActivity(loginIntent);
        }
    }

    public static void toHome(Context mContext) {
        if (mContext != null) {
            Intent homeIntent = new Intent(mContext, HomeActivity.class);
            mContext.startActivity(homeIntent);
        }
    }

    public static void toHomeNeedRefresh(Context mContext){
        if (mContext !=null){
            Intent homeIntent = new Intent(mContext,HomeActivity.class);
            // Only adds a boolean extra under the key "needRefresh". The home screen must read the
            // same literal key for it to have any effect.
            homeIntent.putExtra("needRefresh",true);
            mContext.startActivity(homeIntent);
        }
    }

    public static void toHomeWithItem(Context mContext, int choiceItem) {
        if (mContext != null) {
            Intent homeIntent = new Intent(mContext, HomeActivity.class);
            // The tab index is passed through unchecked as an int extra under "toHomeItem".
            homeIntent.putExtra("toHomeItem", choiceItem);
            mContext.startActivity(homeIntent);
        }
    }

    public static void toSetting(Activity mContext, int requestCode) {
        if (mContext != null) {
            Intent settingIntent = new Intent(mContext, SettingActivity.class);
            // requestCode comes back to mContext's onActivityResult, which lets the caller tell
            // this screen's result apart from others.
            mContext.startActivityForResult(settingIntent, requestCode);
        }
    }

    public static void toFeedback(Activity mContext) {
        if (mContext != null) {
            Intent settingIntent = new Intent(mContext, FeedbackActivity.class);
            mContext.startActivity(settingIntent);
        }
    }

    public static void toChangePassword(Activity mContext, int requestCode) {
        if (mContext != null) {
            Intent settingIntent = new Intent(mContext, ChangePasswordActivity.class);
            mContext.startActivityForResult(settingIntent, requestCode);
        }
    }

    public static void toAddAccount(Activity mContext) {
        if (mContext != null) {
            Intent intent = new Intent(mContext, ChangePasswordActivity.class);
            intent.putExtra("isAddAccount", true);
            // Puts an explicit empty user name rather than leaving the extra out, so the receiver
            // always finds a string under "userName".
            intent.putExtra("userName", "");
            mContext.startActivity(intent);
        }
    }

    public static void toAddAccount(Activity mContext,String userName) {
        if (mContext != null) {
            Intent intent = new Intent(mContext, ChangePasswordActivity.class);
            intent.putExtra("isAddAccount", true);
            intent.putExtra("userName", userName);
            mContext.startActivity(intent);
        }
    }

    public static void toSelectArea(Activity mContext, int requestCode, Intent mIntent) {
        if (mContext != null) {
            // The caller builds the whole Intent, including its target. This helper only guards
            // against a null activity.
            mContext.startActivityForResult(mIntent, requestCode);
        }
    }

    public static void toSearchActivity(Activity mContext,String previousName) {
        if (mContext != null) {
            // India opens the native SearchActivity. Other regions load the web search page
            // through toH5Activity.
            if (Config.isIndia()) {
                Intent searchIntent = new Intent(mContext, SearchActivity.class);
                searchIntent.putExtra("previousName", previousName);
                mContext.startActivity(searchIntent);
            } else {
                toH5Activity(mContext, ApiUrl.getSearchHtmlUrl());
            }
        }
    }

    public static void toSearchActivityNew(Activity mContext,String previousName,String keyWord) {
        if (mContext != null) {
            if (Config.isIndia()) {
                Intent searchIntent = new Intent(mContext, SearchActivity.class);
                searchIntent.putExtra("previousName", previousName);
                searchIntent.putExtra("keyWord", keyWord);
                mContext.startActivity(searchIntent);
            } else {
                toH5Activity(mContext, ApiUrl.getSearchHtmlUrl());
            }
        }
    }

    public static void toH5Activity(Activity mContext, String url) {
        if (mContext != null) {
            // "from" records the source screen as the caller's class name. When the caller is
            // HomeActivity, it is replaced with the fragment currently shown, so a home tab is
            // reported rather than the host activity.
            String from = mContext.getClass().getName();
            if (HomeActivity.class.getName().equals(from)) {
                from = ShopApplicationLike.getInstance().getHomeActivityFragment(); //获取Home里当前正显示的Fragment里具体类别
            }

            // Native rerouting happens only for India and a non-null URL. Every other case falls
            // through to the web browser screen below.
            if (Config.isIndia() && url != null) {
                Uri uri = Uri.parse(url);

                if (HomeH5BrowseFragment.isGoodsDetail(uri)) {
                    String goodsId = uri.getQueryParameter("goods_id");
                    // A goods-detail URL without a goods_id does not return. It carries on to the
                    // later checks and can end up in the browser.
                    if (!TextUtils.isEmpty(goodsId)) {
                        GoodsDetailActivity.goGoodsDetailActivity(mContext, goodsId, from);
                        return;
                    }
                }

                if (HomeH5BrowseFragment.isProductList(uri)) {
                    // The whole raw query string is handed on. It is null if the URL has no query
                    // part.
                    String query = uri.getQuery();
                    ProductListActivity.goProductListActivity(mContext, query, from);
                    return;
                }

                if (HomeH5BrowseFragment.isSearchUrl(uri)) {
                    // isIndia() is already true on this path, so toSearchActivity opens
                    // SearchActivity directly and passes "from" as previousName.
                    IntentControl.toSearchActivity(mContext,from);
                    return;
                }

                if (HomeH5BrowseFragment.isHistory(uri)) {
                    mContext.startActivity(BrowseListActivity.createIntent(mContext));
                    return;
                }
            }

            Intent h5Intent = new Intent(mContext, H5BrowseActivity.class);
            h5Intent.putExtra("name_from",from);
            h5Intent.putExtra("LOADURL",url);
            // Request code 2003 lets the caller's onActivityResult recognise a return from the web
            // screen.
            mContext.startActivityForResult(h5Intent, 2003);
        }
    }

    public static void toMyWalletActivity(Activity mContext) {
        if (mContext != null) {
            Intent intent = new Intent(mContext, MyWalletActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * Accepts any Context, unlike the Activity-only helpers, and adds no extras or flags.
     */
    public static void toGuideActivity(Context mContext) {
        if (mContext != null) {
            Intent loginIntent = new Intent(mContext, GuideActivity.class);
            mContext.startActivity(loginIntent);
        }
    }

}
