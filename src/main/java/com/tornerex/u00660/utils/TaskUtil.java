/*
 * Logs, through LogUtil.e, the component of each service that ActivityManager reports as running,
 * asking for at most 100 entries.
 */
package com.tornerex.u00660.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 실행중인 서비스 목록구하기
 */
public class TaskUtil {

	public static void showRunningService(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(100);

		for (ActivityManager.RunningServiceInfo service : list) {
			LogUtil.e(service.service);
		}
	}
}
