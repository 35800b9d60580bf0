package com.transsion.shopnc.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.transsion.shopnc.R;
import com.transsion.shopnc.bean.MenuEvent;
import com.transsion.shopnc.cart.CartCount;
import com.transsion.shopnc.cart.CartListFragment;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.events.UpdateCartNumEvent;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.network.NetErrorBean;
import com.transsion.shopnc.fragment.CategoryNewFragment;
import com.transsion.shopnc.fragment.HomeNewFragment;
import com.transsion.shopnc.fragment.PrimaryMenuFragment;
import com.transsion.shopnc.fragment.SecondMenuFragment;
import com.transsion.shopnc.goods.quicklist.QuickListFragment;
import com.transsion.shopnc.member.QuickReplenishActivity;
import com.transsion.shopnc.member.favorite.FavoriteActivity;
import com.transsion.shopnc.order.OrderListActivity;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.utils.GXUnitUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class HomeNewActivity extends GXNewBaseActivity {
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private FragmentManager mFragmentManager1;
    private FragmentTransaction mFragmentTransaction1;

    private HomeNewFragment homeNewFragment;
    QuickListFragment quickListFragment;
    CategoryNewFragment categoryFragment;
    CartListFragment cartListFragment;
    PrimaryMenuFragment primaryMenuFragment;
    SecondMenuFragment secondMenuFragment;

    @BindView(R.id.fragment_main)
    FrameLayout fragment_main;
    @BindView(R.id.rl_cart)
    RelativeLayout rl_cart;
    @BindView(R.id.cartBtn)
    FloatingActionButton cartBtn;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.fragment_menu)
    FrameLayout fragment_menu;

    Badge badgeCart;


    /**
     * Handler built on the UI thread, so network callbacks post here to touch views. Codes 1 and 4
     * toast the text in msg.obj, and code 3 carries a CartCount that may be null.
     */
    Handler netHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    GXToast.showToast(HomeNewActivity.this, msg.obj.toString());
                    break;
                // The posted event also reaches this activity's own onEventMainThread, so
                // setMCartNumber runs both from that subscriber and directly below.
                case 3:
                    CartCount cartCount = (CartCount) msg.obj;
                    if (cartCount != null) {
                        UpdateCartNumEvent updateCartNumEvent = new UpdateCartNumEvent(cartCount.cart_count);
                        EventBus.getDefault().post(updateCartNumEvent);
                        setMCartNumber(cartCount.cart_count);
                        // homeNewFragment is created by selectItem(1) in initsViews, which comes
                        // before any cart result can arrive.
                        homeNewFragment.cartNum = cartCount.cart_count;
                    }
                    break;
                case 4:
                    GXToast.showToast(HomeNewActivity.this, msg.obj.toString());
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public int getGXContentView() {
        return R.layout.activity_new_home;
    }


    @Override
    public void initsViews() {
        // Binding must come first, because bulidBadgeStyle below reads the bound rl_cart.
        ButterKnife.bind(this);
        initImmersionBar(false);
        badgeCart = bulidBadgeStyle(rl_cart);
        // The menu pane starts on the primary menu and the main pane on the home page; each runs
        // in its own transaction.
        selectMenuItem(1);
        selectItem(1);
    }


    @Override
    protected void onResume() {
        // Unread chat state and the cart count are fetched again every time the activity returns
        // to the foreground.
        super.onResume();
        getMemberChat();
        getNetCartNum();
    }

    private void getMemberChat() {
        Map<String, String> form = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        form.put("key", userKey);
        form.put("recent", "1");
        form.put("client", "android");
        HttpNetwork.asyncPost(ApiUrl.getMemberChatUrl(), form, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject result = new JSONObject(body);
                    JSONObject datas = result.optJSONObject("datas");
                    // A reply without "datas", or a failed request, leaves both stored chat values
                    // unchanged.
                    if (datas != null) {
                        //是否有未读消息
                        boolean noReadFlag = datas.optBoolean("noReadFlag");
                        GXSharedPrefeUtils.putSharedPreferencesBoolean("key_home_chat_has_msg", noReadFlag);
                        // 找到商店客服
                        JSONObject store_pre_sales = datas.optJSONObject("store_pre_sales");
                        if (store_pre_sales != null) {
                            // id
                            String fid = store_pre_sales.optString("num");
                            GXSharedPrefeUtils.putSharedPreferencesString("key_home_chat_fid", fid);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
            }
        });
    }

    /**
     * 获取购物车中所有商品数量
     */
    public void getNetCartNum() {
        HashMap<String, String> requestForm = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key", userKey);
        requestForm.put("client", "android");
        HttpNetwork.asyncPost(ApiUrl.getCartCountUrl(), requestForm, new HttpCallback() {

            @Override
            public void onSuccess(String body) {
                // An error body goes to code 4 with the server's error text, and anything else is
                // parsed as a CartCount for code 3.
                if (GXJsonUtils.containErrorParams(body)) {
                    NetErrorBean feedBackBean = GXJsonUtils.getBeanFromJson(body, NetErrorBean.class, "datas");
                    Message msg = netHandler.obtainMessage();
                    msg.what = 4;
                    msg.obj = feedBackBean.getError();
                    netHandler.sendMessage(msg);
                } else {
                    CartCount cartCount = GXJsonUtils.getBeanFromJson(body, CartCount.class, "datas");
                    Message msg = netHandler.obtainMessage();
                    msg.what = 3;
                    msg.obj = cartCount;
                    netHandler.sendMessage(msg);
                }

            }

            @Override
            public void onFailure(int errorCode, Exception e) {
                Message msg = netHandler.obtainMessage();
                msg.what = 4;
                // tipNetError comes from the base activity; a transport failure toasts it through
                // the same code 4 path.
                msg.obj = tipNetError;
                netHandler.sendMessage(msg);
            }
        });

    }


    // 切换主页面
    public void selectItem(int position) {
        // 获取FragmentManager
        mFragmentManager = getSupportFragmentManager();
        // 开启Fragment事务
        mFragmentTransaction = mFragmentManager.beginTransaction();
        //执行切换动画
        mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        MenuEvent event = new MenuEvent();
        // Positions 1, 2, 3 and 5 swap pages in fragment_main, and 8 swaps the side menu.
        // Positions 4, 6, 7 and 9 open other screens and leave this transaction empty.
        switch (position) {
            case 1:
                // Pages are hidden and shown rather than replaced, so each fragment is built once
                // and keeps its state between switches.
                hideFragment(mFragmentTransaction, false);
                if (homeNewFragment == null) {
                    homeNewFragment = new HomeNewFragment();
                    // The inner add call is an argument, so it runs before VdsAgent is called. The
                    // fragment is added whatever VdsAgent does with the result.
                    VdsAgent.onFragmentTransactionAdd(mFragmentTransaction, R.id.fragment_main, homeNewFragment, mFragmentTransaction.add(R.id.fragment_main, homeNewFragment));
                } else {
                    VdsAgent.onFragmentShow(mFragmentTransaction, homeNewFragment, mFragmentTransaction.show(homeNewFragment));
                }
                //发送消息，根据position来更新相关内容
                event.setPosition(position);
                EventBus.getDefault().post(event);
                break;
            case 2:
                hideFragment(mFragmentTransaction, false);
                if (quickListFragment == null) {
                    quickListFragment = new QuickListFragment();
                    VdsAgent.onFragmentTransactionAdd(mFragmentTransaction, R.id.fragment_main, quickListFragment, mFragmentTransaction.add(R.id.fragment_main, quickListFragment));
                } else {
                    VdsAgent.onFragmentShow(mFragmentTransaction, quickListFragment, mFragmentTransaction.show(quickListFragment));
                }
                initImmersionBar(true);
                //发送消息，根据position来更新相关内容
                event.setPosition(position);
                EventBus.getDefault().post(event);
                break;
            case 3:
                hideFragment(mFragmentTransaction, false);
                if (categoryFragment == null) {
                    categoryFragment = new CategoryNewFragment();
                    VdsAgent.onFragmentTransactionAdd(mFragmentTransaction, R.id.fragment_main, categoryFragment, mFragmentTransaction.add(R.id.fragment_main, categoryFragment));
                } else {
                    VdsAgent.onFragmentShow(mFragmentTransaction, categoryFragment, mFragmentTransaction.show(categoryFragment));
                }
                initImmersionBar(true);
                //发送消息，根据position来更新相关内容
                event.setPosition(position);
                EventBus.getDefault().post(event);
                break;
            case 4:
                startActivity(new Intent(this, QuickReplenishActivity.class));
                break;
            case 5:
                hideFragment(mFragmentTransaction, false);
                if (cartListFragment == null) {
                    cartListFragment = new CartListFragment();
                    VdsAgent.onFragmentTransactionAdd(mFragmentTransaction, R.id.fragment_main, cartListFragment, mFragmentTransaction.add(R.id.fragment_main, cartListFragment));
                } else {
                    VdsAgent.onFragmentShow(mFragmentTransaction, cartListFragment, mFragmentTransaction.show(cartListFragment));
                }
                initImmersionBar(true);
                //发送消息，根据position来更新相关内容
                event.setPosition(position);
                EventBus.getDefault().post(event);
                break;
            case 6:
                OrderListActivity.goOrderListActivity(mActivity, "100", HomeNewActivity.class.getSimpleName());
                break;
            case 7:
                startActivity(FavoriteActivity.createIntent(mActivity, new String[]{"Favorite products", "Favorite shops"}, new String[]{ApiUrl.getFavoritesHtmlUrl(), ApiUrl.getFavoriteShopUrl()}));
                break;
            case 8:
                selectMenuItem(2);
                break;
            case 9:
                IntentControl.toSetting(mActivity, 2004);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but a change committed
        // then may be lost if the activity is restored.
        mFragmentTransaction.commitAllowingStateLoss();
    }



    /**
     * Uses its own manager and transaction fields, so a menu switch started from selectItem(8)
     * does not touch the main pane's transaction.
     */
    public void selectMenuItem(int position) {
        // 获取FragmentManager
        mFragmentManager1 = getSupportFragmentManager();
        // 开启Fragment事务
        mFragmentTransaction1 = mFragmentManager1.beginTransaction();
        //执行切换动画
        mFragmentTransaction1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Only the two menu fragments are hidden here, so the page shown in fragment_main stays
        // visible.
        hideFragment(mFragmentTransaction1, true);
        switch (position) {
            case 1:
                if (primaryMenuFragment == null) {
                    primaryMenuFragment = new PrimaryMenuFragment();
                    VdsAgent.onFragmentTransactionAdd(mFragmentTransaction1, R.id.fragment_menu, primaryMenuFragment, mFragmentTransaction1.add(R.id.fragment_menu, primaryMenuFragment));
                } else {
                    VdsAgent.onFragmentShow(mFragmentTransaction1, primaryMenuFragment, mFragmentTransaction1.show(primaryMenuFragment));
                }
                break;
            case 2:
                if (secondMenuFragment == null) {
                    secondMenuFragment = new SecondMenuFragment();
                    VdsAgent.onFragmentTransactionAdd(mFragmentTransaction1, R.id.fragment_menu, secondMenuFragment, mFragmentTransaction1.add(R.id.fragment_menu, secondMenuFragment));
                } else {
                    VdsAgent.onFragmentShow(mFragmentTransaction1, secondMenuFragment, mFragmentTransaction1.show(secondMenuFragment));
                }
                break;
            default:
                break;
        }
        mFragmentTransaction1.commitAllowingStateLoss();
    }


    /**
     * 隐藏所有的Fragment，以防止重叠
     *
     * @param trs 事务
     */
    private void hideFragment(FragmentTransaction trs, boolean isMenu) {
        // Fragments are created lazily, so any of them may still be null and is then skipped.
        if (!isMenu) {
            if (homeNewFragment != null) {
                trs.hide(homeNewFragment);
            }
            if (quickListFragment != null) {
                trs.hide(quickListFragment);
            }
            if (categoryFragment != null) {
                trs.hide(categoryFragment);
            }
            if (cartListFragment != null) {
                trs.hide(cartListFragment);
            }
        } else {
            if (primaryMenuFragment != null) {
                trs.hide(primaryMenuFragment);
            }
            if (secondMenuFragment != null) {
                trs.hide(secondMenuFragment);
            }
        }
    }

    /**
     * 打开或者关闭菜单
     */
    public void toggleDrawerLayout() {
        // Only the drawer at the left edge is toggled.
        if (drawer_layout.isDrawerOpen(Gravity.LEFT)) {
            drawer_layout.closeDrawer(Gravity.LEFT);
        } else {
            drawer_layout.openDrawer(Gravity.LEFT);
        }
    }

    private Badge bulidBadgeStyle(View view) {
        // Padding, text size and offsets pass true, so QBadgeView reads them as dp. The dp_4
        // dimension is turned back from px to dp first, giving 4 dp of padding.
        Badge mBadgeView = new QBadgeView(this)
                .bindTarget(view)
                .setBadgePadding(GXUnitUtil.px2dip(view.getContext(), view.getContext().getResources().getDimension(R.dimen.dp_4)), true)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setShowShadow(false)
                .setBadgeBackgroundColor(Color.parseColor("#e50038"))
                .setBadgeText(null)
                .setBadgeTextSize(9, true)
                .setGravityOffset(18, 30, true);
        return mBadgeView;
    }





    public void setMCartNumber(int sum) {
        badgeCart.setBadgeText(sum > 0 ? "" + sum : null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateCartNumEvent event) {
        setMCartNumber(event.getNum());
    }


    public void initImmersionBar(boolean isChangeStatusBarTextColor) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // From Lollipop on, the status bar is made transparent so content can lay out beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //设置透明状态栏,这样才能让 ContentView 向上
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            /*
            SYSTEM_UI_FLAG_FULLSCREEN : 全屏模式，状态栏被隐藏掉
            SYSTEM_UI_FLAG_HIDE_NAVIGATION : 导航栏隐藏掉
            SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : setSystemUiVisibility 0改成這个
            SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION : 导航栏设置成这个，其它的设置会导致显示区域（非全屏）的空间的高不是懂得还是原来的（非全屏）的高度。
            SYSTEM_UI_FLAG_LAYOUT_STABLE：
            当使用与 SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION一块时，
            支持应用的主体内容将其它机制一样布局，如何半透明导航/状态条已经被隐藏。 这样的目的是防止主体内容的剧烈变化，
            当导航/状态条出现或者隐藏的时候。
             */
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            // 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // This only takes effect because FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS was added on the
            // line above.
            window.setStatusBarColor(Color.TRANSPARENT);
            // 修改状态栏颜色和图标颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // setSystemUiVisibility replaces the whole flag set, so on API 23+ LAYOUT_STABLE
                // from the earlier call is not kept. LIGHT_STATUS_BAR gives dark status icons for
                // pages with a light top area.
                if (isChangeStatusBarTextColor) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
            params.topMargin = GXUnitUtil.dip2px(this, 70);
        } else {
            params.topMargin = GXUnitUtil.dip2px(this, 46);
        }

    }
}
