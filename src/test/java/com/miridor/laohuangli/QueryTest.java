/*
 * Opens each query screen from the main screen's links, drives it as a user would, and checks what
 * it shows against the bundled almanac database, the loaded web pages or replies from the server
 * replacement. Each test begins in setUp with a MainActivity obtained from the base class on
 * tab_rb_1. Screens that answer from a background thread are polled with waitFor before the next
 * step. The private helpers read the database straight through LaoHuangLiDbHelper and fetch page
 * status codes over HttpURLConnection.
 */
package com.miridor.laohuangli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miridor.laohuangli.activity.CompassActivity;
import com.miridor.laohuangli.activity.ConstellationsActivity;
import com.miridor.laohuangli.activity.DateMatterActivity;
import com.miridor.laohuangli.activity.GlossaryActivity;
import com.miridor.laohuangli.activity.GoodMoreActivity;
import com.miridor.laohuangli.activity.HuangliWebViewActivity;
import com.miridor.laohuangli.activity.JiShiQueryActivity;
import com.miridor.laohuangli.activity.JiriQueryActivity;
import com.miridor.laohuangli.activity.LuckyStarActivity;
import com.miridor.laohuangli.activity.MemberInfoActivity;
import com.miridor.laohuangli.activity.MingCiClassActivity;
import com.miridor.laohuangli.activity.MingLiListActivity;
import com.miridor.laohuangli.activity.PersonActivity;
import com.miridor.laohuangli.activity.RecommendActivity;
import com.miridor.laohuangli.activity.SolarTermsActivity;
import com.miridor.laohuangli.activity.SolarTermsDetailActivity;
import com.miridor.laohuangli.activity.TodayYunshiActivity;
import com.miridor.laohuangli.activity.ZodiacFateActivity;
import com.miridor.laohuangli.db.HuangLiDB;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.model.ChinaAlmanac;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

/** The query screens as the YunChen tab's links and the calendar's cards open them. */
@RunWith(RobolectricTestRunner.class)
public class QueryTest extends Host {

    private MainActivity main;

    @Before
    public void setUp() {
        // Every test gets a fresh main screen, so no test depends on what another one opened.
        main = returningUserOn(R.id.tab_rb_1);
    }

    @Test
    public void goodAndBadDaysForAnActivityInARangeAndAnEndBeforeTheStartRefused() {
        // The link opens the good-days query; startNext takes the activity the main screen just
        // launched.
        openLink(main, "fy://1011");
        JiriQueryActivity days = startNext(main, JiriQueryActivity.class);
        // each query answers from its own thread, so each is awaited before the next is asked
        waitFor("the first days", () -> text(days, R.id.jiriquery_data_title).contains("天"));
        String first = text(days, R.id.jiriquery_data_title);
        click(days, R.id.start_timelayout);
        // pickDate takes a 0-based month, so 2 means March, as the wait on the next line shows.
        pickDate(2021, 2, 1);
        waitFor("the days from March", () -> !first.equals(text(days, R.id.jiriquery_data_title)));
        click(days, R.id.end_timelayout);
        pickDate(2021, 2, 31);
        // The expected count is worked out from the database: days in March whose 宜 list contains
        // 安床, the activity the title shows.
        int count = rows("select count(*) from hl_huangli h join hl_yiji y on h.yi = y.id where h.time between '2021-03-01' and '2021-03-31' and y.yiji like '%安床%'");
        waitFor("the days in March", () -> text(days, R.id.jiriquery_data_title).matches("宜 安床.*" + count + "天"));
        // The list must hold one row for each day counted in the title.
        assertEquals(count, ((ListView) days.findViewById(R.id.jiriquery_data_lv)).getAdapter().getCount());

        String end = text(days, R.id.jiri_query_end_time);
        click(days, R.id.end_timelayout);
        // Month 1 means February, which is before the March start, so the pick is refused.
        pickDate(2021, 1, 1);
        assertEquals("结束日期不能早于开始日期", toast());
        // The refused pick leaves the end date as it was.
        assertEquals(end, text(days, R.id.jiri_query_end_time));
    }

