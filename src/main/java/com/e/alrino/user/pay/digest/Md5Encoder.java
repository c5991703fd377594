/*
 * Hashes a string with MD5 over its GBK-encoded bytes and returns the 16-byte digest as 32
 * lowercase hex characters, or null for null input or when the encoding or digest lookup fails.
 */
package com.e.alrino.user.pay.digest;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Encoder {
    private static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String md5(String source) {
        if (source != null)
            try {
                return digestToHex(source.getBytes("GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        return null;
    }

    private static synchronized String digestToHex(byte[] parameter) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(parameter);
            byte[] data = messageDigest.digest();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < data.length; i++) {
                // OR-ing in 0xFFFFFF00 forces an 8-digit hex string, so substring(6) always yields
                // two digits, leading zero kept; e.g. 0x0A becomes "ffffff0a", then "0a".
                stringBuilder.append(Integer.toHexString((0x000000FF & data[i]) | 0xFFFFFF00).substring(6));
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

}
