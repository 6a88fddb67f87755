package com.garvefen.sdk.bean;

/**
 * 首页/悬浮菜单配置，只做存取（PreferenceStore）
 */
public class HomePager {
}
