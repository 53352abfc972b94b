/*
 * Shows a form for adding, editing or deleting one member's birth profile: name, sex, birth date,
 * birth hour, zodiac animal and star sign. onCreate reads an optional "member" extra and builds a
 * YunShi either from JSON cached under the member's uid or from the member's own fields. initDate
 * then fills the form from that YunShi, or from today's date when there is no extra. The date
 * picker and hour dialog update the current* fields and mP. The button validates with checkData,
 * copies those values into yunShi, posts a score request, and saves or updates the member in
 * CardManagerDao and FileCache. yunShi is shared by every listener, the back key and onDestroy, so
 * it must be non-null once initDate has run.
 */
package com.miridor.laohuangli.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.cache.FCache;
import com.miridor.laohuangli.cache.FileCache;
import com.miridor.laohuangli.commonutils.CheckUtil;
import com.miridor.laohuangli.commonutils.DateUtil;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.commonutils.ScreenWidthHeight;
import com.miridor.laohuangli.commonutils.Utils;
import com.miridor.laohuangli.dao.CardManagerDao;
import com.miridor.laohuangli.db.HuangLiDB;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.event.CloseTodayYunshiActivityEvent;
import com.miridor.laohuangli.event.CloseWebViewActivityEvent;
import com.miridor.laohuangli.event.ConstellationsPostDataEvent;
import com.miridor.laohuangli.model.ChinaAlmanac;
import com.miridor.laohuangli.model.Matter;
import com.miridor.laohuangli.model.Member;
import com.miridor.laohuangli.model.YunShi;
import com.miridor.laohuangli.model.YunShiInfo;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.requestparams.HuangLiRequestParams;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.dialog.ChuShengTimeDialog;
import com.miridor.laohuangli.ui.view.DatePickerDialog;
import com.miridor.laohuangli.ui.view.ToastUtil;
import com.miridor.laohuangli.ui.widget.calendar.utils.LunarCalendarUtils;
import com.miridor.laohuangli.ui.widget.pickerwidget.DatePicker;
import com.miridor.laohuangli.utils.ChineseUtils.ChineseUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The fields annotated with ViewInject below are filled from this layout, and initDate reads them
 * during onCreate.
 */
