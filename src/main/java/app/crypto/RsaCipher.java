/*
 * Encrypts and decrypts small byte arrays with RSA PKCS1 padding using the keystore pair under
 * "crypto". The constructor asks KeyStoreManager to create the pair but ignores the result, so
 * each operation looks the key up again and throws while it is still absent. Each direction keeps
 * its own Cipher once it is initialized and reuses it.
 */
package app.crypto;

import android.content.Context;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

import javax.crypto.Cipher;

import app.crypto.base.CipherBase;

public class RsaCipher extends CipherBase {

    private Cipher decryptCipher;
    private Cipher encryptCipher;

    public RsaCipher(Context context) {
        KeyStoreManager.getInstance().ensureKeyPair(context);
    }

    /**
     * On the first call the keystore is loaded twice, once for the check and once for init.
     */
    public byte[] decryptRsa(byte[] key) throws Exception {

        if (getPrivateKey() == null) {
            throw new Exception("key not created, please try later");
        }

        if (decryptCipher == null) {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, getPrivateKey());
            decryptCipher = cipher;
        }

        // Input longer than the modulus length in bytes minus 11 fails in doFinal.
        return decryptCipher.doFinal(key);
    }

    public byte[] encryptRsa(byte[] key) throws Exception {

        if (getPublicKey2() == null) {
            throw new Exception("key not created, please try later");
        }

        if (encryptCipher == null) {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, getPublicKey2());
            encryptCipher = cipher;
        }

        return encryptCipher.doFinal(key);
    }

    /**
     * Returns null rather than throwing when the keystore cannot be opened or the alias holds no
     * key.
     */
    private static PrivateKey getPrivateKey() {

        PrivateKey key = null;

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            key = (PrivateKey) keyStore.getKey("crypto", null);
        } catch (Exception e) {

        }

        return key;
    }

    /**
     * A missing alias makes getCertificate return null and getPublicKey throw; the catch then
     * yields null.
     */
    private static PublicKey getPublicKey2() {

        PublicKey publicKey = null;

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            Certificate certificate = keyStore.getCertificate("crypto");
            publicKey = certificate.getPublicKey();
        } catch (Exception e) {

        }

        return publicKey;
    }
}
