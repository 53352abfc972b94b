/*
 * ButterKnife binder for a fragment whose fields changeMore, recyclerView, tvDreamDetails and
 * moreDream it fills. The constructor finds change_more, gridview, tv_dream_details and more_btn
 * in the source view and assigns them to those fields, and unbind() sets the same four fields to
 * null. Each lookup is required and typed, so a missing id or a view of another class makes the
 * constructor throw.
 */
package com.miridor.laohuangli.fragment.calendar;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.ui.widget.I18nSupportView.I18nTextView;

public class OliveDreamCacheFragment_ViewBinding implements Unbinder {
  private OliveDreamCacheFragment target;

  public OliveDreamCacheFragment_ViewBinding(OliveDreamCacheFragment target, View source) {
    this.target = target;

    target.changeMore = Utils.findRequiredViewAsType(source, R.id.change_more, "field 'changeMore'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'recyclerView'", RecyclerView.class);
    target.tvDreamDetails = Utils.findRequiredViewAsType(source, R.id.tv_dream_details, "field 'tvDreamDetails'", TextView.class);
    target.moreDream = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'moreDream'", I18nTextView.class);
  }

  @Override
  public void unbind() {
    OliveDreamCacheFragment target = this.target;
    // The target reference is cleared before the fields are, so a second unbind() finds it null
    // and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeMore = null;
    target.recyclerView = null;
    target.tvDreamDetails = null;
    target.moreDream = null;
  }
}
