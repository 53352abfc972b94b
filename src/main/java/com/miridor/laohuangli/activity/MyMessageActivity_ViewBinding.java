/*
 * Connects each @BindView field of MyMessageActivity to its view by id and clears those fields
 * again on unbind. Every lookup is required, so a missing id or a view of the wrong class fails at
 * bind time with a message naming the field. The binding holds the activity until unbind, and
 * unbind may run only once.
 */
package com.miridor.laohuangli.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.ui.view.LoadingView;
import com.miridor.laohuangli.ui.view.TitleView;
import com.miridor.laohuangli.ui.widget.I18nSupportView.I18nTextView;

public class MyMessageActivity_ViewBinding implements Unbinder {
  private MyMessageActivity target;

  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    // Roots the lookups at the window's decor view, so the content view must already be set, as
    // initView does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
    this.target = target;

    // The description string only feeds the error message raised when the id is missing or the
    // view has another class.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", TitleView.class);
    target.cancleTv = Utils.findRequiredViewAsType(source, R.id.cancleTv, "field 'cancleTv'", I18nTextView.class);
    target.deleTv = Utils.findRequiredViewAsType(source, R.id.deleTv, "field 'deleTv'", I18nTextView.class);
    target.title_rl_view = Utils.findRequiredViewAsType(source, R.id.title_rl_view, "field 'title_rl_view'", RelativeLayout.class);
    target.all_delete_rl = Utils.findRequiredViewAsType(source, R.id.all_delete_rl, "field 'all_delete_rl'", RelativeLayout.class);
    // No cast is needed here because the field is declared as a plain View.
    target.group_tiao = Utils.findRequiredView(source, R.id.group_tiao, "field 'group_tiao'");
    target.rlv_recyclerview = Utils.findRequiredViewAsType(source, R.id.rlv_recyclerview, "field 'rlv_recyclerview'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", ImageView.class);
    target.rl_check_all = Utils.findRequiredViewAsType(source, R.id.rl_check_all, "field 'rl_check_all'", RelativeLayout.class);
    target.rl_delete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
    target.rl_cancle = Utils.findRequiredViewAsType(source, R.id.rl_cancle, "field 'rl_cancle'", RelativeLayout.class);
    target.llNothing = Utils.findRequiredViewAsType(source, R.id.ll_nothing, "field 'llNothing'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyMessageActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind hit this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference held by the activity; using these fields after unbind finds null.
    target.titleview = null;
    target.cancleTv = null;
    target.deleTv = null;
    target.title_rl_view = null;
    target.all_delete_rl = null;
    target.group_tiao = null;
    target.rlv_recyclerview = null;
    target.loadingView = null;
    target.tv_check = null;
    target.rl_check_all = null;
    target.rl_delete = null;
    target.rl_cancle = null;
    target.llNothing = null;
  }
}
