/*
 * Wraps the login component from ComponentFactory behind one shared BCUser. Each action (exit,
 * gameAccount, login, logout) first calls isSupportMethod with its own method name. That check
 * returns false when init() has stored no component, and otherwise defers to the component's own
 * answer. Only a true answer lets the action through to the component.
 */
package com.garvefen.pay.virtual.components;

import com.garvefen.pay.virtual.BCSDK;
import com.garvefen.pay.virtual.ComponentFactory;
import com.garvefen.pay.virtual.IUser;
import com.garvefen.pay.virtual.utils.LOG;

public class BCUser {
	private static BCUser instance;
	private IUser userComponent;

	public static BCUser getInstance() {
		if (instance == null) {
			instance = new BCUser();
		}
		return instance;
	}

	// 是否支持第三方SDK 相关的user方法，如果本地如果不支持，那不调用user相关逻辑
	private boolean hasThirdUser() {
		if (userComponent == null) {
			LOG.d("ThirdUser", "BCUser not has ThirdUser ");
			return false;
		}
		return true;
	}

	public void exit() {
		if (this.isSupportMethod("exit")) {
			LOG.i("ThirdUser", "BCUser userComponent.exit().....  ");
			userComponent.exit();
		}
	}

	public void gameAccount(String data) {
		if (this.isSupportMethod("gameAccount")) {
			LOG.i("ThirdUser", "BCUser userComponent.gameAccount().....  " + data);
			userComponent.gameAccount(data);
		}
	}

	public void init() {
		userComponent = (IUser) ComponentFactory.getInstance().initComponent(BCSDK.TYPE_LOGIN);
	}

	/**
	 * Public so callers can test a method name before relying on it. Each call logs at info level,
	 * so a supported action writes two info lines: this one and its own.
	 */
	public boolean isSupportMethod(String methodName) {
		if (this.hasThirdUser()) {
			LOG.i("ThirdUser", "BCUser userComponent.isSupportMethod().....  " + methodName);
			return userComponent.isSupportMethod(methodName);
		}
		return false;
	}

	public void login() {
		if (this.isSupportMethod("login")) {
			LOG.i("ThirdUser", "BCUser userComponent.login().....  ");
			userComponent.login();
		}
	}

	public void logout() {
		if (this.isSupportMethod("logout")) {
			LOG.i("ThirdUser", "BCUser userComponent.logout().....  ");
			userComponent.logout();
		}
	}
}
