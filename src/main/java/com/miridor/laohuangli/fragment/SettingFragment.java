/*
 * A settings screen that inflates its layout once and reuses it across view re-creations. Row
 * clicks open member, card, restore and about screens, start a database backup, switch push
 * messages through JPush, open the app market page or show a share dialog. Language and area are
 * chosen from wheel pickers whose selected index is saved through PreferenceUtil; the host
 * activity is then finished, MainActivity is started again with a zoom animation and the three
 * home-screen widgets are refreshed. The language and area fields are loaded in onCreateView and
 * used as array indexes in onResume, so onCreateView must run first. The Dialog-based selectors
 * and their listeners share the mSettingLanguage and mSettingArea fields, which hold the row
 * currently checked.
 */
package com.miridor.laohuangli.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.miridor.laohuangli.MainActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.AboutActivity;
import com.miridor.laohuangli.activity.CardManagerActivity;
import com.miridor.laohuangli.activity.FileManagerActivity;
import com.miridor.laohuangli.activity.MemberManagerActivity;
import com.miridor.laohuangli.commonutils.BackupTask;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.commonutils.Utils;
import com.miridor.laohuangli.event.SetStatusBarEvent;
import com.miridor.laohuangli.provider.FirstWidgetProvider;
import com.miridor.laohuangli.provider.SecondWidgetProvider;
import com.miridor.laohuangli.service.ThirdWidgetService2;
import com.miridor.laohuangli.ui.view.SettingView;
import com.miridor.laohuangli.ui.view.ShareDialogViewSetting;
import com.miridor.laohuangli.ui.widget.rebound.togglebutton.ToggleButton;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SettingFragment extends Fragment implements View.OnClickListener {

    private View view;
    private String action = "polling";
    /**
     * Set by setTingLanguageDialog before any click reaches LanguageDialogListener, which
     * dereferences it without a null check.
     */
    private SettingView mSettingLanguage; //记录当前的简繁体
    /**
     * Same role for the area dialog: set by setTingAreaDialog and read by AreaDialogListener
     * before it moves the check mark.
     */
    private SettingView mSettingArea; //记录当前的地区

    private TextView tv_card_manager;//卡片管理
    private TextView tv_setting_language; //语言设置
    private TextView tv_setting_area; //地区设置
    private TextView aboutTV; //关于

    private ToggleButton tb_day_huangli; //每日吉凶提醒
    private ToggleButton tb_messege; //消息推送开关
    private TextView tv_data2sd; //备份数据到SD卡
    private TextView tv_databack; //恢复数据
    private TextView tv_member; //成员管理
    private TextView text_language;
    /**
     * Indexed by the language field in onResume; the order must match the picker list in
     * showHoroscopeDialog, because the picker index is saved directly as the language code.
     */
    private String[] textLanguage={"简体中文","繁体中文"};
    private TextView text_area;
    /**
     * Indexed by the area field in onResume, with codes 0 to 3 in this order, matching the area
     * picker list; code 4 is mapped to 0 before use because it has no entry here.
     */
    private String[] textArea={"中国大陆","台湾","香港","澳门"};
    private TextView score;
    private TextView share;
    /**
     * Shared text for all share channels; only the Weibo text also gets the link string appended.
     */
    private String content="出行必备的老黄历，每日吉凶一手掌握~";
    private String link = "@中华老黄历官博   戳链接： http://a.app.qq.com/o/simple.jsp?pkgname=com.miridor.laohuangli";

    private Dialog languageDialog;
    private SettingView sv_jianti_language;//简体中文
    private SettingView sv_fanti_language;//繁体中文
    private LanguageDialogListener languageDialogListener; //点击语言后Dialog里面的字体颜色

    private Dialog areaDialog;
    private SettingView sv_chinese_area;// 中国
    private SettingView sv_taiwan_area;// 台湾
    private SettingView sv_hongkong_area;//香港
    private SettingView sv_aomen_area;//澳门
    private AreaDialogListener areaDialogListener;// 点击地区后字体颜色
    /**
     * Both pickers are built lazily on first use and then kept, so later taps reuse the same
     * picker instead of building a new one.
     */
    private OptionsPickerView<String> horoscopeView;
    private OptionsPickerView<String> areView;

    private int language;//选择语言：默认为0简体中文、1繁体中文
    private int area;// 0中国 1台湾  2 香港  3 澳门 4新加坡

    private int selPostion = 0; //默认第一个

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // The view is cached in a field so inflation, findViewById and listener setup happen only
        // once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_setting4, null);
            initView();
        } else {
            // A View can have only one parent, so the cached view is detached from its previous
            // container; returning it while still attached would make the new container throw
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        // Runs on every call, after initView has set tb_messege, so the toggle reflects the saved
        // push preference even when the cached view is reused.
        intData();
        // Read on every view creation, so after a picker restarts MainActivity the labels shown in
        // onResume use the newly saved values.
        language = PreferenceUtil.getLanguage(getActivity());
        area = PreferenceUtil.getArea(getActivity());
        // Code 4 is outside the four entries of textArea; without this mapping onResume would
        // index past the end of the array.
        if (area == 4) {
            //设置为中国
            area = 0;
        }
        return view;
    }

    private void intData() {
        // This preference is written by the toggle listener in initView, so the switch shows
        // whatever state the user last chose.
        boolean messageChanged = PreferenceUtil.getMessageOnChange(getActivity());
        if (messageChanged) {
            // Each branch calls both overloads of the same method to put the toggle into the saved
            // state.
            tb_messege.setToggleOn();
            tb_messege.setToggleOn(false);
        } else {
            tb_messege.setToggleOff();
            tb_messege.setToggleOff(false);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tv_card_manager = (TextView) view.findViewById(R.id.tv_card_manager);
        tv_setting_language = (TextView) view.findViewById(R.id.tv_setting_language);
        tv_setting_area = (TextView) view.findViewById(R.id.tv_setting_area);
        aboutTV = (TextView) view.findViewById(R.id.about);
        tb_messege = (ToggleButton) view.findViewById(R.id.tb_messege);
        tv_data2sd = (TextView) view.findViewById(R.id.tv_data2sd);
        tv_databack = (TextView) view.findViewById(R.id.tv_databack);
        tv_member = (TextView) view.findViewById(R.id.tv_member);
        text_language=(TextView)view.findViewById(R.id.text_language);
        text_area=(TextView)view.findViewById(R.id.text_area);
        score = (TextView) view.findViewById(R.id.tv_score);
        share = (TextView) view.findViewById(R.id.tv_share);

        // Created once here and attached to the dialog rows each time a dialog is built.
        languageDialogListener = new LanguageDialogListener();
        areaDialogListener = new AreaDialogListener();

        tv_setting_area.setOnClickListener(this);
        tv_setting_language.setOnClickListener(this);
        tv_member.setOnClickListener(this);
        tv_databack.setOnClickListener(this);
        tv_data2sd.setOnClickListener(this);
        // A tap on the switch reaches onClick, which calls toggle(); the resulting state change is
        // handled by the OnToggleChanged listener below.
        tb_messege.setOnClickListener(this);
        tv_card_manager.setOnClickListener(this);
        aboutTV.setOnClickListener(this);
        score.setOnClickListener(this);
        share.setOnClickListener(this);

        // Each change saves the new state first and then resumes or stops JPush, so the preference
        // and the push service stay in step.
        tb_messege.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // 处理消息推送开关
                if (on) {
                    //如果被选中的话
                    PreferenceUtil.saveMessageOnChange(on,getActivity());
                    JPushInterface.resumePush(getActivity());
                } else {
                    PreferenceUtil.saveMessageOnChange(on,getActivity());
                    JPushInterface.stopPush(getActivity());
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume so an EventBus subscriber can set the status bar for this page.
        SetStatusBarEvent event = new SetStatusBarEvent();
        event.setColor(7);
        EventBus.getDefault().post(event);
        // Requires language to be 0 or 1 and area to be 0 to 3; any other stored value would throw
        // ArrayIndexOutOfBoundsException here.
        text_language.setText(""+textLanguage[language]);
        text_area.setText(""+textArea[area]);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; every clickable row registered in initView has
        // a case here.
        switch (v.getId()) {
            case R.id.tv_member://成员管理
                startActivity(new Intent(getActivity(), MemberManagerActivity.class));
                break;
            case R.id.tv_databack://恢复数据
                // The restore screen is opened only when external storage is mounted; otherwise a
                // toast from string resources is shown and nothing else happens.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    startActivity(new Intent(getActivity(), FileManagerActivity.class));
                } else {
                    Utils.Toast(getActivity(), getResources().getString(R.string.settings_no_sdcard));
                }
                break;
            case R.id.tv_data2sd://备份数据到SD卡
                // The backup runs in BackupTask with the single argument "backupDatabase".
                new BackupTask(getActivity()).execute("backupDatabase");
                break;
            case R.id.tv_setting_area://地区
                showAreaDialog();
                break;
            case R.id.tv_setting_language://语言设置
                showHoroscopeDialog();
                break;
            case R.id.tb_day_huangli://每日吉凶提醒
                tb_day_huangli.toggle();
                break;
            case R.id.tb_messege://消息推送
                tb_messege.toggle();
                break;
            case R.id.tv_card_manager://卡片管理
                startActivity(new Intent(getActivity(), CardManagerActivity.class));
                break;
            case R.id.about: //关于
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.tv_score:
                try {
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    // FLAG_ACTIVITY_NEW_TASK makes the store open in its own task instead of on
                    // top of this app's back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "请安装应用市场", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_share:
                Share();
                break;
        }
    }

    /**
     * Gives each channel its own text: friends get content, the moments feed gets it with a title
     * prefix, Weibo gets content plus link, and the plain link field gets the download page.
     */
    private void Share() {
        ShareDialogViewSetting dialog = new ShareDialogViewSetting(getActivity(), R.style.MyDialog);
        dialog.setShareTitle("中华老黄历");
        dialog.setShareFriends(content);//分享到微信好友
        dialog.setShareWeixinCircle("中华老黄历-" + content);//分享到朋友圈
        dialog.setShareWeibo(content + link);//分享到微博
        dialog.setShareLink("http://a.app.qq.com/o/simple.jsp?pkgname=com.miridor.laohuangli");
        dialog.show();
    }

    /**
     * Builds a new Dialog on every call and marks the row matching the current area code as
     * checked; for a code outside 0 to 3 no case matches and mSettingArea keeps its earlier value.
     */
    private void setTingAreaDialog() {
        areaDialog = new Dialog(getActivity(), R.style.dialog);
        areaDialog.setContentView(R.layout.dialog_area_selecor);
        sv_chinese_area = (SettingView) areaDialog.findViewById(R.id.sv_chinese_area);
        sv_taiwan_area = (SettingView) areaDialog.findViewById(R.id.sv_taiwan_area);
        sv_hongkong_area = (SettingView) areaDialog.findViewById(R.id.sv_hongkong_area);
        sv_aomen_area = (SettingView) areaDialog.findViewById(R.id.sv_aomen_area);
        sv_chinese_area.setOnClickListener(areaDialogListener);
        sv_taiwan_area.setOnClickListener(areaDialogListener);
        sv_hongkong_area.setOnClickListener(areaDialogListener);
        sv_aomen_area.setOnClickListener(areaDialogListener);
        switch (area) {
            case 0: //中国
                mSettingArea = sv_chinese_area;
                mSettingArea.setCheck(true);
                break;
            case 1: // 台湾
                mSettingArea = sv_taiwan_area;
                mSettingArea.setCheck(true);
                break;
            case 2: // 香港
                mSettingArea = sv_hongkong_area;
                mSettingArea.setCheck(true);
                break;
            case 3: // 澳门
                mSettingArea = sv_aomen_area;
                mSettingArea.setCheck(true);
                break;
        }
        areaDialog.show();
    }

    /**
     * Language picker. The list order fixes the saved code: index 0 is simplified Chinese and
     * index 1 traditional Chinese.
     */
    private void showHoroscopeDialog(){
        if (horoscopeView == null){
            ArrayList<String> list_horoscope = new ArrayList<>();
            list_horoscope.add("简体中文");
            list_horoscope.add("繁体中文");
            // options1 is the index picked on the single wheel and is saved unchanged; for example
            // picking 繁体中文 saves 1, so after the restart onResume shows textLanguage[1].
            horoscopeView = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3,View v) {
                    //返回的分别是三个级别的选中位置 View v 本页面所关联的按钮
                    PreferenceUtil.saveLanguage(getActivity(),options1);
                    // finish() only schedules the activity to close, so getActivity() still
                    // returns it for the startActivity and transition calls that follow.
                    getActivity().finish();
                    Intent intent = new Intent(getActivity(),MainActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                    // All three widget updates run after the save, so the home-screen widgets
                    // redraw with the new language.
                    FirstWidgetProvider.updateFirstUI(getContext());
                    SecondWidgetProvider.UpdateSecondWidget(getContext());
                    ThirdWidgetService2.updateThridWidget(getContext());
                }
            })
                    .setSubmitText("完成")//确定按钮文字
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("语言设置")//标题
                    .setSubCalSize(18)//确定和取消文字大小
                    .setTitleSize(19)//标题文字大小
                    .setTitleColor(Color.BLACK)//标题文字颜色
                    .setSubmitColor(Color.parseColor("#FDC756"))//确定按钮文字颜色
                    .setCancelColor(Color.GRAY)//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.WHITE)//滚轮背景颜色
                    .setContentTextSize(18)//滚轮文字大小
                    .isCenterLabel(false)
                    .setOutSideCancelable(true)
                    .isDialog(false)//是否显示为对话框样式
                    .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                    .build();

            horoscopeView.setPicker(list_horoscope);//添加数据

        }
        horoscopeView.show();
    }

    /**
     * Area picker. Its list order is the same as textArea, so the picked index is saved directly
     * as the area code.
     */
    private void showAreaDialog(){
        if (areView == null){
            ArrayList<String> list_area = new ArrayList<>();
            list_area.add("中国大陆");
            list_area.add("台湾");
            list_area.add("香港");
            list_area.add("澳门");
            areView = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3,View v) {
                    //返回的分别是三个级别的选中位置
                    PreferenceUtil.saveArea(getActivity(), options1);
                    getActivity().finish();
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                    FirstWidgetProvider.updateFirstUI(getContext());
                    SecondWidgetProvider.UpdateSecondWidget(getContext());
                    ThirdWidgetService2.updateThridWidget(getContext());
                }
            })
                    .setSubmitText("完成")//确定按钮文字
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("地区选择")//标题
                    .setSubCalSize(18)//确定和取消文字大小
                    .setTitleSize(19)//标题文字大小
                    .setTitleColor(Color.BLACK)//标题文字颜色
                    .setSubmitColor(Color.parseColor("#FDC756"))//确定按钮文字颜色
                    .setCancelColor(Color.GRAY)//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.WHITE)//滚轮背景颜色
                    .setContentTextSize(18)//滚轮文字大小
                    .isCenterLabel(false)
                    .setOutSideCancelable(true)
                    .isDialog(false)//是否显示为对话框样式
                    .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                    .build();

            areView.setPicker(list_area);//添加数据

        }
        areView.show();
    }

    /**
     * Like setTingAreaDialog, this builds a new Dialog each time and checks the row for the
     * current language; only codes 0 and 1 are handled.
     */
    private void setTingLanguageDialog() {
        languageDialog = new Dialog(getActivity(), R.style.dialog);
        languageDialog.setContentView(R.layout.dialog_language_selecor);
        sv_jianti_language = (SettingView) languageDialog.findViewById(R.id.sv_jianti_language);
        sv_fanti_language = (SettingView) languageDialog.findViewById(R.id.sv_fanti_language);
        sv_jianti_language.setOnClickListener(languageDialogListener);
        sv_fanti_language.setOnClickListener(languageDialogListener);
        switch (language) {
            case 0: //默认简体
                mSettingLanguage = sv_jianti_language;
                mSettingLanguage.setCheck(true);
                break;
            case 1: //繁体
                mSettingLanguage = sv_fanti_language;
                mSettingLanguage.setCheck(true);
                break;
        }
        languageDialog.show();
    }

    /**
     * 点击语言后切换选中项并保存
     */
    class LanguageDialogListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A tap on the row that is already checked does nothing; any other row clears the old
            // check and becomes the new current row.
            if (mSettingLanguage != v) {
                mSettingLanguage.setCheck(false);
                mSettingLanguage = (SettingView) v;
                switch (v.getId()) {
                    case R.id.sv_fanti_language: //繁体中文
                        // Saves the code, restarts MainActivity and closes the dialog through
                        // finishDialog, then refreshes the three widgets so they pick up the new
                        // language.
                        PreferenceUtil.saveLanguage(getActivity(), 1);
                        mSettingLanguage = sv_fanti_language;
                        finishDialog(languageDialog);
                        FirstWidgetProvider.updateFirstUI(getContext());
                        SecondWidgetProvider.UpdateSecondWidget(getContext());
                        ThirdWidgetService2.updateThridWidget(getContext());
                        break;
                    case R.id.sv_jianti_language:
                        PreferenceUtil.saveLanguage(getActivity(), 0);
                        mSettingLanguage = sv_jianti_language;
                        finishDialog(languageDialog);
                        FirstWidgetProvider.updateFirstUI(getContext());
                        SecondWidgetProvider.UpdateSecondWidget(getContext());
                        ThirdWidgetService2.updateThridWidget(getContext());
                        break;
                }
            }

        }
    }

    /**
     * 点击地区后切换选中项并保存
     */
    class AreaDialogListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Same pattern as the language listener: a tap on the current row is ignored, so no
            // save or restart happens.
            if (mSettingArea != v) {
                mSettingArea.setCheck(false);
                mSettingArea = (SettingView) v;
                switch (v.getId()) {
                    case R.id.sv_chinese_area: //中国
                        // Each case saves its fixed area code, checks the tapped row and restarts
                        // MainActivity through finishDialog.
                        PreferenceUtil.saveArea(getActivity(), 0);
                        mSettingArea.setCheck(true);
                        finishDialog(areaDialog);
                        break;
                    case R.id.sv_taiwan_area: // 台湾
                        PreferenceUtil.saveArea(getActivity(), 1);
                        mSettingArea.setCheck(true);
                        finishDialog(areaDialog);
                        break;
                    case R.id.sv_hongkong_area: // 香港
                        PreferenceUtil.saveArea(getActivity(), 2);
                        mSettingArea.setCheck(true);
                        finishDialog(areaDialog);
                        break;
                    case R.id.sv_aomen_area: // 澳门
                        PreferenceUtil.saveArea(getActivity(), 3);
                        mSettingArea.setCheck(true);
                        finishDialog(areaDialog);
                        break;
                    case R.id.sv_xinjiapo_area: // 新加坡
                        // Saves code 4, which onCreateView later maps back to 0 for display.
                        PreferenceUtil.saveArea(getActivity(), 4);
                        mSettingArea.setCheck(true);
                        finishDialog(areaDialog);
                        break;

                }
            }

        }
    }

    /**
     * 更改后重启主页面并关闭对话框
     */
    private void finishDialog(Dialog dialog) {
        // Finishes the host activity and starts MainActivity with the zoom animation so every
        // screen reloads with the new setting; the dialog is dismissed last.
        getActivity().finish();
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        dialog.dismiss();
    }
}
