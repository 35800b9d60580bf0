/*
 * Creates an RSA key pair under the alias "crypto" in the Android keystore, with a self-signed
 * certificate valid for 100 years, but only when it finds no complete pair there. One shared
 * instance is handed out through a synchronized accessor. The check needs both the private key and
 * the certificate to be present. The keystore crypter then reads the pair back by the same alias.
 */
package com.transsion.crypto.crypter;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.security.auth.x500.X500Principal;

public class RsaKeystoreManager {
    private static RsaKeystoreManager INSTANCE;

    private RsaKeystoreManager() {

    }

    public static synchronized RsaKeystoreManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RsaKeystoreManager();
        }
        return INSTANCE;
    }

    /**
     * Returns true when a complete pair already exists or generation succeeds, and false if any
     * step throws; nothing is retried.
     */
    public boolean createRsaKeyPair(Context pContext) {
        boolean isCreated = true;
        if (!isKeyGenerated()) {
            Calendar start = new GregorianCalendar();
            Calendar end = new GregorianCalendar();
            // The certificate is valid from now until the same moment 100 calendar years later.
            end.add(Calendar.YEAR, 100);

            KeyPairGenerator kpGenerator = null;
            try {
                kpGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                // Devices below API 23 lack KeyGenParameterSpec, so they use the older
                // KeyPairGeneratorSpec, which takes a Context.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(pContext).setAlias("crypto").setSubject(
                            new X500Principal("CN=crypto")).setSerialNumber(BigInteger.valueOf(1337)).setStartDate(start.getTime()).
                            setEndDate(end.getTime()).build();
                    kpGenerator.initialize(spec);
                } else {
                    // The purposes and the PKCS1 encryption padding match the
                    // "RSA/ECB/PKCS1Padding" cipher that RsaEcsPKCS1KeystoreCrypter uses with this
                    // alias.
                    KeyGenParameterSpec.Builder specBuilder = new KeyGenParameterSpec.Builder("crypto",
                            KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT);
                    specBuilder.setCertificateSubject(new X500Principal("CN=crypto"))
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                            .setCertificateSerialNumber(BigInteger.valueOf(1337))
                            .setCertificateNotBefore(start.getTime())
                            .setCertificateNotAfter(end.getTime());
                    kpGenerator.initialize(specBuilder.build());
                }
                // The returned pair is not kept here; the keystore stores it under the alias, and
                // readers fetch it from there.
                kpGenerator.generateKeyPair();
            } catch (Exception exp) {
                isCreated = false;
            }
        }
        return isCreated;
    }

    private boolean isKeyGenerated() {
        boolean flag = false;

        PrivateKey priKey = null;
        PublicKey pubKey = null;
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);

            priKey = (PrivateKey) ks.getKey("crypto", null);
            // If the certificate is missing, getCertificate returns null, and the
            // NullPointerException is caught, so the result is false rather than an error.
            pubKey = ks.getCertificate("crypto").getPublicKey();

            if ((priKey != null) && (pubKey != null)) {
                flag = true;
            }
        } catch (Exception e) {
            // quiet
        }
        return flag;
    }
}
