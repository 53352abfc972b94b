package com.miridor.laohuangli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.miridor.laohuangli.activity.BlessingActivity;
import com.miridor.laohuangli.activity.BlessingDetailActivity;
import com.miridor.laohuangli.activity.DivineDetailDaXianActivity;
import com.miridor.laohuangli.activity.DivineDetailGuanYinActivity;
import com.miridor.laohuangli.activity.DivineDetailGuanshengdiActivity;
import com.miridor.laohuangli.activity.DivineDetailLvZuActivity;
import com.miridor.laohuangli.activity.FingerprintActivity;
import com.miridor.laohuangli.activity.MinSuActivity;
import com.miridor.laohuangli.activity.MolesActivity;
import com.miridor.laohuangli.activity.ShakeChouQianDaXianActivity;
import com.miridor.laohuangli.activity.ShakeChouQianGuanShengDiActivity;
import com.miridor.laohuangli.activity.ShakeChouQianGuanYinActivity;
import com.miridor.laohuangli.activity.ShakeChouQianLvZuActivity;
import com.miridor.laohuangli.activity.ZhugeActivity;
import com.miridor.laohuangli.activity.dream.KindActivity;
import com.miridor.laohuangli.activity.dream.OliveDreamActivity;
import com.miridor.laohuangli.activity.dream.OneiromancyDetailsH5;
import com.miridor.laohuangli.activity.dream.SearchActivity;
import com.miridor.laohuangli.activity.jinqiangua.DivinationActivity;
import com.miridor.laohuangli.activity.jinqiangua.DivinationDetailActivity;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.fragment.moles.BoyMoleFragment;
import com.miridor.laohuangli.fragment.moles.GirlMoleFragment;
import com.miridor.laohuangli.ui.view.MoleImageView;
import com.miridor.laohuangli.utils.NumberFormatUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/** The YunChen tab's tools as its page's links open them. */
@RunWith(RobolectricTestRunner.class)
public class YunChenTest extends Host {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server();
        returningUser();
        // the device: an accelerometer, and the app's sound clips as long as the files are
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        // shakeForAWhile later fetches this sensor with getDefaultSensor and sends its events to
        // whatever listeners registered for it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        for (int clip : new int[]{R.raw.shake, R.raw.dice, R.raw.coin, R.raw.turtleshell}) {
            // The raw stream is wrapped in a BufferedInputStream because AudioSystem needs mark
            // and reset to detect the file format.
            try (AudioInputStream wav = AudioSystem.getAudioInputStream(new java.io.BufferedInputStream(
                    RuntimeEnvironment.getApplication().getResources().openRawResource(clip)))) {
                // Length in ms is frames times 1000 divided by the frame rate, e.g. 22050 frames
                // at 22050 frames per second gives 1000 ms.
                int ms = (int) (wav.getFrameLength() * 1000 / wav.getFormat().getFrameRate());
                // The shadow matches media info by data source, so the key is the android.resource
                // URI built from the package name and the raw resource id; a player given another
                // URI for the clip would not find this length.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + clip),
                        new ShadowMediaPlayer.MediaInfo(ms, 0));
            }
        }
        main = launchMain();
    }

    @Test
    public void eachLotByShakingOneThrowAGestureThreeCupsOpenTheDrawnLot() throws Exception {
        // Each row holds the link, the shaking screen it opens, the detail screen a drawn lot
        // opens, and the suffix of that temple's hl_chouqian_ table.
        Object[][] lots = {
                {"fy://1006", ShakeChouQianGuanYinActivity.class, DivineDetailGuanYinActivity.class, "guanyin"},
                {"fy://1007", ShakeChouQianLvZuActivity.class, DivineDetailLvZuActivity.class, "lvzu"},
                {"fy://1008", ShakeChouQianGuanShengDiActivity.class, DivineDetailGuanshengdiActivity.class, "guanshengdi"},
                {"fy://1009", ShakeChouQianDaXianActivity.class, DivineDetailDaXianActivity.class, "daxian"}};
        for (Object[] lot : lots) {
            openLink(main, (String) lot[0]);
            org.robolectric.android.controller.ActivityController<? extends Activity> controller =
                    controllerOf(main, (Class<? extends Activity>) lot[1]).setup();
            Activity shake = controller.get();
            // 1000 ms of shaking sends 50 sensor events; the first throw then gets 2100 ms of real
            // time for its frames.
            shakeForAWhile(1000);
            throwEnds(2100);
            // After one gesture and one throw, exactly one cup is counted and no detail screen has
            // been started yet.
            assertEquals("one gesture, one throw", "已得1个圣杯，请继续掷筊", text(shake, R.id.dialog_dodivine_tips));
            assertNull(shadowOf(shake).peekNextStartedActivity());

            Intent detail = null;
            // Up to eleven more throws, numbers 2 to 12, each after a 100 ms shake; the loop ends
            // as soon as a detail screen has been started.
            for (int throwNo = 2; throwNo <= 12 && detail == null; throwNo++) {
                shakeForAWhile(100);
                throwEnds(1500);
                detail = shadowOf(shake).getNextStartedActivity();
            }
            assertNotNull("three cups in a row", detail);
            // Every non-digit is removed from the dialog text, leaving only the lot's number, e.g.
            // a text holding 23 gives "23".
            String drawn = text(shake, R.id.dialog_dodivine).replaceAll("\\D", "");
            Activity reading = org.robolectric.Robolectric.buildActivity((Class<? extends Activity>) lot[2], detail).setup().get();
            // The detail page writes the number in Chinese numerals, as formatInteger does, e.g.
            // 108 becomes 一百零八.
            assertEquals("第" + NumberFormatUtil.formatInteger(Integer.parseInt(drawn)) + "签", text(reading, R.id.divine_detail_sign));
            assertEquals(column("select qianyu from hl_chouqian_" + lot[3] + " where sign = " + drawn), text(reading, R.id.divine_detail_qianyu));
            // Each shake screen is taken down before the next row opens its own.
            controller.pause().stop().destroy();
        }
    }

    /** A throw's frames run on their own thread and clock; then its sound ends (the clock runs on). */
    private static void throwEnds(long frameMs) throws InterruptedException {
        // A real sleep is needed because the frames do not follow the looper clock. idle() then
        // runs what they posted, and two seconds on the looper clock let the clip's end fire.
        Thread.sleep(frameMs);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void coinDivinationItsDetailsAndShare() {
        openLink(main, "fy://1020");
        DivinationActivity coins = startNext(main, DivinationActivity.class);
        // 300 ms of shaking, then four seconds on the looper clock before the result panel
        // rl_jiegua is checked.
        shakeForAWhile(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, coins.findViewById(R.id.rl_jiegua).getVisibility());
        String number = text(coins, R.id.divination_id);
        // The hexagram number must be 第, Chinese numeral characters only, then 卦.
        assertTrue(number, number.matches("第[一二三四五六七八九十零]+卦"));
        String comment = text(coins, R.id.xiangyue).trim();
        // The comment must end in 卦象 and contain neither a full-width colon nor a full-width
        // closing parenthesis.
        assertTrue(comment, comment.endsWith("卦象") && !comment.contains("：") && !comment.contains("）"));

        click(coins, R.id.tv_to_divination_details);
        waitFor("the details", () -> shadowOf(coins).peekNextStartedActivity() != null);
        DivinationDetailActivity details = startNext(coins, DivinationDetailActivity.class);
        assertEquals(number, text(details, R.id.divination_id));
        assertEquals(text(coins, R.id.xiangyue), text(details, R.id.xiangyue));
        // The url extra names the divination page; the share step below expects that same url in
        // its text.
        assertTrue(details.getIntent().getStringExtra("url").contains("/page/divination?id="));

        click(details, R.id.iv_share);
        click(dialogWith(R.id.ll_share_sina).getWindow().getDecorView(), R.id.ll_share_sina);
        // The started activity wraps the actual send intent in EXTRA_INTENT, and its text must
        // contain the details page's url.
        Intent send = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(details.getIntent().getStringExtra("url")));
    }

    @Test
    public void dreamsHotByCategorySearchAndDetail() {
        openLink(main, "fy://1021");
        OliveDreamActivity dreams = startNext(main, OliveDreamActivity.class);
        RecyclerView hot = dreams.findViewById(R.id.gridview);
        // Eight hot dreams before and after change_more; only the count is compared, not whether
        // the names changed.
        assertEquals(8, hot.getAdapter().getItemCount());
        click(dreams, R.id.change_more);
        assertEquals(8, texts(hot).size());

        // a hot dream's detail, from the server
        String name = ((TextView) find(hot.getChildAt(0), TextView.class)).getText().toString();
        tap(hot.getChildAt(0));
        waitFor("the detail", () -> shadowOf(dreams).peekNextStartedActivity() != null);
        Intent detail = shadowOf(dreams).getNextStartedActivity();
        assertEquals(OneiromancyDetailsH5.class.getName(), detail.getComponent().getClassName());
        assertEquals(name, detail.getStringExtra("name"));
        // The content must start with the dream's name and a full-width colon.
        assertTrue(detail.getStringExtra("content"), detail.getStringExtra("content").startsWith(name + "："));
        OneiromancyDetailsH5 page = org.robolectric.Robolectric.buildActivity(OneiromancyDetailsH5.class, detail).setup().get();
        assertTrue(shadowOf(find(page.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl().contains("/page/dream?name="));

        // a category: its sub-categories, each with its dreams
        click(dreams, R.id.ll_animal);
        KindActivity kind = startNext(dreams, KindActivity.class);
        RecyclerView subs = kind.findViewById(R.id.kind_list);
        List<String> shown = texts(subs);
        // Sub-category headers and dream names appear together in one list, so both kinds of row
        // are looked for.
        assertTrue(shown.toString(), shown.contains("动物一") && shown.contains("动物二") && shown.contains("梦见老虎"));

        // search, with and without a match
        click(dreams, R.id.rl_seach);
        SearchActivity search = startNext(dreams, SearchActivity.class);
        ((EditText) search.findViewById(R.id.ed_search)).setText("桥");
        // The bracketed form is List.toString of the row texts, so exactly one row, 梦见桥梁, must
        // show.
        waitFor("the match", () -> "[梦见桥梁]".equals(texts(search.findViewById(R.id.list_search)).toString()));
        ((EditText) search.findViewById(R.id.ed_search)).setText("飞机");
        // (Robolectric filters at once, before the screen's own hint handling: only the rows tell)
        waitFor("no match", () -> ((RecyclerView) search.findViewById(R.id.list_search)).getAdapter().getItemCount() == 0);
    }

    @Test
    public void molesForBoyAndGirlAtAnOffCentrePoint() {
        openLink(main, "fy://1019");
        MolesActivity moles = startNext(main, MolesActivity.class);
        // Each case is the name of a face's mole array and the title of one mole in it.
        String[][] cases = {{"man_mole", "左眉尾"}, {"girl_mole", "右眉中"}};
        for (int page = 0; page < 2; page++) {
            ((ViewPager) moles.findViewById(R.id.viewpager)).setCurrentItem(page, false);
            idle();
            androidx.fragment.app.Fragment shown = page == 0 ? fragment(moles, BoyMoleFragment.class) : fragment(moles, GirlMoleFragment.class);
            MoleImageView face = shown.getView().findViewById(R.id.iv_image);
            String[] mole = mole(cases[page][0], cases[page][1]);
            int[] pos = moles.getResources().getIntArray(moles.getResources().getIdentifier(mole[0], "array", moles.getPackageName()));
            // The position array's two ints are scaled to the drawable's intrinsic pixels, x by
            // intrinsic width over 634 and y by intrinsic height over 865.
            float[] at = {pos[0] / 634f * face.getDrawable().getIntrinsicWidth(), pos[1] / 865f * face.getDrawable().getIntrinsicHeight()};
            // The view's image matrix moves the point the same way the drawable is scaled and
            // offset inside the view.
            face.getImageMatrix().mapPoints(at);
            int[] origin = new int[2];
            face.getLocationInWindow(origin);
            // The tap goes to the decor view in window coordinates: the view's window origin, plus
            // its padding, because the image matrix works inside the padded area, plus the mapped
            // point.
            tapAt(moles.getWindow().getDecorView(), origin[0] + face.getPaddingLeft() + at[0], origin[1] + face.getPaddingTop() + at[1]);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertNotNull(cases[page][1], popup);
            // The message carries the point and the view's size, so a miss shows where the tap
            // landed.
            assertTrue(cases[page][1] + " " + at[0] + "," + at[1] + " " + face.getWidth() + "x" + face.getHeight(), popup.isShowing());
            // The popup shows the mole's title and its text, joined by a full-width colon.
            assertEquals(mole[1] + "：" + mole[2], text(popup.getContentView(), R.id.text));
            popup.dismiss();
        }
    }

    @Test
    public void fingerprintRefusesAThumbOnlyChoice() {
        openLink(main, "fy://1005");
        FingerprintActivity prints = startNext(main, FingerprintActivity.class);
        // Choosing only a thumb pattern is refused with a toast, and the dialog stays open.
        click(prints, R.id.fingerprint_choice);
        Dialog fingers = dialogWith(R.id.fingerprint_dialog_sure);
        ((CompoundButton) fingers.findViewById(R.id.thumbs_whorl)).setChecked(true);
        click(fingers.getWindow().getDecorView(), R.id.fingerprint_dialog_sure);
        assertEquals("请选择食指的指纹", toast());
        assertTrue(fingers.isShowing());
        // The thumb choice stays checked; these four complete the set, and the dialog then closes.
        for (int id : new int[]{R.id.forefinger_rhyolitic, R.id.middle_finger_rhyolitic, R.id.ring_whorl, R.id.pinky_rhyolitic}) {
            ((CompoundButton) fingers.findViewById(id)).setChecked(true);
        }
        click(fingers.getWindow().getDecorView(), R.id.fingerprint_dialog_sure);
        assertFalse(fingers.isShowing());
        // The expected title is the result column of the hl_zhiwen row with the type 'OXXOX', so
        // it follows the shipped data.
        String result = column("select result from hl_zhiwen where type = 'OXXOX'");
        assertEquals(result, text(prints, R.id.fingerprint_result_title));
        assertTrue(text(prints, R.id.tv_xingge_content).length() > 0);
    }

    @Test
    public void zhugeRefusesNonChineseInput() {
        openLink(main, "fy://1010");
        ZhugeActivity zhuge = startNext(main, ZhugeActivity.class);
        ((EditText) zhuge.findViewById(R.id.zhuge_search_edit)).setText("abc");
        click(zhuge, R.id.start_estimates);
        assertEquals("请输入汉字", toast());
        assertTrue(text(zhuge, R.id.shi_said).isEmpty());

        ((EditText) zhuge.findViewById(R.id.zhuge_search_edit)).setText("天地人");
        click(zhuge, R.id.start_estimates);
        // strokes 天 4, 地 6, 人 2 → 462 % 384 = 78
        assertEquals(column("select shiYue from hl_zhuge where id = " + zhugeRow("天地人")), text(zhuge, R.id.shi_said));
        assertEquals(View.VISIBLE, zhuge.findViewById(R.id.shi_saidview).getVisibility());
    }

    @Test
    public void folkOmensPage() throws Exception {
        openLink(main, "fy://1022");
        MinSuActivity omens = startNext(main, MinSuActivity.class);
        // The page loads its URL asynchronously, so the test polls until the web view has loaded
        // one.
        waitFor("the page", () -> shadowOf(find(omens.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl() != null);
        assertTrue(shadowOf(find(omens.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl().endsWith("/page/minsu"));

        // the page's share button calls the bridge from the web view's own thread
        Object bridge = shadowOf(find(omens.getWindow().getDecorView(), android.webkit.WebView.class)).getJavascriptInterface("app");
        // Calls the bridge's share method on a separate thread and joins it, the way page script
        // would call it off the main thread. Reflection with setAccessible reaches the method
        // without naming the bridge's class.
        Thread js = new Thread(() -> {
            try {
                java.lang.reflect.Method share = bridge.getClass().getMethod("share");
                share.setAccessible(true);
                share.invoke(bridge);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        js.start();
        js.join();
        // The dialog appears only after the main thread runs what share posted, so the test polls
        // for it.
        waitFor("the share dialog", () -> dialogWith(R.id.ll_share_weixin) != null);

        // an error answer shows the no-network page
        answering(name -> "500");
        openLink(main, "fy://1022");
        MinSuActivity failed = startNext(main, MinSuActivity.class);
        // The error page is the refresh_layout becoming visible.
        waitFor("the error page", () -> failed.findViewById(R.id.refresh_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void blessingsByCategory() {
        openLink(main, "fy://1018");
        BlessingActivity blessing = startNext(main, BlessingActivity.class);
        RecyclerView kinds = blessing.findViewById(R.id.rv_classify);
        // The four categories in this order; tapping index 1 opens the New Year blessings checked
        // below.
        assertEquals("[生日祝福, 新年祝福, 新婚祝福, 平安祝福]", texts(kinds).toString());
        tap(find(kinds.getChildAt(1), TextView.class));
        BlessingDetailActivity texts = startNext(blessing, BlessingDetailActivity.class);
        String shown = texts(texts.findViewById(R.id.rv_detail)).toString();
        assertTrue(shown, shown.contains("新年快乐，万事如意") && shown.contains("恭喜发财，身体健康"));
    }

    @Test
    public void chineseNumbers() {
        // Tens keep the leading 一 (10 gives 一十), and a run of zero digits inside a number becomes
        // a single 零: 1005 gives 一千零五.
        assertEquals("一十", NumberFormatUtil.formatInteger(10));
        assertEquals("二十", NumberFormatUtil.formatInteger(20));
        assertEquals("一百", NumberFormatUtil.formatInteger(100));
        assertEquals("一千零五", NumberFormatUtil.formatInteger(1005));
        assertEquals("一百零八", NumberFormatUtil.formatInteger(108));
    }

    // ------------------------------------------------------------------ helpers

    /** Shakes the phone hard for the given time, 20 ms an event, while the clock runs on. */
    private static void shakeForAWhile(int ms) {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // One event every 20 ms. x alternates between +30 and -30 (t % 40 is 0 on every other
        // event), y is 5 and z is 9.8, and timestamps are t in nanoseconds. Each event is followed
        // by 20 ms on the looper clock, so 1000 ms gives 50 events and one simulated second.
        for (int t = 0; t < ms; t += 20) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{t % 40 == 0 ? 30f : -30f, 5f, 9.8f}).setTimestamp(t * 1_000_000L).build());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static String column(String sql) {
        SQLiteDatabase db = LaoHuangLiDbHelper.getDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        try (Cursor c = db.rawQuery(sql, null)) {
            // Only the first row's first column is returned, as text; the result is null when the
            // query gives no row.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** The Zhuge reading's row: each character's strokes mod 10 (0 counts 1) make a number, mod 384. */
    private static int zhugeRow(String three) {
        int n = 0;
        for (char c : three.toCharArray()) {
            String strokes = column("select bihuashu from hl_bishu where zi = '" + c + "'");
            // A character missing from hl_bishu counts as 1, the same as a stroke count ending in
            // 0. The digits join in order, e.g. strokes 10, 3 and 15 give 1, 3 and 5, so 135, and
            // 135 % 384 is 135.
            int d = strokes == null ? 1 : Integer.parseInt(strokes) % 10;
            n = n * 10 + (d == 0 ? 1 : d);
        }
        return n % 384;
    }

    /** {position array, title, text} of the named mole in a face's list. */
    private String[] mole(String face, String title) {
        // A face's array lists the names of per-mole arrays. Each of those holds the title at
        // index 1, and the first mole whose title matches is returned.
        for (String name : main.getResources().getStringArray(main.getResources().getIdentifier(face, "array", main.getPackageName()))) {
            String[] m = main.getResources().getStringArray(main.getResources().getIdentifier(name, "array", main.getPackageName()));
            if (m[1].equals(title)) {
                return m;
            }
        }
        // An unknown title fails the test here rather than passing a null on.
        throw new AssertionError("no mole " + title);
    }
}
