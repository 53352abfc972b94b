/*
 * Checks that the first two widgets, once their update services run, show today's date and the
 * day's should and avoid entries, and that disabling the second provider starts no service. Each
 * widget is created through the shadowed widget manager, its service gets one start command, and
 * the test reads the views the manager holds for that widget id. The year is asserted first, so a
 * run on the wrong clock fails there and not on the widget texts.
 */
package com.miridor.laohuangli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.miridor.laohuangli.db.HuangLiDB;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.model.ChinaAlmanac;
import com.miridor.laohuangli.provider.FirstWidgetProvider;
import com.miridor.laohuangli.provider.SecondWidgetProvider;
import com.miridor.laohuangli.service.FirstWidgetService;
import com.miridor.laohuangli.service.SecondWidgetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

/**
 * Widgets 1 and 2 draw only while the device's date is in 2010-2021: this class runs
 * in a JVM whose clock Debian's faketime sets to 2021-03-16 (pom.xml, execution widgets-2021).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetShadow.class)
public class Widgets2021Test extends Host {

    @Test
    public void todayAndBigDayWidgetsShowTheDaysAlmanac() {
        LocalDate today = LocalDate.now();
        assertEquals("the device's clock", 2021, today.getYear());
        // The expected entries come from the same database, queried by the ISO date string (for
        // example 2021-03-16), so the test follows whatever the shipped data holds.
        ChinaAlmanac almanac = HuangLiDB.queryContent(LaoHuangLiDbHelper.getDbHelper(RuntimeEnvironment.getApplication()), today.toString());
        AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());

        int first = shadowOf(widgets).createWidget(FirstWidgetProvider.class, R.layout.firstappwidgetproider);
        // One start with no flags and start id 1; the manager only holds filled views after the
        // service has pushed them.
        Robolectric.buildService(FirstWidgetService.class).create().startCommand(0, 1);
        View shown = shadowOf(widgets).getViewFor(first);
        assertEquals(today.toString(), text(shown, R.id.date));
        assertEquals(almanac.getYi(), text(shown, R.id.should_content));
        assertEquals(almanac.getJi(), text(shown, R.id.avoid_content));
        assertTrue(text(shown, R.id.weekday).startsWith("星期"));

        int second = shadowOf(widgets).createWidget(SecondWidgetProvider.class, R.layout.secondappwidgetproider_new);
        Robolectric.buildService(SecondWidgetService.class).create().startCommand(0, 1);
        shown = shadowOf(widgets).getViewFor(second);
        // The second widget shows only the first seven characters of the date, the year and month,
        // e.g. 2021-03.
        assertEquals(today.toString().substring(0, 7), text(shown, R.id.date));
        assertEquals(almanac.getYi(), text(shown, R.id.should_content));
        assertEquals(almanac.getJi(), text(shown, R.id.avoid_content));

        // the last one removed: its service, which onDeleted stops, is not started again
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // drop the starts so far
        }
        // The broadcast goes straight to a fresh provider instance, and the queue was drained just
        // before, so any service start seen next can only come from this call.
        new SecondWidgetProvider().onReceive(RuntimeEnvironment.getApplication(), new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
