// Stand-in for the maker's crypto SDK safe store: values RSA-encrypted with the keystore key, kept in SharedPreferences.
package com.transsion.crypto.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.transsion.crypto.crypter.RsaEcsPKCS1KeystoreCrypter;

import java.nio.charset.StandardCharsets;

public class SafeStringUtils {
    private static SafeStringUtils instance;
    private final SharedPreferences prefs;
    private final RsaEcsPKCS1KeystoreCrypter crypter;

    private SafeStringUtils(Context context) {
        prefs = context.getSharedPreferences("safe_string", Context.MODE_PRIVATE);
        crypter = new RsaEcsPKCS1KeystoreCrypter(context);
    }

    public static synchronized SafeStringUtils getInstance(Context context) {
        if (instance == null) instance = new SafeStringUtils(context.getApplicationContext());
        return instance;
    }

    public void saveSafeString(String key, String value) throws Exception {
        prefs.edit().putString(key, Base64.encodeToString(crypter.encrypt(value), Base64.NO_WRAP)).apply();
    }

    /** Null when nothing is stored under the key or it can't be decrypted. */
    public String getSafeString(String key) {
        String stored = prefs.getString(key, null);
        try {
            return stored == null ? null : new String(crypter.decrypt(Base64.decode(stored, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
