/*
 * Downloads an APK from the URL in the start intent with NoHttp and shows progress in a custom
 * RemoteViews notification under one fixed id. Each start command rebuilds the notification and
 * calls initDownLoad. That call keeps a running download of the same URL, cancels a running
 * download of a different URL, and queues the new request. The anonymous DownloadListener updates
 * the shared remoteViews, re-posts the notification and saves the percentage through SpUtil, and
 * on finish it launches the package installer. A connectivity receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.miridor.laohuangli.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.format.Formatter;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.miridor.laohuangli.MainActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.SpUtil;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.error.StorageReadWriteError;
import com.yanzhenjie.nohttp.error.StorageSpaceNotEnoughError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * APP下载服务
 */
public class DownService extends Service {
	private Context context;
	/**
	 * Intent extra keys. URL and TITLE are read in initNotifiManager, and APK_PATH is paired with
	 * the finished file's path.
	 */
	public static final String URL = "url";
	public static final String TITLE = "title";
	public static final String APK_PATH = "path";
	private String url;
	private String title;
	private RemoteViews remoteViews;
	private NotificationManager notificationManager;
	/**
	 * Start, progress, finish and error updates all target this one id, so a second download
	 * replaces the first one's display.
	 */
	public static final int NOTIFY_ID = 99;
	private Notification notification;
	//安装apk意图
	public final String INSTALL_ACTION = "com.laohuangli.action.install";
	private Map<String, String> urlMapList;
	/**
	 * The current request: null before the first start, and checked on each start to decide
	 * whether to keep, cancel or replace it.
	 */
	private DownloadRequest mDownloadRequest;
	/**
	 * Total size from onStart, used as the progress-bar maximum in onProgress.
	 */
	private int mAllCount;
	private int progress;
	private boolean isDownFinish = true;//下载是否完成
	private boolean isMobileDown = false;//流量下载中
	/**
	 * Cancel sign of the current request, always set equal to its URL. It is empty before the
	 * first download.
	 */
	private String sign = "";
	private MyBroadcastReceiver myBroadcastReceiver;
	private int timeOut;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getBaseContext();
		IntentFilter intentFilter = new IntentFilter();
		myBroadcastReceiver = new MyBroadcastReceiver();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the service.
		registerReceiver(myBroadcastReceiver, intentFilter);
		urlMapList = new HashMap<>();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myBroadcastReceiver);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system may deliver a null intent when it restarts the service, and then nothing is
		// started.
		if (null != intent) {
			initNotifiManager(intent);
		}
		return super.onStartCommand(intent, flags, startId);
	}


	/**
	 *  初始化通知栏
	 * @param intent
	 */
	private void initNotifiManager(Intent intent) {
		// Without these extras, url and title keep the values from the previous start, so a bare
		// start requests the same download again.
		if (intent.hasExtra(URL)) {
			url = intent.getStringExtra(URL);
			
		}
		if (intent.hasExtra(TITLE)) {
			title = intent.getStringExtra(TITLE);
			if (title == null) title = "";
		}
		//实例化布局    R.layout.down_notifi 自定义下载布局
		remoteViews = new RemoteViews(getPackageName(), R.layout.down_notifi);

		long mTime = System.currentTimeMillis();
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		String mTimes = df.format(new Date(mTime));

		remoteViews.setTextViewText(R.id.Tv_Time_View, mTimes);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setAutoCancel(false)                                  //点击通知后是否取消通知
				.setOngoing(false)                      //不设为常驻通知
				.setContent(remoteViews)                //设置通知UI显示  remoteViews
				.setSmallIcon(R.mipmap.launcher_logo)    //设置通知图标
				.setTicker("有新下载");                     //第一次显示文字
		notification = builder.build();
		// Assigning flags drops whatever build() set and leaves only FLAG_NO_CLEAR, so the user
		// cannot clear the notification until onFinish swaps in FLAG_AUTO_CANCEL.
		notification.flags = Notification.FLAG_NO_CLEAR;      //通知栏不可清除

		Intent intent1 = new Intent(this, MainActivity.class);   //设置要启动的activity = MainActivity
		// Tapping the notification opens MainActivity. Request code 1 with FLAG_UPDATE_CURRENT
		// reuses one PendingIntent across starts.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = pendingIntent;               //设置点击通知打开的页面

		//通过NotificationManager来管理通知
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(NOTIFY_ID, notification);

		// The notification and notificationManager must exist before downloading, because every
		// listener callback uses them.
		initDownLoad();
	}




	/**
	 * 初始化下载
	 * 正在下载其他地址时先取消原下载
	 */
	private void initDownLoad() {
		// The file is written to the app-specific external directory under downApp, named title +
		// ".apk".
		String downDir = context.getExternalFilesDir(null) + "/downApp";
		// Case by case: the same URL is running, so return and keep it; a different URL is
		// running, so cancel it by the old sign and recurse; no request exists or the last one
		// finished, so create a new one.
		if (mDownloadRequest != null && mDownloadRequest.isStarted() && !mDownloadRequest.isFinished()) {
			if (!sign.equals(url) && !sign.equals("")) {
				mDownloadRequest.cancelBySign(sign);
				mDownloadRequest = null;
				// With mDownloadRequest now null, the recursive call skips this block and creates
				// the new request, and the return below ends the outer call.
				initDownLoad();
			}
			return;
		}
		if (mDownloadRequest == null || mDownloadRequest.isFinished()) {
			mDownloadRequest = NoHttp.createDownloadRequest(url, downDir, title + ".apk", true, true);
			mDownloadRequest.setCancelSign(url);
			sign = url;

			// 0 is the "what" code handed back to every listener callback, and the listener does
			// not use it.
			NoHttp.getDownloadQueueInstance().add(0, mDownloadRequest, downloadListener);
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	/**
	 * 下载监听
	 */
	private DownloadListener downloadListener = new DownloadListener() {
		@Override
		public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
			// Percentage saved by onProgress in an earlier run, shown when the download starts
			// again. rangeSize is drawn as the bar's current value.
			int mProgress = SpUtil.getInstance(context).getDownProgress();
			mAllCount = (int) allCount;
			// With a total of 0, nothing changes here. This callback never re-posts the
			// notification, so these changes appear with the next notify.
			if (allCount != 0) {
				String mRangeSize = Formatter.formatFileSize(DownService.this, rangeSize);
				// The local String shadows the field, hence the explicit
				// DownService.this.mAllCount.
				String mAllCount = Formatter.formatFileSize(DownService.this, DownService.this.mAllCount);

				remoteViews.setTextViewText(R.id.Tv_Progress_Num, mProgress + "%");
				remoteViews.setTextViewText(R.id.tv_progress_size, mRangeSize + " / " + mAllCount);
				remoteViews.setProgressBar(R.id.Pb_Progress_View, (int) allCount, (int) rangeSize, false);
				remoteViews.setTextViewText(R.id.Tv_Progress_Num, mProgress + "%");

			}
		}

		@Override
		public void onProgress(int what, int progress, long fileCount, long speed) {
			remoteViews.setProgressBar(R.id.Pb_Progress_View, (int) mAllCount, (int) fileCount, false);
			String mFileCount = Formatter.formatFileSize(DownService.this, fileCount);
			String mallCount = Formatter.formatFileSize(DownService.this, mAllCount);

			DecimalFormat fnum = new DecimalFormat("###0.00");
			// Speed is in bytes per second. Above 0.99 MB/s it is shown in MB/S, otherwise in
			// KB/S: for example, 524288 B/s is 0.50 MB and shows as 512.00KB/S.
			double speed1 = speed;
			speed1 = speed1 / 1024;
			speed1 = speed1 / 1024;
			if (speed1 > 0.99)
				remoteViews.setTextViewText(R.id.Tv_Progress_Num, fnum.format(speed1) + "MB/S");
			else {
				speed1 = speed / 1024.0;
				remoteViews.setTextViewText(R.id.Tv_Progress_Num, fnum.format(speed1) + "KB/S");
			}
			remoteViews.setTextViewText(R.id.tv_progress_size, mFileCount + " / " + mallCount);
			remoteViews.setTextViewText(R.id.Tv_Show_Text, "正在下载" + title);
			// Re-posting the same notification object pushes the changed remoteViews to the shade.
			notificationManager.notify(NOTIFY_ID, notification);
			// Saved so that onStart of a later, resumed download can show the last percentage.
			SpUtil.getInstance(context).saveDownProgress(progress);

		}

		@Override
		public void onFinish(int what, String filePath) {
			remoteViews.setTextViewText(R.id.Tv_Show_Text, "下载完成,点击安装");
			remoteViews.setTextViewText(R.id.Tv_Progress_Num, "0KB/S");
			// Replacing FLAG_NO_CLEAR lets the finished notification be dismissed.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			Intent intent = new Intent(INSTALL_ACTION).putExtra(APK_PATH, filePath);
			notificationManager.notify(NOTIFY_ID, notification);
			// The installer starts at once. Tapping the notification still opens MainActivity, as
			// set in initNotifiManager.
			installApk(new File(filePath));

		}

		public void installApk(File file) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
				Uri data = FileProvider.getUriForFile(DownService.this.getApplicationContext(), "com.miridor.laohuangli.fileProvider", file);
				intent.setDataAndType(data, "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			} else {
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			}

			// Starts only when some activity resolves the intent, so startActivity never runs
			// without an installer to receive it.
			List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, 0);
			if (resInfoList.size() > 0) {
				startActivity(intent);
			}
		}

		@Override
		public void onDownloadError(int what, Exception exception) {
			// Checks the NoHttp error types in order and maps each to a string resource, with a
			// generic message for anything else. The notification keeps FLAG_NO_CLEAR.
			Logger.e(exception);
			String message;
			if (exception instanceof ServerError) {
				message = getString(R.string.download_error_server);
			} else if (exception instanceof NetworkError) {
				message = getString(R.string.download_error_network);
			} else if (exception instanceof StorageReadWriteError) {
				message = getString(R.string.download_error_storage);
			} else if (exception instanceof StorageSpaceNotEnoughError) {
				message = getString(R.string.download_error_space);
			} else if (exception instanceof TimeoutError) {
				message = getString(R.string.download_error_timeout);
			} else if (exception instanceof UnKnownHostError) {
				message = getString(R.string.download_error_un_know_host);
			} else if (exception instanceof URLError) {
				message = getString(R.string.download_error_url);
			} else {
				message = getString(R.string.download_error_un);
			}
			remoteViews.setTextViewText(R.id.Tv_Show_Text, message);
			remoteViews.setTextViewText(R.id.Tv_Progress_Num, "0KB/S");
			notificationManager.notify(NOTIFY_ID, notification);
		}

		@Override
		public void onCancel(int what) {
		}
	};


	/**
	 * 监听网络变化
	 */
	class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				conn.getActiveNetworkInfo();
			}
		}
	}

}
