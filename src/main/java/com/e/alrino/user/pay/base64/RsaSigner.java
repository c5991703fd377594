/*
 * Signs text with RSA over SHA-1, using a private key given as Base64 of a PKCS#8 encoding, and
 * returns the signature Base64-encoded; both conversions go through Base64Coder, and the content
 * is signed as its UTF-8 bytes.
 */
package com.e.alrino.user.pay.base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA签名类
 */
public class RsaSigner {

    /**
     * 获取签名
     * @param content content
     * @param privateKey privateKey
     * @return base64Enc  content
     */
    public static String sign(String content, String privateKey) {
        String base64Enc = null;
        try {
            byte[] myprivateKey = Base64Coder.decode(privateKey);
            PKCS8EncodedKeySpec pkcs8 = new PKCS8EncodedKeySpec(myprivateKey);
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey myprikey = keyf.generatePrivate(pkcs8);
            Signature signet = Signature.getInstance("SHA1WithRSA");
            signet.initSign(myprikey);
            signet.update(content.getBytes("UTF-8"));
            byte[] signed = signet.sign();
            base64Enc = Base64Coder.encode(signed);
        } catch (Exception e) {
            // Any exception raised while decoding the key or signing is printed and leaves
            // base64Enc null, so callers get null instead of an exception.
            e.printStackTrace();
        }
        return base64Enc;
    }

}
