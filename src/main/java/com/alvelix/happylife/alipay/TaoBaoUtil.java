/*
 * Builds the order text handed to the payment SDK and signs it. getOrderInfo joins the merchant
 * constants and the caller's values as key="value" pairs, getSign produces an RSA signature of
 * that text, and getSignType gives the matching sign_type pair. The class keeps no state, so every
 * instance gives the same results for the same input.
 */
package com.alvelix.happylife.alipay;

import android.text.TextUtils;
import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 构造并签名支付宝移动支付的订单信息（PayTask.pay 使用）。
 * 商户参数未配置：PARTNER、SELLER、RSA_PRIVATE、NOTIFY_URL 均为空，签名为空串。
 */
public class TaoBaoUtil {

    // 商户PID
    private static final String PARTNER = "";
    // 商户收款账号
    private static final String SELLER = "";
    // 商户私钥，pkcs8格式
    private static final String RSA_PRIVATE = "";
    // 服务器异步通知页面路径
    private static final String NOTIFY_URL = "";

    /**
     * Passed to Signature.getInstance, so signing is SHA-1 with RSA over the UTF-8 bytes of the
     * content.
     */
    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    public TaoBaoUtil() {
    }

    /**
     * 创建订单信息
     *
     * @param subject    商品名称
     * @param body       商品详情
     * @param outTradeNo 商户订单号（服务器返回的流水号）
     * @param price      金额（元）
     */
    public String getOrderInfo(String subject, String body, String outTradeNo, String price) {
        // Each value is placed between double quotes exactly as given, in this fixed order, e.g.
        // price "0.01" becomes total_fee="0.01"; service, payment_type and charset are constants.
        StringBuilder sb = new StringBuilder();
        sb.append("partner=\"").append(PARTNER).append("\"");
        sb.append("&seller_id=\"").append(SELLER).append("\"");
        sb.append("&out_trade_no=\"").append(outTradeNo).append("\"");
        sb.append("&subject=\"").append(subject).append("\"");
        sb.append("&body=\"").append(body).append("\"");
        sb.append("&total_fee=\"").append(price).append("\"");
        sb.append("&notify_url=\"").append(NOTIFY_URL).append("\"");
        sb.append("&service=\"mobile.securitypay.pay\"");
        sb.append("&payment_type=\"1\"");
        sb.append("&_input_charset=\"utf-8\"");
        return sb.toString();
    }

    /**
     * 对订单信息进行 RSA 签名（Base64 后 URL 编码）；未配置私钥或签名失败时返回空串。
     */
    public String getSign(String content) {
        if (TextUtils.isEmpty(RSA_PRIVATE) || content == null) {
            return "";
        }
        try {
            // The key text is Base64-decoded into PKCS#8 bytes before KeyFactory turns it into an
            // RSA private key; any failure here or during signing is caught below and yields an
            // empty string.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT));
            PrivateKey priKey = KeyFactory.getInstance("RSA").generatePrivate(priPKCS8);
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(priKey);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 signature on one line, and URL encoding then turns its '+',
            // '/' and '=' into percent escapes so the signature survives inside a parameter
            // string.
            String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
            return URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getSignType() {
        return "sign_type=\"RSA\"";
    }
}
