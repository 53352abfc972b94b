/*
 * Connects the view fields of DivineDetailGuanYinActivity to views in its layout, and later
 * releases them. The constructor looks up each view by id and assigns it to the matching activity
 * field. unbind() undoes this. The two must run in that order, and unbind() may run at most once
 * per instance.
 */
package com.miridor.laohuangli.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.ui.widget.I18nSupportView.I18nTextView;

public class DivineDetailGuanYinActivity_ViewBinding implements Unbinder {
  private DivineDetailGuanYinActivity target;

  /**
   * Uses the window's decor view as the search root, so any view placed by setContentView can be
   * found. Calling this before setContentView makes the required lookups fail.
   */
  public DivineDetailGuanYinActivity_ViewBinding(DivineDetailGuanYinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DivineDetailGuanYinActivity_ViewBinding(DivineDetailGuanYinActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, throws an exception whose
    // message names the quoted field.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", I18nTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", ImageView.class);
    target.divineDetailSign = Utils.findRequiredViewAsType(source, R.id.divine_detail_sign, "field 'divineDetailSign'", I18nTextView.class);
    target.divineDetailSign2 = Utils.findRequiredViewAsType(source, R.id.divine_detail_sign2, "field 'divineDetailSign2'", I18nTextView.class);
    target.divineDetailShiyue = Utils.findRequiredViewAsType(source, R.id.divine_detail_shiyue, "field 'divineDetailShiyue'", I18nTextView.class);
    target.divineDetailJieyue = Utils.findRequiredViewAsType(source, R.id.divine_detail_jieyue, "field 'divineDetailJieyue'", I18nTextView.class);
    target.divineDetailQianyu = Utils.findRequiredViewAsType(source, R.id.divine_detail_qianyu, "field 'divineDetailQianyu'", I18nTextView.class);
    target.divineDetailXianji = Utils.findRequiredViewAsType(source, R.id.divine_detail_xianji, "field 'divineDetailXianji'", I18nTextView.class);
    target.divineDetailSignsolution = Utils.findRequiredViewAsType(source, R.id.divine_detail_signsolution, "field 'divineDetailSignsolution'", I18nTextView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target first makes a second unbind() throw at once instead of nulling the
    // fields again.
    DivineDetailGuanYinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeft = null;
    target.title = null;
    target.divineDetailSign = null;
    target.divineDetailSign2 = null;
    target.divineDetailShiyue = null;
    target.divineDetailJieyue = null;
    target.divineDetailQianyu = null;
    target.divineDetailXianji = null;
    target.divineDetailSignsolution = null;
  }
}
