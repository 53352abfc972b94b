/*
 * Connects the views of ShakeChouQianGuanYinActivity to its fields and later clears them. The
 * constructor looks up each id under a root view, casts it and assigns it to the matching activity
 * field. unbind sets every one of those fields back to null and detaches this object from the
 * activity.
 */
package com.miridor.laohuangli.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.ui.widget.I18nSupportView.I18nTextView;

public class ShakeChouQianGuanYinActivity_ViewBinding implements Unbinder {
  private ShakeChouQianGuanYinActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set when
   * this runs.
   */
  public ShakeChouQianGuanYinActivity_ViewBinding(ShakeChouQianGuanYinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShakeChouQianGuanYinActivity_ViewBinding(ShakeChouQianGuanYinActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts it to the given class. If the
    // view is missing or of another type, it throws with the quoted field name in the message.
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
    target.ivDetails = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'ivDetails'", ImageView.class);
    target.guanyin_title = Utils.findRequiredViewAsType(source, R.id.iv_guanyin_title, "field 'guanyin_title'", ImageView.class);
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
    ShakeChouQianGuanYinActivity target = this.target;
    // A second call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code that runs later must not use them.
    target.back = null;
    target.ivDetails = null;
    target.guanyin_title = null;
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
