/*
 * Connects the activity's view fields to views in its layout and disconnects them again. The
 * constructors look up each ID with Utils.findRequiredViewAsType, passing a description that names
 * the field, and unbind sets the same fields back to null. The one-argument constructor searches
 * the activity's decor view. unbind may run once; a second call throws IllegalStateException
 * because target has already been cleared.
 */
package com.miridor.laohuangli.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.ui.widget.I18nSupportView.I18nTextView;

public class ShakeChouQianGuanShengDiActivity_ViewBinding implements Unbinder {
    private ShakeChouQianGuanShengDiActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity must have set its content
     * view before binding.
     */
    public ShakeChouQianGuanShengDiActivity_ViewBinding(ShakeChouQianGuanShengDiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShakeChouQianGuanShengDiActivity_ViewBinding(ShakeChouQianGuanShengDiActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a missing ID or a view of another type raises an error
        // instead of leaving the field null.
        target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
        target.ivDetails = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'ivDetails'", ImageView.class);
        target.ivGuanyinTitle = Utils.findRequiredViewAsType(source, R.id.iv_guanyin_title, "field 'ivGuanyinTitle'", ImageView.class);
        target.ivLvzuTitle = Utils.findRequiredViewAsType(source, R.id.iv_lvzu_title, "field 'ivLvzuTitle'", ImageView.class);
        target.daxian_title = Utils.findRequiredViewAsType(source, R.id.iv_daxian_title, "field 'daxian_title'", ImageView.class);
        target.guangong_title = Utils.findRequiredViewAsType(source, R.id.iv_guanglaoye_title, "field 'guangong_title'", ImageView.class);
        target.reTitle = Utils.findRequiredViewAsType(source, R.id.rl_lingqian_title, "field 'reTitle'", RelativeLayout.class);
        target.dialogDodivineBg = Utils.findRequiredViewAsType(source, R.id.dialog_dodivine_bg, "field 'dialogDodivineBg'", ImageView.class);
        target.dialog_dodivine_pic = Utils.findRequiredViewAsType(source, R.id.dialog_dodivine_pic, "field 'dialog_dodivine_pic'", ImageView.class);
        target.dialog_dodivine = Utils.findRequiredViewAsType(source, R.id.dialog_dodivine, "field 'dialog_dodivine'", I18nTextView.class);
        target.dialog_dodivine_title = Utils.findRequiredViewAsType(source, R.id.dialog_dodivine_title, "field 'dialog_dodivine_title'", I18nTextView.class);
        target.dialog_dodivine_tips = Utils.findRequiredViewAsType(source, R.id.dialog_dodivine_tips, "field 'dialog_dodivine_tips'", I18nTextView.class);
        target.RelativeLayout1 = Utils.findRequiredViewAsType(source, R.id.RelativeLayout1, "field 'RelativeLayout1'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ShakeChouQianGuanShengDiActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields makes any later unbind call fail at the check
        // above.
        this.target = null;

        target.back = null;
        target.ivDetails = null;
        target.ivGuanyinTitle = null;
        target.ivLvzuTitle = null;
        target.daxian_title = null;
        target.guangong_title = null;
        target.reTitle = null;
        target.dialogDodivineBg = null;
        target.dialog_dodivine_pic = null;
        target.dialog_dodivine = null;
        target.dialog_dodivine_title = null;
        target.dialog_dodivine_tips = null;
        target.RelativeLayout1 = null;
    }
}
