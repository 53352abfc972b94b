/*
 * A two-button dialog that inflates its layout when created, wires both text buttons to itself,
 * and forwards each tap to a caller-supplied listener as confirm or cancel. When built from a
 * context alone it uses the MyDialog style. The dialog never dismisses itself, so the listener
 * decides what happens after a tap.
 */
package com.miridor.laohuangli.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miridor.laohuangli.R;

public class MyJpushDialog extends Dialog implements View.OnClickListener {

    private Context mcontext;

    private TextView btn_delete;

    private TextView btn_canle;
    /**
     * Receives the button taps. Set it through setClicklistener before the user can tap, because
     * onClick calls it directly on each tap.
     */
    private MyJpushDialog.ClickListenerInterface clickListenerInterface;
    //clickListenerInterface的定义
    public interface ClickListenerInterface {

        void doConfirm();

        void doCancel();
    }

    public MyJpushDialog(Context context) {
        super(context,R.style.MyDialog);// 这里使用我们自定义的style;
        this.mcontext = context;
    }

    protected MyJpushDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public MyJpushDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {// dialog创建时调用这个现场周期
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.myjpush_dialog);
        initView();
    }
    //进行初始化
    private void initView() {
        // The buttons exist only after setContentView has run in onCreate, so this must follow it.
        btn_delete = (TextView) findViewById(R.id.btn_delete);
        btn_canle = (TextView) findViewById(R.id.btn_canle);
        btn_delete.setOnClickListener(this);
        btn_canle.setOnClickListener(this);
    }
    public void  setClicklistener(MyJpushDialog.ClickListenerInterface clickListenerInterface){
        this.clickListenerInterface = clickListenerInterface;
    }
    @Override
    public void onClick(View v) {
        // Routes by view id: the delete button maps to doConfirm and the cancel button to
        // doCancel; any other id is ignored.
        switch (v.getId()){
            case R.id.btn_delete:
                clickListenerInterface.doConfirm();
                break;
            case R.id.btn_canle:
                clickListenerInterface.doCancel();
                break;
            default:
                break;
        }

    }
}
