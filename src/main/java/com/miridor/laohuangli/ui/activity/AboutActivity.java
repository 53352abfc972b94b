/*
 * Shows the About screen: a version line read from the package manager, plus clickable feedback,
 * homepage and disclaimer entries whose listener classes each receive this activity. The action
 * bar is recoloured black, given the about title, and all three of its buttons are hidden.
 */
package com.miridor.laohuangli.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miridor.laohuangli.R;

public class AboutActivity extends BaseActivity{

    private TextView feedbackText;
    private LinearLayout homepageLayout;
    private TextView disclaimerText;
    private TextView versionText;
    public String versionName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is installed before super.onCreate, the same order used by the other
        // BaseActivity subclasses here.
        this.setContentView(R.layout.aboutus);
        super.onCreate(savedInstanceState);
        initActionBar();

        feedbackText = (TextView)findViewById(R.id.about_tv_feedback);
        disclaimerText = (TextView)findViewById(R.id.about_tv_disclaimer);
        versionText = (TextView)findViewById(R.id.about_tv_versionName);
        try {
            // If the lookup throws, versionName stays null and the string concatenation below
            // prints the word null.
            versionName = this.getPackageManager().getPackageInfo(getPackageName(),0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The label and the version are joined by two spaces, e.g. label plus "  1.0".
        versionText.setText(getResources().getString(R.string.about_versionname)+"  "+versionName);
        homepageLayout = (LinearLayout) findViewById(R.id.about_ll_homepage);
        feedbackText.setOnClickListener(new FeedbackClickListener(this));
        homepageLayout.setOnClickListener(new HomepageClickListener(this));
        disclaimerText.setOnClickListener(new DisclaimerClickListener(this));
    }

    @Override
    protected void initActionBar() {
        View view =  findViewById(R.id.layout_actionbar);
        view.setBackgroundColor(getResources().getColor(R.color.actionbar_bg_black));
        titleText.setText(getResources().getString(R.string.about_title));
        // The back button is hidden, so onBackClick is only reached if the base class triggers it
        // some other way.
        backButton.setVisibility(View.INVISIBLE);
        moreButton.setVisibility(View.INVISIBLE);
        confirmButton.setVisibility(View.INVISIBLE);
    }


    @Override
    protected void onBackClick(){
        finish();
    }
}
