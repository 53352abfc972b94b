/*
 * Assigns the views of OliveDreamActivity_new's layout to that activity's fields and later clears
 * them. The constructor looks up nineteen views by id under a root view, casting each to its
 * expected class. unbind nulls exactly those nineteen fields and forgets the activity. The
 * activity's ButterKnife.bind call creates this object, and a binding can be released at most
 * once.
 */
package com.miridor.laohuangli.activity.dream;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miridor.laohuangli.R;

public class OliveDreamActivity_new_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind uses this field as its only record of
   * whether it has already been called.
   */
  private OliveDreamActivity_new target;

  public OliveDreamActivity_new_ViewBinding(OliveDreamActivity_new target) {
    // Uses the decor view as the root, which only works after setContentView. onCreate calls bind
    // right after setContentView for this reason.
    this(target, target.getWindow().getDecorView());
  }

  public OliveDreamActivity_new_ViewBinding(OliveDreamActivity_new target, View source) {
    this.target = target;

    // A view that is missing or has the wrong type raises an exception whose message includes the
    // quoted field description. Any layout must therefore contain every one of these ids with a
    // matching view class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.zhouTitle = Utils.findRequiredViewAsType(source, R.id.zhou_title, "field 'zhouTitle'", ImageView.class);
    target.query = Utils.findRequiredViewAsType(source, R.id.query, "field 'query'", TextView.class);
    target.llZhouTitle = Utils.findRequiredViewAsType(source, R.id.ll_zhou_title, "field 'llZhouTitle'", LinearLayout.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    // The field is named recyclerView, but the layout id it is read from is gridview.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'recyclerView'", RecyclerView.class);
    target.llZhouHot = Utils.findRequiredViewAsType(source, R.id.ll_zhou_hot, "field 'llZhouHot'", LinearLayout.class);
    target.llPeople = Utils.findRequiredViewAsType(source, R.id.ll_people, "field 'llPeople'", LinearLayout.class);
    target.llAnimal = Utils.findRequiredViewAsType(source, R.id.ll_animal, "field 'llAnimal'", LinearLayout.class);
    target.llPlant = Utils.findRequiredViewAsType(source, R.id.ll_plant, "field 'llPlant'", LinearLayout.class);
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'llGoods'", LinearLayout.class);
    target.llScene = Utils.findRequiredViewAsType(source, R.id.ll_scene, "field 'llScene'", LinearLayout.class);
    target.llEvent = Utils.findRequiredViewAsType(source, R.id.ll_event, "field 'llEvent'", LinearLayout.class);
    target.llNature = Utils.findRequiredViewAsType(source, R.id.ll_nature, "field 'llNature'", LinearLayout.class);
    target.llParanormal = Utils.findRequiredViewAsType(source, R.id.ll_paranormal, "field 'llParanormal'", LinearLayout.class);
    target.llNumber = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'llNumber'", LinearLayout.class);
    target.mOlivedream = Utils.findRequiredViewAsType(source, R.id.olivedream, "field 'mOlivedream'", RelativeLayout.class);
    target.mSeach = Utils.findRequiredViewAsType(source, R.id.rl_seach, "field 'mSeach'", RelativeLayout.class);
    target.mChangeMore = Utils.findRequiredViewAsType(source, R.id.change_more, "field 'mChangeMore'", TextView.class);
  }

  @Override
  public void unbind() {
    OliveDreamActivity_new target = this.target;
    // Guards against a second release: the first call nulls target just below, so any later call
    // stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are cleared the activity holds none of these views. Any use of a bound
    // field after unbind then fails with a null reference.
    target.ivBack = null;
    target.zhouTitle = null;
    target.query = null;
    target.llZhouTitle = null;
    target.tvHot = null;
    target.recyclerView = null;
    target.llZhouHot = null;
    target.llPeople = null;
    target.llAnimal = null;
    target.llPlant = null;
    target.llGoods = null;
    target.llScene = null;
    target.llEvent = null;
    target.llNature = null;
    target.llParanormal = null;
    target.llNumber = null;
    target.mOlivedream = null;
    target.mSeach = null;
    target.mChangeMore = null;
  }
}
