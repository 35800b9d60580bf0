/*
 * Walks the account screens from the login page onward against the test server. It covers logging
 * in and out, registering with area, distributor and agreement, retrieving a password by email
 * captcha or SMS code, switching and adding saved accounts, and changing the password. Each test
 * creates its members on the server, drives the screens through Host, and then checks the toasts,
 * the activity stack, the saved USERKEY or USERNAME preference, and the member's server-side JSON.
 * Several steps call toast, which shares a per-test counter so each call waits for a toast newer
 * than the one read before. Most flows end by logging in again with the new credentials and
 * waiting for HomeActivity.
 */
package com.transsion.shopnc.member.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.tools.Host;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 15-17: login and logout, register, retrieve password, switch and add account, change password. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class)
public class AccountJobsTest {

    /** A member registered on the server (area 111, distributor 1). */
    private static JSONObject member(String name, String password, String phone) {
        return Host.server().addMember(new JSONObject().fluentPut("username", name).fluentPut("password", password)
                .fluentPut("email", name + "@example.com").fluentPut("phone", phone).fluentPut("shop_name", name + " shop")
                .fluentPut("owner", "Owner").fluentPut("area_id", "111").fluentPut("distributors", Collections.singletonList("1")));
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * JUnit makes a new test instance per test method, so this count of toasts already read starts
     * at zero in each test.
     */
    private int toasts;

    /** The newest toast, once one more than those read before has shown (the server may answer late). */
    private String toast(Host host) {
        // Polls at most 100 times at 100 ms, about ten seconds. If no newer toast appears, it
        // returns the latest old one (or "null"), and the caller's assertion fails on that text.
        for (int t = 0; t < 100 && ShadowToast.shownToastCount() <= toasts; t++) {
            host.waitMs(100);
        }
        // Recording the count makes the next call wait for a further toast, so two identical
        // messages in a row are still told apart.
        toasts = ShadowToast.shownToastCount();
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static String text(Host host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** The accounts the switch list shows (the saved accounts of this device). */
    private static List<String> accounts(Host host) {
        List<String> names = new ArrayList<>();
        // Saved accounts are numbered from 1 and read until the first index find cannot resolve.
        for (int i = 1; host.find("tvUserName#" + i) != null; i++) {
            names.add(text(host, "tvUserName#" + i));
        }
        return names;
    }

    private static void toLoginScreen(Host host) {
        // Starts the app fresh and waits up to ten seconds for the guide, whose skip button leads
        // to the login screen.
        host.launch();
        assertTrue(host.screen(), host.waitFor("GuideActivity", 10000));
        host.tap("rl_skip");
        assertEquals("LoginRegisterActivity", host.topName());
    }

    @Test
    public void loginGivesTheAppsMessagesThenLandsHomeAndLogoutLeavesOnlyTheLoginScreen() throws Exception {
        member("loginshop1", "secret11", "9000000011");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Host host = new Host();
        toLoginScreen(host);
        // With a server outside the app's list, a plain tap on the logo opens the server setting.
        host.tap("iv_logo");
        // A plain tap on the logo opens ServerSettingActivity, and back returns to the login
        // screen.
        assertEquals("ServerSettingActivity", host.topName());
        host.back();

        host.tap("join");
        // An empty account is checked first and an empty password second, each with its own toast
        // and without a server call.
        assertEquals(string(R.string.please_input_account), toast(host));
        host.type("editText#1", "loginshop1");
        host.tap("join");
        assertEquals(string(R.string.please_input_password), toast(host));
        host.type("editText#2", "wrong11");
        host.tap("join");
        host.waitMs(1000);
        // A wrong password leaves the login screen on top.
        assertEquals("The account or the password is wrong", toast(host));
        assertEquals("LoginRegisterActivity", host.topName());

        host.type("editText#2", "secret11");
        host.tap("join");
        assertTrue(host.screen(), host.waitFor("HomeActivity", 10000));
        // A successful login stores a non-empty USERKEY preference; logging out empties it again
        // below.
        assertFalse(GXSharedPrefeUtils.getSharedPreferencesString("USERKEY").isEmpty());
        host.waitMs(2000);
        // A coupon window may cover home after login; backing out of it leaves home on top for the
        // settings call.
        if ("HomeCouponWindow".equals(host.topName())) {
            host.back();
        }

        // Home's menu item 9 opens the settings; log out there from the sheet.
        IntentControl.toSetting(host.top(), 2004);
        host.waitMs(300);
        host.tap("tvSettingLogout");
        host.waitMs(1000);
        host.tapText(string(R.string.setting_logoff));
        // The stack holds only the login screen, so logging out closed every other activity.
        assertEquals(Collections.singletonList("LoginRegisterActivity"), host.activities());
        assertTrue(GXSharedPrefeUtils.getSharedPreferencesString("USERKEY").isEmpty());
    }

    @Test
    public void registerWithAreaDistributorAndAgreementThenLogsInAsTheNewMember() throws Exception {
        Host host = new Host();
        toLoginScreen(host);
        host.tap("btnLogin");
        // The i-th value goes into editText#(i + 1), so this array must follow the order of the
        // register form's fields.
        String[] fields = {"joinshop1", "secret22", "secret22", "Join Shop", "Ravi Kumar", "9123456780", "join@example.com"};
        for (int i = 0; i < fields.length; i++) {
            host.type("editText#" + (i + 1), fields[i]);
        }
        // The invitation code is checked once typed, without a submit. Clearing the field
        // afterwards lets registration go on without a code.
        host.type("editText#8", "INV9999");
        host.waitMs(1000);
        assertEquals("The invitation code does not exist", toast(host));
        host.type("editText#8", "");
        // The area field opens a three-level picker; choosing the third level returns to the form.
        host.tap("editText#9");
        host.waitMs(1000);
        assertEquals("SelectAreaLevel1", host.topName());
        host.tapText("Maharashtra");
        host.waitMs(1000);
        host.tapText("Mumbai");
        host.waitMs(1000);
        host.tapText("Dadar");
        assertEquals("LoginRegisterActivity", host.topName());
        // The chosen names are joined with spaces, while the server stores the area as id "212".
        assertEquals("Maharashtra Mumbai Dadar", text(host, "editText#9"));

        host.tap("rlDBR");
        host.waitMs(1500);
        assertEquals("DBRActivity", host.topName());
        // The chosen distributor's name fills the dbrs field, and the server receives its id "3".
        host.tapText("Western Gadgets Wholesale");
        host.tap("bt_submit");
        assertEquals("Western Gadgets Wholesale", text(host, "dbrs"));

        host.tap("signButton");
        // Signing up without ticking the agreement is refused before any request is sent.
        assertEquals(string(R.string.please_agree_to_user_agreement), toast(host));
        host.tap("cbAgree");
        host.tap("signButton");
        assertTrue(host.screen(), host.waitFor("HomeActivity", 10000));
        JSONObject joined = Host.server().member("joinshop1");
        assertEquals("212", joined.getString("area_id"));
        assertEquals(Collections.singletonList("3"), joined.getJSONArray("distributors"));
        assertEquals("Join Shop", joined.getString("shop_name"));

        // The login screen, opened as logging out opens it, offers the new member's account.
        IntentControl.toLoginAc(host.top());
        host.waitMs(500);
        // The login screen comes prefilled with the account that has just registered, so tapping
        // join alone logs in.
        assertEquals("joinshop1", text(host, "editText#1"));
        host.tap("join");
        assertTrue(host.screen(), host.waitFor("HomeActivity", 10000));
    }

    @Test
    public void retrievePasswordByEmailWithTheCaptchaAndBySmsCodeThroughResetPassword() throws Exception {
        JSONObject m = member("findshop1", "secret33", "9000000033");
        Host host = new Host();
        toLoginScreen(host);

        host.tap("forgot_password");
        host.tap("byEmail");
        host.waitMs(1500);
        host.type("etAccount", "findshop1");
        host.type("etEmail", "findshop1@example.com");
        // A wrong captcha is refused and the password stays "secret33".
        host.type("etCode", "0000x");
        host.tap("submit");
        host.waitMs(1000);
        assertEquals("The captcha is wrong", toast(host));
        assertEquals("secret33", m.getString("password"));
        // The captcha image the screen loaded shows the server's code for its key.
        FragmentActivity activity = (FragmentActivity) host.top();
        // Reflection reads the private field nchash of the fragment in fragmentLayout, the key the
        // captcha was loaded for; the server's captcha(key) returns the matching code.
        String key = ReflectionHelpers.getField(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentLayout), "nchash");
        host.type("etCode", Host.server().captcha(key));
        host.waitMs(900);
        host.tap("submit");
        host.waitMs(1000);
        assertEquals(string(R.string.the_new_password_has_been_sent_to_you_email_please_login_soon), toast(host));
        String mailed = m.getString("password");
        // A successful email retrieval replaces the password on the server; the test checks only
        // that it changed.
        assertNotEquals("secret33", mailed);
        // After the email is sent, the app is back on the login screen with its join button.
        assertTrue(host.screen(), host.find("join") != null);

        // Without tapping byEmail, this visit uses the phone and SMS fields.
        host.tap("forgot_password");
        host.type("etAccount", "findshop1");
        host.type("etPhone", "9000000099");
        host.tap("getSMS");
        host.waitMs(1000);
        // A phone that is not the member's is refused before any SMS code is issued.
        assertEquals("The phone number does not match the account", toast(host));
        host.type("etPhone", "9000000033");
        host.waitMs(900);
        host.tap("getSMS");
        host.waitMs(1000);
        assertEquals(string(R.string.the_sms_code_had_sent_to_your_phone_please_check_it), toast(host));
        host.type("etSms", "1234567");
        host.tap("submit");
        host.waitMs(1000);
        assertEquals("The verification code is wrong", toast(host));
        // The server keeps the code it issued in sms_code, so typing it passes verification.
        host.type("etSms", m.getString("sms_code"));
        host.tap("submit");
        host.waitMs(1000);
        assertEquals("ResetPasswordActivity", host.topName());

        host.type("editText#1", "secret44");
        host.type("editText#2", "secret45");
        host.tap("bt_reset_password_submit");
        // Mismatched passwords are refused on the device, with no wait for the server.
        assertEquals(string(R.string.notice_pswconfirm_equalto), toast(host));
        host.type("editText#2", "secret44");
        host.tap("bt_reset_password_submit");
        host.waitMs(1000);
        // A successful reset leaves only the login screen and sets the new password on the server.
        assertEquals(Collections.singletonList("LoginRegisterActivity"), host.activities());
        assertEquals("secret44", m.getString("password"));
        host.type("editText#1", "findshop1");
        host.type("editText#2", "secret44");
        host.tap("join");
        assertTrue(host.screen(), host.waitFor("HomeActivity", 10000));
    }

    @Test
    public void switchAndAddAccountThenChangePasswordAndLogInWithTheNewOne() throws Exception {
        JSONObject a = member("switcha1", "secret55", "9000000055");
        member("switchb1", "secret66", "9000000066");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Host host = new Host();
        host.login("switcha1", "secret55");
        IntentControl.toSetting(host.top(), 2004);
        host.waitMs(300);
        host.tap("tvSettingLogout");
        host.waitMs(1000);
        // The logout sheet also offers switching account.
        host.tapText(string(R.string.switch_account));
        host.waitMs(500);
        assertEquals("SwitchAccountActivity", host.topName());
        // The device keeps every account saved on it; the search narrows the list.
        host.type("etSearch", "switch");
        host.waitMs(300);
        // Only switcha1 matches yet, because switchb1 has never logged in on this device.
        assertEquals(Collections.singletonList("switcha1"), accounts(host));

        host.tap("fab_add_account");
        host.type("editText#1", "switchb1");
        // The screen dump shows a field as id, class and quoted text, so this confirms the typed
        // account is shown.
        assertTrue(host.screen(), host.screen().contains("editText  EditText  \"switchb1\""));
        host.type("editText#2", "secret99");
        host.tap("bt_changepassword_submit");
        host.waitMs(1000);
        // Adding an account checks its password with the server before saving it.
        assertEquals("The account or the password is wrong", toast(host));
        host.type("editText#2", "secret66");
        host.tap("bt_changepassword_submit");
        host.waitMs(1000);
        assertEquals(string(R.string.switch_add_account_success), toast(host));
        assertEquals("SwitchAccountActivity", host.topName());
        assertEquals(Arrays.asList("switcha1", "switchb1"), accounts(host));
        // Adding an account also makes it the current one, so USERNAME becomes switchb1.
        assertEquals("switchb1", GXSharedPrefeUtils.getSharedPreferencesString("USERNAME"));

        // Tapping a saved account switches to it and updates USERNAME.
        host.tapText("switcha1");
        host.waitMs(1000);
        assertEquals(string(R.string.switch_success), toast(host));
        assertEquals("switcha1", GXSharedPrefeUtils.getSharedPreferencesString("USERNAME"));

        host.back();
        host.tap("rl_setting_changepass");
        host.type("editText#1", "secret00");
        host.type("editText#2", "secret77");
        host.tap("bt_changepassword_submit");
        host.waitMs(1000);
        // The old password is checked by the server, hence the wait before reading the toast.
        assertEquals("The old password is wrong", toast(host));
        host.type("editText#1", "secret55");
        host.type("editText#2", "secret55");
        host.tap("bt_changepassword_submit");
        // A new password equal to the old one is refused on the device, with no wait.
        assertEquals(string(R.string.two_password_should_not_the_same), toast(host));
        host.type("editText#2", "secret77");
        host.tap("bt_changepassword_submit");
        host.waitMs(1000);
        // A successful change logs out, leaving only the login screen, and the server holds
        // "secret77".
        assertEquals(Collections.singletonList("LoginRegisterActivity"), host.activities());
        assertEquals("secret77", a.getString("password"));

        host.type("editText#1", "switcha1");
        host.type("editText#2", "secret77");
        host.tap("join");
        assertTrue(host.screen(), host.waitFor("HomeActivity", 10000));
    }
}
