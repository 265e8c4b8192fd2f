/*
 * Computes MD5 digests as lowercase hex or raw bytes, most of them over the data followed by a
 * key. MessageDigest.digest(bytes) feeds those bytes last, so md5HexWithKey yields MD5 of the data
 * concatenated with the key. encryptDefault and encryptWithKey fill in a default key or charset
 * and route through encrypt. md5HexOfString hashes the string alone. Most failures are printed and
 * yield null instead of being thrown.
 */
package app.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    private static String DEFAULT_KEY = "PLACEHOLDER_MD5_KEY";
    private static String DEFAULT_CHARSET = "utf-8";

    public static String encryptDefault(String data) {
        return encrypt(data, DEFAULT_KEY, DEFAULT_CHARSET);
    }

    public static String encryptWithKey(String data, String key) {
        return encrypt(data, key, DEFAULT_CHARSET);
    }

    public static String encrypt(String data, String key, String encoding){
        try {
            return md5HexWithKey(data.getBytes(encoding),key,encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String md5Hex(byte[] data) {
        String value = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            // Hashes the data followed by the default key, so md5Hex applied to a string's UTF-8
            // bytes equals encryptDefault of that string.
            byte[] digest = md.digest(DEFAULT_KEY.getBytes(DEFAULT_CHARSET));
            value = "";
            for (byte b : digest) {
                // OR-ing with 0xffffff00 forces eight hex digits, and substring(6) keeps the last
                // two, giving a zero-padded byte. For example, 0x0a becomes "ffffff0a" and then
                // "0a".
                value += Integer.toHexString(0xff & b | 0xffffff00).substring(6);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }

    private static String md5HexWithKey(byte[] data, String key, String charset) {
        String value = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            byte[] digest = md.digest(key.getBytes(charset));
            value = "";
            for (byte b : digest) {
                value += Integer.toHexString(0xff & b | 0xffffff00).substring(6);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns the raw 16-byte MD5 of the data followed by the salt, or null if MD5 is unavailable.
     */
    public static byte[] md5Bytes(byte[] data, byte[] salt) {
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            digest = md.digest(salt);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digest;
    }

    public static String md5HexOfString(String s) {
        // Null or empty input returns the empty string, not the hash of empty input.
        if (s == null || s.length() == 0) {
            return "";
        }

        String str = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Encodes with the platform default charset rather than an explicit one.
            byte[] digest = md.digest(s.getBytes());
            for (int i = 0; i < digest.length; i++) {
                String hash = Integer.toHexString(digest[i] & 0xFF);
                // toHexString drops leading zeros, so single-digit values are padded to keep two
                // characters per byte.
                if (hash.length() == 1) {
                    hash = "0" + hash;
                }
                str += hash;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return str;
    }
}
