/*
 * ButterKnife binder for OliveDreamFragment, created by ButterKnife.bind in its onCreateView. It
 * finds change_more, gridview, tv_dream_details and more_btn in the inflated view and stores them
 * in the fragment's @BindView fields. Each lookup is required and typed, so a missing id or a view
 * of the wrong class throws here.
 */
package com.miridor.laohuangli.fragment.calendar;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.ui.widget.I18nSupportView.I18nTextView;

public class OliveDreamFragment_ViewBinding implements Unbinder {
  private OliveDreamFragment target;

  public OliveDreamFragment_ViewBinding(OliveDreamFragment target, View source) {
    this.target = target;

    target.changeMore = Utils.findRequiredViewAsType(source, R.id.change_more, "field 'changeMore'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'recyclerView'", RecyclerView.class);
    target.tvDreamDetails = Utils.findRequiredViewAsType(source, R.id.tv_dream_details, "field 'tvDreamDetails'", TextView.class);
    target.moreDream = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'moreDream'", I18nTextView.class);
  }

  @Override
  public void unbind() {
    OliveDreamFragment target = this.target;
    // unbind() clears the target reference before the fields, so a second call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeMore = null;
    target.recyclerView = null;
    target.tvDreamDetails = null;
    target.moreDream = null;
  }
}
