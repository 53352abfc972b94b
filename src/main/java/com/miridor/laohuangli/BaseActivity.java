package com.miridor.laohuangli;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import org.xutils.x;

/**
 * Base of the app's screens: keeps the Activity as mContext, lets xUtils set the layout and fields
 * from @ContentView/@ViewInject, and tints the status bar.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    /** Language codes the server knows, by the saved language index. */
    protected String[] langAarray = {"cn", "tw"};
    private SystemBarTintManager tintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        x.view().inject(this);
    }

    /** Tints the status bar with a colour value. */
    public void setHintColor(int color) {
        tint().setStatusBarTintColor(color);
    }

    /** Tints the status bar with a colour resource. */
    public void setStatusBarTintResource(int res) {
        tint().setStatusBarTintResource(res);
    }

    private SystemBarTintManager tint() {
        if (tintManager == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
        }
        return tintManager;
    }

    /** With a translucent status bar, the page keeps clear of it. */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View page = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (page != null) {
            page.setFitsSystemWindows(true);
        }
    }
}
