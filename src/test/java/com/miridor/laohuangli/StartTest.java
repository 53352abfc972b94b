/*
 * Covers the app from launch: the policy dialog on the welcome screen, the first-run area and
 * language dialog, update and rating prompts driven by server answers and stored preferences, tab
 * switching with its status-bar colours, the weekday header and exiting with back. setUp calls
 * server before every test. Most tests then mark the user as returning so the set-up dialog stays
 * away. launchMain builds a fresh tab screen each time, so a single test can launch several times
 * against the same stored preferences and server counts.
 */
package com.miridor.laohuangli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.miridor.laohuangli.activity.WelcomeActivity;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.fragment.AlmanacFragment;
import com.miridor.laohuangli.fragment.CalendarFragment;
import com.miridor.laohuangli.fragment.SettingFragment;
import com.miridor.laohuangli.fragment.YunChenFragment;
import com.miridor.laohuangli.service.DownService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Date;
import java.util.Locale;

/** The launcher, the first run, the update offer, the rating prompt, the tabs, back. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends Host {

    private Application app;

    @Before
    public void setUp() {
        server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void launcherAcceptOpensTheTabsAndRefuseCloses() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog policy = latestDialog();
        // Refusing must finish the welcome screen without starting any activity.
        click(policy.getWindow().getDecorView(), R.id.policy_refuse);
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());

        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        click(latestDialog().getWindow().getDecorView(), R.id.policy_accept);
        MainActivity main = startNext(welcome, MainActivity.class);
        assertEquals("[黄历, 日历, 运程, 设置]", texts(main.findViewById(R.id.tabs_rg)).toString());
        assertTrue("the launcher closes once the tabs show", welcome.isFinishing());
        // The next start goes straight on.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstRunSavesAreaAndLanguageAndTheTabsFollow() {
        // The policy is accepted but the first run is not marked done, so the tab screen opens
        // with its set-up dialog.
        PreferenceUtil.saveIsAcceptPolicy(app, true);
        MainActivity main = launchMain();
        Dialog setting = dialogWith(R.id.gv_language);
        assertNotNull(setting);
        GridView area = setting.findViewById(R.id.gv_area);
        // Items are clicked with views built from the adapter at positions 2 and 1, giving area 2
        // and language 1 as the checks below expect.
        area.performItemClick(area.getAdapter().getView(2, null, area), 2, 2);
        GridView language = setting.findViewById(R.id.gv_language);
        language.performItemClick(language.getAdapter().getView(1, null, language), 1, 1);
        click(setting.getWindow().getDecorView(), R.id.text_sure);

        assertEquals(2, PreferenceUtil.getArea(app));
        assertEquals(1, PreferenceUtil.getLanguage(app));
        assertFalse(PreferenceUtil.getFirstMain(app));
        // Confirming finishes the tab screen and starts a new one in the chosen language.
        assertTrue(main.isFinishing());
        MainActivity restarted = startNext(main, MainActivity.class);
        assertEquals("[黃曆, 日曆, 運程, 設置]", texts(restarted.findViewById(R.id.tabs_rg)).toString());
        assertNull("no set-up dialog the second time", dialogWith(R.id.text_sure));
    }

    @Test
    public void updateOfferDownloadsOrIsPutOffForTheDay() {
        returningUser();
        MainActivity main = launchMain();
        // The offer appears only once the update check answers, so it is polled for.
        waitFor("update offer", () -> dialogWith(R.id.tv_down) != null);
        Dialog offer = dialogWith(R.id.tv_down);
        assertEquals("中华老黄历 V5.1.0", text(offer.getWindow().getDecorView(), R.id.tv_title_text));
        click(offer.getWindow().getDecorView(), R.id.tv_down);
        // Downloading starts DownService with the apk address in its url extra.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getStringExtra("url").endsWith("/app/laohuangli.apk"));
        main.finish();

        main = launchMain();
        waitFor("update offer", () -> dialogWith(R.id.tv_down) != null);
        click(dialogWith(R.id.tv_down).getWindow().getDecorView(), R.id.tv_cancel);
        assertFalse(main.isFinishing());
        // Cancelling an ordinary update keeps the app open and stores today's date under up in the
        // setting preferences, which puts the next offer off.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                app.getSharedPreferences("setting", 0).getString("up", ""));
        main.finish();

        launchMain();
        // The third launch waits only until a third update check has been counted; no offer may
        // then show, because up holds today.
        waitFor("the server's answer", () -> server().count("androidUpdateCheck") >= 3);
        assertNull("put off until tomorrow", dialogWith(R.id.tv_down));
    }

    @Test
    public void cancellingAForcedUpdateClosesTheApp() {
        returningUser();
        // With the installed version name set to 4.2.0 the offer is one whose cancel must finish
        // the tab screen.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "4.2.0";
        MainActivity main = launchMain();
        waitFor("update offer", () -> dialogWith(R.id.tv_down) != null);
        click(dialogWith(R.id.tv_down).getWindow().getDecorView(), R.id.tv_cancel);
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratingPromptFromTheFifthLaunchAndNotAgainWithin48Hours() {
        returningUser();
        MainActivity main = launchMain();
        waitFor("the server's answer", () -> server().count("androidUpdateCheck") >= 1);
        idle();
        assertNull("not on the first launch", dialogWith(R.id.agree));
        main.finish();
        // An open count of 4 makes the next launch the fifth, the first that may prompt.
        app.getSharedPreferences("opentime", 0).edit().putInt("opentime", 4).commit();

        main = launchMain();
        waitFor("rating prompt", () -> dialogWith(R.id.agree) != null);
        click(dialogWith(R.id.agree).getWindow().getDecorView(), R.id.reject);
        main.finish();

        int asked = server().count("allowScoreVersion");
        main = launchMain();
        // After the reject, the next launch still asks allowScoreVersion, but the prompt must stay
        // away.
        waitFor("the server's answer", () -> server().count("allowScoreVersion") > asked);
        idle();
        assertNull("not again within 48 h", dialogWith(R.id.agree));
        main.finish();

        // Moving the stored date 72 hours back, past the 48-hour limit, lets the prompt return.
        String threeDaysAgo = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 72 * 3600_000L));
        app.getSharedPreferences("date", 0).edit().putString("date", threeDaysAgo).commit();
        launchMain();
        waitFor("rating prompt after 48 h", () -> dialogWith(R.id.agree) != null);
    }

    @Test
    public void eachTabByItsRadioButtonAndTheStatusBarFollows() throws Exception {
        returningUser();
        MainActivity main = launchMain();
        assertTrue(current(main) instanceof AlmanacFragment);
        // Saturday and Sunday, values 6 and 7, expect color4 on the almanac tab and every other
        // day color1.
        boolean red = LocalDate.now().getDayOfWeek().getValue() >= 6;
        assertEquals(main.getResources().getColor(red ? R.color.color4 : R.color.color1), statusBar(main));

        int[] tabs = {R.id.tab_rb_2, R.id.tab_rb_3, R.id.tab_rb_4, R.id.tab_rb_1};
        Class<?>[] pages = {CalendarFragment.class, YunChenFragment.class, SettingFragment.class, AlmanacFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.tabGroup.check(tabs[i]);
            idle();
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(current(main)));
            // Only the first three switches are checked for color7; the fourth returns to the
            // almanac tab, whose colour is checked only after one second of main-looper time.
            if (i < 3) {
                assertEquals(main.getResources().getColor(R.color.color7), statusBar(main));
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(main.getResources().getColor(red ? R.color.color4 : R.color.color1), statusBar(main));
    }

    @Test
    public void homePageWeekdayIsChineseOnAnyDevice() {
        returningUser();
        MainActivity main = launchMain();
        DayOfWeek day = LocalDate.now().getDayOfWeek();
        // Monday maps to index 0 and Sunday to 6, so a Wednesday, value 3, must show 星期三 whatever
        // the device locale.
        assertEquals("星期" + "一二三四五六日".charAt(day.getValue() - 1), text(main, R.id.home_page_week_cn_text));
        assertEquals(day.getDisplayName(TextStyle.FULL, Locale.US), text(main, R.id.home_page_week_en_text));
    }

    @Test
    public void backTwiceExits() {
        returningUser();
        MainActivity main = launchMain();
        // The first back only arms the exit; the second finishes the screen.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Returns the first visible fragment, or null when none is shown.
     */
    private static Fragment current(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Reads the status-bar colour by reflection: BaseActivity's tintManager field, then its
     * mStatusBarTintView, whose background must be a ColorDrawable.
     */
    private static int statusBar(MainActivity main) throws Exception {
        Field f = BaseActivity.class.getDeclaredField("tintManager");
        f.setAccessible(true);
        Object manager = f.get(main);
        Field view = manager.getClass().getDeclaredField("mStatusBarTintView");
        view.setAccessible(true);
        return ((ColorDrawable) ((View) view.get(manager)).getBackground()).getColor();
    }
}
