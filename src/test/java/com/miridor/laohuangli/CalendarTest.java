/*
 * Drives the calendar tab of MainActivity under Robolectric as a user would, with taps, picked
 * dates, touch drags and number wheels, then asserts on shown texts, started activities and stored
 * rows. Each test begins from the activity that setUp gets for tab_rb_2. The helpers at the end
 * read the month grid's day cells out of the view tree, find card fragments by type or by
 * container id, and count the stored cards on a separate database connection. Tests that touch the
 * cards first open the card manager once and wait for its ten rows to be saved, since the cards
 * are seeded there.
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
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.miridor.laohuangli.activity.CardManagerActivity;
import com.miridor.laohuangli.activity.CityWeatherActivity;
import com.miridor.laohuangli.activity.CompassActivity;
import com.miridor.laohuangli.activity.ConstellationsActivity;
import com.miridor.laohuangli.activity.DateMatterActivity;
import com.miridor.laohuangli.activity.GoodMoreActivity;
import com.miridor.laohuangli.activity.HistoryTodayListActivity;
import com.miridor.laohuangli.activity.JiShiQueryActivity;
import com.miridor.laohuangli.activity.MingLiListActivity;
import com.miridor.laohuangli.activity.TodayYunshiActivity;
import com.miridor.laohuangli.activity.dream.OliveDreamActivity;
import com.miridor.laohuangli.activity.jinqiangua.DivinationActivity;
import com.miridor.laohuangli.activity.jinqiangua.DivinationDetailActivity;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.dao.CardManagerDao;
import com.miridor.laohuangli.db.HuangLiDB;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.db.MatterDB;
import com.miridor.laohuangli.db.MatterDbHelper;
import com.miridor.laohuangli.fragment.calendar.CompassFragment;
import com.miridor.laohuangli.fragment.calendar.ConstellationFragment;
import com.miridor.laohuangli.fragment.calendar.DivinationFragment;
import com.miridor.laohuangli.fragment.calendar.FestiveCountdownFragment;
import com.miridor.laohuangli.fragment.calendar.GoodTimeFragment;
import com.miridor.laohuangli.fragment.calendar.HistoryTodayFragment;
import com.miridor.laohuangli.fragment.calendar.JieqiHealthFragment;
import com.miridor.laohuangli.fragment.calendar.NumerologyInfoFragment;
import com.miridor.laohuangli.fragment.calendar.OliveDreamCacheFragment;
import com.miridor.laohuangli.fragment.calendar.PersonalluckFragment;
import com.miridor.laohuangli.fragment.calendar.RemindFragment;
import com.miridor.laohuangli.model.ChinaAlmanac;
import com.miridor.laohuangli.model.Matter;
import com.miridor.laohuangli.ui.view.DatePickerDialog;
import com.miridor.laohuangli.ui.widget.calendar.CalendarView;
import com.miridor.laohuangli.ui.widget.calendar.adapter.CalendarMonthContentAdapter;
import com.miridor.laohuangli.ui.widget.pickerwidget.DatePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.Locale;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;

/** The calendar tab: grid, week strip, date dialog, weather, cards, card manager. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest extends Host {

    /**
     * Recreated before each test; aReminderPutsADotOnItsDays replaces it with a fresh launch.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        main = returningUserOn(R.id.tab_rb_2);
    }

    @Test
    public void monthGridShowsLunarDaysFestivalsTermsAndToday() {
        int today = LocalDate.now().getDayOfMonth();
        Map<Integer, CalendarMonthContentAdapter.ViewHolder> cells = cells(main);
        // cells keeps only days of the shown month, so the count equals the month's length, 28 to
        // 31.
        assertEquals(LocalDate.now().lengthOfMonth(), cells.size());
        for (CalendarMonthContentAdapter.ViewHolder cell : cells.values()) {
            // Exactly one cell, the one for today's day of the month, may carry the current-day
            // flag.
            assertEquals(cell.dateData.getDay() == today, cell.dateData.isCurrentDay());
        }

        click(main, R.id.actionbar_rl_title);
        // The month argument is zero-based: (2027, 1, 6) selects 6 February 2027, as the title
        // then shows.
        pickDate(2027, 1, 6);
        assertEquals("2027-02-06", text(main, R.id.actionbar_title));
        cells = cells(main);
        // The same lunar text view shows lunar days (5th, 7th), festivals (6th, 14th, 20th) and
        // solar terms (4th, 19th).
        assertEquals("廿九", cells.get(5).lunar.getText().toString());
        assertEquals("春节", cells.get(6).lunar.getText().toString());
        assertEquals("初二", cells.get(7).lunar.getText().toString());
        assertEquals("立春", cells.get(4).lunar.getText().toString());
        assertEquals("情人节", cells.get(14).lunar.getText().toString());
        assertEquals("雨水", cells.get(19).lunar.getText().toString());
        assertEquals("元宵节", cells.get(20).lunar.getText().toString());
        // A picked date that is not today must not carry the current-day flag.
        assertFalse(cells.get(6).dateData.isCurrentDay());

        // Mother's Day is May's second Sunday, also in a May that begins on a Sunday
        click(main, R.id.actionbar_rl_title);
        // 1 January 2033 is a Saturday and 1 May is 120 days later, a Sunday, so the second Sunday
        // is the 8th; a rule that skipped a Sunday on the 1st would mark the 15th.
        pickDate(2033, 4, 1);
        assertEquals("母亲节", cells(main).get(8).lunar.getText().toString());
    }

    @Test
    public void aReminderPutsADotOnItsDays() {
        // The reminder is stored straight through MatterDB, its date given both as epoch millis in
        // local time and as a yyyy-MM-dd string.
        Matter matter = new Matter();
        matter.setMatter("看牙医");
        matter.setUid("dots-1");
        matter.setDate(java.sql.Timestamp.valueOf("2027-03-10 09:00:00").getTime());
        matter.setDateTime("2027-03-10");
        MatterDB.add(MatterDbHelper.getDbHelper(main), matter);
        // as after a restart: the tab reads the stored reminders
        main.finish();
        main = launchMain();
        // Checking the tab and idling lets the calendar fragment build before its title is tapped.
        main.tabGroup.check(R.id.tab_rb_2);
        idle();
        click(main, R.id.actionbar_rl_title);
        // Month 2 is March; only the 10th gets the event flag, the 11th stays without one.
        pickDate(2027, 2, 1);
        Map<Integer, CalendarMonthContentAdapter.ViewHolder> cells = cells(main);
        assertTrue(cells.get(10).dateData.isEvent());
        assertFalse(cells.get(11).dateData.isEvent());

        // the reminder card of that day, and its 更多
        click(main, R.id.actionbar_rl_title);
        // Selecting the reminder's own day puts it in the RemindFragment card.
        pickDate(2027, 2, 10);
        View card = fragment(main, RemindFragment.class).getView();
        assertTrue(texts(card).toString(), texts(card).contains("看牙医"));
        // getNextStartedActivity also consumes the recorded intent it returns.
        click(card, R.id.check_more);
        assertEquals(com.miridor.laohuangli.activity.RemindActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collapseToTheWeekStripAndSwipeWeeks() {
        click(main, R.id.actionbar_rl_title);
        pickDate(2027, 1, 10);
        CalendarView grid = main.findViewById(R.id.calendar_view);
        // The list under the grid is the grid parent's second child; the drag starts 10 px below
        // its top edge.
        View list = ((ViewGroup) grid.getParent()).getChildAt(1);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + 100, y = at[1] + 10;
        long t = SystemClock.uptimeMillis();
        View decor = main.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 60; i++) { // a finger moves a few pixels an event
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 8, MotionEvent.ACTION_MOVE, x, y - i * 3, 0));
        }
        // Sixty moves of 3 px carry the finger 180 px upward and the release lands at that height;
        // the half-second idle then lets the collapse finish.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y - 180, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The week strip is a PopupWindow, and Robolectric records the last one the application
        // showed.
        PopupWindow week = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the week strip", week);
        assertTrue(week.isShowing());

        // Its content's first child is a ViewPager of weeks; each page moves the date by seven
        // days: 10 February + 7 = 17 February, then + 14 = 3 March, as February 2027 has 28 days.
        ViewPager weeks = (ViewPager) ((ViewGroup) week.getContentView()).getChildAt(0);
        weeks.setCurrentItem(weeks.getCurrentItem() + 1);
        idle();
        assertEquals("2027-02-17", text(main, R.id.actionbar_title));
        weeks.setCurrentItem(weeks.getCurrentItem() + 2);
        idle();
        assertEquals("2027-03-03", text(main, R.id.actionbar_title));
    }

    @Test
    public void dateDialogSolarAndLunarThenBackToToday() {
        click(main, R.id.actionbar_rl_title);
        pickDate(2030, 4, 20);
        assertEquals("2030-05-20", text(main, R.id.actionbar_title));
        // A date other than today makes the back-to-today button actionbar_rbtn visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.actionbar_rbtn).getVisibility());

        click(main, R.id.actionbar_rl_title);
        Dialog d = dialogWith(R.id.date_picker_calendar_sure);
        ((RadioButton) d.findViewById(R.id.data_picker_lunar)).performClick();
        DatePicker picker = ((DatePickerDialog) d).getDatePicker();
        // getCalendar() is false once the lunar radio button has been tapped.
        assertFalse(picker.getCalendar());
        for (int wheel : new int[]{R.id.month, R.id.day}) { // turned to 正月, then 初一
            NumberPicker np = picker.findViewById(wheel);
            int old = np.getValue();
            np.setValue(np.getMinValue());
            // NumberPicker.setValue does not call the change listener, so it is called by hand
            // with the old and new values, as a user's scroll would.
            shadowOf(np).getOnValueChangeListener().onValueChange(np, old, np.getMinValue());
        }
        // The year wheel is left alone, so confirming lands on lunar 1/1 of the year shown, 3
        // February 2030, whose cell reads 春节.
        assertEquals(1, picker.getMonthInLunar());
        assertEquals(1, picker.getDayOfMonthInLunar());
        click(d.getWindow().getDecorView(), R.id.date_picker_calendar_sure);
        assertEquals("2030-02-03", text(main, R.id.actionbar_title));
        assertEquals("春节", cells(main).get(3).lunar.getText().toString());

        // Going back to today also hides the button again.
        click(main, R.id.actionbar_rbtn);
        assertEquals(LocalDate.now().toString(), text(main, R.id.actionbar_title));
        assertEquals(View.GONE, main.findViewById(R.id.actionbar_rbtn).getVisibility());
    }

    @Test
    public void weatherChipShowsTheCitysWeather() {
        // The chip only turns visible once the weather has been filled in, so the test polls for
        // it.
        waitFor("weather", () -> main.findViewById(R.id.have_weather).getVisibility() == View.VISIBLE);
        // Expected texts in view order: temperature, condition, city.
        assertEquals("[2℃, 晴天, 北京]", texts(main.findViewById(R.id.have_weather)).toString());
    }

    /** The device's geocoder: Guangzhou for any place. */
    @Implements(Geocoder.class)
    public static class GuangzhouGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("广州市");
            address.setAdminArea("广东省");
            return java.util.Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = GuangzhouGeocoder.class)
    public void cityWeatherNowAndForecastAChangedCityKeptAndLocate() {
        click(main, R.id.city_sele_layout);
        CityWeatherActivity weather = startNext(main, CityWeatherActivity.class);
        // The fields fill in asynchronously; waiting on the PM value comes before reading the
        // others.
        waitFor("weather now", () -> text(weather, R.id.cy_pm_rank).length() > 0);
        assertEquals("2°", text(weather, R.id.cy_temperature_tv));
        assertEquals("35", text(weather, R.id.cy_pm_rank));
        assertEquals("30%", text(weather, R.id.cy_humidity_rank));
        // The text is compared with its padding spaces exactly as set.
        assertEquals("   良    ", text(weather, R.id.cy_wind_rank));
        ListView forecast = weather.findViewById(R.id.listView);
        waitFor("forecast", () -> forecast.getAdapter().getCount() > 0);

        click(weather, R.id.ll_title);
        Dialog cities = dialogWith(R.id.city_sure);
        NumberPicker province = cities.findViewById(R.id.city_province);
        // The province is found by its displayed name rather than a fixed index; 0 is passed as
        // the old value.
        int shanghai = java.util.Arrays.asList(province.getDisplayedValues()).indexOf("上海");
        province.setValue(shanghai);
        shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, shanghai);
        click(cities.getWindow().getDecorView(), R.id.city_sure);
        // The new temperature shows the city change took effect, then the stored city name is
        // checked.
        waitFor("Shanghai's weather", () -> "9°".equals(text(weather, R.id.cy_temperature_tv)));
        assertEquals("上海", PreferenceUtil.getCityName(main));
        weather.finish();
        main.tabGroup.check(R.id.tab_rb_1);
        // Leaving and re-entering the calendar tab makes the chip read the city again.
        main.tabGroup.check(R.id.tab_rb_2);
        waitFor("the chip follows", () -> texts(main.findViewById(R.id.have_weather)).contains("上海"));

        // locate: the device is in Guangzhou
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        // A last known network location and both location permissions are set before the screen
        // opens, so the locate button can read the position; the shadow geocoder turns any
        // position into 广州市.
        here.setLatitude(23.13);
        here.setLongitude(113.26);
        here.setTime(System.currentTimeMillis());
        shadowOf(main.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        click(main, R.id.city_sele_layout);
        CityWeatherActivity again = startNext(main, CityWeatherActivity.class);
        click(again, R.id.ll_title);
        click(dialogWith(R.id.city_locate).getWindow().getDecorView(), R.id.city_locate);
        waitFor("Guangzhou's weather", () -> "18°".equals(text(again, R.id.cy_temperature_tv)));
        // The geocoder gave 广州市 but the stored name must be 广州, so the city suffix has to be
        // dropped.
        assertEquals("广州", PreferenceUtil.getCityName(main));
    }

    @Test
    public void cardsShowTheirContentAndOpenTheirMoreScreens() throws Exception {
        // Seeds the cards, then returns to the calendar tab so they are shown.
        openCardManagerOnce();
        main.tabGroup.check(R.id.tab_rb_2);
        idle();
        // Each card fills from its own reply; the wait lasts until the constellation card has left
        // its loading text and the others show more than a few texts.
        waitFor("the cards' replies", () -> !texts(card(ConstellationFragment.class)).contains("正在加载") && texts(card(FestiveCountdownFragment.class)).size() > 4
                && texts(card(HistoryTodayFragment.class)).size() > 2 && texts(card(JieqiHealthFragment.class)).size() > 2
                && texts(card(NumerologyInfoFragment.class)).size() > 2 && texts(card(GoodTimeFragment.class)).size() > 20);

        List<String> constellation = texts(card(ConstellationFragment.class));
        assertTrue(constellation.toString(), constellation.contains("幸运数字："));
        assertTrue(texts(card(FestiveCountdownFragment.class)).contains("节日倒数"));
        assertTrue(texts(card(NumerologyInfoFragment.class)).contains("五行相生相克"));
        assertTrue(texts(card(JieqiHealthFragment.class)).contains("冬至进补"));
        // The compass card's 财神 line is checked against today's row in the almanac database.
        ChinaAlmanac today = HuangLiDB.queryContent(LaoHuangLiDbHelper.getDbHelper(main), LocalDate.now().toString());
        assertTrue(texts(card(CompassFragment.class)).contains("财神：" + today.getCaiShen()));
        // Twelve entries of two texts each plus two more: 26 texts in all.
        assertEquals(12 * 2 + 2, texts(card(GoodTimeFragment.class)).size());

        // Each row: the card fragment, the view clicked inside it, and the activity that click
        // must start.
        Object[][] more = {
                {ConstellationFragment.class, R.id.constellation_layout, ConstellationsActivity.class},
                {PersonalluckFragment.class, R.id.name, TodayYunshiActivity.class},
                {FestiveCountdownFragment.class, R.id.more, DateMatterActivity.class},
                {GoodTimeFragment.class, R.id.check_more, JiShiQueryActivity.class},
                {NumerologyInfoFragment.class, R.id.more, MingLiListActivity.class},
                {HistoryTodayFragment.class, R.id.more, HistoryTodayListActivity.class},
                {JieqiHealthFragment.class, R.id.more, GoodMoreActivity.class},
                {CompassFragment.class, R.id.more_btn, CompassActivity.class},
                {OliveDreamCacheFragment.class, R.id.more_btn, OliveDreamActivity.class},
                {DivinationFragment.class, R.id.more_btn, DivinationActivity.class}};
        for (Object[] m : more) {
            // The unchecked cast holds because every first column is a Fragment subclass.
            click(card((Class<? extends Fragment>) m[0]), (Integer) m[1]);
            Intent next = shadowOf(main).getNextStartedActivity();
            // Each getNextStartedActivity call removes the intent it returns, so each row sees
            // only its own click's intent.
            assertNotNull(((Class<?>) m[0]).getSimpleName(), next);
            assertEquals(((Class<?>) m[2]).getName(), next.getComponent().getClassName());
        }

        // the coin divination's details: the page the server names, unless the card has gone first
        click(card(DivinationFragment.class), R.id.rl_divination_detail);
        // The detail page opens only after the reply arrives; peeking waits without consuming the
        // intent needed by the next check.
        waitFor("the details", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(DivinationDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        CountDownLatch gone = new CountDownLatch(1);
        // Replies to the following requests wait until the latch is counted down, so the card can
        // be removed while its request is still pending.
        OkHttpClient calls = answeringAfter(gone, name -> null);
        click(card(DivinationFragment.class), R.id.rl_divination_detail);
        Fragment divination = fragment(main, DivinationFragment.class);
        // commitNow removes the fragment at once, before the reply is released.
        divination.getFragmentManager().beginTransaction().remove(divination).commitNow();
        gone.countDown();
        answered(calls);
        idle();
        // With the card gone before the reply came, no activity may be started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void historyTodayListOfTheDay() {
        openCardManagerOnce();
        main.tabGroup.check(R.id.tab_rb_2);
        idle();
        waitFor("the card", () -> texts(card(HistoryTodayFragment.class)).size() > 2);
        click(card(HistoryTodayFragment.class), R.id.more);
        HistoryTodayListActivity list = startNext(main, HistoryTodayListActivity.class);
        LocalDate today = LocalDate.now();
        waitFor("the list", () -> texts(list.getWindow().getDecorView()).size() > 2);
        List<String> shown = texts(list.getWindow().getDecorView());
        // The heading carries no zero padding, e.g. 3月5日大事记 for 5 March.
        assertTrue(shown.toString(), shown.contains(today.getMonthValue() + "月" + today.getDayOfMonth() + "日大事记"));
    }

    @Test
    public void cardManagerReorderRemoveAddBackAndTheTabFollows() {
        openCardManagerOnce();
        main.tabGroup.check(R.id.tab_rb_4);
        idle();
        click(main, R.id.tv_card_manager);
        // setup runs the launched CardManagerActivity through create, start and resume.
        ActivityController<CardManagerActivity> controller = controllerOf(main, CardManagerActivity.class).setup();
        CardManagerActivity manager = controller.get();
        ListView cards = manager.findViewById(R.id.dslvList);
        // All ten cards are in the added list, and ll_allmove is visible.
        waitFor("the cards", () -> cards.getAdapter() != null && cards.getChildCount() == 10);
        assertEquals(View.VISIBLE, manager.findViewById(R.id.ll_allmove).getVisibility());

        // drag 星座运程 by its handle down onto the third row
        View handle = cards.getChildAt(0).findViewById(R.id.drag_handle);
        int[] from = new int[2], to = new int[2];
        handle.getLocationInWindow(from);
        cards.getChildAt(2).getLocationInWindow(to);
        long t = SystemClock.uptimeMillis();
        View decor = manager.getWindow().getDecorView();
        // The drag runs from the handle's centre to the third row's centre; five moves split that
        // distance evenly, e.g. a 300 px gap in 60 px steps.
        float x = from[0] + handle.getWidth() / 2f, y = from[1] + handle.getHeight() / 2f, y2 = to[1] + cards.getChildAt(2).getHeight() / 2f;
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + (y2 - y) * i / 5, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y2, 0));
        idle();
        // Moving the first row to the third shifts the next two up: 今日运势 now leads and 星座运程 is
        // third.
        assertEquals("今日运势", name(cards, 0));
        assertEquals("星座运程", name(cards, 2));

        // remove 节日倒数 (now the second row), then add it back
        cards.getChildAt(1).findViewById(R.id.click_remove).performClick();
        idle();
        ListView unadded = manager.findViewById(R.id.lv_start);
        // One card moves from the added list to the unadded list, and ll_allmove is hidden.
        assertEquals(9, cards.getAdapter().getCount());
        assertEquals(1, unadded.getAdapter().getCount());
        assertEquals(View.GONE, manager.findViewById(R.id.ll_allmove).getVisibility());
        // Destroying the manager saves the order; the wait expects ten stored rows even with one
        // card removed.
        controller.pause().stop().destroy();
        waitFor("saved", () -> cardRows() == 10);

        main.tabGroup.check(R.id.tab_rb_2);
        idle();
        // The calendar tab lays the cards out in the saved order, RemindFragment in the first
        // slot.
        assertEquals(RemindFragment.class, cardAt(R.id.calendar_pos_1));
        assertEquals(PersonalluckFragment.class, cardAt(R.id.calendar_pos_2));
        assertEquals(ConstellationFragment.class, cardAt(R.id.calendar_pos_3));
        // A removed card gets no fragment at all.
        assertEquals(null, find(FestiveCountdownFragment.class));

        main.tabGroup.check(R.id.tab_rb_4);
        idle();
        click(main, R.id.tv_card_manager);
        controller = controllerOf(main, CardManagerActivity.class).setup();
        manager = controller.get();
        ListView unadded2 = manager.findViewById(R.id.lv_start);
        waitFor("the cards to add", () -> unadded2.getAdapter() != null && unadded2.getChildCount() == 1);
        // The card added back is appended, so after saving it sits in the last slot,
        // calendar_pos_11.
        unadded2.getChildAt(0).findViewById(R.id.click_add).performClick();
        idle();
        assertEquals(10, ((ListView) manager.findViewById(R.id.dslvList)).getAdapter().getCount());
        controller.pause().stop().destroy();
        waitFor("saved", () -> cardRows() == 10);
        main.tabGroup.check(R.id.tab_rb_2);
        idle();
        assertEquals(FestiveCountdownFragment.class, cardAt(R.id.calendar_pos_11));
    }

    // ------------------------------------------------------------------ helpers

    /** The cards are seeded when the card manager is first opened (Settings → 卡片管理). */
    private void openCardManagerOnce() {
        main.tabGroup.check(R.id.tab_rb_4);
        idle();
        click(main, R.id.tv_card_manager);
        ActivityController<CardManagerActivity> controller = controllerOf(main, CardManagerActivity.class).setup();
        // Waiting for the adapter lets the seeding run before the activity is torn down and the
        // rows saved.
        waitFor("the cards", () -> ((ListView) controller.get().findViewById(R.id.dslvList)).getAdapter() != null);
        controller.pause().stop().destroy();
        waitFor("saved", () -> cardRows() == 10);
    }

    /** The stored cards, counted on a connection of its own (the app's one closes after each use). */
    private int cardRows() {
        // Opened read-only on card_manager.db for each call and closed by try-with-resources.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("card_manager.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("select count(*) from card", null)) {
            c.moveToFirst();
            return c.getInt(0);
        } catch (RuntimeException e) {
            // Any failure, such as the file or table not yet existing, gives -1, so a waitFor on
            // the count keeps polling.
            return -1;
        }
    }

    private View card(Class<? extends Fragment> type) {
        return fragment(main, type).getView();
    }

    private Fragment find(Class<? extends Fragment> type) {
        // The first fragment of that type, or null when none is attached; unlike card, a missing
        // card is tolerated.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    private Class<?> cardAt(int container) {
        // The class of the fragment in that container id, or null when the slot is empty.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == container) {
                return f.getClass();
            }
        }
        return null;
    }

    private static String name(ListView list, int row) {
        // row indexes the ListView's laid-out children, not adapter positions, so only rows on
        // screen can be read.
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_Title)).getText().toString();
    }

    /** The laid-out day cells of the month shown, by day. */
    static Map<Integer, CalendarMonthContentAdapter.ViewHolder> cells(MainActivity main) {
        String title = text(main, R.id.actionbar_title);
        // The title is yyyy-MM-dd; characters 5 and 6 hold the month, made zero-based to match
        // Calendar.MONTH: 2027-02-06 gives 1.
        int month = Integer.parseInt(title.substring(5, 7)) - 1;
        Map<Integer, CalendarMonthContentAdapter.ViewHolder> out = new HashMap<>();
        collect(main.findViewById(R.id.calendar_view), month, out);
        return out;
    }

    private static void collect(View v, int month, Map<Integer, CalendarMonthContentAdapter.ViewHolder> out) {
        // Each day cell carries its ViewHolder as the view tag.
        if (v.getTag() instanceof CalendarMonthContentAdapter.ViewHolder) {
            CalendarMonthContentAdapter.ViewHolder h = (CalendarMonthContentAdapter.ViewHolder) v.getTag();
            // Days from the neighbouring months that fill the grid are skipped; a day met twice
            // keeps the last holder.
            if (h.dateData.isDayOfMonth() && h.dateData.getCalendar().get(Calendar.MONTH) == month) {
                out.put(h.dateData.getDay(), h);
            }
        }
        // Recurses through every child, so cells are found however deep the grid nests them.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), month, out);
            }
        }
    }
}
