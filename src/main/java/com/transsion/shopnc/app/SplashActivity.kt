/*
 * Shows the splash screen, plays a bundled video, and after a fixed wait sends the user to the
 * guide, home or login screen. loadData starts the sequence: it posts a statistics request, starts
 * a background thread that holds for three seconds, refreshes the web rule config and either jumps
 * straight to the guide or asks the server for ad info. Every route ends as a message on
 * netHandler, whose code 100 opens the guide and code 101 picks home or login from the stored key.
 * onResume and onPause keep the video in step with the activity lifecycle and record first-run and
 * version-change tracking events.
 */
package com.transsion.shopnc.app

import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Icon
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout

import butterknife.BindString

import com.transsion.shopnc.R
import com.transsion.shopnc.bean.AdBean
import com.transsion.shopnc.env.Config
import com.transsion.shopnc.env.bases.GXNewBaseActivity
import com.transsion.shopnc.env.control.IntentControl
import com.transsion.shopnc.env.h5.NativeWebRule
import com.transsion.shopnc.env.network.ApiUrl
import com.transsion.shopnc.env.network.HttpCallback
import com.transsion.shopnc.env.network.HttpNetwork
import com.transsion.shopnc.env.network.NetErrorBean
import com.transsion.shopnc.utils.GXDeviceUtil
import com.transsion.shopnc.utils.GXInstallationUtils
import com.transsion.shopnc.utils.GXJsonUtils
import com.transsion.shopnc.utils.GXSharedPrefeUtils
import com.transsion.shopnc.utils.Utils

import kotlinx.android.synthetic.main.activity_splash_new.*

import org.piwik.sdk.extra.TrackHelper

class SplashActivity : GXNewBaseActivity() {

    /**
     * Read on the background thread in loadData from the stored "is_first_install" flag, and
     * decides whether the ad request is skipped.
     */
    internal var is_first_install: Boolean = false

    private var screenPoint: Point? = null

    /**
     * Filled by ButterKnife from a string resource and attached to the 101 message when the ad
     * request fails.
     */
    @BindString(R.string.notice_getinfofromnet_error) internal var netError: String? = null

    //延时消息
    private val myHandler = object : Handler() {

        // Opens the guide screen and closes the splash whenever a message arrives, whatever its
        // code.
        override fun handleMessage(msg: Message) {
            IntentControl.toGuideActivity(mActivity)
            mActivity.finish()
            super.handleMessage(msg)
        }
    }