    @Test
    public void goodHoursOfAChosenDayWithTheirGods() {
        openLink(main, "fy://1012");
        JiShiQueryActivity hours = startNext(main, JiShiQueryActivity.class);
        android.webkit.WebView page = find(hours.getWindow().getDecorView(), android.webkit.WebView.class);
        // today's hours are asked for at the start, and their answer would replace a chosen day's
        waitFor("today's hours", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null && shadowOf(page).getLastLoadDataWithBaseURL().data.contains(LocalDate.now().toString()));
        click(hours, R.id.input_layout);
        pickDate(2021, 5, 15);
        // Month 5 is June because pickDate's month is 0-based.
        waitFor("the hours", () -> shadowOf(page).getLastLoadDataWithBaseURL().data.contains("2021-06-15"));
        GridView grid = hours.findViewById(R.id.jishi_gridview);
        String branches = "子丑寅卯辰巳午未申酉戌亥";
        // Cell h of the grid is the hour of branch h, so the loop walks 子 through 亥.
        for (int h = 0; h < 12; h++) {
            grid.performItemClick(grid.getChildAt(h), h, h);
            idle();
            // The page data is URL-encoded, so it is decoded before the text is matched.
            String shown = java.net.URLDecoder.decode(shadowOf(page).getLastLoadDataWithBaseURL().data, java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(shown, shown.contains("2021-06-15 " + branches.charAt(h) + "时"));
            // the hour's god agrees with its 吉/凶 (青龙, 明堂, 金匮, 天德, 玉堂, 司命 are the lucky ones)
            String god = shown.replaceAll(".*值神：([^<]*)<.*", "$1");
            // Both sides are booleans: the page says 吉 exactly when the god is one of the six
            // lucky ones.
            assertEquals(shown, shown.contains("（吉）"), List.of("青龙", "明堂", "金匮", "天德", "玉堂", "司命").contains(god));
        }

        // another day keeps the chosen hour
        click(hours, R.id.input_layout);
        pickDate(2021, 5, 16);
        waitFor("the next day", () -> shadowOf(page).getLastLoadDataWithBaseURL().data.contains("2021-06-16"));
        // The loop clicked 亥 last, so the new day still shows 亥时.
        assertTrue(java.net.URLDecoder.decode(shadowOf(page).getLastLoadDataWithBaseURL().data, java.nio.charset.StandardCharsets.UTF_8).contains("2021-06-16 亥时"));
    }

    @Test
    public void glossaryByCategoryAndTheTermsFiveSections() {
        openLink(main, "fy://1015");
        GlossaryActivity glossary = startNext(main, GlossaryActivity.class);
        RecyclerView kinds = glossary.findViewById(R.id.recycleView);
        // The categories are read as texts from the RecyclerView's children.
        assertTrue(texts(kinds).containsAll(List.of("黄历术语", "祭祀", "婚姻", "丧葬", "建筑", "商业", "生活")));
        // The child index is found by the category's text, so the test does not depend on the
        // category order.
        kinds.getChildAt(texts(kinds).indexOf("婚姻")).performClick();
        idle();
        MingCiClassActivity marriage = startNext(glossary, MingCiClassActivity.class);
        assertTrue(text(marriage, R.id.tv_content).contains("嫁娶"));

        kinds.getChildAt(texts(kinds).indexOf("黄历术语")).performClick();
        idle();
        MingCiClassActivity terms = startNext(glossary, MingCiClassActivity.class);
        // Each of the five sections of 黄历术语 is compared word for word.
        assertEquals("建、除、满、平、定、执、破、危、成、收、开、闭十二位，依月建与日支轮流值日，各有所主。", text(terms, R.id.mingci_class_todaykeithley_content));
        assertEquals("宜为当日适合去做的事，忌为当日不宜去做的事。", text(terms, R.id.mingci_class_todaytaboo_content));
        assertEquals("二十八宿轮流值日，各主吉凶。", text(terms, R.id.mingci_class_todayghosts_content));
        assertEquals("每日所值的吉神与凶煞的总称。", text(terms, R.id.mingci_class_todaygods_content));
        assertEquals("金、木、水、火、土，日的属性取干支纳音。", text(terms, R.id.mingci_class_five_content));
    }

    @Test
    public void solarTermsOfTheYearWithCountdownAndATermsDetail() {
        openLink(main, "fy://1013");
        SolarTermsActivity terms = startNext(main, SolarTermsActivity.class);
        int year = LocalDate.now().getYear();
        // The expected date comes from hl_jieqi for the current year, not from a fixed value.
        String winter = SolarTermsTimeDBquery("冬至", year);
        // The time string is yyyy-MM-dd, so characters 8 to 10 hold the day, and parseInt drops a
        // leading zero: "05" becomes 5 and the label reads 冬至\n12.5.
        assertEquals("冬至\n12." + Integer.parseInt(winter.substring(8, 10)), text(terms, R.id.winter_solstice));
        String header = text(terms, R.id.solarterms_days) + text(terms, R.id.solarterms_type);
        // The header shows either a countdown in days or 今天 on the term's own day.
        assertTrue(header, header.contains("天") || header.contains("今天"));

        click(terms, R.id.winter_solstice);
        SolarTermsDetailActivity detail = startNext(terms, SolarTermsDetailActivity.class);
        // Whitespace is removed because only the text is checked, not the layout.
        assertEquals(year + "年冬至", text(detail, R.id.solarterms_detail_time).replaceAll("\\s", ""));
        assertTrue(text(detail, R.id.solarterms_detail_time2), text(detail, R.id.solarterms_detail_time2).startsWith("12月" + Integer.parseInt(winter.substring(8, 10)) + "日"));
    }

    @Test
    public void compassTurnsWithTheHeadingAndPointsAtTheGod() {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        // The orientation sensor is added before the screen opens, so the screen can find it when
        // it starts.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        openLink(main, "fy://1016");
        CompassActivity compass = startNext(main, CompassActivity.class);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION)).setValues(new float[]{90f, 0f, 0f}).build());
        // The looper is advanced by 100 ms so the reading has been applied before the rotation is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The dial turns against the heading: a heading of 90 gives a rotation of 360 − 90 = 270.
        assertEquals(270f, compass.findViewById(R.id.compass_imageView).getRotation(), 0.5f);
        // Today's almanac row gives the direction of 喜神, which the tip must point at.
        ChinaAlmanac today = HuangLiDB.queryContent(LaoHuangLiDbHelper.getDbHelper(main), LocalDate.now().toString());
        click(compass, R.id.compass_happy_iv);
        // the tip is redrawn with the next reading
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION)).setValues(new float[]{91f, 0f, 0f}).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The eight directions run clockwise 45° apart from 正北, so the index is the number of 45°
        // steps.
        int steps = List.of("正北", "东北", "正东", "东南", "正南", "西南", "正西", "西北").indexOf(today.getXiShen());
        float dial = compass.findViewById(R.id.compass_imageView).getRotation();
        // With heading 91 the dial reads 269, and for 正东 (two steps) the tip must read 269 + 90 =
        // 359.
        assertEquals((dial + steps * 45f), compass.findViewById(R.id.compass_god_tip_container_ll).getRotation(), 0.5f);
    }

    @Test
    public void festivalCountdownAndAFestivalsPage() {
        openLink(main, "fy://1017");
        DateMatterActivity festivals = startNext(main, DateMatterActivity.class);
        ListView list = festivals.findViewById(R.id.lv_date);
        waitFor("the festivals", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        String first = texts(list.getChildAt(0)).toString();
        // The first festival row must show a yyyy-MM-dd date and a weekday.
        assertTrue(first, first.matches(".*\\d{4}-\\d{2}-\\d{2}.*星期.*"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        HuangliWebViewActivity page = startNext(festivals, HuangliWebViewActivity.class);
        waitFor("the page", () -> loaded(page) != null);
        // The festival page is a search for the festival's word.
        assertTrue(loaded(page), loaded(page).contains("search?word="));
        assertEquals(200, httpStatus(loaded(page)));
    }

    @Test
    public void luckyStarRecommendAndTheZodiacsDataSourceAreServed() {
        openLink(main, "fy://1004");
        LuckyStarActivity star = startNext(main, LuckyStarActivity.class);
        waitFor("the page", () -> loaded(star) != null);
        assertEquals(200, httpStatus(loaded(star)));

        // The recommend screen is opened from the title bar of the third tab, not through a link.
        main.tabGroup.check(R.id.tab_rb_3);
        idle();
        click(main, R.id.title_left);
        RecommendActivity recommend = startNext(main, RecommendActivity.class);
        assertEquals(200, httpStatus(loaded(recommend)));
        // A fixed data source address must also answer 200.
        assertEquals(200, httpStatus("http://m.go108.com.cn/"));
    }

    @Test
    public void zodiacFateMonthAndYear() throws Exception {
        openLink(main, "fy://1002");
        ZodiacFateActivity fate = startNext(main, ZodiacFateActivity.class);
        click(fate, R.id.shengxiao_month);
        // The month's reading is filled in only after its reply arrives, so the view and its text
        // are polled.
        waitFor("the month", () -> main.getWindow() != null && fate.findViewById(R.id.shengxiao_month_love_content_text) != null
                && text(fate, R.id.shengxiao_month_love_content_text).contains("鼠"));
        click(fate, R.id.shengxiao_year);
        waitFor("the year", () -> fate.findViewById(R.id.shengxiao_year_whole_content_text) != null
                && text(fate, R.id.shengxiao_year_whole_content_text).startsWith("属鼠的人" + LocalDate.now().getYear()));
        // Tapping the dragon reloads the year reading for that sign.
        click(fate, R.id.shengxiao_long_text);
        waitFor("the dragon's year", () -> text(fate, R.id.shengxiao_year_whole_content_text).startsWith("属龙的人"));

        // an answer with an error code and no data leaves the month empty
        OkHttpClient calls = answering(name -> name.equals("shengxiaoMonth") ? "{\"Result\":{\"resultCode\":1}}" : null);
        openLink(main, "fy://1002");
        ZodiacFateActivity failed = startNext(main, ZodiacFateActivity.class);
        answered(calls);
        idle();
        // The failed month leaves the love text empty instead of failing the screen.
        assertEquals("", text(failed, R.id.shengxiao_month_love_content_text));

        // answers that come once the screen is closed: a failed month, a year, the ads turned on
        CountDownLatch closed = new CountDownLatch(1);
        // The empty month body, the year body and the ads body all reach a screen that is already
        // gone.
        calls = answeringAfter(closed, name -> name.equals("shengxiaoMonth") ? "" : name.equals("shengxiaoYear")
                ? "{\"Result\":{\"resultCode\":0,\"data\":{\"yunshi\":{\"all\":{\"jx\":\"小吉\"}}}}}" : name.equals("adSdkCorpize")
                ? "{\"Result\":{\"resultCode\":0,\"data\":{\"list\":[{\"sdkEnabled\":\"1\"}]}}}" : null);
        openLink(main, "fy://1002");
        // A controller is used so the test can walk the screen through pause, stop and destroy
        // itself.
        ActivityController<ZodiacFateActivity> left = controllerOf(main, ZodiacFateActivity.class).setup();
        click(left.get(), R.id.shengxiao_year);
        left.pause().stop().destroy();
        closed.countDown();
        answered(calls);
        // The test asserts nothing after this: it passes as long as the late replies throw no
        // exception.
        idle();
    }

    @Test
    public void todaysFortuneForMembersAddSeeSwitchAndAnEmptyNameRefused() {
        openLink(main, "fy://1001");
        TodayYunshiActivity add = startNext(main, TodayYunshiActivity.class);
        click(add, R.id.btn);
        // Saving with no name shows a toast and keeps the screen open.
        assertEquals("请输入您的姓名", toast());
        assertFalse(add.isFinishing());

        // the birth hour: a tap counts even once the highlighted hour has scrolled out of sight
        click(add, R.id.chus_time_tv);
        ListView hours = dialogWith(R.id.listView).findViewById(R.id.listView);
        int last = hours.getAdapter().getCount() - 1;
        // Each pass scrolls half a screen, so ten passes move the highlighted hour well out of
        // view.
        for (int i = 0; i < 10; i++) {
            hours.scrollListBy(hours.getHeight() / 2);
            idle();
        }
        // This confirms the list really has scrolled before the tap.
        assertTrue(hours.getFirstVisiblePosition() > 0);
        hours.performItemClick(hours.getChildAt(hours.getChildCount() - 1), last, last);
        click(dialogWith(R.id.listView).getWindow().getDecorView(), R.id.sure);
        // The field shows the adapter's last item, the hour that was tapped.
        assertEquals(hours.getAdapter().getItem(last), text(add, R.id.chus_time_tv));

        addMember(add, "张三", 1990);
        // The reading screen is started only once the answer is in, so the test waits for a
        // pending start.
        waitFor("the reading", () -> shadowOf(add).peekNextStartedActivity() != null);
        PersonActivity person = startNext(add, PersonActivity.class);
        assertTrue(text(person, R.id.person_info).startsWith("1990"));
        assertTrue(text(person, R.id.person_score), text(person, R.id.person_score).matches("今日运势 \\d+ 分"));

        // a second member, then the list switches between them
        click(person, R.id.person_edit);
        // The member list is opened from the main screen, the same way the app opens it.
        main.startActivity(MemberInfoActivity.startAction(main));
        MemberInfoActivity members = startNext(main, MemberInfoActivity.class);
        click(members, R.id.tv_add_member_info);
        TodayYunshiActivity second = startNext(members, TodayYunshiActivity.class);
        addMember(second, "李四", 1985);
        // The member list is finished and rebuilt, so the fresh screen has to list both stored
        // members.
        members.finish();
        MemberInfoActivity again = Robolectric.buildActivity(MemberInfoActivity.class).setup().get();
        ListView list = again.findViewById(R.id.lv_member_info);
        assertEquals(2, list.getAdapter().getCount());
        // The row order is not assumed: the row holding the second member is found by its text.
        int li = texts(list.getChildAt(0)).toString().contains("李四") ? 0 : 1;
        list.performItemClick(list.getChildAt(li), li, li);
        PersonActivity other = startNext(again, PersonActivity.class);
        waitFor("the other reading", () -> text(other, R.id.person_score).matches("今日运势 \\d+ 分"));
        // The second member's reading carries that member's birth year.
        assertTrue(text(other, R.id.person_info), text(other, R.id.person_info).startsWith("1985"));
    }

    @Test
    public void constellationFortuneForASign() {
        openLink(main, "fy://1003");
        ConstellationsActivity signs = startNext(main, ConstellationsActivity.class);
        // The text counts as loaded once it is longer than ten characters.
        waitFor("the reading", () -> text(signs, R.id.constellations_content).length() > 10);
        assertTrue(text(signs, R.id.constellations_content), text(signs, R.id.constellations_content).contains("幸运"));
    }

    @Test
    public void numerologyListAndJieqiHealthMore() {
        openLink(main, "fy://1014");
        MingLiListActivity list = startNext(main, MingLiListActivity.class);
        waitFor("the list page", () -> loaded(list) != null);
        assertTrue(loaded(list).contains("/page/articles?type=1"));

        // 节气养生 "more" before the card's reply has come: the page cached from the last one
        com.miridor.laohuangli.cache.FileCache.putCache(main, "jieqi_url", "http://api.example/page/articles?type=2");
        // The intent carries no address, so the page must come from the cache.
        GoodMoreActivity more = Robolectric.buildActivity(GoodMoreActivity.class, new Intent(main, GoodMoreActivity.class)).setup().get();
        assertEquals("http://api.example/page/articles?type=2", loaded(more));
        assertTrue(texts(more.getWindow().getDecorView()).contains("节气养生"));
    }

    // ------------------------------------------------------------------ helpers

    private void addMember(TodayYunshiActivity add, String name, int year) {
        ((EditText) add.findViewById(R.id.name_edit)).setText(name);
        ((RadioButton) add.findViewById(R.id.men)).setChecked(true);
        // The birthday is picked with pickDate's 0-based month, so only the year is checked later.
        click(add, R.id.birthday_tv);
        pickDate(year, 4, 20);
        click(add, R.id.btn);
    }

    /**
     * Returns the time of the first hl_jieqi row whose type is the term and whose time starts with
     * the year.
     */
    private static String SolarTermsTimeDBquery(String term, int year) {
        SQLiteDatabase db = LaoHuangLiDbHelper.getDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        try (Cursor c = db.rawQuery("select time from hl_jieqi where type = ? and time like ?", new String[]{term, year + "%"})) {
            // If no row matches, moveToFirst fails and getString throws, so the test fails.
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /**
     * Runs a query and returns the first column of its first row as an int, for use with count(*)
     * queries.
     */
    private static int rows(String sql) {
        SQLiteDatabase db = LaoHuangLiDbHelper.getDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        try (Cursor c = db.rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** What the server replacement answers a GET of the page (as the app's web pages reach it). */
    private static int httpStatus(String url) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            try {
                return c.getResponseCode();
            } finally {
                // The connection is closed in finally so that a failed read does not leave it
                // open.
                c.disconnect();
            }
        } catch (java.io.IOException e) {
            // An I/O failure becomes an AssertionError, so the test fails and keeps the cause.
            throw new AssertionError(e);
        }
    }
}
