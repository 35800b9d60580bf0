/*
 * Stores and reads values in one private preferences file named "egatee". The typed getters and
 * putters go through the static sharedPreferences, which only inits() sets, so inits() must run
 * first or those calls throw NullPointerException; hasKey alone tolerates the missing setup.
 * Objects are Java-serialized and saved as hex text. When read back, they pass through a stream
 * that swaps class names registered with putSerializableClassPair for their current classes. Every
 * write calls commit(), which writes to disk before returning.
 */
package com.transsion.shopnc.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 总说明：使用SharedPreferences存储数据
 */
public class GXSharedPrefeUtils {

    /**
     * Null until inits() runs; each call replaces it using the given context.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Reassigned with a fresh editor at the start of each typed write.
     */
    private static SharedPreferences.Editor editor;

    private GXSharedPrefeUtils() {

    }

    public static void inits(Context context) {
        sharedPreferences = context.getSharedPreferences("egatee", Context.MODE_PRIVATE);
    }

    public static boolean hasKey(String key) {
        return sharedPreferences != null && sharedPreferences.contains(key);
    }

    /* ************************************************
     * string类型存取
     ************************************************ */


    public static void putSharedPreferencesString(String key, String content) {
        editor = sharedPreferences.edit();
        if (editor != null) {
            // Empty or null content is skipped, so an old value stays in place; use
            // removeSharedPreferencesString to clear it.
            if (!TextUtils.isEmpty(content)) {
                editor.putString(key, content);
                editor.commit();
            }
        }
    }

    public static void removeSharedPreferencesString(String key) {
        editor = sharedPreferences.edit();
        if (editor != null) {
            if (!TextUtils.isEmpty(key)) {
                editor.remove(key);
                editor.commit();
            }
        }

    }

    public static String getSharedPreferencesString(String key) {
        // A missing key gives ""; a key holding a non-string value makes SharedPreferences throw
        // ClassCastException.
        return sharedPreferences.getString(key, "");
    }

