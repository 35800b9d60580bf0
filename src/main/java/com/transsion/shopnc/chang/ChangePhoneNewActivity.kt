/*
 * Lets the user replace their phone number with a new one and submit it to the server. The current
 * number arrives as the "currentPhone" extra, which toChangePhone sets. Config.isCoteNew picks the
 * allowed length: 8 digits when true, 10 otherwise. A text watcher copies every edit into newPhone
 * and enables the submit button only at that exact length. Clicking the button posts the number
 * with the stored user key, and on success it broadcasts "refreshPersonal" and closes the screen.
 */
package com.transsion.shopnc.chang

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.transsion.shopnc.R
import com.transsion.shopnc.env.Config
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

import kotlinx.android.synthetic.main.activity_change_phone.*

import org.greenrobot.eventbus.EventBus

import zuo.biao.library.util.StringUtil

class ChangePhoneNewActivity : GXNewBaseActivity() {

    val tag = "ChangePhoneNewActivity"

    private val category = "Personal information"

    /**
     * Latest text of etNewPhone, kept in sync by onTextChanged and sent as the "phone" form field;
     * it stays empty until the user types.
     */
    private var newPhone = ""

    override fun getGXContentView(): Int {
        return R.layout.activity_change_phone
    }

    override fun initsViews() {
        findViewById<TextView>(R.id.tvCurrentPhone).text = intent.getStringExtra("currentPhone")
        findViewById<TitleViewToHome>(R.id.tvChangePhone).setAllText(R.mipmap.icon_arrar_left,getString(R.string.change_phone),null)
        tvChangePhone.setMoreVisible(false)
        // The same isCoteNew check also drives the watcher, so the input cap always equals the
        // length that enables the button, for example 8 and 8, or 10 and 10.
        if (Config.isCoteNew(this)) {
            StringUtil.setHintTextSize(etNewPhone,resources.getString(R.string.hint_phone_cote),11)
            setEditTextMaxLength(etNewPhone,8)
        }else{
            StringUtil.setHintTextSize(etNewPhone,resources.getString(R.string.hint_phone),11)
            setEditTextMaxLength(etNewPhone,10)
        }
        tvChangePhone.setAllListener(View.OnClickListener { finish() },null)
        etNewPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Runs after every edit, so newPhone never lags behind the field when the button is
            // clicked.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                newPhone = s.toString()
                // The submit button is only enabled once the number has its full length
                if (Config.isCoteNew(this@ChangePhoneNewActivity)) {
                    if (s.length == 8) {
                        btnChangePhone.setBackgroundColor(ContextCompat.getColor(this@ChangePhoneNewActivity, R.color.red2))
                        btnChangePhone.isEnabled = true
                    } else {
                        btnChangePhone.setBackgroundColor(ContextCompat.getColor(this@ChangePhoneNewActivity, R.color.c9e9e9e))
                        btnChangePhone.isEnabled = false
                    }
                }else{
                    if (s.length == 10) {
                        btnChangePhone.setBackgroundColor(ContextCompat.getColor(this@ChangePhoneNewActivity, R.color.red2))
                        btnChangePhone.isEnabled = true
                    } else {
                        btnChangePhone.setBackgroundColor(ContextCompat.getColor(this@ChangePhoneNewActivity, R.color.c9e9e9e))
                        btnChangePhone.isEnabled = false
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        btnChangePhone.setOnClickListener {
            // newPhone is compared untrimmed against the trimmed displayed number; an identical
            // number only shows a toast and sends no request.
            if (newPhone != tvCurrentPhone.text.toString().trim()){
                StatisticsUtil.clickEvent(category,"Personal information_Phone_Submit")
                changePhone()
            }else{
                showToast(getString(R.string.phone_repeat))
            }
        }
    }

    /**
     * Replaces any filters the field already had with a single LengthFilter; a null field is left
     * untouched.
     */
    private fun setEditTextMaxLength(editText: EditText?, maxLength: Int) {
        if (editText != null) {
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        }
    }

    private fun changePhone() {
        // The dialog stays up until one of the two callbacks dismisses it on the UI thread.
        showProgressDialog()
        val requestForm = HashMap<String, String>()
        val userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY")
        requestForm["key"] = userKey
        requestForm["phone"] = newPhone
        // Both callbacks switch to the UI thread before touching the dialog, toasts or finish().
        HttpNetwork.asyncPost(ApiUrl.getModifyPhone(), requestForm, object : HttpCallback {
            override fun onFailure(errorCode: Int, e: Exception) {
                runOnUiThread {
                    dismissProgressDialog()
                    showToast(getString(R.string.notice_getinfofromnet_error))
                }
            }
            override fun onSuccess(body: String) {
                LogUtils.i(tag, "ChangePhoneNewActivity-onSuccess --> resp = " + body)
                // JSON is parsed before switching threads, reading the "datas" object into
                // ChangeDataBean; if that yields null, the dialog closes and nothing else is
                // shown.
                val changeData:ChangeDataBean? = GXJsonUtils.getBeanFromJson(body, ChangeDataBean::class.java,"datas")
                runOnUiThread {
                    dismissProgressDialog()
                    changeData?.let {
                        // An empty error string counts as success, whatever the success text is.
                        if (TextUtils.isEmpty(it.error)){
                            // Subscribers listening for the plain string "refreshPersonal" reload
                            // personal data before this screen finishes.
                            EventBus.getDefault().post("refreshPersonal")
                            GXToast.showCenter(this@ChangePhoneNewActivity,it.success)
                            finish()
                        }else{
                            GXToast.showCenter(this@ChangePhoneNewActivity,it.error)
                        }
                    }
                }
            }
        })
    }

    companion object {
        /**
         * Entry point that puts the shown number under the key initsViews reads back.
         */
        fun toChangePhone(context: Context,currentPhone: String){
            val nextIntent = Intent(context, ChangePhoneNewActivity::class.java)
            nextIntent.putExtra("currentPhone", currentPhone)
            context.startActivity(nextIntent)
        }
    }
}
