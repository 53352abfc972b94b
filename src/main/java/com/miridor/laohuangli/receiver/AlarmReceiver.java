/*
 * Reacts to any broadcast it receives by printing the intent and calling
 * DateUtil.setDateChangedListenerAll with the receiving context.
 */
package com.miridor.laohuangli.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miridor.laohuangli.commonutils.DateUtil;

public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("AlarmReceiver: " + intent);
		DateUtil.setDateChangedListenerAll(context);
	}
}
