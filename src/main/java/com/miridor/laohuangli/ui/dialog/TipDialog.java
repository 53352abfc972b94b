/*
 * A titled message dialog with a confirm button and a cancel button whose taps go to an
 * ITipDialogListener. The title, the hint and whether the dialog may be cancelled are fixed at
 * construction and applied in onCreate. Cancel notifies the listener and closes the dialog, while
 * confirm only notifies it and leaves dismissal to the caller.
 */
package com.miridor.laohuangli.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miridor.laohuangli.R;

public class TipDialog extends Dialog implements View.OnClickListener {

    /**
     * The constructor replaces this with its title argument.
     */
    private String mTitle = "";//提示标题

    private String mHint;//提示内容

    private TextView mTvSure = null;
    private TextView mTvCancel = null;

    private LinearLayout mLayoutButton = null;

    private TextView mSLine = null;

    private ITipDialogListener mListener;

    private boolean mCanCancel = false;

    public TipDialog(Context context, int theme, String hint, String title, boolean canCacnel) {
        super(context, theme);
        mHint = hint;
        mTitle = title;
        mCanCancel = canCacnel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tip_dialog);

        TextView titleTv = (TextView) findViewById(R.id.dialog_tv);
        titleTv.setText(mTitle);
        TextView hintTv = (TextView) findViewById(R.id.dialog_hint);
        hintTv.setText(mHint);

        mLayoutButton = (LinearLayout) findViewById(R.id.layout_button);
        mSLine = (TextView) findViewById(R.id.line_s);

        // With false, neither the back key nor a tap outside closes the dialog.
        setCancelable(mCanCancel);

        mTvSure = (TextView) findViewById(R.id.dialog_sure);
        mTvCancel = (TextView) findViewById(R.id.dialog_cancel);

        mTvSure.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    public void setListener(ITipDialogListener listener) {
        mListener = listener;
    }

    /**
     * Views are bound in onCreate, so this method and setCancelButtonVisible work only after the
     * dialog has been created by showing it.
     */
    public void setLeftBtnText(String text) {
        mTvSure.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Compares view references, so only the two bound buttons react.
        if (v == mTvSure) {
            mListener.clickSure();
        } else if (v == mTvCancel) {
            // The listener is told before the dialog is dismissed.
            mListener.clickCancel();
            dismiss();
        }
    }

    public interface ITipDialogListener {

        void clickSure();

        void clickCancel();
    }

    public void setCancelButtonVisible(boolean visible) {
        mTvCancel.setVisibility(visible?View.VISIBLE:View.GONE);
        // The divider mSLine is shown or hidden together with the cancel button.
        mSLine.setVisibility(!visible?View.GONE:View.VISIBLE);
    }

}
