/*
 * Starts the app as the launcher would and prints what the first screens show, without asserting
 * anything. It calls server first, finds the launcher activity for the package, then builds the
 * welcome screen, accepts the policy dialog and prints the tab screen's first-run dialog, tab
 * labels, date, lunar text, yi and ji.
 */
package com.miridor.laohuangli;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.miridor.laohuangli.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): runs the program as Android starts it, under Robolectric, with the
 * server replacement on 127.0.0.1, and prints what the first screen shows. Not part of the test
 * run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends Host {

    @Test
    public void start() throws Exception {
        // Called before any screen is built, so it runs ahead of the welcome screen's first
        // request.
        server();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first launcher activity resolved for this package and prints its name as the
        // one Android would start.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        System.out.println("launcher: " + info.activityInfo.name);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog policy = latestDialog();
        System.out.println("policy dialog: " + texts(policy.getWindow().getDecorView()));
        // Accepting the policy leads to the tab screen, whose first-run dialog is printed next.
        click(policy.getWindow().getDecorView(), R.id.policy_accept);
        MainActivity main = startNext(welcome, MainActivity.class);
        System.out.println("first-run dialog: " + texts(latestDialog().getWindow().getDecorView()));
        System.out.println("tabs: " + texts(main.findViewById(R.id.tabs_rg)));
        System.out.println("date: " + text(main, R.id.actionbar_title) + " " + text(main, R.id.home_page_date_text)
                + " " + text(main, R.id.home_page_week_cn_text));
        System.out.println("lunar: " + text(main, R.id.home_page_calendar_text));
        System.out.println("yi: " + text(main, R.id.home_page_yi_text));
        System.out.println("ji: " + text(main, R.id.home_page_ji_text));
    }
}
