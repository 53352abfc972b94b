/*
 * Handles JPush broadcasts and splits each notification by its extra JSON. Extras carrying
 * "issssLocal" equal to "2" point to a locally stored reminder, looked up in MatterDB by reqCode.
 * A repeating reminder gets its next alarm scheduled, and a missing one has its alarm cancelled.
 * Any other extra is a server message: the unread count in preferences goes up, the message is
 * stored through HuangLiDao, a notification opening MyNoticeDetailActivity is posted, and an
 * UnReaderCountEvent is sent on EventBus. When a notification is opened, the same split decides
 * whether RemindDetailActivity or MyNoticeDetailActivity starts, and any exception in onReceive is
 * caught and ignored.
 */
package com.miridor.laohuangli.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.MyNoticeDetailActivity;
import com.miridor.laohuangli.activity.RemindDetailActivity;
import com.miridor.laohuangli.commonutils.DateUtil;
import com.miridor.laohuangli.commonutils.LogUtil;
import com.miridor.laohuangli.dao.HuangLiDao;
import com.miridor.laohuangli.db.MatterDB;
import com.miridor.laohuangli.db.MatterDbHelper;
import com.miridor.laohuangli.event.UnReaderCountEvent;
import com.miridor.laohuangli.model.JPushMes;
import com.miridor.laohuangli.model.Matter;
import com.miridor.laohuangli.model.PushMessageBean;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.utils.PreferenceUtils;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义 JPush 接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";

	/**
	 * Last message parsed from an extra's nested "Msg" field. It is overwritten both on open and
	 * in createNewNotification, so it holds only the most recent one.
	 */
	private JPushMes jPushMes;

	/**
	 * Dispatches on the intent action. The bundle is read without a null check, and a received
	 * notification whose EXTRA_EXTRA is empty is dropped without any further work.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Bundle bundle = intent.getExtras();
			if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
				if (!TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
					String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);

					// A plain substring test picks the route: any extra mentioning "issssLocal"
					// takes the local-reminder branch, and a value other than "2" then does
					// nothing.
					if (extra.contains("issssLocal")) {
						JSONObject json = new JSONObject(extra);
						if (json.getString("issssLocal").equals("2")) {
							int reqCode = json.getInt("reqCode");
							String uid = json.getString("uid");

							MatterDbHelper dbHelper = MatterDbHelper.getDbHelper(context);
							Matter matter = MatterDB.query(dbHelper, reqCode);
							// A reqCode of -1 is left alone: it is neither rescheduled nor
							// cancelled.
							if (reqCode != -1 && uid != null) {
								// If the lookup found no reminder, showAlarm returns false and the
								// alarm registered under reqCode is cancelled.
								if (!showAlarm(matter, context)) {
									DateUtil.cancelAlarm(context, reqCode);
								}
							}
						}
					} else {
						// JPush's notification id becomes both the PendingIntent request code and
						// the notify id in createNewNotification.
						int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
						// The message is stored and the unread counter raised before the
						// notification is built, and the EventBus post comes last, so listeners
						// read the updated count.
						receivingNotification(context, extra);
						createNewNotification(context, extra, notifactionId);
						EventBus.getDefault().post(new UnReaderCountEvent(UnReaderCountEvent.RECEIVER_MESCOUNT));
						Log.i("MyReceiver: ", extra);
					}

				}
			} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

				String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
				if (extra.contains("issssLocal")) {
					JSONObject json = new JSONObject(extra);
					// Only "2" opens the reminder screen. The Matter goes in under its simple
					// class name as key and is null if the row no longer exists.
					if (json.getString("issssLocal").equals("2")) {
						int reqCode = json.getInt("reqCode");
						MatterDbHelper dbHelper = MatterDbHelper.getDbHelper(context);
						Matter matter = MatterDB.query(dbHelper, reqCode);

						Intent intent1 = new Intent(context, RemindDetailActivity.class);
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent1.putExtra(Matter.class.getSimpleName(), matter);
						context.startActivity(intent1);
					}

				} else {

					// The "Msg" field holds a nested JSON string that Gson maps to JPushMes. The
					// whole extra is also forwarded as "push" so the detail screen can reread it.
					try {
						JSONObject pushMessageBean = new JSONObject(extra);
						String Msg = pushMessageBean.optString("Msg");
						Gson gson = new Gson();
						jPushMes = gson.fromJson(Msg, JPushMes.class);
						Intent intent1 = new Intent(context, MyNoticeDetailActivity.class);
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent1.putExtra("JPushMes", jPushMes);
						intent1.putExtra("push", extra);
						context.startActivity(intent1);
						String msg_id = bundle.getString(JPushInterface.EXTRA_MSG_ID);
						// The open is reported to JPush with the message id, after the activity
						// has been started.
						JPushInterface.reportNotificationOpened(context, msg_id);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
				// 自定义消息不做处理
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Title and text come from a PushMessageBean parsed from the full extra, while the tap intent
	 * carries the JPushMes from the nested "Msg". FLAG_UPDATE_CURRENT keyed by notifactionId keeps
	 * one PendingIntent per id, so a repeated id updates the earlier extras.
	 */
	private void createNewNotification(Context context, String extra, int notifactionId) {
		// 生成通知
		JSONObject pushMessageBean = null;
		try {
			pushMessageBean = new JSONObject(extra);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String Msg = pushMessageBean.optString("Msg");
		Gson gson = new Gson();
		jPushMes = gson.fromJson(Msg, JPushMes.class);
		
		PushMessageBean mPush = NetworkConnect.jsonDataToObj(extra, PushMessageBean.class);
		
		NotificationManager nm = (NotificationManager)
				context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context, MyNoticeDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("JPushMes", jPushMes);
		intent.putExtra("push", extra);
		// setFlags replaces the NEW_TASK set above. CLEAR_TOP is added so that a detail screen
		// already in the task is brought forward and the activities above it are closed.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(
				context, notifactionId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.mipmap.launcher_logo)
				.setAutoCancel(true)
				.setContentTitle(mPush.caption)
				.setContentText(mPush.content)
				.setContentIntent(pendingIntent)
				.build();
		// A later notify with the same id replaces this notification.
		nm.notify(notifactionId, notification);
	}

	/**
	 * The unread count is raised first, and both steps share one try block, so the count still
	 * goes up when parsing or the insert fails later.
	 */
	private void receivingNotification(Context context, String extra) {
		try {
			PreferenceUtils.getInstance(context).setJushUnreadCount(
					PreferenceUtils.getInstance(context).getJushUnreadCount() + 1);

			Random random = new Random();
			PushMessageBean pushMessageBean = NetworkConnect.jsonDataToObj(extra, PushMessageBean.class);
			if (pushMessageBean != null) {
				JPushMes jPushMes = new JPushMes();
				jPushMes.setImage(pushMessageBean.imgUrl);
				jPushMes.setUrl(pushMessageBean.linkUrl);
				jPushMes.setContent(pushMessageBean.content);
				jPushMes.setTitle(pushMessageBean.caption);
				// Without an articleId, a random id in 0..99999 is used: nextInt() % 100000 lies
				// in -99999..99999 and Math.abs folds it, so -42317 becomes 42317. A non-numeric
				// articleId or type throws, and then the message is not inserted.
				jPushMes.setId(TextUtils.isEmpty(pushMessageBean.articleId) ?
						(long) Math.abs(random.nextInt() % 100000) : Long.parseLong(pushMessageBean.articleId));
				jPushMes.setType(Integer.parseInt(pushMessageBean.type));

				HuangLiDao.getInstance(context).insertMessage(jPushMes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 为重复的提醒设置下一次闹钟；matter 不存在时返回 false
	 */
	private boolean showAlarm(Matter matter, Context mContext) {
		LogUtil.Sysout("AlarmService showAlarm matter: " + matter);
		if (matter == null) {
			return false;
		}

		// Only repeating reminders on API 19+ are rescheduled. A non-repeating matter, or an older
		// device, still returns true, so its alarm is kept.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && matter.getRepeat() != 0) {
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so adding 1 gives 1..12 to match the month checks
			// below.
			int month = calendar.get(Calendar.MONTH) + 1;

			// 86,400,000 ms fits in an int. Later multiples such as 366 days are computed in long.
			long oneDayInterval = 24 * 60 * 60 * 1000;
			long intervalTime = 0;

			// 1: 每天 2: 每周 3: 每月 4: 每年
			switch (matter.getRepeat()) {
				case 1:
					intervalTime = oneDayInterval;
					break;
				case 2:
					intervalTime = oneDayInterval * 7;
					break;
				case 3:
					// A monthly repeat advances by the length of the current month: 30 days for
					// April, 31 for January, and 29 or 28 for February depending on isLeapYear.
					if (month == 4 || month == 6 || month == 9 || month == 11) {
						intervalTime = oneDayInterval * 30;
					} else if (month == 1 || month == 3 || month == 5 || month == 7
							|| month == 8 || month == 10 || month == 12) {
						intervalTime = oneDayInterval * 31;
					} else if (isLeapYear(year)) {
						intervalTime = oneDayInterval * 29;
					} else {
						intervalTime = oneDayInterval * 28;
					}
					break;
				case 4:
					// A yearly repeat uses 366 days when the current calendar year is a leap year,
					// otherwise 365.
					if (isLeapYear(year)) {
						intervalTime = oneDayInterval * 366;
					} else {
						intervalTime = oneDayInterval * 365;
					}
					break;
			}
			// Any repeat value outside 1..4 leaves intervalTime at 0, and it is still passed on.
			DateUtil.setDateChangedListenerForOne(mContext, matter, intervalTime);
		}
		return true;
	}

	private boolean isLeapYear(int year) {
		// Gregorian rule: divisible by 4 but not by 100, or divisible by 400. For example, 8 gives
		// true, 100 gives false and 400 gives true.
		if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
			return true;
		} else {
			return false;
		}
	}


}
