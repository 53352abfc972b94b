/*
 * Assigns the eight @BindView fields of DivineDetailDaXianActivity by looking each id up under a
 * root view, and nulls them again in unbind. The one-argument constructor searches the window's
 * decor view, so it must run after setContentView. unbind clears target first, so it works once
 * and any second call throws IllegalStateException.
 */
package com.miridor.laohuangli.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.ui.widget.I18nSupportView.I18nTextView;

public class DivineDetailDaXianActivity_ViewBinding implements Unbinder {
    private DivineDetailDaXianActivity target;

    public DivineDetailDaXianActivity_ViewBinding(DivineDetailDaXianActivity target) {
        // The decor view holds the whole content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public DivineDetailDaXianActivity_ViewBinding(DivineDetailDaXianActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name goes into that error message.
        target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", I18nTextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", ImageView.class);
        target.divineDetailSign = Utils.findRequiredViewAsType(source, R.id.divine_detail_sign, "field 'divineDetailSign'", I18nTextView.class);
        target.divineDetailJixiong = Utils.findRequiredViewAsType(source, R.id.divine_detail_jixiong, "field 'divineDetailJixiong'", I18nTextView.class);
        target.divineDetailJieyue = Utils.findRequiredViewAsType(source, R.id.divine_detail_jieyue, "field 'divineDetailJieyue'", I18nTextView.class);
        target.divineDetailQianyu = Utils.findRequiredViewAsType(source, R.id.divine_detail_qianyu, "field 'divineDetailQianyu'", I18nTextView.class);
        target.divineDetailShiyi = Utils.findRequiredViewAsType(source, R.id.divine_detail_shiyi, "field 'divineDetailShiyi'", I18nTextView.class);
        target.divineDetailGurendiangu = Utils.findRequiredViewAsType(source, R.id.divine_detail_gurendiangu, "field 'divineDetailGurendiangu'", I18nTextView.class);
    }

    @Override
    public void unbind() {
        // Taken into a local so the field can be cleared before the views are released.
        DivineDetailDaXianActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLeft = null;
        target.title = null;
        target.divineDetailSign = null;
        target.divineDetailJixiong = null;
        target.divineDetailJieyue = null;
        target.divineDetailQianyu = null;
        target.divineDetailShiyi = null;
        target.divineDetailGurendiangu = null;
    }
}
