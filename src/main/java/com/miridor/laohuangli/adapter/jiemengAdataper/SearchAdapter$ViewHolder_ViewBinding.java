/*
 * Binds the text view with id tv_search_item from an inflated row view into a
 * SearchAdapter.ViewHolder, and clears that field again on unbind.
 */
package com.miridor.laohuangli.adapter.jiemengAdataper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miridor.laohuangli.R;

public class SearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.ViewHolder target;

  public SearchAdapter$ViewHolder_ViewBinding(SearchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.searchItem = Utils.findRequiredViewAsType(source, R.id.tv_search_item, "field 'searchItem'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchAdapter.ViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second unbind on the same binding throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchItem = null;
  }
}
