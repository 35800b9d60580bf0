/*
 * Encrypts data and checks MD5withRSA signatures with an RSA public key. The key arrives either as
 * X.509-encoded bytes or as a string passed through the inherited base64DecodeNoWrap helper. The
 * encryption cipher is built on first use and cached, while each signature check parses the key
 * again. Both decrypt overloads always throw.
 */
package com.transsion.crypto.crypter;

import android.annotation.SuppressLint;

import com.transsion.crypto.base.BaseCryper;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RsaEcsPKCS1Encrypter
 * simple RSA encryption based on the asymmetric scheme
 * just support public key encrypt the data
 *
 */
public class RsaEcsPKCS1Encrypter extends BaseCryper {

    private final byte[] mPassword;

    private Cipher mEncrypter, mDecrypter;

    public RsaEcsPKCS1Encrypter(byte[] password) {
        mPassword = password;
    }

    public RsaEcsPKCS1Encrypter(String password){
        // The key bytes are not parsed here, so a malformed key only fails later, inside encrypt
        // or verify, with an exception from KeyFactory.
        mPassword = base64DecodeNoWrap(password);
    }

    @SuppressLint("TrulyRandom")
    private void ensureEncrypter() throws Exception {
        if (mEncrypter == null) {
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(mPassword);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
            Cipher ecipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            ecipher.init(Cipher.ENCRYPT_MODE, publicKey);
            mEncrypter = ecipher;
        }
    }

    /**
     * Nothing is cached: each call parses the key and creates a new Signature. A non-matching
     * signature returns false, and unparseable key bytes throw.
     */
    private boolean ensureSignVerifier(byte[] data, byte[] sign) throws Exception {
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(mPassword);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
        Signature signature = Signature.getInstance("MD5withRSA");
        signature.initVerify(publicKey);
        signature.update(data);
        return signature.verify(sign);
    }


    public boolean verify(byte[] data, byte[] sign) throws Exception
    {
        return ensureSignVerifier(data, sign);
    }

    public boolean verify(String data, String sign) throws Exception
    {
        // The data is checked as its UTF-8 bytes, while the signature arrives as text and is
        // decoded into bytes first.
        return ensureSignVerifier(data.getBytes(StandardCharsets.UTF_8), base64DecodeNoWrap(sign));
    }

    @Override
    public byte[] encrypt(byte[] buffer) throws Exception
    {
        ensureEncrypter();
        // PKCS1 padding uses 11 bytes of each block. With a 2048-bit key, one call accepts at most
        // 245 bytes and always returns 256, and larger input throws.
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
        throw new Exception("do not support decrypt mode");
    }

    @Override
    public byte[] decrypt(String buffer) throws Exception
    {
        throw new Exception("do not support decrypt mode");
    }
}
