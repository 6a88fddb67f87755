/*
 * Reads a plugin XML asset into a map from plugin type number to class name, then creates
 * components from that map by reflection. init must run before initComponent; until then the map
 * is empty and every type returns null. loadSDKParams separately reads a properties asset into a
 * new SDKParams on each call.
 */
package com.garvefen.pay.virtual;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.garvefen.pay.virtual.utils.LOG;
import com.garvefen.pay.virtual.utils.SDKTools;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 组件创建工厂
 */
public class ComponentFactory {

    private static final String TAG = "ComponentFactory";

    private static ComponentFactory instance;

    /**
     * Maps plugin type to fully qualified class name; a second plugin element with the same type
     * overwrites the earlier entry.
     */
    private final Map<Integer, String> supportedComponents = new HashMap<Integer, String>();

    private ComponentFactory() {
    }

    public static ComponentFactory getInstance() {
        if (instance == null) {
            instance = new ComponentFactory();
        }
        return instance;
    }

    public void init(Context context) {
        loadComponentInfo(context);
    }

    @Deprecated
    public SDKParams getSDKParams(Activity activity) {
        // Passes the Activity only as a Context; the returned params do not have it attached as
        // their Activity.
        return loadSDKParams(activity);
    }

    /**
     * 获得BCSDK的配置信息。此信息在bingcheng_config.properties中配置
     *
     * @param context context对象
     * @return SDK配置
     */
    public SDKParams loadSDKParams(Context context) {
        // The key-value map comes from a properties file in assets and is copied into the new
        // SDKParams.
        Map<String, String> configInfo = SDKTools.getAssetPropConfig(context, "garvefen_config.properties");
        return new SDKParams(configInfo);
    }

    /**
     * 根据类型创建组件
     *
     * @param type 指定类型
     * @return 组件对象; 如果指定类型未支持, 或组件创建失败, 返回null
     */
    public Object initComponent(int type) {
        LOG.d(TAG, "initComponent type:" + type);

        // An unknown type returns null at once, before any reflection is tried.
        if (!isSupportComponent(type)) {
            LOG.d(TAG, "initComponent: The config of bcsdk is not support plugin type:" + type);
            return null;
        }

        String componentName = this.getComponentName(type);
        if (!TextUtils.isEmpty(componentName)) {
            try {
                LOG.d(TAG, "initComponent to :" + componentName);
                // The class must be loadable and have an accessible no-argument constructor. Any
                // exception, such as ClassNotFoundException for a misspelt name, is printed and
                // the method falls through to return null.
                Class<?> componentClass = Class.forName(componentName);
                return componentClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LOG.e(TAG, "initComponent failed  ...   ");
        return null;
    }

    private boolean isSupportComponent(int type) {
        return supportedComponents.containsKey(type);
    }

    private String getComponentName(int type) {
        // Returns an empty string rather than null for an unknown type, which the
        // TextUtils.isEmpty check in initComponent rejects.
        return isSupportComponent(type) ? supportedComponents.get(type) : "";
    }

    /**
     * 获得当前的插件信息 (充值,登录等等)
     */
    private void loadComponentInfo(Context context) {

        String pluginStr = SDKTools.getAssetConfigs(context, "garvefen_plugin_config.xml");
        // With a missing or empty XML asset, the map is left unchanged and initComponent then
        // returns null for every type.
        if (TextUtils.isEmpty(pluginStr)) {
            LOG.w(TAG,"ComponentFactory loadComponentInfo xml is null");
            return;
        }
        LOG.w(TAG,"The plugin Str:" + pluginStr);
        XmlPullParser xmlPullParser = Xml.newPullParser();
        try {
            xmlPullParser.setInput(new StringReader(pluginStr));
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for non-tag events; the "plugin".equals form keeps that from
                // throwing.
                String tagName = xmlPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("plugin".equals(tagName)) {
                            // Attributes are read by position, not by name: the first must be the
                            // class name and the second the numeric type. For example, <plugin
                            // name="a.b.Pay" type="2"/> stores 2 -> "a.b.Pay". A non-numeric type
                            // throws, which the outer catch turns into the end of parsing, keeping
                            // the entries already added.
                            String pluginClassName = xmlPullParser.getAttributeValue(0);
                            int pluginType = Integer.parseInt(xmlPullParser.getAttributeValue(1));
                            supportedComponents.put(pluginType, pluginClassName);
                            LOG.w(TAG, "Plugin Config: " + pluginType + "; name:" + pluginClassName);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
