/*
 * Starts payments through four SDKs from JSON order data. Each pay method parses the JSON into its
 * model and shows a parse-error toast on null. When the data is usable it stores the model's
 * redirect as MainApplication's district, then hands off to the SDK. Alipay and Baidu order
 * strings are built and signed here: RSA over a quoted key=value string, and MD5 over a plain
 * string plus key. The Alipay result returns through handler to PayHandler, and the Baidu result
 * goes to PayResultCallback; both success paths reload MainActivity with the stored district.
 * Exceptions inside the pay methods are only printed, with no toast.
 */
package com.alrino.user.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.android.pay.PayCallBack;
import com.baidu.paysdk.api.BaiduPay;
import com.e.alrino.user.activity.MainActivity;
import com.alrino.user.base.MainApplication;
import com.e.alrino.user.pay.base64.RsaSigner;
import com.e.alrino.user.pay.digest.Md5Encoder;
import com.e.alrino.user.pay.model.AliPayModel;
import com.e.alrino.user.pay.model.BaiDuPayModel;
import com.e.alrino.user.pay.model.UnionPayModel;
import com.e.alrino.user.pay.model.WechatPayModel;
import com.alrino.user.utils.AppLogger;
import com.alrino.user.utils.DialogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import az.mxl.network.JsonUtil;

public class PayHelper {
	/**
	 * Supplies resource strings (RSA key, network error text), the WeChat API context and
	 * PayHandler's fallback toast context.
	 */
	Context context;
	/**
	 * Built at field initialization, so the handler binds to the looper of the thread that
	 * constructs PayHelper; AlipayRunnable's result is delivered there.
	 */
	Handler handler = new PayHandler(this);

	public PayHelper(Context context){
		this.context=context;
	}

	public void payWechat(String json){
		IWXAPI api;
		WechatPayModel pay= JsonUtil.fromJson(json, WechatPayModel.class);
		if(pay==null){
			DialogUtils.showToast("微信支付解析错误");
		}else{
			try{
				api = WXAPIFactory.createWXAPI(this.context,pay.getAppid());
				api.registerApp(pay.getAppid());

				PayReq req = new PayReq();
                req.appId = pay.getAppid();
                req.partnerId = pay.getPartnerid();
                req.prepayId = pay.getPrepayid();
                req.nonceStr = pay.getNoncestr();
                req.timeStamp = pay.getTimestamp();
                req.packageValue = pay.getPayPackage();
                req.sign = pay.getSign();
				// Set before sendReq, as in the other pay methods, so the redirect is in place
				// before any result arrives.
				MainApplication.getInstance().setDistrict(pay.getRedirect());
				boolean isStartPay = api.sendReq(req);
				AppLogger.logDebugLib("微信支付:"+isStartPay);
				// The toast reflects only sendReq's return value; this method reads no payment
				// outcome.
				if(isStartPay){
					DialogUtils.showToast("正在启动微信支付…");
				}else{
					DialogUtils.showToast("启动微信支付失败，请联系客服(错误码：001)");
				}
			}catch(Exception e){
				e.printStackTrace();
			}

		}
	}


