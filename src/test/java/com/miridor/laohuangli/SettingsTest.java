/*
 * Exercises the settings tab of the tab screen and the screens it opens, with each test starting
 * from a returning user whose tab screen is already on the settings tab. Tests drive views through
 * inherited helpers such as click, startNext, latestDialog, idle and waitFor. They then check
 * stored preferences, the database, started intents, toasts or shown text. Changing language or
 * area finishes the tab screen and starts a fresh one, so chooseAndRestart hands back the new
 * activity and later checks must read from it. Push notices are fed in as broadcasts by notice,
 * and the backup test writes to the shadow external storage.
 */
package com.miridor.laohuangli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miridor.laohuangli.activity.AboutActivity;
import com.miridor.laohuangli.activity.DisclaimerActivity;
import com.miridor.laohuangli.activity.FeedBackActivity;
import com.miridor.laohuangli.activity.FileManagerActivity;
import com.miridor.laohuangli.activity.MemberManagerActivity;
import com.miridor.laohuangli.activity.MyMessageActivity;
import com.miridor.laohuangli.activity.MyNoticeDetailActivity;
import com.miridor.laohuangli.activity.PrivacyActivity;
import com.miridor.laohuangli.activity.TodayYunshiActivity;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.dao.CardManagerDao;
import com.miridor.laohuangli.db.MatterDB;
import com.miridor.laohuangli.db.MatterDbHelper;
import com.miridor.laohuangli.model.JPushMes;
import com.miridor.laohuangli.model.Matter;
import com.miridor.laohuangli.model.Member;
import com.miridor.laohuangli.service.DownService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** The settings tab and the message centre. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends Host {

    /**
     * The tab screen under test, rebuilt before every test by setUp; tests that restart it keep
     * their own reference to the newer activity.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // returningUserOn skips the first-run flow and opens the tab whose radio button id it is
        // given, here the settings tab.
        main = returningUserOn(R.id.tab_rb_4);
    }

    @Test
    public void languageAndAreaShownAndChangedAndCancelKeepsThem() {
        assertEquals("简体中文", text(main, R.id.text_language));
        assertEquals("中国大陆", text(main, R.id.text_area));

        // Turning the first wheel to row 1 and then cancelling must leave the stored language at 0
        // and must not finish the screen.
        click(main, R.id.tv_setting_language);
        RemindersTest.turn(RemindersTest.wheels(latestDialog()).get(0), 1);
        cancel(latestDialog());
        assertEquals(0, PreferenceUtil.getLanguage(main));
        assertFalse(main.isFinishing());

        // Choosing row 1 stores language 1 and restarts the screen; the new activity's labels, tab
        // bar included, must then be in traditional characters.
        MainActivity traditional = chooseAndRestart(main, R.id.tv_setting_language, 1);
        assertEquals(1, PreferenceUtil.getLanguage(main));
        assertEquals("繁體中文", text(traditional, R.id.text_language));
        assertTrue(texts(traditional.getWindow().getDecorView()).contains("語言設置"));
        assertEquals("[黃曆, 日曆, 運程, 設置]", texts(traditional.findViewById(R.id.tabs_rg)).toString());

        // The area is changed from the restarted screen, not the first one, because the first has
        // been replaced; row 2 stores area 2.
        MainActivity hongKong = chooseAndRestart(traditional, R.id.tv_setting_area, 2);
        // Reading through the first activity's context still works because shared preferences
        // belong to the application, not to one activity.
        assertEquals(2, PreferenceUtil.getArea(main));
        assertEquals("香港", text(hongKong, R.id.text_area));
    }

    @Test
    public void pushSwitchOffAndOn() {
        // The first tap turns push off, so the preference goes false and the stopped flag in
        // jpush_stand_in is written true; the second tap reverses both.
        click(main, R.id.tb_messege);
        assertFalse(PreferenceUtil.getMessageOnChange(main));
        // The default of false means this passes only if stopped was actually written as true.
        assertTrue(main.getSharedPreferences("jpush_stand_in", 0).getBoolean("stopped", false));
        click(main, R.id.tb_messege);
        assertTrue(PreferenceUtil.getMessageOnChange(main));
        // The default of true here means the check passes only when stopped has been written back
        // as false.
        assertFalse(main.getSharedPreferences("jpush_stand_in", 0).getBoolean("stopped", true));
    }

    @Test
    public void backupAndRestoreBringBackADeletedReminderAndRefuseOtherFiles() throws Exception {
        // Backup and restore need mounted external storage, so its state is set before any click.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's card
        Matter m = new Matter();
        m.setMatter("续保险");
        m.setUid("backup-1");
        // The reminder falls 30 days ahead at 09:00 local time, in epoch milliseconds, with its
        // date string alongside.
        m.setDate(LocalDate.now().plusDays(30).atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        m.setDateTime(LocalDate.now().plusDays(30).toString());
        MatterDB.add(MatterDbHelper.getDbHelper(main), m);

        click(main, R.id.tv_data2sd);
        // The backup finishes off the main thread, so waitFor polls until a toast starting with
        // the backup-success text appears.
        waitFor("the backup", () -> toast() != null && toast().startsWith("备份成功"));
        // Deleting the row and checking the table is empty proves that the later restore is what
        // brings the reminder back.
        MatterDB.delete(MatterDbHelper.getDbHelper(main), m);
        assertEquals(0, MatterDB.queryAll(MatterDbHelper.getDbHelper(main)).size());
        File folder = new File(Environment.getExternalStorageDirectory(), "FYlaohuangli/Backup");
        // A text file next to the backup gives the file list an entry that the restore must
        // refuse.
        Files.writeString(new File(folder, "notes.txt").toPath(), "不是备份");

        click(main, R.id.tv_databack);
        FileManagerActivity files = startNext(main, FileManagerActivity.class);
        ListView list = files.getListView();
        List<String> names = texts(list);
        // Positions are found by suffix because the test does not fix the order of files in the
        // list; indexOf fails the test when either file is absent.
        int txt = indexOf(names, ".txt"), csv = indexOf(names, ".csv");
        list.performItemClick(list.getChildAt(txt), txt, txt);
        idle();
        // Choosing the text file must only show the choose-a-backup toast and leave the file
        // manager open.
        assertEquals("请选择备份文件", toast());
        assertFalse(files.isFinishing());
        list.performItemClick(list.getChildAt(csv), csv, csv);
        waitFor("the restore", () -> "恢复成功".equals(toast()));
        List<Matter> back = MatterDB.queryAll(MatterDbHelper.getDbHelper(main));
        // Exactly one reminder after the restore shows that restoring did not duplicate the row.
        assertEquals(1, back.size());
        assertEquals("续保险", back.get(0).getMatter());
    }

    @Test
    public void membersAddEditDefaultDeleteAndAnEmptyNameRefused() {
        click(main, R.id.tv_member);
        // controllerOf gives a controller for the member screen started from the tab screen, so
        // the test can pause it later.
        org.robolectric.android.controller.ActivityController<MemberManagerActivity> controller = controllerOf(main, MemberManagerActivity.class).setup();
        MemberManagerActivity manager = controller.get();
        // Each member is added through the birth-details screen; for the first one, pressing the
        // button before a name is typed must be refused with the enter-your-name toast.
        for (String name : new String[]{"王五", "赵六"}) {
            click(manager, R.id.tv_add_member);
            TodayYunshiActivity add = startNext(manager, TodayYunshiActivity.class);
            if ("王五".equals(name)) {
                click(add, R.id.btn);
                assertEquals("请输入您的姓名", toast());
            }
            ((EditText) add.findViewById(R.id.name_edit)).setText(name);
            click(add, R.id.birthday_tv);
            pickDate(1988, 6, 8);
            click(add, R.id.btn);
            assertEquals("成功添加成员", toast());
        }
        ListView list = manager.findViewById(R.id.lv_member_data);
        // The list fills asynchronously, so waitFor polls until the adapter holds both members.
        waitFor("the members", () -> list.getAdapter().getCount() == 2);

        // edit the second: its new name is kept
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Tapping a row opens the same screen for editing, and saving reports an update instead of
        // an add.
        TodayYunshiActivity edit = startNext(manager, TodayYunshiActivity.class);
        ((EditText) edit.findViewById(R.id.name_edit)).setText("赵七");
        click(edit, R.id.btn);
        assertEquals("成员信息已更新", toast());
        waitFor("the new name", () -> texts(list).toString().contains("赵七"));

        // make 赵七 the default: it moves to the top
        menuButton(list, 1, "设置默认").performClick();
        idle();
        // The top row's texts double as the failure message, so a wrong order shows what is on
        // top.
        assertTrue(texts(list.getChildAt(0)).toString(), texts(list.getChildAt(0)).toString().contains("赵七"));

        // delete 王五
        menuButton(list, 1, "删除").performClick();
        // Deletion only happens once the dialog's tv_del_sure is clicked.
        click(dialogWith(R.id.tv_del_sure).getWindow().getDecorView(), R.id.tv_del_sure);
        controller.pause(); // the list is stored as it leaves
        CardManagerDao dao = CardManagerDao.getInstance(main);
        // Polls until exactly one member is stored under the edited name; a null result just lets
        // polling go on.
        waitFor("saved", () -> {
            synchronized (dao) { // as the screen's own reads: each dao call closes the shared database
                List<Member> stored = dao.findAll(false);
                return stored != null && stored.size() == 1 && "赵七".equals(stored.get(0).getName());
            }
        });
    }

    @Test
    public void aboutDisclaimerPrivacyAgreementAndFeedback() {
        click(main, R.id.about);
        AboutActivity about = startNext(main, AboutActivity.class);
        assertTrue(text(about, R.id.about_tv_versionName).contains("5.0.3.503"));
        // Three taps on the logo open a dialog that must show the channel official.
        for (int i = 0; i < 3; i++) {
            click(about, R.id.about_iv_logo);
        }
        assertEquals("official", text(dialogWith(R.id.tv_channel).getWindow().getDecorView(), R.id.tv_channel));

        click(about, R.id.about_tv_disclaimer);
        DisclaimerActivity disclaimer = startNext(about, DisclaimerActivity.class);
        // Only checks that the disclaimer holds real text, more than 20 characters.
        assertTrue(text(disclaimer, R.id.disclaimercontent).length() > 20);
        click(about, R.id.about_tv_privacy);
        PrivacyActivity privacy = startNext(about, PrivacyActivity.class);
        click(about, R.id.about_tv_agreement);
        PrivacyActivity agreement = startNext(about, PrivacyActivity.class);
        // Privacy and agreement open the same activity class, so differing contents show that each
        // link loads its own text.
        assertFalse(text(privacy, R.id.disclaimercontent).equals(text(agreement, R.id.disclaimercontent)));

        click(about, R.id.about_tv_feedback);
        FeedBackActivity feedback = startNext(about, FeedBackActivity.class);
        click(feedback, R.id.feedback_send);
        assertEquals("请输入反馈内容", toast());
        // Counting from here, after the refused empty send, lets the final check prove that the
        // one real send made one request.
        int sent = server().count("feedback");
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("希望增加农历生日提醒");
        click(feedback, R.id.feedback_send);
        waitFor("sent", () -> "感谢您的反馈".equals(toast()));
        assertEquals(sent + 1, server().count("feedback"));
    }

    @Test
    public void rateAndShare() {
        click(main, R.id.tv_score);
        Intent market = shadowOf(main).getNextStartedActivity();
        // Rating starts a view intent whose data is the store page for this package.
        assertEquals("market://details?id=com.miridor.laohuangli", market.getDataString());

        click(main, R.id.tv_share);
        click(dialogWith(R.id.ll_share_weixin).getWindow().getDecorView(), R.id.ll_share_weixin);
        // Sharing wraps the send intent in a chooser, so the inner intent is taken from
        // EXTRA_INTENT and its text must carry the app's download page address.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://a.app.qq.com/o/simple.jsp?pkgname=com.miridor.laohuangli"));
    }

    @Test
    public void pushNoticesArriveAreListedWithTheBadgeOpenTheirOwnAndAreDeleted() throws Exception {
        notice(11, "101", "腊八节习俗");
        notice(12, "102", "冬至吃什么");
        // The badge is read after switching to the third tab; two notices give 2 in title_right.
        main.tabGroup.check(R.id.tab_rb_3);
        idle();
        assertEquals("2", text(main, R.id.title_right));

        NotificationManager nm = main.getSystemService(NotificationManager.class);
        Notification first = shadowOf(nm).getNotification(11);
        assertEquals("腊八节习俗", shadowOf(first).getContentTitle().toString());
        notice(13, "103", "小寒养生"); // a later notice must not take over the first one's tap
        // Sending the first notification's own pending intent, after a third notice has arrived,
        // must open the detail screen with the first notice's title.
        first.contentIntent.send();
        idle();
        // The started activity is read from the application's shadow because the pending intent is
        // sent outside any activity.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyNoticeDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("腊八节习俗", ((JPushMes) opened.getParcelableExtra("JPushMes")).getTitle());

        click(main, R.id.title_right_img);
        MyMessageActivity messages = startNext(main, MyMessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.rlv_recyclerview);
        // Three notices are listed, including the one that arrived during the tap check.
        assertEquals(3, list.getAdapter().getItemCount());
        // Outside edit mode the edit entry shows and the cancel entry does not.
        assertTrue("the edit entry shows", messages.findViewById(R.id.rl_delete).isShown());
        assertFalse(messages.findViewById(R.id.rl_cancle).isShown());

        click(messages, R.id.rl_delete); // edit
        assertTrue(messages.findViewById(R.id.all_delete_rl).isShown());
        click(messages, R.id.rl_check_all);
        android.widget.ImageView all = messages.findViewById(R.id.tv_check);
        // Select-all is confirmed through the resource id the checkbox drawable was created from.
        assertEquals("ticked", R.mipmap.checkbox_sel, shadowOf(all.getDrawable().getCurrent()).getCreatedFromResId());
        click(messages, R.id.rl_delete); // delete the ticked ones
        click(dialogWith(R.id.dialog_sure).getWindow().getDecorView(), R.id.dialog_sure);
        // After confirming, the list is empty and edit mode ends, hiding the bulk bar.
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(messages.findViewById(R.id.all_delete_rl).isShown());
    }

    @Test
    public void anApkLinkDownloadsFromTheServer() {
        // A link ending in .apk must start the download service instead of opening a page.
        openLink(main, "http://api.example/app/laohuangli.apk");
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownService.class.getName(), start.getComponent().getClassName());
        // The service is created and given a start command here, with flags 0 and start id 1,
        // because the shadow only records the start.
        Robolectric.buildService(DownService.class, start).create().startCommand(0, 1);
        // The file lands as .apk under downApp in the external files folder; the wait ends once
        // its text is version 5.1.0.
        File apk = new File(main.getExternalFilesDir(null), "downApp/.apk");
        waitFor("the download", () -> apk.length() > 0 && "version 5.1.0".equals(read(apk)));
    }

    // ------------------------------------------------------------------ helpers

    /** A push notice as the push service hands it to the app's receiver. */
    private void notice(int id, String article, String caption) throws org.json.JSONException {
        // The article id is used in the page address and, parsed as a long, as the message id
        // inside Msg.
        String page = "http://api.example/page/article?id=" + article;
        org.json.JSONObject msg = new org.json.JSONObject().put("id", Long.parseLong(article)).put("type", 1)
                .put("title", caption).put("content", caption + "的内容").put("url", page);
        // Msg carries the notice as nested JSON text, and the flat fields repeat its title,
        // content and link.
        org.json.JSONObject extra = new org.json.JSONObject().put("Msg", msg.toString()).put("articleId", article)
                .put("type", "1").put("caption", caption).put("content", caption + "的内容").put("imgUrl", "").put("linkUrl", page);
        // The broadcast is confined to this package, with the package as its category, and carries
        // the notification id under which the shown notification is posted, which getNotification
        // later looks up.
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(main.getPackageName())
                .addCategory(main.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra.toString()).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, id);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Lets the receiver run before the caller checks anything.
        idle();
    }

    /** Picks a row of the setting's picker; the tab screen starts again, back on the settings tab. */
    private static MainActivity chooseAndRestart(MainActivity from, int setting, int row) {
        click(from, setting);
        RemindersTest.turn(RemindersTest.wheels(latestDialog()).get(0), row);
        // Submitting restarts the tab screen, and the new one opens on its default tab, so the
        // settings tab is checked again before returning.
        RemindersTest.submit(latestDialog());
        MainActivity again = startNext(from, MainActivity.class);
        again.tabGroup.check(R.id.tab_rb_4);
        idle();
        return again;
    }

    /**
     * Finds the button labelled 取消 among the dialog's touchable views; the test fails if there is
     * none.
     */
    private static void cancel(Dialog d) {
        for (View v : d.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "取消".equals(((TextView) v).getText().toString())) {
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no cancel");
    }

    /**
     * Returns the touchable text view in the given row whose label matches, or fails the test
     * naming the row.
     */
    private static View menuButton(ListView list, int row, String title) {
        for (View v : list.getChildAt(row).getTouchables()) {
            if (v instanceof TextView && title.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no " + title + " in row " + row);
    }

    /**
     * Returns the first name ending with the suffix, or fails the test listing every name.
     */
    private static int indexOf(List<String> names, String suffix) {
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).endsWith(suffix)) {
                return i;
            }
        }
        throw new AssertionError("no " + suffix + " in " + names);
    }

    /**
     * Returns empty text when the file can't be read, so a polling condition stays false instead
     * of throwing.
     */
    private static String read(File f) {
        try {
            return Files.readString(f.toPath());
        } catch (java.io.IOException e) {
            return "";
        }
    }
}
