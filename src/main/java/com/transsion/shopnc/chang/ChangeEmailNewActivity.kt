/*
 * Lets the user replace their email: toChangeEmail opens the screen with the current address,
 * shown read-only. A text watcher keeps newEmail in step with the input and toggles the submit
 * button. A click posts newEmail with the stored user key to the modify-email endpoint unless it
 * equals the current address. Callbacks move to the UI thread, and a reply without error
 * broadcasts a refresh and closes the screen.
 */
package com.transsion.shopnc.chang

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.transsion.shopnc.R
import com.transsion.shopnc.env.StatisticsUtil
import com.transsion.shopnc.env.bases.GXNewBaseActivity
import com.transsion.shopnc.env.network.ApiUrl
import com.transsion.shopnc.env.network.HttpCallback
import com.transsion.shopnc.env.network.HttpNetwork
import com.transsion.shopnc.env.widget.TitleViewToHome
import com.transsion.shopnc.utils.GXJsonUtils
import com.transsion.shopnc.utils.GXSharedPrefeUtils
import com.transsion.shopnc.utils.GXToast
import com.transsion.shopnc.utils.LogUtils

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_change_email.*

import org.greenrobot.eventbus.EventBus

import zuo.biao.library.util.StringUtil

class ChangeEmailNewActivity : GXNewBaseActivity() {

    companion object {
        fun toChangeEmail(context: Context, currentEmail: String) {
            val intent = Intent(context, ChangeEmailNewActivity::class.java)
            intent.putExtra("currentEmail", currentEmail)
            context.startActivity(intent)
        }
    }

    private val tag: String = "ChangeEmailNewActivity"
    private val category = "Personal information"

    override fun getGXContentView(): Int = R.layout.activity_change_email

    /**
     * Latest text of etNewEmail, written by the text watcher and read by the click handler and
     * changeEmail.
     */
    private var newEmail = ""

    override fun initsViews() {
        tvCurrentEmail.text = intent.getStringExtra("currentEmail")
        tvChangeEmail.setAllText(R.mipmap.icon_arrar_left, getString(R.string.change_email), null)
        tvChangeEmail.setMoreVisible(false)
        StringUtil.setHintTextSize(etNewEmail, resources.getString(R.string.hint_email), 11)
        //返回
        tvChangeEmail.setAllListener(View.OnClickListener { finish() }, null)
        etNewEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Any non-empty text, even a single space, turns the button red and enables it;
            // clearing the field greys and disables it again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                newEmail = s.toString()
                if (newEmail.isNotEmpty()) {
                    btnChangeEmail.setBackgroundColor(ContextCompat.getColor(this@ChangeEmailNewActivity, R.color.red2))
                    btnChangeEmail.isEnabled = true
                } else {
                    btnChangeEmail.setBackgroundColor(ContextCompat.getColor(this@ChangeEmailNewActivity, R.color.c9e9e9e))
                    btnChangeEmail.isEnabled = false
                }
            }
        })

        btnChangeEmail.setOnClickListener {
            if (newEmail != tvCurrentEmail.text.toString().trim()) {
                StatisticsUtil.clickEvent(category, "${category}_Email_Submit")
                changeEmail()
            } else {
                showToast(getString(R.string.email_repeat))
            }
        }
    }

    private fun changeEmail() {
        showProgressDialog()
        val map = HashMap<String, String>()
        val userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY")
        map["key"] = userKey
        map["email"] = newEmail
        // Both callbacks wrap their UI work in runOnUiThread, since dialog and toast calls must
        // run on the main thread.
        HttpNetwork.asyncPost(ApiUrl.getModifEmail(), map, object : HttpCallback {
            override fun onFailure(errorCode: Int, e: Exception?) {
                runOnUiThread {
                    dismissProgressDialog()
                    showToast(getString(R.string.notice_getinfofromnet_error))
                }
            }

            override fun onSuccess(body: String?) {
                LogUtils.i(tag, "ChangeEmailNewActivity-onSuccess --> resp = $body")
                // Parsing happens before switching threads; changeData is read from the "datas"
                // part of the body and may be null.
                val changeData = GXJsonUtils.getBeanFromJson(body, ChangeDataBean::class.java, "datas") as ChangeDataBean?
                runOnUiThread {
                    dismissProgressDialog()
                    // A null result only dismisses the dialog, leaving the user on the screen with
                    // no message.
                    if (changeData != null) {
                        // An empty or null error counts as success: the "refreshPersonal" string
                        // goes to the default EventBus for any subscriber, the success text is
                        // toasted and the screen closes.
                        if (TextUtils.isEmpty(changeData.error)) {
                            EventBus.getDefault().post("refreshPersonal")
                            GXToast.showCenter(this@ChangeEmailNewActivity, changeData.success)
                            finish()
                        } else {
                            GXToast.showCenter(this@ChangeEmailNewActivity, changeData.error)
                        }
                    }
                }
            }
        })
    }
}