    public static String getSharedPreferencesString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }


    /* ************************************************
     * integer类型存取
     ************************************************ */

    /**
     * @param key
     * @param defValue
     * @return
     */
    public static int getSharedPreferencesInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public static void putSharedPreferencesInt(String key, int content) {
        editor = sharedPreferences.edit();
        editor.putInt(key, content);
        editor.commit();
    }

    /* ************************************************
     * Boolean类型存取
     ************************************************ */

    public static void putSharedPreferencesBoolean(String key, boolean content) {
        editor = sharedPreferences.edit();
        editor.putBoolean(key, content);
        editor.commit();
    }

    public static Boolean getSharedPreferencesBoolean(String key) {
        // A missing key reads as true.
        return getSharedPreferencesBoolean(key, true);
    }

    /**
     * 注意：当key没有配置的时候，将返回defaultValue的内容，注意定位到api所在的文件。
     *
     * @key 键
     * @defaultValue：默认值
     */
    public static Boolean getSharedPreferencesBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /* ************************************************
     * object类型存取
     ************************************************ */

    public static void putObject(Context context, String key, Object obj) {
        try {
            // Opens the file through the given context rather than the static field, so this works
            // before inits(). It uses the same file name, so the entry shares its key space with
            // the typed accessors.
            SharedPreferences spp = context.getSharedPreferences("egatee", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedata = spp.edit();
            // 创建字节输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 创建对象输出流，并封装字节流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(obj);
            // 将字节流编码成十六进制字符串
            String oAuth_Base64 = bytesToHexString(baos.toByteArray());

            // The hex text is twice the stream's length; for example, a 100-byte stream becomes
            // 200 characters.
            sharedata.putString(key, oAuth_Base64);

            sharedata.commit();
        } catch (IOException e) {
            // An obj that is not Serializable throws NotSerializableException, which is an
            // IOException, so nothing is stored.
            e.printStackTrace();
            Log.e("", "保存obj失败");
        }
    }

    /**
     * 得到缓存的obj对象
     */
    public static Object getObject(Context context, String key) {
        Object obj = null;
        try {
            SharedPreferences spp = context.getSharedPreferences("egatee", Context.MODE_PRIVATE);
            if (spp.contains(key)) {
                String oAuth_Base64 = spp.getString(key, "");
                if (!TextUtils.isEmpty(oAuth_Base64)) {
                    byte[] base64 = StringToBytes(oAuth_Base64);
                    // Text of odd length or containing non-hex characters decodes to null, which
                    // reads as no object.
                    if (base64 == null) {
                        return null;
                    }
                    ByteArrayInputStream bais = new ByteArrayInputStream(base64);

                    ObjectInputStream ois = new CompatibleObjectInputStream(bais);

                    // Class names in the stream are remapped in readClassDescriptor before their
                    // classes are loaded.
                    obj = ois.readObject();
                }
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
            Log.e(GXSharedPrefeUtils.class.getSimpleName(), "see GXSharedPrefeUtils$putSerializableClassPair");
        }
        // A missing key, empty text and every caught read failure all leave null.
        return obj;
    }

    /**
     * Encodes each byte as two uppercase hex digits. Masking with 0xFF turns a negative byte such
     * as -1 into 255 ("FF") instead of the sign-extended "ffffffff", and a single digit is padded,
     * so 10 becomes "0A". A null array gives null, and an empty array gives "".
     */
    private static String bytesToHexString(byte[] bArray) {
        if (bArray == null) {
            return null;
        }
        if (bArray.length == 0) {
            return "";
        }
        // The initial capacity is half the final length; StringBuffer grows as needed.
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            if (sTemp.length() < 2) {
                sb.append(0);
            }
            sb.append(sTemp.toUpperCase());
        }
        return sb.toString();
    }

    private static byte[] StringToBytes(String data) {
        // Upper-casing accepts lowercase digits, and trimming drops surrounding whitespace before
        // the length check.
        String hexString = data.toUpperCase().trim();
        // Each byte needs two digits, so text of odd length cannot be decoded.
        if (hexString.length() % 2 != 0) {
            return null;
        }
        byte[] retData = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length(); i++) {
            int int_ch;
            char hex_char1 = hexString.charAt(i);
            int int_ch1;
            // '0'..'9' map to 0..9 by subtracting 48, and 'A'..'F' map to 10..15 by subtracting
            // 55; the first digit of a pair is multiplied by 16.
            if (hex_char1 >= '0' && hex_char1 <= '9')
                int_ch1 = (hex_char1 - 48) * 16;
            else if (hex_char1 >= 'A' && hex_char1 <= 'F')
                int_ch1 = (hex_char1 - 55) * 16;
            else
                return null;
            // The index moves two characters per byte; after this increment i is odd, so i / 2
            // names the byte. For example, "0A" gives i = 1 and byte 0 = 0*16 + 10 = 10.
            i++;
            char hex_char2 = hexString.charAt(i);
            int int_ch2;
            if (hex_char2 >= '0' && hex_char2 <= '9')
                int_ch2 = hex_char2 - 48;
            else if (hex_char2 >= 'A' && hex_char2 <= 'F')
                int_ch2 = hex_char2 - 55;
            else
                return null;
            int_ch = int_ch1 + int_ch2;
            // The sum reaches at most 255, and the cast wraps values above 127, so "FF" is stored
            // as -1.
            retData[i / 2] = (byte) int_ch;
        }
        return retData;
    }

    /**
     * Maps an old fully qualified class name found in stored streams to the name of the class to
     * load in its place.
     */
    private static final Map<String, String> serializableClassPairs = new ConcurrentHashMap<>();
    /**
     * Held as a write lock by putSerializableClassPair, so its check and insert happen as one
     * step.
     */
    private static ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * 兼容类的变化：读取缓存对象时，将previous类名映射为current类
     *
     * @param previous
     * @param current
     * @throws DuplicateKeyException
     */
    public static void putSerializableClassPair(String previous, String current) throws
            DuplicateKeyException {
        lock.writeLock().lock();
        try {
            // A name can be mapped only once; registering it again throws, even with the same
            // target.
            if (serializableClassPairs.containsKey(previous)) {
                String errMsg = String.format(Locale.getDefault(), "%s already set!", previous);
                throw new DuplicateKeyException(errMsg);
            }
            serializableClassPairs.put(previous, current);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public static class DuplicateKeyException extends Exception {
        /**
         * The constructor is package-private, so only code in this package can create the
         * exception; other callers only catch it.
         */
        DuplicateKeyException(String message) {
            super(message);
        }
    }

    /**
     * Used by getObject to apply serializableClassPairs while deserializing.
     */
    private static class CompatibleObjectInputStream extends ObjectInputStream {

        protected CompatibleObjectInputStream() throws IOException, SecurityException {
            super();
            enableResolveObject(true);
        }

        public CompatibleObjectInputStream(InputStream in) throws IOException {
            super(in);
            enableResolveObject(true);
        }

        @Override
        protected ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
            // This is the descriptor as written in the stream.
            ObjectStreamClass resultClassDescriptor = super.readClassDescriptor();
            for (String name : serializableClassPairs.keySet()) {
                if (name.equals(resultClassDescriptor.getName())) {
                    // Replaces the stream's descriptor with the local descriptor of the mapped
                    // class, so the object is rebuilt as that class. If Class.forName fails,
                    // ClassNotFoundException is raised, and getObject turns it into null.
                    resultClassDescriptor = ObjectStreamClass.lookup(Class.forName(serializableClassPairs.get(resultClassDescriptor.getName())));
                    break;
                }
            }
            return resultClassDescriptor;
        }
    }
}
