package com.miridor.laohuangli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;

import com.miridor.laohuangli.activity.WelcomeActivity;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.network.LaoHuangLiAPI;
import com.miridor.laohuangli.network.NetworkConnect;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import apiserver.ApiServer;

/**
 * Test host: the server replacement reached as the app's HTTP proxy, the app started as Android
 * starts it, and a clean slate after each test (the app keeps its singletons in statics, while
 * Robolectric gives every test a new application and data folder).
 */
public abstract class Host {

    private static ApiServer server;

    /** Starts the server replacement once per JVM; the app's hosts reach it as a proxy. */
    public static ApiServer server() {
        if (server == null) {
            try {
                server = ApiServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    /**
     * From now on the app's interface calls (NetworkConnect) go through a client that answers an
     * interface name as told: a JSON body, an HTTP status ("500"), "" for a call that fails, or
     * null for the server's own answer. The client tells when its calls are answered.
     */
    public static OkHttpClient answering(Function<String, String> answer) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            okhttp3.RequestBody body = chain.request().body();
            Matcher name = Pattern.compile("\"interfaceName\":\"(\\w+)\"").matcher(body instanceof FormBody ? ((FormBody) body).value(0) : "");
            String a = name.find() ? answer.apply(name.group(1)) : null;
            if (a == null) {
                return chain.proceed(chain.request());
            }
            if (a.isEmpty()) {
                throw new java.io.IOException("no answer");
            }
            boolean json = a.startsWith("{");
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).message("")
                    .code(json ? 200 : Integer.parseInt(a))
                    .body(ResponseBody.create(MediaType.parse("application/json"), json ? a : "")).build();
        }).build();
        Field api = NetworkConnect.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(null, new Retrofit.Builder().baseUrl(App.APIHOST).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(LaoHuangLiAPI.class));
        return client;
    }

    /** As answering, with each call held until the latch is released. */
    public static OkHttpClient answeringAfter(CountDownLatch released, Function<String, String> answer) throws Exception {
        return answering(name -> {
            try {
                released.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return answer.apply(name);
        });
    }

    /** Waits until the client's calls are answered, their callbacks queued but not yet run. */
    public static void answered(OkHttpClient client) {
        long end = System.currentTimeMillis() + 20_000;
        while (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the answers");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final String[] STATICS = {
            "org.greenrobot.eventbus.EventBus#defaultInstance",
            "com.miridor.laohuangli.db.LaoHuangLiDbHelper#dbHelper",
            "com.miridor.laohuangli.db.MatterDbHelper#dbHelper",
            "com.miridor.laohuangli.dao.HuangLiDao#mHuangLiDao",
            "com.miridor.laohuangli.dao.HolidayDao#mHolidayDao",
            "com.miridor.laohuangli.dao.CardManagerDao#mCardManagerDao",
            "com.miridor.laohuangli.dao.CityIdDao#mYunChenDao",
            "com.miridor.laohuangli.utils.PreferenceUtils#mPreferenceUtils",
            "com.miridor.laohuangli.commonutils.SpUtil#spUtil",
            "com.miridor.laohuangli.commonutils.FortuneUtil#fortuneUtil",
            "com.miridor.laohuangli.model.EventList#eventList",
            "com.miridor.laohuangli.commonutils.HolidayFormat#holidayFormat",
            "com.miridor.laohuangli.commonutils.HolidayUtil#holidayUtil",
            "com.miridor.laohuangli.utils.HuangLiUtils.HolidayUtil#instance",
            "com.miridor.laohuangli.commonutils.CityUtil#cityUtil",
            "com.miridor.laohuangli.commonutils.DataManager#sInstance",
            "com.miridor.laohuangli.commonutils.AdsUtil#adsUtil",
            "com.miridor.laohuangli.cache.HistoryTodayCache#instance",
            "com.miridor.laohuangli.cache.HolidayCache#instance",
            "com.miridor.laohuangli.commonutils.HuangLiToast#xinHuaToast",
            "com.miridor.laohuangli.ui.view.ToastUtil#shown",
            "com.miridor.laohuangli.utils.PicassoUtil#picasso",
            "com.miridor.laohuangli.provider.SecondWidgetProvider#database",
            "com.miridor.laohuangli.provider.SecondWidgetProvider#holidayFormat",
            "com.miridor.laohuangli.utils.PopupUtil#popupUtil",
            "com.miridor.laohuangli.network.NetworkConnect#api",
            "com.miridor.laohuangli.commonutils.CheckUtil#checkUtil",
    };

    @After
    public void dropAppStatics() throws Exception {
        idle();
        for (String s : STATICS) {
            String[] p = s.split("#");
            Field f = Class.forName(p[0]).getDeclaredField(p[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        for (String s : new String[]{"com.miridor.laohuangli.cache.FCache#DISK_CACHE_MAP", "androidx.core.content.FileProvider#sCache"}) {
            String[] p = s.split("#");
            Field cache = Class.forName(p[0]).getDeclaredField(p[1]);
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        }
        App.lang = 0;
    }

    // ------------------------------------------------------------------ start

    /** A user who has been here before: policy accepted, first-run set-up done. */
    public static void returningUser() {
        PreferenceUtil.saveIsAcceptPolicy(RuntimeEnvironment.getApplication(), true);
        PreferenceUtil.saveFirstMain(false, RuntimeEnvironment.getApplication());
    }

    /** A returning user's start, with the server replacement up, on the given tab. */
    public static MainActivity returningUserOn(int tab) {
        server();
        returningUser();
        MainActivity main = launchMain();
        main.tabGroup.check(tab);
        idle();
        return main;
    }

    /** Starts the launcher activity and follows it into MainActivity (the policy must be accepted). */
    public static MainActivity launchMain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        return startNext(welcome, MainActivity.class);
    }

    /** Starts the activity that the given one asked for last, as Android would. */
    public static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    public static <T extends Activity> ActivityController<T> controllerOf(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next);
    }

    // ------------------------------------------------------------------ waiting and looking

    /** The first fragment of the type in the activity, its tabs and cards included. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = find(activity.getSupportFragmentManager().getFragments(), type);
        assertNotNull("no " + type.getSimpleName(), found);
        return found;
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network replies, background tasks). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    /** The shown dialog that holds the view, or null. */
    public static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow().getDecorView().findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /** Turns the open date dialog's wheels to a solar date (month from 0) and confirms. */
    public static void pickDate(int year, int month, int day) {
        Dialog d = dialogWith(R.id.date_picker_calendar_sure);
        assertNotNull("no date dialog", d);
        ((com.miridor.laohuangli.ui.view.DatePickerDialog) d).getDatePicker().updateDate(year, month, day, 0);
        click(d.getWindow().getDecorView(), R.id.date_picker_calendar_sure);
    }

    /** The text of the latest toast, the app's own toast view included. */
    public static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        TextView own = t.getView() == null ? null : t.getView().findViewById(R.id.tv_toast_text);
        return own != null ? own.getText().toString() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public static String text(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + id, v);
        return ((TextView) v).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + id, v);
        v.performClick();
        idle();
    }

    /** A finger's tap on the view (down and up at its middle), through the window as a touch comes. */
    public static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        tapAt(v.getRootView(), at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }

    public static void tapAt(View window, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Opens a link of the YunChen tab's page (fy://…) as a tap on it does. */
    public static void openLink(MainActivity main, String url) {
        main.tabGroup.check(R.id.tab_rb_3);
        idle();
        android.webkit.WebView page = find(main.findViewById(R.id.view), android.webkit.WebView.class);
        assertNotNull("the tab's page", page);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
        idle();
    }

    /** The first view of the type at or under the root. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The URL the activity's web page loaded last. */
    public static String loaded(Activity a) {
        android.webkit.WebView page = find(a.getWindow().getDecorView(), android.webkit.WebView.class);
        assertNotNull("no web page", page);
        return shadowOf(page).getLastLoadedUrl();
    }

    public static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }
}
