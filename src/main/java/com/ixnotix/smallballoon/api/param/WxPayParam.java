/*
 * Plain holder for the WeChat Pay request fields, printed one per line by toString; it does not
 * extend BaseParam, so it names no API method.
 */
package com.ixnotix.smallballoon.api.param;

public class WxPayParam {
	public String appid;//公众号
	public String noncestr;//自定义参数
	public String prepayid;//预支付会话标识
	public String timestamp;//请求时间戳
	public String partnerid;//商户号（已经审核通过的商户号ID）
	public String signType;
	public String paySign;
	//签名，签名之前详见微信支付开发文档请求后台生成签名的规则

	@Override
	public String toString() {
		return "appid:" + appid +
				"\ntimestamp:" + timestamp +
				"\nnoncestr：" + noncestr +
				"\nprepayid:" + prepayid +
				"\npaySign:" + paySign +
				"\npartnerid:" + partnerid;
	}
}
