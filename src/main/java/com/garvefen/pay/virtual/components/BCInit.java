/*
 * Holds one shared BCInit that fetches the init component from ComponentFactory in init() and
 * forwards initSDK to it. init() must run first; until it does, or when the factory yields null,
 * initSDK only logs and does nothing.
 */
package com.garvefen.pay.virtual.components;

import com.garvefen.pay.virtual.BCSDK;
import com.garvefen.pay.virtual.ComponentFactory;
import com.garvefen.pay.virtual.IInit;
import com.garvefen.pay.virtual.utils.LOG;

public class BCInit {
	private static BCInit instance;
	private IInit initComponent;

	public static BCInit getInstance() {
		if (instance == null) {
			instance = new BCInit();
		}
		return instance;
	}

	public boolean hasThirdInit() {
		if (initComponent == null) {
			LOG.d("ThirdInit", "BCInit initComponent == null  ");
			return false;
		}
		return true;
	}

	public void init() {
		// Each call overwrites the stored component with whatever the factory returns for
		// TYPE_INIT.
		initComponent = (IInit) ComponentFactory.getInstance().initComponent(BCSDK.TYPE_INIT);
	}

	public void initSDK() {
		if (this.hasThirdInit()) {
			LOG.i("ThirdInit", " BCInit initComponent.initSDK()  ...   ");
			initComponent.initSDK();
		}
	}
}
