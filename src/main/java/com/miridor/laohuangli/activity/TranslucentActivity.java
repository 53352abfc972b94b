/*
 * Shows one dialog over an activity that has no title bar; the dialog cannot be cancelled, and
 * each of its two buttons only closes the dialog, not the activity.
 */
package com.miridor.laohuangli.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.miridor.laohuangli.R;

//透明activity，打开后只显示一个对话框
public class TranslucentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any content is attached to the window, which is why it comes before the
        // dialog is built.
        requestWindowFeature(Window.FEATURE_NO_TITLE);     //设置无标题
        showSettingPswDialog();
    }

    public void showSettingPswDialog(){
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // A color of 0 is fully transparent, so only the layout's own drawing is visible around
        // the dialog.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.CENTER);
        //去除activity的阴影
        window.setDimAmount(0f);
        dialog.setContentView(R.layout.dialog_delete);
        // Back presses and outside touches are ignored, so the two buttons below are the only way
        // to close it.
        dialog.setCancelable(false);

        TextView sure = (TextView) dialog.findViewById(R.id.tv_del_sure);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_del_cancel);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
