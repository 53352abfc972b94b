/*
 * Drives the reminder list screen from the main activity and checks two widgets against it. The
 * list widget's rows are read back through its RemoteViewsService factory, and the countdown
 * widget is set to one reminder through its configuration activity. setUp clears WidgetShadow's
 * record of row-change notices before each test, because that list is static and would otherwise
 * carry widget ids over from an earlier test. Each widget is created through the shadowed manager,
 * so an update addressed to its provider lands on the created id.
 */
package com.miridor.laohuangli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViewsService;

import com.miridor.laohuangli.activity.AddRemindActivity;
import com.miridor.laohuangli.activity.FourWidgetActivity;
import com.miridor.laohuangli.activity.RemindActivity;
import com.miridor.laohuangli.provider.FourWidgetProvider;
import com.miridor.laohuangli.provider.ThirdWidgetProvider2;
import com.miridor.laohuangli.provider.widgetservice.ThirdWidgetRemoteViewsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The reminder widgets: the list (3) and the single countdown (4). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetShadow.class)
public class WidgetsTest extends Host {

    private MainActivity main;
    private AppWidgetManager widgets;

    @Before
    public void setUp() {
        server();
        returningUser();
        WidgetShadow.rowsChanged.clear();
        main = launchMain();
        widgets = AppWidgetManager.getInstance(main);
    }

    @Test
    public void listWidgetShowsTheComingRemindersAndFollowsTheList() {
        int widget = shadowOf(widgets).createWidget(ThirdWidgetProvider2.class, R.layout.thirdappwidgetproider2);
        RemindActivity list = openList();
        for (String title : new String[]{"交房租", "家长会"}) {
            click(list, R.id.actionbar_rbtn_edge);
            // Each title is three characters long, so both reminders fall nine days from today.
            RemindersTest.fill(startNext(list, AddRemindActivity.class), title, LocalDate.now().plusDays(title.length() * 3), 9, 0, 0);
            // Returns the add screen's result to the list with request code 101 and no data, as
            // the framework would when that screen finishes.
            shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 101, null);
        }
        View shown = shadowOf(widgets).getViewFor(widget);
        assertEquals(LocalDate.now().toString(), text(shown, R.id.date));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.listView).getVisibility());
        // The widget learns of changed rows through notifyAppWidgetViewDataChanged, which
        // WidgetShadow records by widget id.
        assertTrue(WidgetShadow.rowsChanged.contains(widget));
        assertEquals(2, rows().size());
        // Both reminders are on the same date; the first row must hold 交房租, the title added first.
        assertTrue(rows().get(0).toString(), rows().get(0).contains("交房租"));

        // deleting both in the list: the widget is told by the list's broadcast alone
        WidgetShadow.rowsChanged.clear();
        // Each pass looks up the list again, because the first delete leaves one row and the views
        // may have been rebuilt.
        for (int i = 0; i < 2; i++) {
            ExpandableListView rows = list.findViewById(R.id.matter_elv);
            View row = null;
            for (int k = 0; k < rows.getChildCount() && row == null; k++) {
                Object c = rows.getChildAt(k).getTag(R.id.child_position);
                // Only a child row carries a non-negative Integer under the child_position tag, so
                // group headers and untagged views are passed over.
                row = c instanceof Integer && (Integer) c >= 0 ? rows.getChildAt(k) : null;
            }
            // The long-click listener is called directly with the row's flat position; the
            // dialog's confirm button then does the delete.
            rows.getOnItemLongClickListener().onItemLongClick(rows, row, rows.getPositionForView(row), 0);
            click(dialogWith(R.id.matter_del_sure).getWindow().getDecorView(), R.id.matter_del_sure);
        }
        assertTrue(WidgetShadow.rowsChanged.contains(widget));
        shown = shadowOf(widgets).getViewFor(widget);
        // With no reminders left, the widget switches to its empty view: no_data shown and the
        // list gone.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.listView).getVisibility());
        assertEquals(0, rows().size());
    }

    @Test
    public void countdownWidgetConfiguredToOneReminder() {
        RemindActivity list = openList();
        click(list, R.id.actionbar_rbtn_edge);
        RemindersTest.fill(startNext(list, AddRemindActivity.class), "考试", LocalDate.now().plusDays(12), 9, 0, 0);

        int widget = shadowOf(widgets).createWidget(FourWidgetProvider.class, R.layout.fourappwidgetprovider);
        // The configuration activity is started the way the host starts it, with the new widget's
        // id as EXTRA_APPWIDGET_ID.
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget);
        FourWidgetActivity setup = Robolectric.buildActivity(FourWidgetActivity.class, configure).setup().get();
        ListView matters = setup.findViewById(R.id.matter_listview);
        // Only one reminder exists, so the first list item is 考试.
        matters.performItemClick(matters.getChildAt(0), 0, 0);
        idle();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(setup).getResultCode());
        View shown = shadowOf(widgets).getViewFor(widget);
        assertEquals("考试", text(shown, R.id.matter));
        // Twelve days ahead gives a countdown of "12"; the weekday is compared with the JDK's full
        // Chinese day name for that date.
        assertEquals("12", text(shown, R.id.days_content));
        assertEquals(LocalDate.now().plusDays(12).toString(), text(shown, R.id.date));
        assertEquals(LocalDate.now().plusDays(12).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA), text(shown, R.id.week));
    }

    /**
     * Switches to the second tab and lets the main looper settle before clicking the action bar
     * button, then returns the reminder list activity that the click started.
     */
    private RemindActivity openList() {
        main.tabGroup.check(R.id.tab_rb_2);
        idle();
        click(main, R.id.actionbar_rbtn_edge);
        return startNext(main, RemindActivity.class);
    }

    /** The rows the list widget's adapter gives, each as its texts. */
    private List<List<String>> rows() {
        // A new service and factory are set up on each call, so each read reflects the database at
        // that moment. Each row's RemoteViews is inflated into a throwaway FrameLayout to collect
        // its texts.
        RemoteViewsService service = Robolectric.setupService(ThirdWidgetRemoteViewsService.class);
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(new Intent());
        factory.onCreate();
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            out.add(texts(factory.getViewAt(i).apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()))));
        }
        return out;
    }
}
