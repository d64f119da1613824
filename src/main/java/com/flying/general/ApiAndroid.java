/*
 * Holds the activity and class passed to IniAndroidApi, plus two pay-type values, in static
 * fields, and declares native callbacks that report recharge results and order info back to native
 * code.
 */
package com.flying.general;

import android.app.Activity;

public class ApiAndroid {
	public static Activity m_activity;
	public static Class<?> m_class;
	public static int m_iPayType0, m_iPayType1;

	public static void IniAndroidApi(Activity activity, Class<?> cls) {
		m_activity = activity;
		m_class = cls;
	}

	public static native void nativeCallBackRechargeRet(int iRet, int iPayType0, int iPayType1, String strOrderID, String strInfo);

	public static native void nativeCallBackRechargeInfo(int iRet, int iPayType0, String strOrderID);
}
