/*
 * Hosts the app's four tab fragments and runs the launch-time prompts around them. On the first
 * launch, onCreate shows a region and language picker whose confirm button saves the choice and
 * restarts this activity. On later launches it asks the server about an update and, from the fifth
 * creation on, about the rating prompt. A launch counter and several small SharedPreferences files
 * (version name, date, tag, count, plus the SpUtil "next up" value) persist between runs and
 * decide whether those dialogs appear. Back presses use a shared Timer and two volatile flags so
 * that leaving needs a second press.
 */
package com.miridor.laohuangli;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTabHost;

import cn.jpush.android.api.JPushInterface;

import com.miridor.laohuangli.adapter.SettingDialogAdapter;
import com.miridor.laohuangli.commonutils.HuangLiToast;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.commonutils.SpUtil;
import com.miridor.laohuangli.event.SetStatusBarEvent;
import com.miridor.laohuangli.fragment.AlmanacFragment;
import com.miridor.laohuangli.fragment.CalendarFragment;
import com.miridor.laohuangli.fragment.SettingFragment;
import com.miridor.laohuangli.fragment.YunChenFragment;
import com.miridor.laohuangli.model.SettingBean;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.AutoUpdateParams;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.parame.ScoreDialogParams;
import com.miridor.laohuangli.network.result.AutoUpdateResultData;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.network.result.ScoreDialogResultData;
import com.miridor.laohuangli.service.DownService;
import com.miridor.laohuangli.service.LocationService;
import com.miridor.laohuangli.ui.view.ToastUtil;
import com.miridor.laohuangli.ui.widget.I18nSupportView.I18nTextView;
import com.miridor.laohuangli.utils.TimeUtils;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.umeng.socialize.UMShareAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every tab change goes through tabGroup: its listener maps each radio button id to one of the
 * four FragmentTabHost tags registered in initView.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
    private FragmentTabHost tabHost = null;
    public RadioGroup tabGroup = null;
    private SettingDialogAdapter settingAreaAdapter;
    private SettingDialogAdapter settingLanguageAdapter;

    /**
     * These labels fill the first-run region grid, and the chosen position is saved as the area
     * index, so they span 0..3. That is why onCreate resets a stored area of 4.
     */
    private String[] textArea = {"中国大陆", "台湾", "香港", "澳门",};
    private String[] textLanguage = {"简体中文", "繁体中文",};
    private List<SettingBean> textAreaList = new ArrayList<>();
    /**
     * Built only by getDialogData; each entry wraps one label from the matching array, and entry 0
     * starts selected.
     */
    private List<SettingBean> textLanguageList = new ArrayList<>();//语种的list
    private LocationService locationService;
    private String versionname;
    private float hour;
    /**
     * 记时器
     */
    private Timer texit;
    /**
     * Written by the instance initializer and read by the back-press logic: task clears isexit and
     * sets hastask when it runs.
     */
    private TimerTask task;
    /**
     * 退出标识
     */
    private volatile boolean isexit;
    /**
     * Stays false until task has run once. After that the task is already scheduled, so
     * onBackPressed must not schedule it again.
     */
    private volatile boolean hastask;

    private GoogleApiClient client;
    private AutoUpdateResultData appBean;
    private Dialog showUpDataDialog;
    private String appBeanUrl;
    private SpUtil spUtil;
    /**
     * Today's date as yyyy-MM-dd. It is compared with, and saved as, the SpUtil "next up" value to
     * hide an update the user skipped until the date changes.
     */
    private String format;
    private int DELYED = 60000;
    private RelativeLayout rl_tell_card;
    private ImageView iv_tell_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before EventBus registration and the first-run check, so the tab host
        // already exists when the setting dialog or update dialog is shown over it.
        super.onCreate(savedInstanceState);
        int color = this.getResources().getColor(R.color.color1);
        setHintColor(color);
        // Stores the saved language in App.lang before the layout is inflated, so views built from
        // it can read the current language.
        App.lang = PreferenceUtil.getLanguage(this);
        setContentView(R.layout.main_tab_layout);
        initView();
        EventBus.getDefault().register(MainActivity.this);
        // Counts how many times onCreate has run. The value read here is the count before this
        // run; for example, on the fifth creation it reads 4 and then stores 5.
        SharedPreferences settings_dialog = this.getSharedPreferences
                ("opentime", MODE_PRIVATE);
        int opentime_dialog = settings_dialog.getInt("opentime", 0);
        SharedPreferences.Editor editor_dialog = this.getSharedPreferences
                ("opentime", MODE_PRIVATE).edit();
        editor_dialog.putInt("opentime", opentime_dialog + 1);
        editor_dialog.apply();
        // Assigned here, before any code that might post to it runs.
        handler = new Handler();
        //判断是否首次进入app
        if (PreferenceUtil.getFirstMain(this)) {//首次进入进行地区和语言的设置
            getDialogData();
            seTtingDialog();
        } else {//进行应用升级的操作
            initNewApk();
            // Area 4 lies outside the four regions offered by the picker (indices 0 to 3), so it
            // is mapped back to the first one.
            if (PreferenceUtil.getArea(this) == 4) {//地区为4时重置为中国大陆
                PreferenceUtil.saveArea(this, 0);
            }
            // The rating check needs a stored count above 3, so it starts on the fifth creation at
            // the earliest.
            if (opentime_dialog > 3)
                scoreDialogNetWork();

        }
        // Language 0 gets the lang_cn tag and any other value gets lang_tw. Both sets include
        // "new" and are sent with sequence number 1.
        Set<String> tags = new HashSet<String>();
        if (PreferenceUtil.getLanguage(this) == 0) {
            tags.add("lang_cn");
            tags.add("new");
            JPushInterface.setTags(this, 1, tags);
        } else {
            tags.add("lang_tw");
            tags.add("new");
            JPushInterface.setTags(this, 1, tags);
        }
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        // spUtil and format are assigned after initNewApk has queued its request. The response
        // callback reads both of them.
        long l = System.currentTimeMillis();
        SimpleDateFormat format_minute = new SimpleDateFormat("yyyy-MM-dd");
        format = format_minute.format(new Date(l));
        spUtil = SpUtil.getInstance(this);
    }



    @Override
    public void onStart() {
        super.onStart();
        // Connect and AppIndex start here are matched by end and disconnect in onStop, using the
        // same view action.
        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Main Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.miridor.laohuangli/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts the string "finish_activity" on the default EventBus every time this screen
        // resumes.
        EventBus.getDefault().post("finish_activity");
        // The saved message switch decides whether push delivery is resumed or stopped on each
        // resume.
        if (PreferenceUtil.getMessageOnChange(this)) {
            JPushInterface.resumePush(this);
        } else {
            JPushInterface.stopPush(this);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Main Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.miridor.laohuangli/http/host/path")
        );
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }


    /**
     * 评分提示框
     */
    private void scoreDialog() {
        // The dialog cannot be cancelled, so it closes only through its two buttons. Rejecting
        // stores nothing, which lets getScoreDialog prompt again later.
        final Dialog dialog_score = new Dialog(this, R.style.dialog);
        dialog_score.setContentView(R.layout.dialog_score);
        dialog_score.setCancelable(false);
        TextView text_reject = (TextView) dialog_score.findViewById(R.id.reject);
        TextView text_agree = (TextView) dialog_score.findViewById(R.id.agree);
        text_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_score.dismiss();
            }
        });
        text_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "agree" tag is stored before the store is opened. getScoreDialog checks this
                // tag and stops prompting once it is set, even if no app market is installed.
                saveTag();
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException anf) {
                    Toast.makeText(MainActivity.this, "请安装应用市场", Toast.LENGTH_SHORT).show();
                }
                dialog_score.dismiss();
            }
        });
        dialog_score.show();

    }

    /**
     * Called from the allowScoreVersion response. getVersionName must run first, because it fills
     * versionname with the installed version while returning the previously stored one.
     */
    private void getScoreDialog() {

        String spversionname = getVersionName();
        // If the versions match, the prompt is rate-limited. If they differ (a new install or an
        // update), the date is reset and the dialog is shown at once.
        if (versionname.equals(spversionname)) {
            String tag = getSharedPreferences("tag", MODE_PRIVATE)
                    .getString("tag", "");
            if (!tag.equals("agree")) {
                String olddate = getSharedPreferences("date", MODE_PRIVATE)
                        .getString("date", "");
                String newdate = TimeUtils.getNowTime3();
                // The value from TimeUtils.byToday for the two dates is parsed into hour. If
                // parsing fails, hour keeps its earlier value, which starts at 0 and so blocks the
                // prompt.
                String dbyearmoth = TimeUtils.byToday(newdate, olddate);
                try {
                    hour = Float.parseFloat(dbyearmoth);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (hour >= 48) {
                    savaNowDate(newdate);
                    SharedPreferences countsettings = getSharedPreferences
                            ("count", MODE_PRIVATE);
                    // The count defaults to 1 and is incremented before the test. Stored values 1
                    // to 4 show the dialog, so it can appear at most four times through this
                    // branch.
                    int count_int = countsettings.getInt("count", 1);
                    SharedPreferences.Editor countsettings_editor = getSharedPreferences
                            ("count", MODE_PRIVATE).edit();
                    countsettings_editor.putInt("count", count_int + 1);
                    countsettings_editor.apply();
                    if (count_int < 5) {
                        scoreDialog();
                    }
                }

            }
        } else {
            String newdate = TimeUtils.getNowTime3();
            savaNowDate(newdate);
            scoreDialog();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(MainActivity.this);
        // Cancels the Timer created in the instance initializer, along with any task still
        // scheduled on it.
        texit.cancel();

    }

    /**
     * Returns the version saved by the previous call, or "" if none was saved. It then overwrites
     * that value with the installed version, so the next call returns the current one.
     */
    private String getVersionName() {
        SharedPreferences getpreferences = getSharedPreferences
                ("versionName", MODE_PRIVATE);
        String spversionname = getpreferences.getString("versionName", "");
        getAndSaveNowVersion();
        return spversionname;
    }

    /**
     * 用友盟分享的时候必须有
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public void onBackPressed() {
        // The first press sets isexit and shows a hint. A second press before task clears isexit
        // passes through to the default back behaviour.
        if (!isexit) {
            isexit = true;
            ToastUtil.TextToast(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);

            // task is scheduled only once, repeating every EXITTIMEOUT ms. After its first run,
            // hastask keeps later presses from scheduling it again, and each run clears isexit.
            // The window for the second press therefore ends at the next run.
            if (!hastask) {
                texit.schedule(task, EXITTIMEOUT, EXITTIMEOUT);
            }
        } else {
            ToastUtil.cancelToast();
            // If the second press comes before task has ever run, hastask is still false, so the
            // task is not cancelled here. It is left to the timer cancellation in onDestroy.
            if (hastask) {
                task.cancel();
            }
            super.onBackPressed();
        }
    }


    /**
     * Request code passed to requestPermissions by setPermission.
     */
    private static final int REQUESTCODE = 2;
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new
            RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.tab_rb_1:
                            tabHost.setCurrentTabByTag("home");
                            break;
                        case R.id.tab_rb_2:
                            tabHost.setCurrentTabByTag("calendar");
                            break;
                        case R.id.tab_rb_3:
                            tabHost.setCurrentTabByTag("yuncheng");
                            break;
                        case R.id.tab_rb_4:
                            tabHost.setCurrentTabByTag("setting");
                            break;
                    }
                }
            };

    private void initView() {
        // setup must be called with the tab content container before any addTab call. The tags
        // given here are the ones the radio listener switches between.
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(MainActivity.this, MainActivity.this.getSupportFragmentManager(), android.R
                .id.tabcontent);

        tabHost.addTab(tabHost.newTabSpec("home").setIndicator("home"), AlmanacFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("calendar").setIndicator("calendar"), CalendarFragment
                .class, null);
        tabHost.addTab(tabHost.newTabSpec("yuncheng").setIndicator("yuncheng"),
                YunChenFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("setting").setIndicator("setting"), SettingFragment.class,
                null);
        tabGroup = (RadioGroup) findViewById(R.id.tabs_rg);
        tabGroup.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * get permission
     */
    public void setPermission(Activity obj) {
        // If any one of the seven permissions is missing, all seven are requested together under
        // REQUESTCODE.
        if (!(ContextCompat.checkSelfPermission(obj, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(obj, Manifest.permission
                .WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(obj, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(obj, Manifest.permission
                .ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(obj, Manifest.permission
                .ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(obj, Manifest.permission.WRITE_SETTINGS) ==
                PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(obj, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(obj, new String[]{Manifest.permission.CAMERA, Manifest
                    .permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest
                            .permission.READ_PHONE_STATE, Manifest.permission
                    .ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_SETTINGS},
                    REQUESTCODE);
        }
    }

    /**
     * 监听状态改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final SetStatusBarEvent setStatusBarEvent) {
        // Maps the event's colour code to a status-bar tint. Codes 4 and 11 go through the
        // two-argument runOnUiThread with 400, and unknown codes fall back to color7.
        switch (setStatusBarEvent.getColor()) {
            case 1:
                setStatusBarTintResource(R.color.color1);
                break;
            case 4:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setStatusBarTintResource(R.color.color4);
                    }
                }, 400);
                break;
            case 11:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setStatusBarTintResource(R.color.color1);
                    }
                }, 400);
                break;
            case 7:

                setStatusBarTintResource(R.color.color7);
                break;
            case 44:
                setStatusBarTintResource(R.color.color4);
                break;
            default:
                setStatusBarTintResource(R.color.color7);
        }
    }

    /**
     * 应用升级
     */
    private void initNewApk() {
        // Does nothing without a network connection. If the package lookup fails, localVersion
        // stays null and is sent as null.
        if (!NetworkUtils.isConnectInternet(this)) {
            return;
        }
        PackageManager packageManager = getPackageManager();
        String localVersion = null;
        try {
            localVersion = packageManager.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int language = PreferenceUtil.getLanguage(this);
        int area = PreferenceUtil.getArea(this);
        // The request names the method "androidUpdateCheck" and carries the saved language and
        // area, with the local version as its info payload.
        RequestParams<AutoUpdateParams> requestParams = new RequestParams<>("androidUpdateCheck", language, area);
        requestParams.setInfo(new AutoUpdateParams(localVersion));
        NetworkConnect.genCall().autoUpdate(NetworkConnect.objToJsonData(requestParams)).enqueue(new Callback<ResultData<AutoUpdateResultData>>() {
            @Override
            public void onResponse(Call<ResultData<AutoUpdateResultData>> call, Response<ResultData<AutoUpdateResultData>> response) {
                ResultData<AutoUpdateResultData> body = response.body();
                if (body != null && body.result.resultCode == 0) {
                    appBean = body.result.data;
                    String nextUp = spUtil.getNextUp();
                    // The dialog is suppressed only when the saved "next up" value equals today's
                    // date. That value is written when a non-forced update is cancelled.
                    if (TextUtils.isEmpty(nextUp) || (!format.equals(nextUp))) {
                        showUpDataDialog(appBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultData<AutoUpdateResultData>> call, Throwable t) {

            }
        });

    }

    /**
     * 显示下载更新的提示框
     */
    private void showUpDataDialog(AutoUpdateResultData appBean) {
        // The dialog is stored in a field because onClick, which receives both button clicks
        // through this activity, has to close it.
        showUpDataDialog = new Dialog(this, R.style.MyDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_updata, null);
        TextView tv_down = (TextView) view.findViewById(R.id.tv_down);
        TextView tv_title_text = (TextView) view.findViewById(R.id.tv_title_text);
        TextView tv_content_text = (TextView) view.findViewById(R.id.tv_content_text);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        tv_title_text.setText("中华老黄历 V" + appBean.version);
        tv_content_text.setText(appBean.updateLog);
        // The URL is copied into appBeanUrl so the download button can use it after this method
        // returns.
        appBeanUrl = appBean.apkUrl;
        showUpDataDialog.setCancelable(false);
        tv_down.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        showUpDataDialog.setContentView(view);

        // The response can arrive after the activity has started finishing, so the dialog is shown
        // only if it is not finishing.
        if (!isFinishing()) {
            showUpDataDialog.show();
        }
    }

    /**
     * 更新提示框的下载和取消按钮
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_down://下载
                // Downloads only with a network connection and a known URL. Starting DownService
                // clears the "next up" date so the prompt is not held back. The dialog closes in
                // either case.
                if (NetworkUtils.isConnectInternet(this) && appBeanUrl != null) {
                    Intent intent = new Intent(this, DownService.class);
                    intent.putExtra("url", appBeanUrl);
                    intent.putExtra("title", "");
                    startService(intent);
                    spUtil.saveNextUp("");
                } else {
                    HuangLiToast.shows(this, "下载出错，请检查网络状态", 0);
                }
                showUpDataDialog.cancel();
                break;
            case R.id.tv_cancel://取消
                // For a forced update (isForceUpdate == 1), cancelling closes this activity.
                // Otherwise today's date is saved so the prompt is skipped until tomorrow.
                if (appBean != null) {
                    showUpDataDialog.cancel();
                    if (appBean.isForceUpdate == 1) {
                        finish();
                    } else {
                        spUtil.saveNextUp(format);
                    }
                }
                break;
        }

    }


    private Handler handler;

    /**
     * 获取内容
     */
    private void getDialogData() {
        // The lists are only ever appended to, and this runs only on the first-run path. j = 0
        // marks the first region and first language as preselected.
        int j = 0;
        int i = 0;
        for (i = 0; i < textArea.length; i++) {
            SettingBean bean = new SettingBean();
            bean.setValue(textArea[i]);
            textAreaList.add(bean);
        }

        for (int m = 0; m < textLanguage.length; m++) {
            SettingBean bean = new SettingBean();
            bean.setValue(textLanguage[m]);
            textLanguageList.add(bean);
        }
        textAreaList.get(j).setSelect(true);
        textLanguageList.get(j).setSelect(true);
    }

    /**
     * Start at 0, matching the preselected first items. They change only when a grid item is
     * tapped, and the confirm button saves whatever they hold.
     */
    private int area;
    private int language;

    /**
     * 将地区和语种的选择改变设置下即可
     */
    private void seTtingDialog() {
        final Dialog dialog_setting = new Dialog(this, R.style.dialog);
        dialog_setting.setContentView(R.layout.dialog_setting);
        dialog_setting.setCancelable(false);
        GridView gv_main_area = (GridView) dialog_setting.findViewById(R.id.gv_area);
        GridView gv_language = (GridView) dialog_setting.findViewById(R.id.gv_language);
        I18nTextView text_setting_sure = (I18nTextView) dialog_setting.findViewById(R
                .id.text_sure);
        settingAreaAdapter = new SettingDialogAdapter(this, textAreaList);
        settingLanguageAdapter = new SettingDialogAdapter(this, textLanguageList);
        gv_main_area.setAdapter(settingAreaAdapter);
        gv_language.setAdapter(settingLanguageAdapter);
        gv_main_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long
                    l) {
                // notifyChanged moves the adapter's selection to the tapped position, and that
                // position is stored as the region index.
                settingAreaAdapter.notifyChanged(i);
                area = i;
            }
        });
        gv_language.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long
                    l) {
                settingLanguageAdapter.notifyChanged(i);
                language = i;
            }
        });


        text_setting_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving area and language and clearing the first-run flag before the restart
                // means the new instance takes the else branch in onCreate, which runs the update
                // check and the rest of that branch.
                PreferenceUtil.saveArea(MainActivity.this, area);
                PreferenceUtil.saveLanguage(MainActivity.this, language);
                PreferenceUtil.saveFirstMain(false, getBaseContext());
                finish();
                // 直接重启掉
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                dialog_setting.dismiss();
            }
        });
        dialog_setting.show();

    }

    //开发者可以修改退出等待时间，更改EXITTIMEOUT的值即可（毫秒为单位）。
    private static final int EXITTIMEOUT = 3000;

    {
        // Instance initializers run during construction, so the timer, the task and both flags
        // exist before any lifecycle or back-press callback.
        isexit = false;
        hastask = false;
        texit = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                isexit = false;
                hastask = true;
            }
        };
    }

    private void getAndSaveNowVersion() {
        try {
            // If the package lookup fails, versionname keeps its previous value (null at first),
            // and that is what gets saved.
            versionname = (getApplicationContext().getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = getSharedPreferences("versionName",
                MODE_PRIVATE).edit();
        editor.putString("versionName", versionname);
        editor.apply();
    }

    /**
     * Stores the date string that getScoreDialog later passes to TimeUtils.byToday to measure the
     * gap.
     */
    private void savaNowDate(String date) {
        SharedPreferences.Editor editor = getSharedPreferences("date",
                MODE_PRIVATE).edit();
        editor.putString("date", date);
        editor.apply();
    }

    private void saveTag() {
        SharedPreferences.Editor editor = getSharedPreferences("tag",
                MODE_PRIVATE).edit();
        editor.putString("tag", "agree");
        editor.apply();
    }

    /**
     * Asks the server ("allowScoreVersion") whether rating is allowed for this version. The local
     * rules in getScoreDialog run only when is_allow_score is 1.
     */
    private void scoreDialogNetWork() {
        if (!NetworkUtils.isConnectInternet(this)) {
            return;
        }
        String localVersion = null;
        try {
            localVersion = (getApplicationContext().getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int language = PreferenceUtil.getLanguage(this);
        int area = PreferenceUtil.getArea(this);
        RequestParams<ScoreDialogParams> requestParams = new RequestParams<>("allowScoreVersion", language, area);
        requestParams.setInfo(new ScoreDialogParams(localVersion));
        NetworkConnect.genCall().getScoreDiolog(NetworkConnect.objToJsonData(requestParams)).enqueue(new Callback<ResultData<ScoreDialogResultData>>() {
            @Override
            public void onResponse(Call<ResultData<ScoreDialogResultData>> call, Response<ResultData<ScoreDialogResultData>> response) {
                ResultData<ScoreDialogResultData> body = response.body();
                if (body != null && body.result.resultCode == 0) {
                    if (body.result.data.is_allow_score == 1) {
                        getScoreDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultData<ScoreDialogResultData>> call, Throwable t) {

            }
        });
    }

}