	public void payUnionPay(String json) {
		UnionPayModel pay= JsonUtil.fromJson(json, UnionPayModel.class);
		if(pay==null){
			DialogUtils.showToast("银联支付解析错误");
		}else{

			try {
				// A null or empty tn shows an error dialog on the top activity instead of starting
				// UnionPay, and leaves the district unchanged.
				if (TextUtils.isEmpty(pay.getTn())) {
					AlertDialog.Builder builder = new AlertDialog.Builder(MainApplication.getInstance().getActivityStack().getTopActivity());
					builder.setTitle("错误提示");
					builder.setMessage("银联支付数据错误，请重试！");
					builder.setNegativeButton("确定",new DialogDismissListener(this));
					builder.create().show();
				}else{
					// Every literal "[]" is removed, e.g. "12[]34" becomes "1234".
					String tn=pay.getTn().replace("[]","");
					MainApplication.getInstance().setDistrict(pay.getRedirect());
					UPPayAssistEx.startPayByJAR(MainApplication.getInstance().getActivityStack().getTopActivity(), PayActivity.class, null, null, tn, "00");
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	public void payAlipay(String json) {
		AliPayModel pay= JsonUtil.fromJson(json, AliPayModel.class);
		if(pay==null){
			DialogUtils.showToast("支付宝支付解析错误");
		}else{
			try {
				// The signature covers exactly this string; the sign and sign_type pairs are
				// appended after signing and are not part of it.
				String orderInfo = buildAlipayOrderInfo(pay);
				// If signing throws, the catch below only prints the exception, so no payment
				// starts and the district is not set.
				String sign = RsaSigner.sign(orderInfo, context.getString(com.e.alrino.user.R.string.alipay_rsa_private_key));
				MainApplication.getInstance().setDistrict(pay.getRedirect());
				// URL-encodes the signature, e.g. '+' becomes %2B, '/' %2F and '=' %3D; if UTF-8
				// were unsupported the raw signature would be used.
				try {
					sign = URLEncoder.encode(sign, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Result shape: partner="..."&...&it_b_pay="..."&sign="<encoded>"&sign_type="RSA".
				final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getAlipaySignType();

				Runnable payRunnable = new AlipayRunnable(this,payInfo);
				// PayTask.pay blocks, so it runs on a new thread; the result comes back through
				// handler, not through this method.
				Thread payThread = new Thread(payRunnable);
				payThread.start();

			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * Field order is fixed, and each value is inserted as-is between double quotes; a null value
	 * appears as the text null.
	 */
	public String buildAlipayOrderInfo(AliPayModel model) {
		StringBuilder orderInfo = new StringBuilder();

		orderInfo.append("partner=\"");
		orderInfo.append(model.getPartner());
		orderInfo.append("\"");

		orderInfo.append("&seller_id=\"");
		orderInfo.append(model.getSeller_id());
		orderInfo.append("\"");

		orderInfo.append("&out_trade_no=\"");
		orderInfo.append(model.getOut_trade_no());
		orderInfo.append("\"");

		orderInfo.append("&subject=\"");
		orderInfo.append(model.getSubject());
		orderInfo.append("\"");

		orderInfo.append("&body=\"");
		orderInfo.append(model.getBody());
		orderInfo.append("\"");

		orderInfo.append("&total_fee=\"");
		orderInfo.append(model.getTotal_fee());
		orderInfo.append("\"");

		orderInfo.append("&notify_url=\"");
		orderInfo.append(model.getNotify_url());
		orderInfo.append("\"");

		// service, payment_type and _input_charset are constants; the other eight values come from
		// the model.
		orderInfo.append("&service=\"mobile.securitypay.pay\"");

		orderInfo.append("&payment_type=\"1\"");

		orderInfo.append("&_input_charset=\"utf-8\"");

		orderInfo.append("&it_b_pay=\"");
		orderInfo.append(model.getIt_b_pay());
		orderInfo.append("\"");

		return new String(orderInfo);
	}
	public String getAlipaySignType() {
		return "sign_type=\"RSA\"";
	}

	/********************************百度支付***********************************************/
	public void payBaidu(String json) {
		BaiDuPayModel pay= JsonUtil.fromJson(json, BaiDuPayModel.class);
		if(pay==null){
			DialogUtils.showToast("百度支付解析错误");
		}else{
			try {
				MainApplication.getInstance().setDistrict(pay.getRedirect());
				// Passed to doPay empty; nothing here fills it.
				HashMap<String, String> payInfoMap = new HashMap<String,String>();
		        // The callback's success branch reads the district set just above.
		        BaiduPay.getInstance().doPay(MainApplication.getInstance().getActivityStack().getTopActivity(), buildBaiduOrderParams(pay), new PayResultCallback(), payInfoMap);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * 订单参数。
	 * 签名内容使用未编码的商品名称和描述，拼接 key 后做 MD5；
	 * 返回的订单串中商品名称和描述按 GBK 做 URL 编码，并在末尾附上签名。
	 */
	private String buildBaiduOrderParams(BaiDuPayModel pay) {
		// Both buffers list the same keys in the same fixed order, so the signed text and the sent
		// text line up field for field.
		StringBuffer signContentBuffer = new StringBuffer("currency="+pay.getCurrency());
		StringBuffer orderContentBuffer = new StringBuffer("currency="+pay.getCurrency());
		try{
			signContentBuffer.append("&goods_desc=")
					.append(new String(encodeUtf8(pay.getGoods_desc())))
					.append("&goods_name=").append(new String(encodeUtf8(pay.getGoods_name())))
					.append("&input_charset="+"1"+"&order_create_time="+pay.getOrder_create_time()+"&order_no="+pay.getOrder_no()+"&pay_type="+"2"+"&return_url="+pay.getReturn_url())
					.append("&service_code="+"1"+"&sign_method="+"1"+"&sp_no="+pay.getSp_no()+"&sp_request_type="+pay.getSp_request_type()+"&total_amount="+pay.getTotal_amount()+"&version="+"2");


			orderContentBuffer.append("&goods_desc=")
					.append(URLEncoder.encode(pay.getGoods_desc(), "GBK"))
					.append("&goods_name=")
					.append(URLEncoder.encode(pay.getGoods_name(),"GBK"))
					.append("&input_charset="+"1"+"&order_create_time="+pay.getOrder_create_time()+"&order_no="+pay.getOrder_no()+"&pay_type="+"2"+"&return_url="+pay.getReturn_url())
					.append("&service_code="+"1"+"&sign_method="+"1"+"&sp_no="+pay.getSp_no()+"&sp_request_type="+pay.getSp_request_type()+"&total_amount="+pay.getTotal_amount()+"&version="+"2");
		}catch(Exception e){
			// An exception is only printed; the MD5 and return below still run on whatever partial
			// text the buffers hold.
			e.printStackTrace();
		}

		// The key enters only the digest input and never appears in the returned string.
		String sign = Md5Encoder.md5(signContentBuffer.toString()+"&key="+pay.getKey());
		AppLogger.logDebugLib("百度支付参数>>>>>>>>"+orderContentBuffer.toString()+"&sign="+sign);
		// Returned form: currency=...&goods_desc=<GBK-encoded>&...&version=2&sign=<md5>.
		return orderContentBuffer.toString()+"&sign="+sign;
	}


	/**
	 * Maps each Baidu Pay result code to a toast; only code 0 reloads MainActivity with the stored
	 * district.
	 */
	public class PayResultCallback implements PayCallBack {

		@Override
		public boolean isHideLoadingDialog() {
			return false;
		}


		@Override
		public void onPayResult(int resultCode, String payDesc) {
			handlePayResult(resultCode, payDesc);
		}

		private void handlePayResult(int resultCode, String payDesc) {
			AppLogger.logDebugLib("payDesc=" + payDesc + "#len=" + payDesc.length());
			switch (resultCode) {
				case 0:
					// 支付成功
					DialogUtils.showToast("支付成功");
					MainApplication.getInstance().getActivityStack().findActivity(MainActivity.class).reloadUrl(MainApplication.getInstance().getDistrict());
					break;

				case 1:
					// 支付处理中
					DialogUtils.showToast("支付处理中");
					break;

				case 2:
					// 用户取消
					DialogUtils.showToast("您取消了支付");
					break;

				case 3:
					// 不支持该种支付方式
					DialogUtils.showToast("不支持该种支付方式");
					break;

				case 4:
					// 需要重新登陆
					DialogUtils.showToast("无效的登陆状态");
					break;

				case 5:
					// 登陆失败
					DialogUtils.showToast("登陆失败");
					break;

				case 6:
					// 支付失败
					DialogUtils.showToast("支付失败");
					break;

				case 7:
					DialogUtils.showToast("退出登录");
					break;

				// Codes outside 0 to 7, negatives included, end here.
				default:
					DialogUtils.showToast("其它错误，支付失败");
					break;
			}
		}

	}

	/**
	 * Encodes to UTF-8 by hand. The buffer is sized for the worst case of three bytes per char,
	 * then trimmed to the bytes actually written.
	 */
	public static byte[] encodeUtf8(String string) {
		char[] data = string.toCharArray();
		byte buffer[] = new byte[data.length * 3];
		int c, e = 0;
		for (int i = 0, n = data.length; i < n; i++) {
			c = data[i];
			// Chars below 128 take one byte.
			if (c < 128 && c >= 0) {
				buffer[e++] = (byte) c;
			} else if (c < 2048) {
				// U+0080 至 U+07FF 写成两字节
				buffer[e++] = (byte) (192 | c >> 6);
				// Example: é (233) writes 192|3 = 195 and then 128|41 = 169, bytes C3 A9.
				buffer[e++] = (byte) (128 | c & 63);
			} else if (Character.isHighSurrogate(data[i]) && i + 1 < n && Character.isLowSurrogate(data[i + 1])) {
				// 代理对合成一个码点，写成四字节
				c = Character.toCodePoint(data[i], data[++i]);
				// A pair is two chars but four bytes, within the six reserved for it; the ++i
				// above consumes the low surrogate.
				buffer[e++] = (byte) (240 | c >> 18);
				buffer[e++] = (byte) (128 | c >> 12 & 63);
				buffer[e++] = (byte) (128 | c >> 6 & 63);
				buffer[e++] = (byte) (128 | c & 63);
			} else {
				// 其余字符写成三字节
				buffer[e++] = (byte) (224 | c >> 12);
				// Lone surrogates also land in this branch. Example: 中 (20013) writes 224|4 = 228,
				// then 128|56 = 184 and 128|45 = 173, bytes E4 B8 AD.
				buffer[e++] = (byte) (128 | c >> 6 & 63);
				buffer[e++] = (byte) (128 | c & 63);
			}
		}
		// Equal only when every char took three bytes or the string was empty; then the buffer is
		// returned as is.
		if (e < buffer.length) {
			byte[] tt = new byte[e];
			System.arraycopy(buffer, 0, tt, 0, e);
			return tt;
		} else {
			return buffer;
		}
	}

	
}
