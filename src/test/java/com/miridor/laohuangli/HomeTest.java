/*
 * Drives the home tab through Robolectric and checks what it shows against the app's own databases
 * and the local server replacement. Each test starts from setUp, which records the server's
 * holiday request count, marks the user as returning and launches MainActivity through the welcome
 * screen. The tests then act on views with Host's click, pickDate and dialogWith, run the main
 * looper with idle or waitFor, and compare texts with rows read by HuangLiDB or raw SQL. Host
 * clears the app's static singletons after each test, so every test gets a freshly started app.
 */
package com.miridor.laohuangli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.miridor.laohuangli.dao.CardManagerDao;
import com.miridor.laohuangli.db.HuangLiDB;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.fragment.calendar.CalendarInfoFragment;
import com.miridor.laohuangli.model.ChinaAlmanac;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The home tab: the day's page, paging, the date dialog, the detail dialogs, 休/班, share. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends Host {

    /**
     * The MainActivity under test; holidaysAndMakeUpWorkdaysShowOnceTheyArrive replaces it with a
     * second launch.
     */
    private MainActivity main;
    /**
     * The server's "holiday" request count taken before this test's launch, so waits can require
     * growth past it.
     */
    private int holidayAsks;

    @Before
    public void setUp() {
        // Read before launchMain so the baseline leaves out the requests this launch makes;
        // server() also starts the server and sets the proxy properties on first use.
        holidayAsks = server().count("holiday");
        // Must precede launchMain, which expects the policy to be accepted already.
        returningUser();
        main = launchMain();
    }

    @Test
    public void todaysPageShowsTheDatabaseAlmanac() {
        LocalDate today = LocalDate.now();
        ChinaAlmanac almanac = HuangLiDB.queryContent(LaoHuangLiDbHelper.getDbHelper(main), today.toString());
        // The title shows year and month, the first seven characters of the ISO date.
        assertEquals(today.toString().substring(0, 7), text(main, R.id.actionbar_title));
        assertEquals(String.valueOf(today.getDayOfMonth()), text(main, R.id.home_page_date_text));
        assertEquals(almanac.getYi(), text(main, R.id.home_page_yi_text));
        assertEquals(almanac.getJi(), text(main, R.id.home_page_ji_text));
        // Expects an optional 闰 prefix, a lunar month name ending in 月, and a two-character day.
        assertTrue(text(main, R.id.home_page_calendar_text).matches("(闰)?[正二三四五六七八九十冬腊]+月[初十廿三][一二三四五六七八九十]"));
        assertEquals("吉神方位", text(main, R.id.home_page_jisheng_text));
        assertEquals("财神" + almanac.getCaiShen(), text(main, R.id.home_page_chaisheng_text));
        // The back-to-today button stays hidden while today is on screen;
        // dateDialogThenBackToToday shows it appearing for any other date.
        assertEquals(View.GONE, main.findViewById(R.id.actionbar_rbtn).getVisibility());
    }

    @Test
    public void swipeStartingOnABlockPagesBackAndForward() {
        click(main, R.id.actionbar_rl_title);
        // pickDate counts months from 0, so 5 opens June and the title reads 2021-06.
        pickDate(2021, 5, 10);
        assertEquals("10", text(main, R.id.home_page_date_text));
        // The swipe is tried on two different blocks, so paging must work wherever the finger
        // starts.
        for (int id : new int[]{R.id.home_page_yi_layout, R.id.home_page_calendar_text}) {
            // Direction +1 moves right, which shows the day before: 10 becomes 9.
            swipe(id, +1);
            assertEquals("9", text(main, R.id.home_page_date_text));
            assertEquals("2021-06", text(main, R.id.actionbar_title));
            swipe(id, -1);
            assertEquals("10", text(main, R.id.home_page_date_text));
        }
        // The swipe started on the yi block but must not count as a tap that opens its dialog.
        assertNull("the swipe is no tap", dialogWith(R.id.yiji_list));
        // A tap still opens the block's dialog.
        click(main, R.id.home_page_yi_layout);
        assertNotNull(dialogWith(R.id.yiji_list));
    }

    @Test
    public void dateDialogThenBackToToday() {
        click(main, R.id.actionbar_rl_title);
        // Month 9 is October, so the page should match the database row for 2021-10-01.
        pickDate(2021, 9, 1);
        ChinaAlmanac almanac = HuangLiDB.queryContent(LaoHuangLiDbHelper.getDbHelper(main), "2021-10-01");
        assertEquals("2021-10", text(main, R.id.actionbar_title));
        assertEquals(almanac.getYi(), text(main, R.id.home_page_yi_text));
        assertEquals("八月廿五", text(main, R.id.home_page_calendar_text));
        assertEquals(View.VISIBLE, main.findViewById(R.id.actionbar_rbtn).getVisibility());

        click(main, R.id.actionbar_rbtn);
        assertEquals(String.valueOf(LocalDate.now().getDayOfMonth()), text(main, R.id.home_page_date_text));
        assertEquals(View.GONE, main.findViewById(R.id.actionbar_rbtn).getVisibility());
    }

    @Test
    public void yiJiGodAndHourDialogsShowTheirDatabaseTexts() {
        ChinaAlmanac almanac = HuangLiDB.queryContent(LaoHuangLiDbHelper.getDbHelper(main), LocalDate.now().toString());
        click(main, R.id.home_page_yi_layout);
        Dialog yi = dialogWith(R.id.yiji_list);
        // Rows load asynchronously, so the test waits until the list has one row per
        // space-separated yi word.
        waitFor("yi texts", () -> rows(yi, R.id.yiji_list).size() == almanac.getYi().split(" ").length);
        // In each row, the second visible text should be the term's explanation from
        // hl_mingci_item.
        assertEquals(mingci(almanac.getYi().split(" ")[0]), rows(yi, R.id.yiji_list).get(0).get(1));
        yi.dismiss();

        // These four blocks are paired by index with the almanac fields whose words their dialogs
        // explain.
        int[] blocks = {R.id.home_page_jiyi_layout, R.id.home_page_pengzhu_layout, R.id.home_page_taisheng_layout, R.id.home_page_riwuxing_layout};
        String[] words = {almanac.getJiShenYiSha(), almanac.getJiRi(), almanac.getTaiShen(), almanac.getXingShen()};
        for (int i = 0; i < blocks.length; i++) {
            click(main, blocks[i]);
            Dialog gods = dialogWith(R.id.home_list);
            int n = words[i].split(" ").length;
            waitFor("god texts", () -> rows(gods, R.id.home_list).size() == n);
            List<List<String>> rows = rows(gods, R.id.home_list);
            for (int k = 0; k < n; k++) {
                String content = mingci(words[i].split(" ")[k]);
                // A null result would mean that hl_mingci_item has no row for the word.
                assertNotNull(words[i], content);
                assertTrue(rows.get(k).toString(), rows.get(k).contains(content));
            }
            gods.dismiss();
        }

        click(main, R.id.home_page_shichen_layout);
        Dialog hours = dialogWith(R.id.good_occasion_grid);
        waitFor("the hour's yi", () -> !text(hours.getWindow().getDecorView(), R.id.good_occasion_yi_content).isEmpty());
        waitFor("the current hour's omen", () -> !text(hours.getWindow().getDecorView(), R.id.good_occasion_omen_content).isEmpty());
        GridView grid = hours.findViewById(R.id.good_occasion_grid);
        // The test expects grid position 6 to select 午时; idle lets the dialog update.
        grid.performItemClick(grid.getAdapter().getView(6, null, grid), 6, 6);
        idle();
        assertEquals("午时", text(hours.getWindow().getDecorView(), R.id.good_occasion_shichen));
        SQLiteDatabase db = LaoHuangLiDbHelper.getDbHelper(main).getReadableDatabase();
        try (Cursor c = db.rawQuery("select content from hl_minsuyuce_item where shichen = ?", new String[]{"午"})) {
            assertTrue(c.moveToFirst());
            // The cursor is still open while waiting, and the omen text should equal the first 午
            // row's content.
            waitFor("午's omen text", () -> c.getString(0).equals(text(hours.getWindow().getDecorView(), R.id.good_occasion_omen_content)));
        }
        GridView omens = hours.findViewById(R.id.good_occasion_omen_grid);
        // Omen grid position 2 is expected to be 肉颤, with its text taken from the 午 row that
        // mentions it.
        omens.performItemClick(omens.getAdapter().getView(2, null, omens), 2, 2);
        assertEquals("肉颤", text(hours.getWindow().getDecorView(), R.id.good_occasion_omen_name));
        try (Cursor c = db.rawQuery("select content from hl_minsuyuce_item where shichen = ? and content like ?", new String[]{"午", "%肉颤%"})) {
            assertTrue(c.moveToFirst());
            assertEquals(c.getString(0), text(hours.getWindow().getDecorView(), R.id.good_occasion_omen_content));
        }
    }

    @Test
    public void holidaysAndMakeUpWorkdaysShowOnceTheyArrive() {
        int asked = holidayAsks;
        click(main, R.id.actionbar_rl_title);
        pickDate(2021, 9, 1); // 国庆节
        // The wait requires both enough new holiday requests and the 休 mark, since that mark
        // appears only after the reply has arrived.
        waitFor("the holidays", () -> server().count("holiday") >= asked + 10 && "休".equals(text(main, R.id.home_page_work_text)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_page_work_text).getVisibility());

        click(main, R.id.actionbar_rl_title);
        // Month 8 is September; this day is expected to carry the 班 mark.
        pickDate(2021, 8, 26); // the Sunday worked for it
        assertEquals("班", text(main, R.id.home_page_work_text));
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_page_work_text).getVisibility());

        click(main, R.id.actionbar_rl_title);
        pickDate(2021, 8, 27);
        // An ordinary day hides the mark with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.home_page_work_text).getVisibility());

        // A second start fetches them again without piling up copies.
        main.finish();
        main = launchMain();
        // The relaunch must make at least as many new holiday requests again.
        waitFor("the holidays again", () -> server().count("holiday") >= asked + 20);
        idle();
        SQLiteDatabase db = new com.miridor.laohuangli.db.HolidayDB(main).getReadableDatabase();
        try (Cursor c = db.rawQuery("select count(*), count(distinct date) from holiday", null)) {
            c.moveToFirst();
            // Equal total and distinct-date counts mean the second fetch left no duplicate rows
            // for any date.
            assertEquals(c.getInt(1), c.getInt(0));
        }
    }

    @Test
    public void aDatePickedOnTheCalendarCardShowsHere() {
        // Adding the card makes the second tab show a CalendarInfoFragment, which fragment() then
        // finds among child fragments.
        CardManagerDao.getInstance(main).insert("每日黄历", "1");
        main.tabGroup.check(R.id.tab_rb_2);
        idle();
        click(main, R.id.actionbar_rl_title);
        pickDate(2021, 1, 12);
        CalendarInfoFragment card = fragment(main, CalendarInfoFragment.class);
        assertEquals("12", ((android.widget.TextView) card.getView().findViewById(R.id.dy_tv)).getText().toString());
        card.getView().performClick();
        idle();
        // Clicking the card switches back to the home tab and opens the card's date there.
        assertEquals(R.id.tab_rb_1, main.tabGroup.getCheckedRadioButtonId());
        assertEquals("2021-02", text(main, R.id.actionbar_title));
        assertEquals("12", text(main, R.id.home_page_date_text));
        assertEquals("正月初一", text(main, R.id.home_page_calendar_text));
    }

    @Test
    public void shareHandsTextLinkAndPictureToTheChooser() {
        // The edge button opens the share dialog; its weixin entry should start a chooser, not
        // share directly.
        click(main, R.id.actionbar_rbtn_edge);
        Dialog share = dialogWith(R.id.ll_share_weixin);
        click(share.getWindow().getDecorView(), R.id.ll_share_weixin);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        LocalDate today = LocalDate.now();
        // The shared text carries today's date with a zero-padded month and day.
        assertTrue(text, text.contains(String.format("%d年%02d月%02d日", today.getYear(), today.getMonthValue(), today.getDayOfMonth())));
        assertTrue(text, text.contains("http://a.app.qq.com/o/simple.jsp?pkgname=com.miridor.laohuangli"));
        assertNotNull("the page's picture", (Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Choosing a target also dismisses the share dialog.
        assertFalse(share.isShowing());
    }

    // ------------------------------------------------------------------ helpers

    /** A horizontal fling starting on the view: +1 to the right (the day before), -1 to the left. */
    private void swipe(int id, int direction) {
        // The gesture begins at the view's centre, so the touch starts on that block rather than
        // on the page around it.
        View v = main.findViewById(id);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View decor = main.getWindow().getDecorView();
        // Events go through the decor view, so they follow a real touch's route through every
        // parent that may intercept them.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            // Four moves, 50 px apart and 10 ms apart, then a lift 200 px away after 50 ms: a
            // quick, clearly horizontal fling.
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + direction * 50 * i, y, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + direction * 200, y, 0));
        idle();
    }

    /**
     * Looks up a term's explanation by exact title and returns null when no row matches.
     */
    private static String mingci(String title) {
        SQLiteDatabase db = LaoHuangLiDbHelper.getDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        try (Cursor c = db.rawQuery("select content from hl_mingci_item where title = ?", new String[]{title})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** The texts of each laid-out row of a dialog's list. */
    private static List<List<String>> rows(Dialog d, int list) {
        RecyclerView rv = d.findViewById(list);
        // An exact 480×4000 measure and layout make the RecyclerView create children for its rows;
        // rows past that height would be missing from the result.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // texts collects only visible, non-empty TextViews, depth first, so a row's index 1 is
            // its second such text.
            out.add(texts(rv.getChildAt(i)));
        }
        return out;
    }
}