@ContentView(R.layout.activity_toady_yunshi)
public class TodayYunshiActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.name_edit)
    private EditText name;
    @ViewInject(R.id.tv_shengxiao)
    private TextView tv_shengxiao;
    @ViewInject(R.id.chus_time_tv)
    private TextView chustimeTV;
    @ViewInject(R.id.women)
    private RadioButton women;
    @ViewInject(R.id.men)
    private RadioButton men;
    @ViewInject(R.id.birthday_tv)
    private TextView birthdayTV;
    @ViewInject(R.id.tv_delete_member)
    private TextView tv_delete_member;
    @ViewInject(R.id.tv_left)
    private TextView titleView;
    @ViewInject(R.id.tv_xingzuo)
    private TextView tv_xingzuo;
    /**
     * Has no ViewInject annotation, so it stays null until initView looks it up; setListener must
     * run after initView.
     */
    private Button btn;
    /**
     * Birth-hour labels from the shengchen array; a YunShi hour value is an index into this list,
     * so it must stay within the array's range.
     */
    private List<String> list;
    /**
     * Birthday text captured in onResume; onDestroy writes it back into yunShi when the form was
     * never submitted.
     */
    private String dateText;
    private ChuShengTimeDialog dialog;
    private YunShi yunShi;
    public static final String YSTAG = "fy://1001";
    public static final String EDITYSTAG = "fy://1020";
    private CardManagerDao mManagerDao;
    /**
     * Cache key assigned in saveMember or updateMember. The score callback builds its FCache key
     * as fileUID + 1, which is string concatenation: a uid "abc" gives "abc1". The field is read
     * when the callback runs, not when the request is built.
     */
    private String fileUID;
    private Member mMember;
    private int width;
    private int height;
    /**
     * Set true once the form is submitted; onDestroy uses it to decide whether to restore the
     * birthday.
     */
    private boolean startState = false;

    private String currentDate = ""; //当前时间
    /**
     * Zero-padded year, month and day strings of the date being edited, joined with "-" to form
     * currentBirthDay.
     */
    private String year_c = "";
    private String month_c = "";
    private String day_c = "";
    /**
     * The current* fields are the working copy of the form; they reach yunShi only when the button
     * is pressed or a date is picked.
     */
    private String currentBirthDay = "";
    private String currentChushengTime = "";
    private String currentXingZuo = "";
    private String currentShengXiao = "";
    /**
     * True when editing an existing member; it picks the button label and chooses between
     * updateMember and saveMember.
     */
    private boolean hasExtra = false;
    private LaoHuangLiDbHelper mDbHelper;
    //判断是否点击了time的确定
    private boolean isSure = false;
    /**
     * Score parsed from the last score response and copied into yunShi.
     */
    private int score;

    /**
     * Taken from the "jump" extra, defaulting to true; it decides whether jumpPerson opens
     * PersonActivity after a new member is saved.
     */
    private boolean isJump = true;
    //选中的时辰位置
    private int mP = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so CloseTodayYunshiActivityEvent can close
        // this screen.
        EventBus.getDefault().register(this);

        hasExtra = getIntent().hasExtra("member");
        isJump = getIntent().getBooleanExtra("jump", true);

        if (hasExtra) {
            mMember = (Member) getIntent().getSerializableExtra("member");
            // A non-empty cached JSON string under the member's uid is parsed into the working
            // YunShi.
            String jsonData = FileCache.getCache(TodayYunshiActivity.this, mMember.getUid());
            if (!TextUtils.isEmpty(jsonData)) {
                yunShi = NetworkConnect.jsonDataToObj(jsonData, YunShi.class);
            }
            // With no cached profile, a YunShi is rebuilt from the member's own fields, so yunShi
            // is non-null whenever the extra is present.
            if (mMember != null && yunShi == null) {
                yunShi = new YunShi();
                yunShi.setHour(mMember.getShichen());
                yunShi.setShengxiao(mMember.getShengxiao());
                yunShi.setXingzuo(mMember.getXingzuo());
                yunShi.setSex(mMember.getSex());
                yunShi.setName(mMember.getName());
                yunShi.setBirthday(mMember.getTime());
                yunShi.setBirthdayShowType(mMember.getYinyang());
            }
        }
        SliderUtils.attachActivity(this, null);

        mManagerDao = CardManagerDao.getInstance(getBaseContext());
        mDbHelper = LaoHuangLiDbHelper.getDbHelper(this);
        // initDate needs mDbHelper for the zodiac lookup, and setListener needs the button found
        // by initView, so this order matters.
        initDate();
        initView();
        setListener();
    }

    private Matter mMatter;

    @Override
    protected void onResume() {
        super.onResume();
        // Captures the birthday text that initDate or the picker put on screen, for onDestroy to
        // restore.
        dateText = birthdayTV.getText().toString();


    }

    private void initView() {
        btn = (Button) findViewById(R.id.btn);
        if (hasExtra) {
            btn.setText("保存修改");
        } else {
            btn.setText("完成");
        }
    }

    private void initDate() {
        mMatter = new Matter();
        //获取当前日期
        SimpleDateFormat sy = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        currentDate = sy.format(c.getTime());
        year_c = currentDate.split("-")[0];
        month_c = currentDate.split("-")[1];
        day_c = currentDate.split("-")[2];

        // Language 1 is the same index that jumpPerson maps to "tw"; the hint is then converted to
        // traditional characters.
        if (PreferenceUtil.getLanguage(this) == 1) {
            chustimeTV.setHint(ChineseUtils.toTraditional("子时（23：00-00：59）"));
        }
        list = Arrays.asList(getResources().getStringArray(R.array.shengchen));

        width = ScreenWidthHeight.getScreenWidth(this);
        height = ScreenWidthHeight.getScreenHeight(this);


        // Reached only when no member extra was passed, so this is add mode. The hour defaults to
        // index 0, the zodiac comes from the almanac database for today and falls back to DateUtil
        // by year, and the star sign uses month + 1 because Calendar months start at 0.
        if (yunShi == null) {
            //生辰详情为空
            yunShi = new YunShi();
            yunShi.setHour(0);
            currentBirthDay = currentDate;
            currentChushengTime = list.get(yunShi.getHour());

            ChinaAlmanac chinaAlmanac = HuangLiDB.queryContent(mDbHelper, currentDate);
            if (chinaAlmanac != null) {
                currentShengXiao = chinaAlmanac.getShengXiao();
            } else {
                currentShengXiao = DateUtil.getZodica(c.get(Calendar.YEAR));
            }
            currentXingZuo = DateUtil.getStar(c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
            tv_shengxiao.setText(currentShengXiao);
            tv_xingzuo.setText(currentXingZuo);
            // A new profile has nothing to delete, so the delete action is hidden.
            tv_delete_member.setVisibility(View.GONE);

            birthdayTV.setText(currentDate);
            birthdayTV.setHint(currentDate);
        } else {
            // A cached profile may carry no name; the passed member's name fills the gap.
            String name = yunShi.getName();
            if (TextUtils.isEmpty(name)) {
                name = mMember.getName();
            }
            this.name.setText(name);
            String birthday = yunShi.getBirthday();
            // The stored birthday is a solar "yyyy-MM-dd" string; the split assumes all three
            // parts are present.
            year_c = birthday.split("-")[0];
            month_c = birthday.split("-")[1];
            day_c = birthday.split("-")[2];

            // Show type 1 displays the birthday as a lunar date: the lunar year number followed by
            // the month and day strings. mMatter keeps this mode so the picker opens in it.
            if (yunShi.getBirthdayShowType() == 1) {
                LunarCalendarUtils.Lunar lunar = LunarCalendarUtils.solarToLunar(new LunarCalendarUtils.Solar(Integer.parseInt(year_c), Integer.parseInt(month_c), Integer.parseInt(day_c)));
                String month = LunarCalendarUtils.getLunarMonthString(lunar.lunarMonth);
                String day = LunarCalendarUtils.getLunarDayString(lunar.lunarDay);
                birthdayTV.setText(lunar.lunarYear + month + day);
            } else {
                birthdayTV.setText(birthday);
            }
            mMatter.setCalendar(yunShi.getBirthdayShowType());
            birthdayTV.setHint(currentDate);
            if (yunShi.getSex() == 1) {
                men.setChecked(true);
            } else {
                women.setChecked(true);
            }
            currentBirthDay = birthday;
            // The stored hour index selects the label shown on the birth-time field.
            currentChushengTime = list.get(yunShi.getHour());
            currentShengXiao = yunShi.getShengxiao();
            currentXingZuo = yunShi.getXingzuo();

            chustimeTV.setText(currentChushengTime);
            tv_shengxiao.setText(currentShengXiao);
            tv_xingzuo.setText(currentXingZuo);
        }
    }

    private void setListener() {
        birthdayTV.setOnClickListener(this);
        chustimeTV.setOnClickListener(this);
        btn.setOnClickListener(this);
        tv_delete_member.setOnClickListener(this);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the title saves the hour position, the same as the back key in
                // onKeyDown.
                PreferenceUtil.saveChuShengTimePostion(yunShi.getHour(), TodayYunshiActivity.this);

                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.birthday_tv:
                showDatePickerDialog();
                break;
            case R.id.chus_time_tv:
                dialog = new ChuShengTimeDialog(this, R.style.MyDialog, getString(R.string.chushi_time), list);
                Window dialogWindow = dialog.getWindow();
                // The dialog takes 80% of the screen width and 60% of its height; a 1080x1920
                // screen gives 864x1152.
                dialogWindow.setLayout((int) (0.8 * width), (int) (0.6 * height)); //设置宽高

                dialog.setCurrent(currentChushengTime);
                dialog.setDisListener(new DismissLis());
                dialog.show();
                break;
            case R.id.btn:
                if (checkData()) {
                    // If the hour dialog was never confirmed, mP takes the existing hour so the
                    // stored value is kept. This includes the 0 that checkData sets when the field
                    // is empty. Otherwise mP is the position the dialog reported.
                    if (!isSure) {
                        mP = yunShi.getHour();
                    }
                    yunShi.setHour(mP);
                    startState = true;
                    //保存时辰位置
                    PreferenceUtil.saveChuShengTimePostion(mP, this);
                    // Copies the working form values into yunShi before the score request and the
                    // save, both of which read yunShi.
                    yunShi.setBirthday(currentBirthDay);
                    yunShi.setShengxiao(currentShengXiao);
                    yunShi.setXingzuo(currentXingZuo);
                    if (men.isChecked()) {
                        yunShi.setSex(1);
                    } else {
                        yunShi.setSex(2);
                    }
                    // getScore only starts an asynchronous request; saving or updating continues
                    // at once without waiting for the score.
                    getScore();
                    if (!hasExtra) {
                        saveMember();
                    } else {
                        updateMember();
                    }

                }
                break;
            case R.id.tv_delete_member:
                showSettingPswDialog();
                break;
            default:
                break;
        }
    }


    /**
     * Builds a new Member that keeps the old uid and takes its values from yunShi, updates the DAO
     * row, and rewrites the cached JSON under that uid. A default flag of 0 marks the default
     * member, and for it a ConstellationsPostDataEvent with the star sign is posted. A MEMBER
     * broadcast follows and the screen closes.
     */
    private void updateMember() {
        yunShi.setName(name.getText().toString());
        //当前成员
        Member member = new Member();
        member.setUid(mMember.getUid());
        member.setShichen(yunShi.getHour());
        member.setShengxiao(yunShi.getShengxiao());
        member.setXingzuo(yunShi.getXingzuo());
        member.setSex(yunShi.getSex());
        member.setName(yunShi.getName());
        member.setTime(yunShi.getBirthday());
        member.setYinyang(yunShi.getBirthdayShowType());

        mManagerDao.upDateMember(member);
        FileCache.putCache(this, fileUID = mMember.getUid(), NetworkConnect.objToJsonData(yunShi));
        if (mMember.getDefault_M() == 0) {
            //默认人物重新发送广播
            ConstellationsPostDataEvent event = new ConstellationsPostDataEvent();
            event.setName(yunShi.getXingzuo());
            EventBus.getDefault().post(event);
        }
        sendBroadcast(new Intent("android.intent.action.MEMBER"));
        ToastUtil.TextToast(this, "成员信息已更新", ToastUtil.LENGTH_LONG);
        finish();
    }


    /**
     * 保存新增的成员信息
     */
    private void saveMember() {
        // A result of 0 gives the new member flag 0, the value updateMember and the delete dialog
        // treat as the default member; any other result gives flag 1.
        int defaultCount = mManagerDao.findDefalut();
        Member member = new Member();

        if (defaultCount != 0) {
            member.setDefault_M(1);
        } else {
            member.setDefault_M(0);
        }
        member.setShichen(yunShi.getHour());
        member.setShengxiao(yunShi.getShengxiao());
        member.setXingzuo(yunShi.getXingzuo());
        member.setSex(yunShi.getSex());
        member.setName(name.getText().toString());
        member.setTime(yunShi.getBirthday());
        member.setYinyang(yunShi.getBirthdayShowType());

        mManagerDao.add(member);
        // The uid is read from the member after mManagerDao.add and becomes both the file cache
        // key and fileUID.
        FileCache.putCache(this, fileUID = member.getUid(), NetworkConnect.objToJsonData(yunShi));
        if (defaultCount == 0) {
            //默认人物重新发送广播
            ConstellationsPostDataEvent event = new ConstellationsPostDataEvent();
            event.setName(yunShi.getXingzuo());
            EventBus.getDefault().post(event);
        }
        sendBroadcast(new Intent("android.intent.action.MEMBER"));
        ToastUtil.TextToast(this, "成功添加成员", ToastUtil.LENGTH_LONG);
        // With a connection, jumpPerson finishes the screen once its request returns; without one,
        // the screen finishes here.
        if (NetworkUtils.isConnectInternet(this)) {
            jumpPerson(member);
        } else {
            finish();
        }
    }

    private void jumpPerson(final Member member) {
        // The saved language index selects "cn" or "tw"; any index other than 0 or 1 throws
        // ArrayIndexOutOfBoundsException.
        String[] language = new String[]{"cn", "tw"};
        HuangLiRequestParams requestParams = new HuangLiRequestParams("yunshi");
        requestParams.addRequestParams("cn", language[PreferenceUtil.getLanguage(this)]);
        requestParams.addInfoParams("name", member.getName());
        requestParams.addInfoParams("sex", member.getSex());
        requestParams.addInfoParams("birthday", member.getTime());
        requestParams.addInfoParams("hour", member.getShichen());
        // This request sends isHtml 1, and its raw response string is handed to PersonActivity;
        // getScore sends 0 and parses JSON instead.
        requestParams.addInfoParams("isHtml", 1);
        String data = requestParams.getJSONObject();

        ((PostRequest) OkGo.post("http://api.example/api/index.php")
                .tag(this)
                .params("data", data, new boolean[0]))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // When the "jump" extra was false, the response is dropped and the screen
                        // only closes.
                        if (isJump) {
                            Intent intent = PersonActivity.startAction(TodayYunshiActivity.this, s, member, false);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        // The screen closes on success and, through onError, on failure, so a
                        // failed request cannot leave it open.
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        finish();
                    }
                });
    }

    /**
     * Copies name, sex, zodiac and star sign into yunShi again so the request reflects the form
     * even when this is called on its own. The birthday is sent from currentBirthDay.
     */
    private void getScore() {
        startState = true;
        yunShi.setName(name.getText().toString());
        if (men.isChecked()) {
            yunShi.setSex(1);
        } else {
            yunShi.setSex(2);
        }
        yunShi.setShengxiao(currentShengXiao);
        yunShi.setXingzuo(currentXingZuo);
        HuangLiRequestParams requestParams = new HuangLiRequestParams("yunshi");
        requestParams.addInfoParams("name", yunShi.getName());
        requestParams.addInfoParams("sex", yunShi.getSex());
        requestParams.addInfoParams("birthday", currentBirthDay);
        requestParams.addInfoParams("hour", yunShi.getHour());
        requestParams.addInfoParams("isHtml", 0);
        String data = requestParams.getJSONObject();
        ((PostRequest) OkGo.post("http://api.example/api/index.php")
                .tag(this)
                .params("data", data, new boolean[0]))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Walks Result, then data, then Info; a missing level at any step returns
                        // early, leaving the score unset and nothing cached.
                        JSONObject jsonObject = JSON.parseObject(s);
                        jsonObject = jsonObject == null ? null : jsonObject.getJSONObject("Result");
                        jsonObject = jsonObject == null ? null : jsonObject.getJSONObject("data");
                        jsonObject = jsonObject == null ? null : jsonObject.getJSONObject("Info");
                        if (jsonObject == null) {
                            return;
                        }
                        YunShiInfo yunShiInfo = JSON.parseObject(jsonObject.toString(), YunShiInfo.class);
                        // Caches the parsed info under fileUID + 1, used as both key arguments.
                        FCache.getInstance(getBaseContext()).putsCahce(yunShiInfo, fileUID + 1, fileUID + 1);
                        score = yunShiInfo.getScore();
                        yunShi.setScore(score);
                        // After closing, a CloseWebViewActivityEvent flagged as connected is
                        // posted so the web view screen closes too.
                        finish();
                        //关闭网页界面
                        CloseWebViewActivityEvent event = new CloseWebViewActivityEvent();
                        event.setSetIsConnectInternetFlag(true);
                        EventBus.getDefault().post(event);
                    }
                });
    }

    private boolean checkData() {
        // Returns false on a failed name check without setting any toast here.
        boolean estimates = CheckUtil.getInstance(this).estimates(name.getText().toString());
        if (!estimates) {
            return false;
        }

        if (TextUtils.isEmpty(birthdayTV.getText().toString())) {
            ToastUtil.TextToast(this, getString(R.string.select_birthday), 0);
            return false;
        }
        // Rejects a birthday that is not before the current moment.
        boolean checkToday = checkToday();
        if (!checkToday) {
            Utils.Toast(this, "设置日期大于当前日期，请重新设置");
            return false;
        }
        // An empty birth-time field resets the hour to index 0.
        if (TextUtils.isEmpty(chustimeTV.getText().toString())) {
            yunShi.setHour(0);
        }
        return true;
    }

    /**
     * Receives the chosen hour label and its index from ChuShengTimeDialog. An empty label is
     * ignored; otherwise isSure and mP are set for the button handler.
     */
    private class DismissLis implements ChuShengTimeDialog.DisListener {
        @Override
        public void setListener(String hour, int position) {
            if (!TextUtils.isEmpty(hour)) {
                chustimeTV.setText(hour);
                currentChushengTime = hour;
                isSure = true;
                mP = position;
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

        }
    }


    /**
     * Parses currentBirthDay as midnight of that day and accepts it only if that is before now.
     * Today's date therefore passes once midnight has gone by, a future date fails, and an empty
     * string or a parse error returns false.
     */
    private boolean checkToday() {
        try {
            if (TextUtils.isEmpty(currentBirthDay)) {
                return false;
            }
            Date date = new Date();
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date birthdayDate = mSimpleDateFormat.parse(currentBirthDay);
            if (birthdayDate.before(date)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除成员确认对话框
     */
    public void showSettingPswDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_delete);
        // The dialog cannot be cancelled, so only its two buttons close it.
        dialog.setCancelable(false);
        TextView sure = (TextView) dialog.findViewById(R.id.tv_del_sure);
        TextView cancle = (TextView) dialog.findViewById(R.id.tv_del_cancel);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除该成员
                List<Member> allMember = mManagerDao.findAll(true);
                // The first member from findAll(true) is treated as the default. If that is the
                // one being deleted and another exists, the second is given flag 0 before the
                // delete; a sole member is simply removed.
                if (allMember.get(0).getUid().equals(mMember.getUid())) {
                    if (allMember.size() > 1) {
                        //删除的默认人物，将下一个设置为默认人物
                        Member member = allMember.get(1);
                        mManagerDao.setDefalut(member, 0);
                    }
                }
                CardManagerDao manager = CardManagerDao.getInstance(getBaseContext());
                manager.deleteMember(mMember);

                Intent intent = new Intent("android.intent.action.MEMBER");
                sendBroadcast(intent);
                dialog.dismiss();
                finish();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showDatePickerDialog() {
        try {
            Calendar cal = Calendar.getInstance();
            // currentBirthDay must be in yyyy-MM-dd form. A parse failure only prints the stack
            // trace and no picker is shown. The month passed on is Calendar's 0-based value.
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(currentBirthDay));
            int year = cal.get(Calendar.YEAR);//获取年月日
            int month = cal.get(Calendar.MONTH);//获取到的月份是从0开始计数
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int calendar = mMatter.getCalendar();
            DatePickerDialog dialog = new DatePickerDialog(this, datePickerListener, calendar, year, month, day, mMatter.getStatus(), false, 2099);
            dialog.show();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public boolean onDateSet(DatePicker view, int calendar, int year, int monthOfYear, int dayOfMonth, int lunarYear, int lunarMonth, int lunarDay, int status) {
            Calendar mCalendar = Calendar.getInstance();
            // year, monthOfYear (0-based) and dayOfMonth are the solar date; the lunar values are
            // stored separately in mMatter.
            mCalendar.set(year, monthOfYear, dayOfMonth);

            mMatter.setLunarDay(lunarDay);
            mMatter.setLunarMonth(lunarMonth);
            mMatter.setLunarYear(lunarYear);
            mMatter.setDate(mCalendar.getTimeInMillis());
            mMatter.setCalendar(calendar);
            mMatter.setStatus(status);
            year_c = year + "";
            // Pads month and day to two digits: month index 2 becomes "03" and day 7 becomes "07",
            // which matches the yyyy-MM-dd form that checkToday and showDatePickerDialog parse.
            if (monthOfYear + 1 < 10) {
                month_c = "0" + (monthOfYear + 1);
            } else {
                month_c = "" + (monthOfYear + 1);
            }
            if (dayOfMonth < 10) {
                day_c = "0" + dayOfMonth;
            } else {
                day_c = "" + dayOfMonth;
            }
            // Display text built from the picker view's own year, month and day getters, shown
            // when the lunar mode is chosen.
            String lunarDateText = view.getYear() + "-" + view.getMonth() + "-" + view.getDay();
            String solarTime = year_c + "-" + month_c + "-" + day_c;
            currentBirthDay = solarTime;
            // The zodiac is looked up by the solar date and falls back to DateUtil by solar year;
            // the star sign uses the padded month and day parsed back to ints.
            ChinaAlmanac chinaAlmanac = HuangLiDB.queryContent(mDbHelper, currentBirthDay);
            if (chinaAlmanac != null) {
                currentShengXiao = chinaAlmanac.getShengXiao();
            } else {
                currentShengXiao = DateUtil.getZodica(year);
            }
            currentXingZuo = DateUtil.getStar(Integer.valueOf(month_c), Integer.valueOf(day_c));
            // Writes straight into the shared yunShi, which is why onDestroy may restore the
            // birthday if the form is abandoned.
            yunShi.setBirthday(currentBirthDay);
            yunShi.setBirthdayShowType(calendar);
            // Mode 0 shows the solar date and tags the view 10; any other mode shows the lunar
            // text, keeps the solar date as the hint and tags it 11.
            if (calendar == 0) {
                birthdayTV.setText(currentBirthDay);
                birthdayTV.setTag(Integer.valueOf(10));
            } else {
                birthdayTV.setText(lunarDateText);
                birthdayTV.setHint(currentBirthDay);
                birthdayTV.setTag(Integer.valueOf(11));
            }

            tv_shengxiao.setText(currentShengXiao);
            tv_xingzuo.setText(currentXingZuo);
            return true;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // When the form was not submitted, the birthday captured in onResume is written back over
        // any date the picker put into yunShi.
        if (!startState) {
            yunShi.setBirthday(dateText);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseTodayYunshiActivityEvent closeTodayYunshiActivityEvent) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断是否是返回
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Saves the hour position, then lets the default back handling run and finishes
            // explicitly, consuming the key.
            PreferenceUtil.saveChuShengTimePostion(yunShi.getHour(), this);
            super.onBackPressed();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The intent carries no "member" extra, so the screen opens in add mode with jump defaulting
     * to true.
     */
    public static Intent startAction(Context context) {
        Intent intent = new Intent(context, TodayYunshiActivity.class);
        return intent;
    }
}
