package com.transsion.crypto;

import android.content.Context;

import com.transsion.crypto.crypter.RsaKeystoreManager;
import com.transsion.crypto.utils.SafeStringUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TCrypterSdk {

    /**
     * init and generate the keys
     *
     * @param context
     */
    public static void init(final Context context) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                RsaKeystoreManager.getInstance().createRsaKeyPair(context);
            }
        });
        executor.shutdown();
    }

    /**
     * save the secured string
     *
     * @param context
     * @param key  needed key
     * @param value
     * @throws Exception
     */
    public static void saveSafeString(Context context, String key, String value) throws Exception {
        SafeStringUtils.getInstance(context).saveSafeString(key, value);
    }

    /**
     * get the unique decrypted value by key
     *
     * @param context
     * @param key
     * @return
     */
    public static String getSafeString(Context context, String key) {
        return SafeStringUtils.getInstance(context).getSafeString(key);
    }

}
