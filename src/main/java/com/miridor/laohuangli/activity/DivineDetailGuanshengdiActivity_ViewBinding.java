/*
 * Binds the eight view fields of DivineDetailGuanshengdiActivity to views found by id, and clears
 * them again in unbind(). The constructor must run after the layout is set, and unbind() may be
 * called only once per instance.
 */
package com.miridor.laohuangli.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.ui.widget.I18nSupportView.I18nTextView;

public class DivineDetailGuanshengdiActivity_ViewBinding implements Unbinder {
  private DivineDetailGuanshengdiActivity target;

  /**
   * Searches from the window's decor view, so the search covers the content set by setContentView.
   */
  public DivineDetailGuanshengdiActivity_ViewBinding(DivineDetailGuanshengdiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DivineDetailGuanshengdiActivity_ViewBinding(DivineDetailGuanshengdiActivity target,
      View source) {
    this.target = target;

    // A missing view, or one of the wrong class, makes the lookup throw with the quoted field name
    // in the message. So once binding succeeds, none of these fields is null.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", I18nTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", ImageView.class);
    target.divineDetailSign = Utils.findRequiredViewAsType(source, R.id.divine_detail_sign, "field 'divineDetailSign'", I18nTextView.class);
    target.divineDetailSign2 = Utils.findRequiredViewAsType(source, R.id.divine_detail_sign2, "field 'divineDetailSign2'", I18nTextView.class);
    target.divineDetailJieyue = Utils.findRequiredViewAsType(source, R.id.divine_detail_jieyue, "field 'divineDetailJieyue'", I18nTextView.class);
    target.divineDetailQianyu = Utils.findRequiredViewAsType(source, R.id.divine_detail_qianyu, "field 'divineDetailQianyu'", I18nTextView.class);
    target.divineDetailShiyi = Utils.findRequiredViewAsType(source, R.id.divine_detail_shiyi, "field 'divineDetailShiyi'", I18nTextView.class);
    target.divineDetailGurendiangu = Utils.findRequiredViewAsType(source, R.id.divine_detail_gurendiangu, "field 'divineDetailGurendiangu'", I18nTextView.class);
  }

  @Override
  public void unbind() {
    // Taking and nulling target up front makes a repeated unbind() throw. Setting each field to
    // null drops the activity's references to the views.
    DivineDetailGuanshengdiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeft = null;
    target.title = null;
    target.divineDetailSign = null;
    target.divineDetailSign2 = null;
    target.divineDetailJieyue = null;
    target.divineDetailQianyu = null;
    target.divineDetailShiyi = null;
    target.divineDetailGurendiangu = null;
  }
}
