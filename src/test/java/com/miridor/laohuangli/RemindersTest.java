/*
 * Checks reminders from end to end: the list screen, the add and edit screens, the detail screen,
 * deleting, alarms scheduled through AlarmManager and the notice that AlarmReceiver3's alarm
 * posts. setUp opens RemindActivity from the second tab. Tests either add reminders through the
 * screens with fill, which arms alarms, or write them straight to MatterDB with stored, which arms
 * none. Alarms are read back from the Robolectric alarm shadow, matched to a reminder by its id
 * extra, and compared in whole seconds. The DateUtil test checks the repeat and day-count
 * arithmetic directly.
 */
package com.miridor.laohuangli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.miridor.laohuangli.activity.AddRemindActivity;
import com.miridor.laohuangli.activity.RemindActivity;
import com.miridor.laohuangli.activity.RemindDetailActivity;
import com.miridor.laohuangli.commonutils.DateUtil;
import com.miridor.laohuangli.db.HuangLiDB;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.db.MatterDB;
import com.miridor.laohuangli.db.MatterDbHelper;
import com.miridor.laohuangli.model.ChinaAlmanac;
import com.miridor.laohuangli.model.Matter;
import com.miridor.laohuangli.receiver.AlarmReceiver;
import com.miridor.laohuangli.receiver.AlarmReceiver3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The reminder list, adding, editing, deleting, the alarm and its notice. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest extends Host {

    private MainActivity main;
    private RemindActivity list;

    @Before
    public void setUp() {
        // Each test starts on the second tab and opens the reminder list from its action bar.
        main = returningUserOn(R.id.tab_rb_2);
        click(main, R.id.actionbar_rbtn_edge);
        list = startNext(main, RemindActivity.class);
    }

    @Test
    public void addRefusesAnEmptyTitleAndArmsTheAlarm() {
        click(list, R.id.actionbar_rbtn_edge);
        AddRemindActivity add = startNext(list, AddRemindActivity.class);
        // Saving with an empty title shows a toast and leaves the screen open.
        click(add, R.id.actionbar_rbtn_edge);
        assertFalse(add.isFinishing());
        assertEquals("请输入事件", toast());

        LocalDate day = LocalDate.now().plusDays(3);
        fill(add, "体检", day, 9, 30, 0);
        Matter saved = only();
        assertEquals("体检", saved.getMatter());
        assertEquals(day.toString(), saved.getDateTime());
        // Times are compared in whole seconds so the milliseconds of the stored time do not
        // matter.
        long at = day.atTime(9, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(at / 1000, saved.getDate() / 1000);
        // Exactly one alarm is armed for the new reminder, at its chosen time.
        assertEquals(List.of(at / 1000), alarmsOf(saved.getId()));

        // The list gets result code 101 from the screen it started, and then shows the new title.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 101, null);
        assertEquals("[体检]", titles(list, R.id.matter_elv).toString());
    }

    @Test
    public void listShowsPendingAndHistory() {
        // The repeat codes are 0 once, 1 daily, 2 weekly, 3 monthly and 4 yearly.
        Matter past = stored("交电费", LocalDate.now().minusDays(2), 0);
        Matter coming = stored("还信用卡", LocalDate.now().plusDays(5), 0);
        Matter weekly = stored("周会", LocalDate.now().minusDays(7), 2);
        // The list is closed and opened again so that it loads the rows written directly to the
        // database.
        list.finish();
        click(main, R.id.actionbar_rbtn_edge);
        RemindActivity again = startNext(main, RemindActivity.class);
        List<String> pending = titles(again, R.id.matter_elv);
        // A past one-off reminder leaves the pending list, while a past weekly one stays on it.
        assertTrue(pending.toString(), pending.contains("还信用卡") && pending.contains("周会") && !pending.contains("交电费"));
        // the weekly one has rolled on to today
        assertEquals(LocalDate.now().toString(), MatterDB.query(MatterDbHelper.getDbHelper(main), weekly.getId()).getDateTime());

        // The history tab then lists only the past one-off reminder.
        again.findViewById(R.id.tv_history).performClick();
        idle();
        assertEquals("[交电费]", titles(again, R.id.history_elv).toString());

        // a day's list (the calendar card's 更多): a monthly one on the 31st comes back to the 31st
        LocalDate start = LocalDate.now().plusDays(1);
        // Finds a 31st, after today, that is followed two months later by another 31st, such as 31
        // March and 31 May with the 30-day April between them.
        while (start.getDayOfMonth() != 31 || start.plusMonths(2).getDayOfMonth() != 31) {
            start = start.plusDays(1);
        }
        stored("交房租", start, 3);
        // startAction with a date and true opens the list for that one day.
        RemindActivity day = Robolectric.buildActivity(RemindActivity.class,
                RemindActivity.startAction(main, start.plusMonths(2).toString(), true)).setup().get();
        // Two months on, the monthly reminder lands on the 31st again rather than on the 30th of
        // the shorter month between.
        assertEquals("[交房租]", titles(day, R.id.matter_elv).toString());
    }

    @Test
    public void detailShowsTheDaysYiJiAndEditMovesTheAlarm() {
        LocalDate day = LocalDate.now().plusDays(10);
        click(list, R.id.actionbar_rbtn_edge);
        fill(startNext(list, AddRemindActivity.class), "搬家", day, 8, 0, 0);
        Matter saved = only();
        // The result is fed back so the list shows the new reminder before its row is clicked.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 101, null);

        clickRow(list, R.id.matter_elv, 0);
        RemindDetailActivity detail = startNext(list, RemindDetailActivity.class);
        ChinaAlmanac almanac = HuangLiDB.queryContent(LaoHuangLiDbHelper.getDbHelper(main), day.toString());
        assertEquals("搬家", text(detail, R.id.matter_detail_event));
        // The detail shows the reminder day's 宜 and 忌 from the almanac database.
        assertEquals(almanac.getYi(), text(detail, R.id.matter_detail_good));
        assertEquals(almanac.getJi(), text(detail, R.id.matter_detail_bad));
        // The countdown counts the days from today to the reminder.
        assertEquals("10天", text(detail, R.id.matter_detail_day));

        click(detail, R.id.actionbar_rbtn);
        AddRemindActivity edit = startNext(detail, AddRemindActivity.class);
        pickTime(edit, 18, 45);
        // Only the time is changed; the date stays, and the reminder is saved again.
        click(edit, R.id.actionbar_rbtn_edge);
        long at = day.atTime(18, 45).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // Exactly one alarm is left, at the new time, so the old one has been replaced.
        assertEquals(List.of(at / 1000), alarmsOf(saved.getId()));
        assertEquals(18, only().getHour());
    }

    @Test
    public void deleteFromTheDetailAndFromTheListRemovesTheRowAndItsAlarm() {
        for (String title : new String[]{"看牙", "买票"}) {
            click(list, R.id.actionbar_rbtn_edge);
            fill(startNext(list, AddRemindActivity.class), title, LocalDate.now().plusDays(2), 10, 0, 0);
            shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 101, null);
        }
        List<Matter> all = MatterDB.queryAll(MatterDbHelper.getDbHelper(main));
        // Two reminders are stored before either is deleted.
        assertEquals(2, all.size());

        // from the detail screen
        clickRow(list, R.id.matter_elv, 0);
        RemindDetailActivity detail = startNext(list, RemindDetailActivity.class);
        String first = text(detail, R.id.matter_detail_event);
        click(detail, R.id.actionbar_rbtn_edge);
        Dialog confirm = dialogWith(R.id.matter_del_sure);
        assertNotNull(confirm);
        // Confirming the delete closes the detail screen.
        click(confirm.getWindow().getDecorView(), R.id.matter_del_sure);
        assertTrue(detail.isFinishing());

        // by a long press in the list
        shadowOf(list).receiveResult(detail.getIntent(), 101, null);
        ExpandableListView rows = list.findViewById(R.id.matter_elv);
        View row = childRow(rows, 0);
        // The long press is sent through the list's listener, with the row's flat position.
        rows.getOnItemLongClickListener().onItemLongClick(rows, row, rows.getPositionForView(row), 0);
        click(dialogWith(R.id.matter_del_sure).getWindow().getDecorView(), R.id.matter_del_sure);

        // After both deletes, no rows are left in the table.
        assertEquals(0, MatterDB.queryAll(MatterDbHelper.getDbHelper(main)).size());
        for (Matter m : all) {
            // Each deleted reminder's alarms are gone too; the title serves as the failure
            // message.
            assertEquals(m.getMatter(), List.of(), alarmsOf(m.getId()));
        }
        // This shows the detail screen had a reminder loaded when it was deleted.
        assertFalse(first.isEmpty());
    }

    @Test
    public void theAlarmPostsTheNoticeWhichOpensTheReminderAndADailyOneIsArmedOnceForTomorrow() {
        LocalDateTime now = LocalDateTime.now();
        // Late in a minute the test waits until just after the next minute begins, so the minute
        // cannot change while the reminder is set up. At second 55 it sleeps 6 s and lands on
        // second 1.
        if (now.getSecond() > 50) {
            sleep((61 - now.getSecond()) * 1000L);
            now = LocalDateTime.now();
        }
        click(list, R.id.actionbar_rbtn_edge);
        // A daily reminder set for the current hour and minute.
        fill(startNext(list, AddRemindActivity.class), "吃药", now.toLocalDate(), now.getHour(), now.getMinute(), 1);
        Matter saved = only();
        PendingIntent alarm = alarms(saved.getId()).get(0).operation;
        // Firing the armed alarm by hand runs AlarmReceiver3 as AlarmManager would.
        fire(alarm);

        NotificationManager nm = main.getSystemService(NotificationManager.class);
        // The notice is posted under the reminder's id.
        Notification notice = shadowOf(nm).getNotification(saved.getId());
        assertNotNull("the notice", notice);
        assertEquals("吃药", shadowOf(notice).getContentText().toString());
        long tomorrow = now.toLocalDate().plusDays(1).atTime(now.getHour(), now.getMinute()).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // After firing, the daily reminder has a single alarm, for the same time the next day.
        assertEquals("armed once, for tomorrow", List.of(tomorrow / 1000), alarmsOf(saved.getId()));

        fire(notice.contentIntent);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RemindDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The Matter comes in an extra keyed by the simple class name.
        assertEquals("吃药", ((Matter) opened.getSerializableExtra(Matter.class.getSimpleName())).getMatter());
        // Opening the notice does not arm a second alarm.
        assertEquals("armed once, for tomorrow", List.of(tomorrow / 1000), alarmsOf(saved.getId()));
    }

    @Test
    public void rearmedAfterBoot() {
        Matter a = stored("年检", LocalDate.now().plusDays(20), 0);
        Matter b = stored("生日", LocalDate.now().plusDays(40), 4);
        // Rows written straight to the database have no alarms yet.
        assertEquals(List.of(), alarmsOf(a.getId()));
        // The boot broadcast is limited to the app's package.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(main.getPackageName()));
        idle();
        // After boot each stored reminder is armed at its stored time.
        assertEquals(List.of(a.getDate() / 1000), alarmsOf(a.getId()));
        assertEquals(List.of(b.getDate() / 1000), alarmsOf(b.getId()));
    }

    @Test
    public void nextOccurrenceOfEachRepeatAndTheCountdownAcrossAYearEnd() {
        // The start is 31 January at 07:00, so each repeat code gets a month-end case.
        long start = LocalDate.of(2024, 1, 31).atTime(7, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // By repeat code: once keeps the day, daily adds one day, weekly adds seven, monthly falls
        // back to the leap February's 29th, and yearly moves a year on.
        String[] next = {"2024-01-31", "2024-02-01", "2024-02-07", "2024-02-29", "2025-01-31"};
        for (int repeat = 0; repeat <= 4; repeat++) {
            assertEquals(next[repeat], DateUtil.long2str(DateUtil.getRepeatTimeMillis(repeat, start), "yyyy-MM-dd"));
        }
        Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
        // clear() zeroes the time fields, so the counts are whole days.
        from.clear();
        to.clear();
        from.set(2024, Calendar.DECEMBER, 30);
        to.set(2025, Calendar.JANUARY, 2);
        // The result is the first calendar minus the second: 30 December to 2 January gives −3
        // across the year end.
        assertEquals(-3, DateUtil.getDaysBetween(from, to));
        assertEquals(3, DateUtil.getDaysBetween(to, from));
        from.set(2023, Calendar.DECEMBER, 31);
        to.set(2025, Calendar.JANUARY, 1);
        // The span covers a full leap year plus one day, 366 + 1 = 367.
        assertEquals(367, DateUtil.getDaysBetween(to, from));
    }

    // ------------------------------------------------------------------ helpers

    /** Fills the add screen: title, date, time and repeat (0 once .. 4 yearly), then saves. */
    static void fill(AddRemindActivity add, String title, LocalDate day, int hour, int minute, int repeat) {
        ((EditText) add.findViewById(R.id.day_event_input)).setText(title);
        // The date dialog's wheels are, in order, year, month and day, and the month takes the
        // 1-based getMonthValue.
        click(add, R.id.day_date);
        List<NumberPicker> date = wheels(latestDialog());
        turn(date.get(0), day.getYear());
        turn(date.get(1), day.getMonthValue());
        turn(date.get(2), day.getDayOfMonth());
        submit(latestDialog());
        pickTime(add, hour, minute);
        // Repeat 0 leaves the repeat dialog unopened.
        if (repeat > 0) {
            click(add, R.id.day_repeat);
            turn(wheels(latestDialog()).get(0), repeat);
            submit(latestDialog());
        }
        click(add, R.id.actionbar_rbtn_edge);
        // A successful save closes the add screen; a refused save would fail here.
        assertTrue(add.isFinishing());
    }

    static void pickTime(AddRemindActivity add, int hour, int minute) {
        click(add, R.id.day_time);
        // The time dialog's first wheel is the hour and the second the minute.
        List<NumberPicker> time = wheels(latestDialog());
        turn(time.get(0), hour);
        turn(time.get(1), minute);
        submit(latestDialog());
    }

    /**
     * Collects, depth first, every NumberPicker in the dialog, in layout order.
     */
    static List<NumberPicker> wheels(Dialog d) {
        List<NumberPicker> out = new ArrayList<>();
        collectWheels(d.getWindow().getDecorView(), out);
        return out;
    }

    private static void collectWheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectWheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static void turn(NumberPicker wheel, int value) {
        // setValue does not notify the value-change listener, so the shadow's listener is called
        // by hand with the old and new values.
        int old = wheel.getValue();
        wheel.setValue(value);
        NumberPicker.OnValueChangeListener l = shadowOf(wheel).getOnValueChangeListener();
        if (l != null) {
            l.onValueChange(wheel, old, value);
        }
    }

    /** Taps the picker's submit button (完成 / 确定). */
    static void submit(Dialog d) {
        View bar = d.getWindow().getDecorView();
        // Takes the first touchable TextView labelled 完成 or 确定, clicks it and lets the main looper
        // run.
        for (View v : bar.getTouchables()) {
            if (v instanceof TextView && ("完成".equals(((TextView) v).getText().toString()) || "确定".equals(((TextView) v).getText().toString()))) {
                v.performClick();
                idle();
                return;
            }
        }
        // A dialog without such a button fails the test.
        throw new AssertionError("no submit button");
    }

    /**
     * Asserts that exactly one reminder is stored and returns it.
     */
    private Matter only() {
        List<Matter> all = MatterDB.queryAll(MatterDbHelper.getDbHelper(main));
        assertEquals(1, all.size());
        return all.get(0);
    }

    /**
     * Writes a reminder straight to MatterDB at 09:00 on the day, with the title also as its uid;
     * it bypasses the screens, so no alarm is armed.
     */
    private Matter stored(String title, LocalDate day, int repeat) {
        Matter m = new Matter();
        m.setMatter(title);
        m.setUid(title);
        m.setRepeat(repeat);
        m.setHour(9);
        m.setDate(day.atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        m.setDateTime(day.toString());
        MatterDB.add(MatterDbHelper.getDbHelper(main), m);
        return m;
    }

    /** The AlarmReceiver3 alarms armed for a reminder. */
    private static List<ShadowAlarmManager.ScheduledAlarm> alarms(int id) {
        // Keeps only the scheduled alarms whose saved intent targets AlarmReceiver3 and whose id
        // extra matches; an intent without the extra reads as −1.
        AlarmManager am = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        List<ShadowAlarmManager.ScheduledAlarm> out = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (AlarmReceiver3.class.getName().equals(i.getComponent().getClassName()) && i.getIntExtra("id", -1) == id) {
                out.add(a);
            }
        }
        return out;
    }

    /** The times (in seconds) of a reminder's alarms. */
    private static List<Long> alarmsOf(int id) {
        List<Long> out = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : alarms(id)) {
            // Trigger times are cut to whole seconds to match the values the tests build.
            out.add(a.triggerAtTime / 1000);
        }
        return out;
    }

    /**
     * Sends the pending intent, then lets the looper run so the receiver or activity start takes
     * effect.
     */
    private static void fire(PendingIntent pi) {
        try {
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /**
     * Reads titles from the adapter rather than the views, so children of collapsed groups and
     * rows off screen are included, group by group.
     */
    private static List<String> titles(RemindActivity a, int listId) {
        ExpandableListView rows = a.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int g = 0; g < rows.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < rows.getExpandableListAdapter().getChildrenCount(g); c++) {
                out.add(((Matter) rows.getExpandableListAdapter().getChild(g, c)).getMatter());
            }
        }
        return out;
    }

    /**
     * Counts only visible rows tagged with a non-negative Integer child_position, which skips
     * group headers, and returns the nth such row.
     */
    private static View childRow(ExpandableListView rows, int n) {
        int seen = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View v = rows.getChildAt(i);
            Object child = v.getTag(R.id.child_position);
            if (child instanceof Integer && (Integer) child >= 0 && seen++ == n) {
                return v;
            }
        }
        throw new AssertionError("no row " + n);
    }

    private static void clickRow(RemindActivity a, int listId, int n) {
        ExpandableListView rows = a.findViewById(listId);
        View row = childRow(rows, n);
        // Clicks the row through the list with its flat position, then runs the looper.
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        idle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test rather than being ignored.
            throw new IllegalStateException(e);
        }
    }
}
