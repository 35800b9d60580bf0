/*
 * Decrypts AES data in CBC mode with PKCS5 padding, using a key and IV checked once at
 * construction and a Cipher built on the first decrypt and kept for later calls.
 */
package app.crypto;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.crypto.base.CipherBase;

public class AesCipher extends CipherBase {

    private final byte[] key;
    private final byte[] iv;
    private Cipher cipher;

    public AesCipher(byte[] key, byte[] iv) throws IOException {
        this.key = key;
        this.iv = iv;

        // 16, 24 or 32 bytes select AES-128, -192 or -256; any other length fails with an
        // IOException before use.
        if (this.key.length != 16 && this.key.length != 24 && this.key.length != 32) {
            throw new IOException();
        }

        // CBC needs an IV equal to the 16-byte AES block size.
        if (this.iv.length != 16) {
            throw new IOException();
        }
    }

    public byte[] decryptAes(byte[] cipherTest) throws Exception{
        if (cipher == null) {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            //实例化加密类，参数为加密算法的类型
            //这里使用AES的CBC模式和PKCS5填充，这种模式是需要初始化的iv参数的。
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            //初始化
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            this.cipher = cipher;
        }

        // Input must be whole 16-byte blocks with valid padding or doFinal throws; after doFinal
        // the cipher returns to its initialized state with the same IV, so each call decrypts
        // independently.
        return cipher.doFinal(cipherTest);
    }
}
