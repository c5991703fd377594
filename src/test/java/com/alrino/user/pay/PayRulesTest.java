/*
 * Checks the payment helpers against the JDK's own Base64, MD5, UTF-8 and RSA code, and pins the
 * exact order strings built for the two payment models. Robolectric supplies the Application,
 * which holds the private key resource and is needed to construct PayHelper. Each test builds its
 * own inputs, so no test depends on another.
 */
package com.alrino.user.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.e.alrino.user.R;
import com.e.alrino.user.pay.base64.Base64Coder;
import com.e.alrino.user.pay.base64.RsaSigner;
import com.e.alrino.user.pay.digest.Md5Encoder;
import com.e.alrino.user.pay.model.AliPayModel;
import com.e.alrino.user.pay.model.BaiDuPayModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Random;

import az.mxl.network.JsonUtil;

@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {
    /** Public half of the test key in res/values/pay_keys.xml. */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC+v4wgp5UZIjhXHcGlB14Bl74Dx8yoIT+MVM7MGZpwIMmXhrFxBMxhNx27JVXADn/rIzTfTntbyD9M6TXMakR6y3evyvsv4HqKDPkZOXz8wHe1kByPPTjhY7bj4YS+B8lEO1Cx/xBsPdpCsGm09c5t73Jlt/Tl+DGJMtMWKj+/tQIDAQAB";

    /**
     * BigInteger with signum 1 reads the digest as a positive number, and %032x puts back the
     * leading zero digits that the number drops, so a digest starting 0c still prints as 32
     * characters.
     */
    private static String md5Hex(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    @Test
    public void base64RoundTripsAndRejectsMalformedInput() {
        // The fixed seed gives the same bytes on every run. Lengths 0 to 39 cover the empty array
        // and every length modulo 3, so each padding case is compared with the JDK encoder.
        Random random = new Random(7);
        for (int n = 0; n < 40; n++) {
            byte[] data = new byte[n];
            random.nextBytes(data);
            String encoded = Base64Coder.encode(data);
            assertEquals(Base64.getEncoder().encodeToString(data), encoded);
            assertArrayEquals(data, Base64Coder.decode(encoded));
        }
        // Spaces, newlines and tabs inside the input are skipped rather than rejected.
        assertArrayEquals("ABC".getBytes(), Base64Coder.decode(" QU\nJD\t"));
        assertNull(Base64Coder.encode(null));
        // Each of these must give null, not an exception: null, a length not divisible by four,
        // padding before data, a character outside the alphabet, excess padding, padded ends with
        // non-zero leftover bits, and a non-ASCII character.
        for (String bad : new String[]{null, "QUJ", "QU=D", "QU*D", "QUJDQ===", "QR==", "QUJ=", "QUJ\u00e9"}) {
            assertNull(bad, Base64Coder.decode(bad));
        }
    }

    @Test
    public void md5HashesGbkBytesAsLowerHex() throws Exception {
        // The expected digest is taken over GBK bytes, so the Chinese text only matches if
        // Md5Encoder encodes with GBK rather than UTF-8.
        assertEquals(md5Hex("保洁 a".getBytes("GBK")), Md5Encoder.md5("保洁 a"));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", Md5Encoder.md5("a")); // leading zero kept
        assertNull(Md5Encoder.md5(null));
    }

    @Test
    public void rsaSignatureVerifiesWithTheTestPublicKey() throws Exception {
        String content = "partner=\"2088\"&subject=\"保洁\"";
        // The content is signed with the resource's private key and verified with PUBLIC_KEY over
        // its UTF-8 bytes, so the two keys must stay a pair.
        String sign = RsaSigner.sign(content, RuntimeEnvironment.getApplication().getString(R.string.alipay_rsa_private_key));
        Signature verifier = Signature.getInstance("SHA1WithRSA");
        verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY))));
        verifier.update(content.getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.getDecoder().decode(sign)));
        // Input that decodes as Base64 but is not a valid private key yields null.
        assertNull(RsaSigner.sign(content, "QUJD"));
    }

    @Test
    public void encodeUtf8WritesEachCharacterAsUtf8() {
        assertArrayEquals("a保洁".getBytes(StandardCharsets.UTF_8), PayHelper.encodeUtf8("a保洁"));
        // two-byte characters and surrogate pairs, as in a goods name that gets signed
        assertArrayEquals("Café 😀".getBytes(StandardCharsets.UTF_8), PayHelper.encodeUtf8("Café 😀"));
    }

    @Test
    public void alipayOrderStringQuotesEveryField() {
        AliPayModel model = JsonUtil.fromJson("{\"partner\":\"P\",\"seller_id\":\"S\",\"out_trade_no\":\"O\",\"subject\":\"保洁\","
                + "\"body\":\"B\",\"total_fee\":\"0.01\",\"notify_url\":\"https://n.example/cb\",\"it_b_pay\":\"30m\"}", AliPayModel.class);
        // The order is fixed: the model's fields, then the constant service, payment_type and
        // _input_charset, and it_b_pay last. Every value is quoted and left unencoded, including
        // the Chinese subject.
        assertEquals("partner=\"P\"&seller_id=\"S\"&out_trade_no=\"O\"&subject=\"保洁\"&body=\"B\"&total_fee=\"0.01\""
                + "&notify_url=\"https://n.example/cb\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"", new PayHelper(RuntimeEnvironment.getApplication()).buildAlipayOrderInfo(model));
    }

    @Test
    public void baiduOrderEncodesNamesInGbkAndSignsThePlainText() throws Exception {
        BaiDuPayModel model = JsonUtil.fromJson("{\"currency\":\"1\",\"goods_desc\":\"2小时\",\"goods_name\":\"保洁\","
                + "\"order_create_time\":\"20160101\",\"order_no\":\"B1\",\"return_url\":\"https://r.example\",\"sp_no\":\"SP\","
                + "\"sp_request_type\":\"T\",\"total_amount\":\"100\",\"key\":\"K\"}", BaiDuPayModel.class);
        // The builder is not public, so the test reaches it through reflection and makes it
        // accessible.
        Method build = PayHelper.class.getDeclaredMethod("buildBaiduOrderParams", BaiDuPayModel.class);
        build.setAccessible(true);
        // Keys run in alphabetical order. input_charset, pay_type, service_code, sign_method and
        // version are constants added by the builder, not values taken from the model.
        String tail = "&input_charset=1&order_create_time=20160101&order_no=B1&pay_type=2&return_url=https://r.example"
                + "&service_code=1&sign_method=1&sp_no=SP&sp_request_type=T&total_amount=100&version=2";
        // The sign is the MD5 of the unencoded parameter string with &key=K appended, hashed as
        // GBK bytes. The key itself does not appear in the result.
        String sign = md5Hex(("currency=1&goods_desc=2小时&goods_name=保洁" + tail + "&key=K").getBytes("GBK"));
        // Only goods_desc and goods_name are percent-encoded, byte by byte in GBK. return_url and
        // the other values stay as they are, and sign comes last.
        assertEquals("currency=1&goods_desc=2%D0%A1%CA%B1&goods_name=%B1%A3%BD%E0" + tail + "&sign=" + sign,
                build.invoke(new PayHelper(RuntimeEnvironment.getApplication()), model));
    }
}
