/*
 * Checks, just after Robolectric has started the application, that App.instance is set, that the
 * almanac database file was copied in at over a million bytes, and that the sexagenary string
 * table and the simplified and traditional converters are ready.
 */
package com.miridor.laohuangli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.utils.ChineseUtils.ChineseUtils;
import com.miridor.laohuangli.utils.HuangLiUtils.HuangLiString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** [app-base] What App.onCreate must have done once Robolectric has started the application. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends Host {

    @Test
    public void freshStartCopiesTheAlmanacAndFillsTheStringTables() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals(app, App.instance);
        // A size floor, not an exact size, so any full copy of the file passes.
        assertTrue(app.getDatabasePath(LaoHuangLiDbHelper.DB_NAME).length() > 1_000_000);
        assertEquals(60, HuangLiString.LIUSHI_JIAZI.length);
        assertEquals("甲子", HuangLiString.LIUSHI_JIAZI[0]);
        assertNotNull(HuangLiString.CHONG_SHA);
        // A round trip through both converters must give back the simplified text unchanged.
        assertEquals("黄历", ChineseUtils.toSimplified(ChineseUtils.toTraditional("黄历")));
        assertEquals("黃曆", ChineseUtils.toTraditional("黄历"));
    }
}
