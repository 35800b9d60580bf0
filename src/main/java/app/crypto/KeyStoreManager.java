/*
 * Makes sure an RSA key pair under the alias "crypto" exists in the Android keystore, creating it
 * when absent. A lazily created singleton provides the instance, and ensureKeyPair first probes
 * the keystore for both halves of the pair. On a miss it generates a pair with a certificate,
 * using KeyPairGeneratorSpec below API 23 and KeyGenParameterSpec from API 23. The alias and the
 * PKCS1 padding match what RsaCipher reads back.
 */
package app.crypto;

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
import java.security.cert.Certificate;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.security.auth.x500.X500Principal;

public class KeyStoreManager {

    private static KeyStoreManager instance = null;

    private KeyStoreManager() {

    }

    /**
     * Synchronized so that concurrent first calls build a single instance.
     */
    public synchronized static KeyStoreManager getInstance() {
        if (instance == null) {
            instance = new KeyStoreManager();
        }

        return instance;
    }

    /**
     * 检查RSA密钥对是否存在，不存在则生成，有效期为当前时间起100年
     */
    public boolean ensureKeyPair(Context context) {

        boolean exist = false;

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore must be loaded before use, and load(null) takes no stream or
            // password.
            keyStore.load(null);

            PrivateKey privateKey = (PrivateKey) keyStore.getKey("crypto", null);

            // getCertificate returns null for an unknown alias, so getPublicKey throws; the catch
            // turns that into a missing key pair.
            Certificate certificate = keyStore.getCertificate("crypto");
            PublicKey publicKey = certificate.getPublicKey();

            if (privateKey != null && publicKey != null) {
                exist = true;
            }

        } catch (Exception e) {

        }

        if (exist) {
            return true;
        } else {

            // Validity runs from now to the same moment 100 years on.
            Calendar start = new GregorianCalendar();
            Calendar end = new GregorianCalendar();
            end.add(Calendar.YEAR, 100);

            try {
                KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                // M is API 23; below it only the deprecated spec builder is available.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                    //noinspection deprecation
                    keyGen.initialize(new KeyPairGeneratorSpec.Builder(context).setAlias("crypto").setSubject(new X500Principal("CN=crypto"))
                            .setSerialNumber(BigInteger.valueOf(1337))
                            .setStartDate(start.getTime())
                            .setEndDate(end.getTime())
                            .build());
                } else {

                    // Purposes allow both encrypt and decrypt, and PKCS1 encryption padding must
                    // be listed or the keystore refuses the RSA/ECB/PKCS1Padding cipher that
                    // RsaCipher uses.
                    KeyGenParameterSpec.Builder keyGenSpecBuilder = new KeyGenParameterSpec.Builder(
                            "crypto", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setCertificateSubject(new X500Principal("CN=crypto"))
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                            .setCertificateSerialNumber(BigInteger.valueOf(1337))
                            .setCertificateNotBefore(start.getTime())
                            .setCertificateNotAfter(end.getTime());
                    KeyGenParameterSpec keyGenSpec = keyGenSpecBuilder.build();
                    keyGen.initialize(keyGenSpec);
                }

                // The pair is stored in the keystore under the alias as a side effect, so the
                // returned KeyPair is not kept.
                keyGen.generateKeyPair();
                return true;
            } catch (Exception e) {

            }
        }


        // Reached only if generation threw.
        return false;
    }

}
