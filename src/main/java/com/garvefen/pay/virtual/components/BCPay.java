/*
 * Holds one shared BCPay that fetches the pay component from ComponentFactory in init() and passes
 * PayParams to it in pay(). Without a prior init(), or when the factory returned null, pay() skips
 * the payment after a debug log.
 */
package com.garvefen.pay.virtual.components;

import com.garvefen.pay.virtual.BCSDK;
import com.garvefen.pay.virtual.ComponentFactory;
import com.garvefen.pay.virtual.IPay;
import com.garvefen.pay.virtual.PayParams;
import com.garvefen.pay.virtual.utils.LOG;

public class BCPay {
	private static BCPay instance;
	private IPay payComponent;

	public static BCPay getInstance() {
		if (instance == null) {
			instance = new BCPay();
		}
		return instance;
	}

	// 是否支持第三方SDK pay方法 ，如果本地如果不支持，那么计费代码不实现
	public boolean hasThirdPay() {
		if (payComponent == null) {
			LOG.d("ThirdPay", "BCPay not has ThirdPay ");
			return false;
		}
		return true;
	}

	public void init() {
		payComponent = (IPay) ComponentFactory.getInstance().initComponent(BCSDK.TYPE_PAY);
	}

	/**
	 * Nothing is returned, so a skipped payment shows up only in the log.
	 */
	public void pay(PayParams data) {
		if (this.hasThirdPay()) {
			LOG.i("ThirdPay", " BCPay payComponent.pay(data)  ...   ");
			payComponent.pay(data);
		}
	}
}
