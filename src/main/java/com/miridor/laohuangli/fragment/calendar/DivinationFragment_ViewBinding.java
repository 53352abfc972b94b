/*
 * Fills DivinationFragment's @BindView fields from a root view and clears them again on unbind.
 * The constructor looks up each id under its root and casts it to the field's type; unbind sets
 * every field to null.
 */
package com.miridor.laohuangli.fragment.calendar;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.ui.widget.I18nSupportView.I18nTextView;

public class DivinationFragment_ViewBinding implements Unbinder {
  private DivinationFragment target;

  /**
   * Utils.findRequiredViewAsType throws if an id is missing under source or has the wrong type,
   * and names the field in the message, so the layout must contain all eleven ids.
   */
  public DivinationFragment_ViewBinding(DivinationFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.divinationDay = Utils.findRequiredViewAsType(source, R.id.divination_day, "field 'divinationDay'", TextView.class);
    target.divinationNum = Utils.findRequiredViewAsType(source, R.id.divination_num, "field 'divinationNum'", TextView.class);
    target.divinationType = Utils.findRequiredViewAsType(source, R.id.divination_type, "field 'divinationType'", TextView.class);
    target.divinationTitleComment = Utils.findRequiredViewAsType(source, R.id.divination_title_comment, "field 'divinationTitleComment'", TextView.class);
    target.divinationXiangyue1 = Utils.findRequiredViewAsType(source, R.id.divination_xiangyue1, "field 'divinationXiangyue1'", TextView.class);
    target.divinationXiangyue2 = Utils.findRequiredViewAsType(source, R.id.divination_xiangyue2, "field 'divinationXiangyue2'", TextView.class);
    target.divinationXiangyue3 = Utils.findRequiredViewAsType(source, R.id.divination_xiangyue3, "field 'divinationXiangyue3'", TextView.class);
    target.divinationXiangyue4 = Utils.findRequiredViewAsType(source, R.id.divination_xiangyue4, "field 'divinationXiangyue4'", TextView.class);
    target.divinationDetail = Utils.findRequiredViewAsType(source, R.id.rl_divination_detail, "field 'divinationDetail'", RelativeLayout.class);
    // more_btn is bound as an I18nTextView, so the layout's view with that id must be of that
    // type.
    target.divination = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'divination'", I18nTextView.class);
  }

  @Override
  public void unbind() {
    DivinationFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releasing the fragment before clearing its fields leaves this binding holding no reference
    // to it.
    this.target = null;

    target.title = null;
    target.divinationDay = null;
    target.divinationNum = null;
    target.divinationType = null;
    target.divinationTitleComment = null;
    target.divinationXiangyue1 = null;
    target.divinationXiangyue2 = null;
    target.divinationXiangyue3 = null;
    target.divinationXiangyue4 = null;
    target.divinationDetail = null;
    target.divination = null;
  }
}
