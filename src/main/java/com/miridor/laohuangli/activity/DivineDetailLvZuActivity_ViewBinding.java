/*
 * Binds the nine view fields of DivineDetailLvZuActivity to views looked up by id, and nulls them
 * again in unbind(). The constructor must run once the layout is in place, and unbind() may run
 * only once for each instance.
 */
package com.miridor.laohuangli.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.ui.widget.I18nSupportView.I18nTextView;

public class DivineDetailLvZuActivity_ViewBinding implements Unbinder {
  private DivineDetailLvZuActivity target;

  /**
   * Looks up views from the window's decor view, so the search covers whatever setContentView
   * installed.
   */
  public DivineDetailLvZuActivity_ViewBinding(DivineDetailLvZuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DivineDetailLvZuActivity_ViewBinding(DivineDetailLvZuActivity target, View source) {
    this.target = target;

    // Every lookup here is required: if the id is absent, or the view is not of the given class,
    // an exception is thrown naming the quoted field. A layout change that drops one of these ids
    // therefore fails at bind time.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", I18nTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", ImageView.class);
    target.divineDetailSign = Utils.findRequiredViewAsType(source, R.id.divine_detail_sign, "field 'divineDetailSign'", I18nTextView.class);
    target.divineDetailDiangu = Utils.findRequiredViewAsType(source, R.id.divine_detail_diangu, "field 'divineDetailDiangu'", I18nTextView.class);
    target.divineDetailShiyue = Utils.findRequiredViewAsType(source, R.id.divine_detail_shiyue, "field 'divineDetailShiyue'", I18nTextView.class);
    target.divineDetailJieyue = Utils.findRequiredViewAsType(source, R.id.divine_detail_jieyue, "field 'divineDetailJieyue'", I18nTextView.class);
    target.divineDetailShiyi = Utils.findRequiredViewAsType(source, R.id.divine_detail_shiyi, "field 'divineDetailShiyi'", I18nTextView.class);
    target.divineDetailGurendiangu = Utils.findRequiredViewAsType(source, R.id.divine_detail_gurendiangu, "field 'divineDetailGurendiangu'", I18nTextView.class);
    target.divineDetailQianyu = Utils.findRequiredViewAsType(source, R.id.divine_detail_qianyu, "field 'divineDetailQianyu'", I18nTextView.class);
  }

  @Override
  public void unbind() {
    // Nulling target before clearing fields makes a second unbind() throw, and nulling each field
    // releases the activity's hold on its views.
    DivineDetailLvZuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeft = null;
    target.title = null;
    target.divineDetailSign = null;
    target.divineDetailDiangu = null;
    target.divineDetailShiyue = null;
    target.divineDetailJieyue = null;
    target.divineDetailShiyi = null;
    target.divineDetailGurendiangu = null;
    target.divineDetailQianyu = null;
  }
}
