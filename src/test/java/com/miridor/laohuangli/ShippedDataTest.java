/*
 * Checks that the bundled almanac database answers day queries for 1901-01-01, 2021-12-31 and
 * today, and that its solar-term table gives a winter solstice date in December of the current
 * year.
 */
package com.miridor.laohuangli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.miridor.laohuangli.db.HuangLiDB;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.db.SolarTermsTimeDB;
import com.miridor.laohuangli.model.ChinaAlmanac;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** [data] The shipped almanac answers the main version's day query for 1901, 2021 and today. */
@RunWith(RobolectricTestRunner.class)
public class ShippedDataTest extends Host {

    @Test
    public void almanacHasTheDaysTheAppShows() {
        LaoHuangLiDbHelper db = LaoHuangLiDbHelper.getDbHelper(RuntimeEnvironment.getApplication());
        // Locale.US keeps the digits and pattern matching the stored day keys on any device
        // locale.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        for (String day : new String[]{"1901-01-01", "2021-12-31", today}) {
            ChinaAlmanac almanac = HuangLiDB.queryContent(db, day);
            assertEquals(day, almanac.getTime());
            // Yi must hold text, while ji, jiShenYiSha and chong need only be present.
            assertTrue(day, almanac.getYi().length() > 0);
            assertNotNull(day, almanac.getJi());
            assertNotNull(day, almanac.getJiShenYiSha());
            assertNotNull(day, almanac.getChong());
        }
        assertNotNull(SolarTermsTimeDB.queryMap(db));
        // The solstice must fall in December of today's year, taken from the first four characters
        // of today.
        assertTrue(SolarTermsTimeDB.query(db, "冬至").startsWith(today.substring(0, 4) + "-12-"));
    }
}
