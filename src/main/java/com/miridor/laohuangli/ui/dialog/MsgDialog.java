/*
 * Shows a two-button confirm dialog from the msg_dialog layout and forwards cancel and sure taps
 * to a listener set by the caller.
 */
package com.miridor.laohuangli.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miridor.laohuangli.R;

public class MsgDialog extends Dialog implements View.OnClickListener{
    TextView tvCancel , tvSure;
    /**
     * May be null or set at any time; taps made while no listener is set do nothing.
     */
    private OnMsgDialogClickListener onMsgDialogClickListener;
    public MsgDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_dialog);
        tvSure = (TextView) findViewById(R.id.dialog_sure);
        tvCancel = (TextView) findViewById(R.id.dialog_cancel);
        tvSure.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_cancel:
                if (onMsgDialogClickListener != null )onMsgDialogClickListener.onCancel();
                break;
            case R.id.dialog_sure:
                if (onMsgDialogClickListener != null )onMsgDialogClickListener.onSure();
                break;
        }
    }

    /**
     * One callback per button: onSure fires for dialog_sure and onCancel for dialog_cancel.
     */
    public interface OnMsgDialogClickListener{
        void onCancel();
        void onSure();
    }

    public void setOnMsgDialogClickListener(OnMsgDialogClickListener onMsgDialogClickListener) {
        this.onMsgDialogClickListener = onMsgDialogClickListener;
    }
}
