/*
 * Connects the detail activity's view fields to views in a layout hierarchy and clears them again.
 * The constructor looks up each view id under a source view, casts it to the field's declared type
 * and assigns it to the activity's field. The activity-only constructor uses the window's decor
 * view as that source. unbind() may be called once; it drops the activity reference and sets every
 * field it assigned to null.
 */
package com.miridor.laohuangli.activity.jinqiangua;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.ui.widget.I18nSupportView.I18nTextView;

public class DivinationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; a null value marks that unbind() has already run.
   */
  private DivinationDetailActivity target;

  public DivinationDetailActivity_ViewBinding(DivinationDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Utils.findRequiredViewAsType call finds the id under source and casts it to the given
   * class. The quoted field name is used in the error when a view is missing or of the wrong type,
   * so a layout without any of these ids fails here rather than later.
   */
  public DivinationDetailActivity_ViewBinding(DivinationDetailActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.commHead = Utils.findRequiredViewAsType(source, R.id.comm_head, "field 'commHead'", RelativeLayout.class);
    target.llCommonTitle = Utils.findRequiredViewAsType(source, R.id.ll_common_title, "field 'llCommonTitle'", LinearLayout.class);
    target.divinationId = Utils.findRequiredViewAsType(source, R.id.divination_id, "field 'divinationId'", TextView.class);
    // The field titleComment is bound to R.id.xiangyue, not to an id that matches its name;
    // initData writes the trimmed title_comment text into this view.
    target.titleComment = Utils.findRequiredViewAsType(source, R.id.xiangyue, "field 'titleComment'", TextView.class);
    target.type1 = Utils.findRequiredViewAsType(source, R.id.type1, "field 'type1'", TextView.class);
    target.type2 = Utils.findRequiredViewAsType(source, R.id.type2, "field 'type2'", TextView.class);
    target.type3 = Utils.findRequiredViewAsType(source, R.id.type3, "field 'type3'", TextView.class);
    target.divinationTitle = Utils.findRequiredViewAsType(source, R.id.divination_title, "field 'divinationTitle'", TextView.class);
    target.moneyCoin1 = Utils.findRequiredViewAsType(source, R.id.money_coin1, "field 'moneyCoin1'", ImageView.class);
    target.moneyCoin2 = Utils.findRequiredViewAsType(source, R.id.money_coin2, "field 'moneyCoin2'", ImageView.class);
    target.moneyCoin3 = Utils.findRequiredViewAsType(source, R.id.money_coin3, "field 'moneyCoin3'", ImageView.class);
    target.moneyCoin4 = Utils.findRequiredViewAsType(source, R.id.money_coin4, "field 'moneyCoin4'", ImageView.class);
    target.moneyCoin5 = Utils.findRequiredViewAsType(source, R.id.money_coin5, "field 'moneyCoin5'", ImageView.class);
    target.moneyCoin6 = Utils.findRequiredViewAsType(source, R.id.money_coin6, "field 'moneyCoin6'", ImageView.class);
    target.divinationXiangyue = Utils.findRequiredViewAsType(source, R.id.divination_xiangyue, "field 'divinationXiangyue'", TextView.class);
    target.divinationXiangyue1 = Utils.findRequiredViewAsType(source, R.id.divination_xiangyue1, "field 'divinationXiangyue1'", TextView.class);
    target.divinationXiangyue2 = Utils.findRequiredViewAsType(source, R.id.divination_xiangyue2, "field 'divinationXiangyue2'", TextView.class);
    target.divinationJiegua = Utils.findRequiredViewAsType(source, R.id.divination_jiegua, "field 'divinationJiegua'", TextView.class);
    target.divinationXiangyueJiegua = Utils.findRequiredViewAsType(source, R.id.divination_xiangyue_jiegua, "field 'divinationXiangyueJiegua'", TextView.class);
    target.divinationShiye = Utils.findRequiredViewAsType(source, R.id.divination_shiye, "field 'divinationShiye'", TextView.class);
    target.divinationJingshang = Utils.findRequiredViewAsType(source, R.id.divination_jingshang, "field 'divinationJingshang'", TextView.class);
    target.moneyCoin = Utils.findRequiredViewAsType(source, R.id.money_coin, "field 'moneyCoin'", LinearLayout.class);
    // These four ids must be I18nTextView instances in the layout, matching the field types
    // declared in the activity; a plain TextView there fails the type check.
    target.divinationQiuming = Utils.findRequiredViewAsType(source, R.id.divination_qiuming, "field 'divinationQiuming'", I18nTextView.class);
    target.divinationWaichu = Utils.findRequiredViewAsType(source, R.id.divination_waichu, "field 'divinationWaichu'", I18nTextView.class);
    target.divinationHunlian = Utils.findRequiredViewAsType(source, R.id.divination_hunlian, "field 'divinationHunlian'", I18nTextView.class);
    target.divinationJuece = Utils.findRequiredViewAsType(source, R.id.divination_juece, "field 'divinationJuece'", I18nTextView.class);
  }

  @Override
  public void unbind() {
    DivinationDetailActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the second-call check holds even though the
    // fields are nulled afterwards.
    this.target = null;

    // After this point every view field of the activity is null, so code in the activity that
    // touches these views, such as initData or getMoneyCoin, must not run after unbind.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.commHead = null;
    target.llCommonTitle = null;
    target.divinationId = null;
    target.titleComment = null;
    target.type1 = null;
    target.type2 = null;
    target.type3 = null;
    target.divinationTitle = null;
    target.moneyCoin1 = null;
    target.moneyCoin2 = null;
    target.moneyCoin3 = null;
    target.moneyCoin4 = null;
    target.moneyCoin5 = null;
    target.moneyCoin6 = null;
    target.divinationXiangyue = null;
    target.divinationXiangyue1 = null;
    target.divinationXiangyue2 = null;
    target.divinationJiegua = null;
    target.divinationXiangyueJiegua = null;
    target.divinationShiye = null;
    target.divinationJingshang = null;
    target.moneyCoin = null;
    target.divinationQiuming = null;
    target.divinationWaichu = null;
    target.divinationHunlian = null;
    target.divinationJuece = null;
  }
}
