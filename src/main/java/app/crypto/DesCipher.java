/*
 * Encrypts and decrypts UTF-8 strings with triple DES in CBC mode with PKCS5 padding, carrying the
 * ciphertext as Base64 text through Base64Codec. Each public method picks one of three embedded
 * keys and delegates to encryptWithKey or decryptWithKey. Those rebuild the key, cipher and IV on
 * every call, so no state is shared between calls. Text encrypted with one key only decrypts
 * through the method that uses the same key.
 */
package app.crypto;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

//对称加密算法--des
public class DesCipher {

    private static final String KEY_1 = "PLACEHOLDER_TRIPLE_DES_KEY_1";//秘钥--1
    /**
     * Every call uses this IV, and triple DES in CBC mode needs it to be exactly 8 bytes long.
     */
    private static final String IV = "01234567";
    private static final String KEY_2 = "PLACEHOLDER_TRIPLE_DES_KEY_2"; //秘钥--2
    private static final String ENCODING = "utf-8";// 加密的格式


    public static String decrypt(String encryptedData) throws Exception {
        return decryptWithKey(encryptedData,KEY_1);
    }


    private static String decryptWithKey(String encryptedData,String key) throws Exception {
        // DESedeKeySpec uses the first 24 bytes of the key's platform-default encoding and throws
        // if there are fewer.
        DESedeKeySpec spec = new DESedeKeySpec(key.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");//SecretKey是真正的密钥，而KeySpec那些是用来封装成密钥的
        SecretKey deskey = keyFactory.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ivSpec = new IvParameterSpec(IV.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, deskey, ivSpec);
        // The Base64 text is decoded first and then decrypted. A wrong key or corrupt input
        // usually surfaces as an exception from doFinal, which propagates to the caller.
        byte[] decryptData = cipher.doFinal(Base64Codec.decode(encryptedData));
        return new String(decryptData, ENCODING);
    }




    /**
     * Uses the second key. Null or empty input is returned unchanged, and any failure is printed
     * and turned into null, so callers must handle null.
     */
    public static String decryptQuietly(String encryptedData) {
        try {
            if (TextUtils.isEmpty(encryptedData)){
                return encryptedData;
            }
            DESedeKeySpec spec = new DESedeKeySpec(KEY_2.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
            SecretKey deskey = keyFactory.generateSecret(spec);
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(IV.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, deskey, ivSpec);
            byte[] decryptData = cipher.doFinal(Base64Codec.decode(encryptedData));
            return new String(decryptData, ENCODING);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public static String decryptWithThirdKey(String encryptedData) throws Exception {
        return decryptWithKey(encryptedData,"PLACEHOLDER_TRIPLE_DES_KEY_3");
    }


    public static String encrypt(String data) throws Exception {
        return encryptWithKey(data,KEY_1);
    }



    /**
     * Mirror of decryptWithKey: it encrypts the UTF-8 bytes, Base64-encodes them and removes the
     * spaces Base64Codec inserts, giving one unbroken string. Every failure, including null data,
     * returns null, so encrypt and encryptWithThirdKey never actually throw.
     */
    private static String encryptWithKey(String data,String key) {
        try {
            DESedeKeySpec spec = new DESedeKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
            SecretKey deskey = keyFactory.generateSecret(spec);
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, deskey, iv);
            return Base64Codec.encode(cipher.doFinal(data.getBytes(ENCODING))).replace(" ", "");
        } catch (Exception ex) {
            return null;
        }
    }



    public static String encryptQuietly(String data) {
        return encryptWithKey(data,KEY_2);
    }


    public static String encryptWithThirdKey(String data) throws Exception {
        return encryptWithKey(data,"PLACEHOLDER_TRIPLE_DES_KEY_3");
    }


}
