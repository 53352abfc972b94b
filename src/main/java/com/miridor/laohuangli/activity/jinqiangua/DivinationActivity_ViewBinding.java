/*
 * Connects DivinationActivity's view fields to the views in its layout and later disconnects them.
 * The two-argument constructor looks up each id under source and assigns the result to the
 * matching field, checking its type. The one-argument form uses the activity window's decor view
 * as source. unbind clears every field and can run only once per binding.
 */
package com.miridor.laohuangli.activity.jinqiangua;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miridor.laohuangli.R;

public class DivinationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null to mark the binding as cleared.
   */
  private DivinationActivity target;

  /**
   * Searches the whole window, so the activity's content view must already be set, or the first
   * lookup fails.
   */
  public DivinationActivity_ViewBinding(DivinationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws IllegalStateException, quoting the field description, when an id
   * is absent from source or its view has another type. The constructor therefore stops at the
   * first missing view and leaves the later fields unset.
   */
  public DivinationActivity_ViewBinding(DivinationActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils
        .findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivShare = Utils
        .findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.commHead = Utils
        .findRequiredViewAsType(source, R.id.comm_head, "field 'commHead'", RelativeLayout.class);
    target.llCommonTitle = Utils
        .findRequiredViewAsType(source, R.id.ll_common_title, "field 'llCommonTitle'", LinearLayout.class);
    target.ivShell = Utils
        .findRequiredViewAsType(source, R.id.iv_shell, "field 'ivShell'", ImageView.class);
    target.tvShell = Utils.findRequiredViewAsType(source, R.id.tv_shell, "field 'tvShell'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.ivCoin01 = Utils
        .findRequiredViewAsType(source, R.id.iv_coin01, "field 'ivCoin01'", ImageView.class);
    target.ivCoin02 = Utils
        .findRequiredViewAsType(source, R.id.iv_coin02, "field 'ivCoin02'", ImageView.class);
    target.ivCoin03 = Utils
        .findRequiredViewAsType(source, R.id.iv_coin03, "field 'ivCoin03'", ImageView.class);
    target.ivCoin04 = Utils
        .findRequiredViewAsType(source, R.id.iv_coin04, "field 'ivCoin04'", ImageView.class);
    target.ivCoin05 = Utils
        .findRequiredViewAsType(source, R.id.iv_coin05, "field 'ivCoin05'", ImageView.class);
    target.ivCoin06 = Utils
        .findRequiredViewAsType(source, R.id.iv_coin06, "field 'ivCoin06'", ImageView.class);
    target.rlShell = Utils
        .findRequiredViewAsType(source, R.id.rl_shell, "field 'rlShell'", RelativeLayout.class);
    target.divinationId = Utils
        .findRequiredViewAsType(source, R.id.divination_id, "field 'divinationId'", TextView.class);
    // Field and id names differ here: titleComment takes the view with id xiangyue. In the same
    // way, ivBack takes rl_title_left and frameLayout takes fl_animation below.
    target.titleComment = Utils
        .findRequiredViewAsType(source, R.id.xiangyue, "field 'titleComment'", TextView.class);
    target.llTitle = Utils
        .findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    target.type1 = Utils.findRequiredViewAsType(source, R.id.type1, "field 'type1'", TextView.class);
    target.type2 = Utils.findRequiredViewAsType(source, R.id.type2, "field 'type2'", TextView.class);
    target.type3 = Utils.findRequiredViewAsType(source, R.id.type3, "field 'type3'", TextView.class);
    target.rlType2 = Utils
        .findRequiredViewAsType(source, R.id.rl_type2, "field 'rlType2'", FrameLayout.class);
    target.divinationXiangyue = Utils
        .findRequiredViewAsType(source, R.id.divination_xiangyue, "field 'divinationXiangyue'", TextView.class);
    target.divinationXiangyue1 = Utils
        .findRequiredViewAsType(source, R.id.divination_xiangyue1, "field 'divinationXiangyue1'", TextView.class);
    target.divinationXiangyue2 = Utils
        .findRequiredViewAsType(source, R.id.divination_xiangyue2, "field 'divinationXiangyue2'", TextView.class);
    target.tvToDivinationDetails = Utils
        .findRequiredViewAsType(source, R.id.tv_to_divination_details, "field 'tvToDivinationDetails'", TextView.class);
    target.rlJiegua = Utils
        .findRequiredViewAsType(source, R.id.rl_jiegua, "field 'rlJiegua'", RelativeLayout.class);
    target.rlYaoyiyao = Utils
        .findRequiredViewAsType(source, R.id.rl_yaoyiyao, "field 'rlYaoyiyao'", RelativeLayout.class);
    target.frameLayout = Utils
        .findRequiredViewAsType(source, R.id.fl_animation, "field 'frameLayout'", FrameLayout.class);
    target.rlAnimation = Utils
        .findRequiredViewAsType(source, R.id.rl_animation, "field 'rlAnimation'", RelativeLayout.class);
    target.ivBack = Utils
        .findRequiredViewAsType(source, R.id.rl_title_left, "field 'ivBack'", RelativeLayout.class);
    // line is declared as a plain View, so it is looked up without a type check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.rlJiegua2 = Utils
        .findRequiredViewAsType(source, R.id.rl_jiegua2, "field 'rlJiegua2'", ScrollView.class);
  }

  @Override
  public void unbind() {
    DivinationActivity target = this.target;
    // target is cleared before the fields, so a second call throws with "Bindings already
    // cleared." instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's references are dropped here; the views and any listeners the activity
    // set on them are left as they are.
    target.tvTitle = null;
    target.ivShare = null;
    target.commHead = null;
    target.llCommonTitle = null;
    target.ivShell = null;
    target.tvShell = null;
    target.tvTips = null;
    target.ivCoin01 = null;
    target.ivCoin02 = null;
    target.ivCoin03 = null;
    target.ivCoin04 = null;
    target.ivCoin05 = null;
    target.ivCoin06 = null;
    target.rlShell = null;
    target.divinationId = null;
    target.titleComment = null;
    target.llTitle = null;
    target.type1 = null;
    target.type2 = null;
    target.type3 = null;
    target.rlType2 = null;
    target.divinationXiangyue = null;
    target.divinationXiangyue1 = null;
    target.divinationXiangyue2 = null;
    target.tvToDivinationDetails = null;
    target.rlJiegua = null;
    target.rlYaoyiyao = null;
    target.frameLayout = null;
    target.rlAnimation = null;
    target.ivBack = null;
    target.line = null;
    target.rlJiegua2 = null;
  }
}
