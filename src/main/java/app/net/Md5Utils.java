/*
 * Computes the MD5 digest of a string's default-charset bytes and renders it as 32 lowercase hex
 * characters.
 */
package app.net;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    final static String md5 = "MD5";

    public static String md5(String text) {
        return md5(text, false);
    }

    /**
     * null or empty input is returned unchanged, and a digest failure yields an empty string.
     */
    public static String md5(String text, boolean binaryMode) {
        if (text == null || "".equals(text))
            return text;

        byte[] result = null;
        try {
            result = md5Bytes(text);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        if (binaryMode) {
            return new String(result);
        }
        String tmp = new String();
        for (int i = 0; i < result.length; i++) {
            // Bytes are signed, so >>> 4 on a promoted negative byte leaves sign bits above the
            // nibble, and & 0x0F drops them; byte 0xA7 gives high nibble 10 -> 'a' and low nibble
            // 7 -> '7', so "a7".
            char c = (char) (result[i] >>> 4 & 0X0F);
            if (c >= 0X0A) {
                c = (char) ('a' + (c - 0X0A));
            } else {
                c = (char) ('0' + c);
            }
            tmp += c;

            c = (char) (result[i] & 0X0F);
            if (c >= 0X0A) {
                c = (char) ('a' + (c - 0X0A));
            } else {
                c = (char) ('0' + c);
            }
            tmp += c;
        }
        return tmp;
    }

    public static byte[] md5Bytes(String input) throws CloneNotSupportedException {
        if (input == null || "".equals(input)) {
            return new byte[0];
        }
        MessageDigest messageDigest = null;
        try {
            // 声明使用Md5算法,获得MD5Digest 对象。
            messageDigest = (MessageDigest)MessageDigest.getInstance(md5).clone();
        } catch (NoSuchAlgorithmException ignored) {
            // Surfaces as an IllegalStateException, which md5 catches and turns into an empty
            // string.
            throw new IllegalStateException("System doesn't support MD5 algorithm.");
        }
        synchronized (messageDigest) {
            messageDigest.update(input.getBytes());
            return messageDigest.digest();
        }
    }
}
