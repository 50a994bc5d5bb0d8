/*
 * Shared constants for the app: numeric language codes, preference file and key names, font-size
 * codes, and the device model names with their matching icons.
 */
package com.fendanex.gsmalarmsystem;

import com.selbenix.gsmalarmsystem.R;

/**
 * 配置文件中的一些key值
 */
public class GSMConfig {

	// 语言类型
	public static final int GSM_SIMPLIFIED_CHINESE = 1;
	/**
	 * Language codes run from 1 to 6 and are matched by the switch in SubjectActivity.languageSet.
	 * Any other stored value leaves the locale unchanged.
	 */
	public static final int GSM_ENGLISH = 2;
	public static final int GSM_RUSSIAN = 3;
	public static final int GSM_FRANCE = 4;
	public static final int GSM_PORTUGAL = 5;
	public static final int GSM_SPAIN = 6;
	/** 配置文件 */
	public static final String CONFIG = "config.xml";
	/** 保存设备密码的Key值 */
	public static final String PASSWORD = "password";
	/** 保存设备号码的key */
	public static final String DEVICE_NUMBER = "device_number";
	/** 保存设备名称的key */
	public static final String DEVICE_NAME = "device_name";
	/** 保存软件是否是第一次启动 */
	public static final String ISFIRST = "isFirst";
	/** 保存软件语言的key */
	public static final String LANGUAGE = "language";
	/** 保存主界面字体大小 */
	public static final String FONT_SIZE = "font_size";

	/** 字体大小 大-中-小 */
	public static final int FONT_LARGER = 1;
	/**
	 * Font sizes are coded 1 for large, 2 for medium and 3 for small.
	 */
	public static final int FONT_MEDIUM = 2;
	public static final int FONT_SMALL = 3;

	// 键值对，保存用户配置信息
	public static final String SP_USERCONFIG = "SP_USERCONFIG";
	public static final String USER_NAME = "user_name";
	public static final String KR_7016G = "7016G";
	public static final String KR_G11 = "G11";
	public static final String KR_G12 = "G12";
	public static final String KR_5800G = "5800G";
	public static final String KR_6120G = "6120G";
	public static final String KR_5900G = "5900G";
	public static final String KR_8218G = "8218G";

	/**
	 * listName and listIcon are parallel arrays, so entry i of one pairs with entry i of the
	 * other. For example, index 0 is 7016G with icon_7016g. Any entry added or reordered must
	 * change in both arrays.
	 */
	public static final String[] listName = { KR_7016G, KR_G11, KR_G12,
			KR_5800G, KR_6120G, KR_5900G, KR_8218G };
	public static final int[] listIcon = { R.drawable.icon_7016g,
			R.drawable.icon_g11, R.drawable.icon_g12, R.drawable.icon_5008g,
			R.drawable.icon_6120g, R.drawable.icon_5900g, R.drawable.icon_8218g };

}
