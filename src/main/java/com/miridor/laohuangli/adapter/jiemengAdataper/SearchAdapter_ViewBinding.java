/*
 * Binds the tv_search_item text view from a source view into SearchAdapter's own tvSearchItem
 * field and nulls it on unbind; a second unbind throws IllegalStateException because the target
 * reference is cleared first.
 */
package com.miridor.laohuangli.adapter.jiemengAdataper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miridor.laohuangli.R;

public class SearchAdapter_ViewBinding implements Unbinder {
  private SearchAdapter target;

  public SearchAdapter_ViewBinding(SearchAdapter target, View source) {
    this.target = target;

    target.tvSearchItem = Utils.findRequiredViewAsType(source, R.id.tv_search_item, "field 'tvSearchItem'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchItem = null;
  }
}
