/*
 * Produces lowercase hexadecimal digests of the UTF-8 bytes of a string. md5, sha1, sha256 and
 * sha384 differ only in the MessageDigest algorithm they request. saltedSha384 appends a fixed
 * salt to the text before hashing. All of them share toHex for formatting and rethrow any failure
 * unchecked.
 */
package app.crypto;

import java.security.MessageDigest;

public class DigestUtil {

    private static final String SALT = "PLACEHOLDER_HASH_SALT";

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The inner loop runs twice per byte, first with i as the high nibble and then as the
            // low one, so each byte becomes exactly two characters. For example, 0x3f gives "3"
            // then "f". The mask keeps i within 0..15 even for negative bytes.
            for (int i = (b >>> 4) & 0xf, j = 0; j < 2; i = b & 0xf, j++) {
                if (i >= 0 && i <= 9) {
                    sb.append((char) ('0' + i));
                } else {
                    // Nibble values 10..15 become 'a'..'f'.
                    sb.append((char) ('a' + i - 10));
                }
            }
        }
        return sb.toString();
    }

    public static String md5(String toBeEncoded) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(toBeEncoded.getBytes("UTF-8"));
            return toHex(md.digest());
        } catch (Exception e) {
            throw new RuntimeException("encryption error,password:" + toBeEncoded + "\t", e);
        }
    }


    public static String sha1(String toBeEncoded){
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(toBeEncoded.getBytes("UTF-8"));
            return toHex(md.digest());
        } catch (Exception e) {
            throw new RuntimeException("encryption error,password:" + toBeEncoded + "\t", e);
        }
    }


    public static String sha256(String toBeEncoded) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(toBeEncoded.getBytes("UTF-8"));
            return toHex(md.digest());
        } catch (Exception e) {
            throw new RuntimeException("encryption error,password:" + toBeEncoded + "\t", e);
        }
    }


    public static String sha384(String toBeEncoded){
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-384");
            md.update(toBeEncoded.getBytes("UTF-8"));
            return toHex(md.digest());
        } catch (Exception e) {
            throw new RuntimeException("encryption error,password:" + toBeEncoded + "\t", e);
        }
    }


    public static String saltedSha384(String toBeEncoded) {
        try {
            // The salt goes after the text, so the hash covers the text followed by the salt, and
            // changing either one changes every resulting value.
            String salted = toBeEncoded.concat(SALT);
            MessageDigest md = MessageDigest.getInstance("SHA-384");
            md.update(salted.getBytes("UTF-8"));
            return toHex(md.digest());
        } catch (Exception e) {
            throw new RuntimeException("encryption error,password:" + toBeEncoded + "\t", e);
        }
    }
}
