/*
 * Provides one shared logger tagged "MiraBex", with log headers and borders turned on.
 */
package com.transsion.mirabex.utils;

import com.transsion.core.log.ObjectLogUtils;

public class LogHolder {

	public static ObjectLogUtils logger = new ObjectLogUtils.Builder()
			.setGlobalTag("MiraBex").setLogHeadSwitch(true).setBorderSwitch(true)
			.create();
	
}