    /**
     * Created during activity construction with the no-argument Handler constructor, so it is
     * bound to the main looper; the loader thread and the HTTP callbacks post here so that
     * navigation and finish() run on the UI thread.
     */
    internal var netHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Code 100 is sent on first install or when the ad list is non-empty.
                100 -> {
                    IntentControl.toGuideActivity(mActivity)
                    this@SplashActivity.finish()
                }
                // Code 101 is sent on ad failure, a server error body or an empty list; a
                // non-empty stored USERKEY goes home, otherwise login. userid and key are copied
                // into HttpNetwork first so requests from the next screen carry them.
                101 -> {
                    val USERKEY = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY")
                    val userid = GXSharedPrefeUtils.getSharedPreferencesString("userid")
                    if (!TextUtils.isEmpty(userid)) {
                        HttpNetwork.userid = userid
                    }
                    if (!TextUtils.isEmpty(USERKEY)) {
                        HttpNetwork.key = USERKEY
                        IntentControl.toHome(mActivity)
                    } else {
                        IntentControl.toLoginAc(mActivity)
                    }

                    finish()
                }
            }
        }
    }

    override fun getGXContentView(): Int {
        return R.layout.activity_splash_new
    }

    override fun initsViews() {

    }

    /**
     * Chooses one of two layouts from Config.isGhCNew, then runs the timed startup; setupShortCuts
     * runs right away on the UI thread, without waiting for the background thread.
     */
    override fun loadData() {
        super.loadData()
        if (Config.isGhCNew(getApplication())) {
            rlEtcPage.setVisibility(View.VISIBLE)
            rlOtherPage.setVisibility(View.GONE)
        } else {
            rlEtcPage.setVisibility(View.GONE)
            rlOtherPage.setVisibility(View.VISIBLE)
        }

        //获取广告信息和h5白名单
        sendStaticsDataToServer()
        // The video is set up on the UI thread while this thread sleeps, so the splash stays
        // visible for at least three seconds before any navigation.
        Thread {
            try {
                runOnUiThread { setupVideo() }
                // If the sleep is interrupted, the exception is printed and the thread still goes
                // on to the routing below.
                Thread.sleep(3000)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Runs on this background thread after the wait and before routing.
            NativeWebRule.updateConfigFromServer(application)
            is_first_install = GXSharedPrefeUtils.getSharedPreferencesBoolean("is_first_install")
            // When the flag is true, the guide opens at once and no ad request is made.
            if (is_first_install) {
                val msg = netHandler.obtainMessage()
                msg.what = 100
                netHandler.sendMessage(msg)
            } else {
                getAdInfo()
            }
        }.start()
        setupShortCuts()
    }

    /**
     * The view's background is cleared only when the first frame renders, so nothing shows through
     * before playback starts. Playback begins from the prepared callback, so it starts only after
     * setVideoURI below has loaded the source.
     */
    private fun setupVideo() {
        videoView.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            override fun onPrepared(mp: MediaPlayer) {

                mp.setOnInfoListener(object : MediaPlayer.OnInfoListener {
                    override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
                        // MEDIA_INFO_VIDEO_RENDERING_START marks the first frame drawn, and only
                        // then is the view made transparent.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            videoView.setBackgroundColor(Color.TRANSPARENT)
                        }
                        return true
                    }
                })

                videoView.start()
            }
        })

        videoView.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(it: MediaPlayer) {
                stopPlaybackVideo()
            }
        })

        // Returning true marks the error as handled, so the default error handling of MediaPlayer
        // and VideoView is skipped and playback just stops.
        videoView.setOnErrorListener(object : MediaPlayer.OnErrorListener {
            override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
                stopPlaybackVideo()

                return true
            }
        })

        try {
            // The resource URI is built from the package name and the numeric id of R.raw.splash.
            val uri = Uri.parse(
                    "android.resource://" + packageName + "/raw/" + R.raw.splash)
            //设置视频Uri
            videoView.setVideoURI(uri)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Called on completion and on error; exceptions from stopPlayback are printed and not
     * rethrown.
     */
    private fun stopPlaybackVideo() {
        try {
            if (videoView != null) {
                videoView.stopPlayback()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * App shortcuts exist only from API 25 (N_MR1). Each shortcut opens HomeActivity with
     * INTENT_TO_FRAGMENT set to an index (home 0, quick list 1, categories 2, cart 3, member 4)
     * and has its own shortcut id.
     */
    private fun setupShortCuts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val infoList = ArrayList<ShortcutInfo>()

            val homeIntent = Intent(this@SplashActivity, HomeActivity::class.java)
            homeIntent.action = Intent.ACTION_VIEW
            homeIntent.putExtra(INTENT_TO_FRAGMENT, 0)
            val bitmap = BitmapFactory.decodeResource(resources, R.drawable.sc_home)
            val shortcutInfo_home = ShortcutInfo.Builder(this@SplashActivity, "1")
                    .setShortLabel(resources.getString(R.string.home))
                    .setLongLabel(resources.getString(R.string.home))
                    .setIcon(Icon.createWithBitmap(bitmap))
                    .setIntent(homeIntent)
                    .build()

            val quickListIntent = Intent(this@SplashActivity, HomeActivity::class.java)
            quickListIntent.action = Intent.ACTION_VIEW
            quickListIntent.putExtra(INTENT_TO_FRAGMENT, 1)
            val quickListbitmap = BitmapFactory.decodeResource(resources, R.drawable.sc_quicklist)
            val shortcutInfo_quicklist = ShortcutInfo.Builder(this@SplashActivity, "2")
                    .setShortLabel(resources.getString(R.string.quick_list))
                    .setLongLabel(resources.getString(R.string.quick_list))
                    .setIcon(Icon.createWithBitmap(quickListbitmap))
                    .setIntent(quickListIntent)
                    .build()

            val categoriesIntent = Intent(this@SplashActivity, HomeActivity::class.java)
            categoriesIntent.action = Intent.ACTION_VIEW
            categoriesIntent.putExtra(INTENT_TO_FRAGMENT, 2)
            val categoriesbitmap = BitmapFactory.decodeResource(resources, R.drawable.sc_category)
            val shortcutInfo_category = ShortcutInfo.Builder(this@SplashActivity, "3")
                    .setShortLabel(resources.getString(R.string.categories))
                    .setLongLabel(resources.getString(R.string.categories))
                    .setIcon(Icon.createWithBitmap(categoriesbitmap))
                    .setIntent(categoriesIntent)
                    .build()


            val cartIntent = Intent(this@SplashActivity, HomeActivity::class.java)
            cartIntent.action = Intent.ACTION_VIEW
            cartIntent.putExtra(INTENT_TO_FRAGMENT, 3)
            // Same builder setup as the others, written with run so that every setter and build()
            // act on the one builder.
            val shortcutInfo_cart: ShortcutInfo = ShortcutInfo.Builder(this@SplashActivity, "4").run {
                val cartbitmap = BitmapFactory.decodeResource(resources, R.drawable.sc_cart)
                setShortLabel(resources.getString(R.string.cart))
                setLongLabel(resources.getString(R.string.cart))
                setIcon(Icon.createWithBitmap(cartbitmap))
                setIntent(cartIntent)
                build()
            }

            val memeberIntent = Intent(this@SplashActivity, HomeActivity::class.java)
            memeberIntent.action = Intent.ACTION_VIEW
            memeberIntent.putExtra(INTENT_TO_FRAGMENT, 4)
            val shortcutInfo_member = ShortcutInfo.Builder(this@SplashActivity, "5")
                    .setShortLabel(resources.getString(R.string.member))
                    .setLongLabel(resources.getString(R.string.member))
                    .setIcon(Icon.createWithResource(this, R.drawable.tab_menu_memeber))
                    .setIntent(memeberIntent)
                    .build()

            // The shortcuts are added to the list in the order cart, categories, quick list, home.
            infoList.add(shortcutInfo_cart)
            infoList.add(shortcutInfo_category)
            infoList.add(shortcutInfo_quicklist)
            infoList.add(shortcutInfo_home)


            // setDynamicShortcuts replaces the whole set of dynamic shortcuts, so running this on
            // every launch doesn't pile up duplicates.
            val shortcutManager = getSystemService(ShortcutManager::class.java)
            if (shortcutManager != null) {
                shortcutManager.setDynamicShortcuts(infoList)
            }
        }
    }


    /**
     * 初始化沉浸式状态栏
     */
    protected fun initImmersionBar() {
        // The status bar is made transparent and the content is laid out under it.
        val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) run {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //设置全透明
            window.statusBarColor = Color.TRANSPARENT
            // On API 23 and up the visibility flags are replaced with FULLSCREEN plus
            // LIGHT_STATUS_BAR, which gives dark status icons and drops LAYOUT_STABLE.
            if (Build.VERSION.SDK_INT >= 23) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    /**
     * 统计并发送数据到服务器
     */
    fun sendStaticsDataToServer() {
        // Builds the launch statistics form: version name, version code, device value, the stored
        // user key if there is one, and isstart=1.
        val paramMap = HashMap<String, String>()
        val versionName = GXDeviceUtil.getAppVersionName(mActivity)
        paramMap["versionname"] = versionName
        val versionCode = GXDeviceUtil.getAppVersionCode(mActivity)
        // The version code is sent as text, for example 37 becomes "37".
        paramMap["versioncode"] = "" + versionCode.toString()
        val uniqueDeviceValue = GXInstallationUtils.getUniqueDeviceValue(mActivity)
        paramMap["uv"] = uniqueDeviceValue
        val st_key = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY")
        if (!TextUtils.isEmpty(st_key)) {
            paramMap["key"] = st_key
        }

        paramMap["isstart"] = "1"
        val url = ApiUrl.getStatisticsUrl()
        // Both callbacks are empty, so the result has no effect on navigation.
        HttpNetwork.asyncPost(url, paramMap, object : HttpCallback {
            override fun onFailure(errorCode: Int, e: Exception) {}

            override fun onSuccess(body: String) {
            }
        })

    }

    override fun onResume() {
        //App 是否第一次开启
        val firstRun = GXSharedPrefeUtils.getSharedPreferencesBoolean("firstRun", true)
        // firstRun defaults to true when unset, so the FirstRun event fires once and the flag is
        // then stored as false.
        if (firstRun) {
            GXSharedPrefeUtils.putSharedPreferencesBoolean("firstRun", false)
            TrackHelper.track().event("Activity", "FirstRun").with(tracker)
        }
        // -1 means no version has been stored yet, and the check below skips it, so a fresh
        // install records no update.
        val versionCodeSave = GXSharedPrefeUtils.getSharedPreferencesInt("versionCode", -1)

        //App 是否更新
        val vCode = Utils.getVersionCode(this)
        if (versionCodeSave >= 1) {
            if (vCode != versionCodeSave) {
                // For example, a stored 12 and a current 13 send from=12.0 and to=13.0; the same
                // version sends nothing.
                TrackHelper.track().event("Activity", "update").name("from").value(1.0f * versionCodeSave).name("to").value(1.0f * vCode).with(tracker)
            }
        }
        // The current version is always stored, so the next launch compares against it.
        GXSharedPrefeUtils.putSharedPreferencesInt("versionCode", vCode)

        super.onResume()

        // Restarts the video when returning to the activity if it is not already playing.
        if (videoView != null && !videoView.isPlaying) {
            videoView.resume()
        }
    }

    /**
     * Pauses the video while the activity is in the background if the player can pause.
     */
    override fun onPause() {
        super.onPause()
        if (videoView != null && videoView.canPause()) {
            videoView.pause()
        }
    }

    /**
     * Called from the loader thread only when the app is not on first install. Every outcome posts
     * to netHandler, so the splash always leaves through either code 100 or code 101.
     */
    private fun getAdInfo() {
        // The request is built with the screen width in pixels.
        val url = ApiUrl.getAdInfo(Utils.getScreenWidth(this))

        HttpNetwork.asyncGet(url, object : HttpCallback {

            // A network failure goes to 101, which then sends the user to home or login.
            override fun onFailure(errHoorCode: Int, e: Exception) {
                val msg = netHandler.obtainMessage()
                msg.what = 101
                msg.obj = netError
                netHandler.sendMessage(msg)
            }

            override fun onSuccess(body: String) {
                // A body carrying error parameters is parsed as a NetErrorBean under "datas" and
                // also routed to 101.
                if (GXJsonUtils.containErrorParams(body)) {
                    val httpNetErrorBean = GXJsonUtils.getBeanFromJson(body, NetErrorBean::class.java, "datas")
                    val msg = netHandler.obtainMessage()
                    msg.what = 101
                    msg.obj = httpNetErrorBean!!.error
                    netHandler.sendMessage(msg)
                } else {
                    // The raw body is cached in preferences before parsing, so it is stored even
                    // if the list turns out empty.
                    GXSharedPrefeUtils.putSharedPreferencesString("cache_advest_info", body)
                    val list = GXJsonUtils.getListBeanFromJson(body, AdBean::class.java, "datas")
                    val msg = netHandler.obtainMessage()
                    // A non-empty ad list goes to 100 (guide); null or empty goes to 101.
                    if (list != null && list!!.size > 0) {
                        msg.what = 100
                    } else {
                        msg.what = 101
                    }
                    msg.obj = list
                    netHandler.sendMessage(msg)
                }

            }
        })

    }


    companion object {
        private val TAG = "SplashActivity"
        /**
         * Extra key read by HomeActivity to choose the starting tab; the shortcuts set it to 0
         * through 4.
         */
        val INTENT_TO_FRAGMENT = "selectFragment"
    }
}
