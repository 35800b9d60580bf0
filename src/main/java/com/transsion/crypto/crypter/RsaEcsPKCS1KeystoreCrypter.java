/*
 * Encrypts and decrypts with an RSA key pair stored under the alias "crypto" in the Android
 * keystore, using PKCS1 padding. The constructor asks RsaKeystoreManager to create the pair if it
 * is absent but ignores whether that worked. Each encrypt or decrypt therefore looks the key up
 * again and throws if it is still missing. Ciphers are created on the first successful use and
 * reused afterwards.
 */
package com.transsion.crypto.crypter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.transsion.crypto.base.BaseCryper;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

/**
 * RsaEcsPKCS1KeystoreCrypter
 * simple RSA decryption & encryption based on the asymmetric scheme
 * provide the key pair before usage
 *
 */
public class RsaEcsPKCS1KeystoreCrypter extends BaseCryper {

    private Cipher mEncrypter, mDecrypter;

    public RsaEcsPKCS1KeystoreCrypter(Context context) {
        // Key generation runs on the calling thread, and its boolean result is discarded.
        RsaKeystoreManager.getInstance().createRsaKeyPair(context);
    }

    @SuppressLint("TrulyRandom")
    private void ensureEncrypter() throws Exception {
        // This lookup runs before the cache check, so the keystore is opened on every call, even
        // once the cipher exists.
        if (null == getPubKey()) {
            throw new Exception("key not created, please try later");
        }
        if (mEncrypter == null) {
            Cipher ecipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            ecipher.init(Cipher.ENCRYPT_MODE, getPubKey());
            mEncrypter = ecipher;
        }
    }

    private void ensureDecrypter() throws Exception {
        if (null == getPriKey()) {
            throw new Exception("key not created, please try later");
        }

        if (mDecrypter == null) {
            Cipher ecipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            ecipher.init(Cipher.DECRYPT_MODE, getPriKey());
            mDecrypter = ecipher;
        }
    }

    @Override
    public byte[] encrypt(byte[] buffer) throws Exception
    {
        ensureEncrypter();
        return mEncrypter.doFinal(buffer);
    }

    @Override
    public byte[] encrypt(String buffer) throws Exception
    {
        return encrypt(buffer.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public byte[] decrypt(byte[] buffer) throws Exception
    {
        ensureDecrypter();
        return mDecrypter.doFinal(buffer);
    }

    @Override
    public byte[] decrypt(String buffer) throws Exception
    {
        // Ciphertext arrives as text and goes through the inherited base64DecodeNoWrap helper
        // before decryption.
        return decrypt(base64DecodeNoWrap(buffer));
    }

    private static PrivateKey getPriKey()
    {
        PrivateKey priKey = null;
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            // getKey returns null when the alias is absent, and any keystore error is swallowed,
            // so callers see null in both cases.
            priKey = (PrivateKey) ks.getKey("crypto", null);
        } catch (Exception e) {
            // quiet
        }
        return priKey;
    }

    private static PublicKey getPubKey()
    {
        PublicKey pubKey = null;
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            // A missing alias makes getCertificate return null. The resulting NullPointerException
            // is caught, and null is returned.
            pubKey = ks.getCertificate("crypto").getPublicKey();
        } catch (Exception e) {
            // quiet
        }
        return pubKey;
    }
}
