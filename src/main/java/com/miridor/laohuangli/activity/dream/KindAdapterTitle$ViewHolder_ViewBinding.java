/*
 * Connects a KindAdapterTitle.ViewHolder to its row layout. The constructor looks up the title
 * TextView and the nested RecyclerView by id and stores them in the holder, and unbind clears both
 * references again.
 */
package com.miridor.laohuangli.activity.dream;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miridor.laohuangli.R;

public class KindAdapterTitle$ViewHolder_ViewBinding implements Unbinder {
  private KindAdapterTitle.ViewHolder target;

  public KindAdapterTitle$ViewHolder_ViewBinding(KindAdapterTitle.ViewHolder target, View source) {
    this.target = target;

    target.kind_title = Utils.findRequiredViewAsType(source, R.id.tv_dream_title, "field 'kind_title'", TextView.class);
    target.dreamRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_view, "field 'dreamRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    KindAdapterTitle.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kind_title = null;
    target.dreamRecyclerView = null;
  }
}
