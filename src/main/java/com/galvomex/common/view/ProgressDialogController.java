/*
 * Shows and hides one loading dialog per context. A static map from context to dialog lets a
 * repeated show call reuse the existing dialog rather than stack new ones. The shorter show
 * overloads fill in defaults before reaching the full one: back-key cancel true, outside touch
 * false and both callbacks null. The full overload rewires the cancel and dismiss listeners on
 * every call. A dismissed dialog removes itself from the map through its dismiss listener, and
 * hideProgressDialog looks up the context's dialog and dismisses it.
 */
package com.galvomex.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.galvomex.common.thread.IDataAction;
import com.galvomex.test.R;

import java.util.HashMap;
import java.util.Map;

public class ProgressDialogController extends Dialog 
{
	/**
	 * Keys are contexts and values their dialogs; because the map is static, an entry keeps its
	 * context reachable until it is removed.
	 */
	static Map<Object, Object> mapDialog = new HashMap<Object, Object>();
	
	public ProgressDialogController(Context context, int theme) 
	{
		super(context, theme);
		// This layout must contain the text view that the show method fills with the message.
		this.setContentView(R.layout.uc_loading_dialog);
	}

    public static void showProgressDialog(Context context,String msg)
	{
    	showProgressDialog(context, msg, true);
	}
    
    public static void showProgressDialog(Context context,String msg , boolean backKey)
	{
    	showProgressDialog(context, msg, backKey, null, null);
	}
    
    /**
     * 弹出带进度的对话框 
     * 
     * @param context 当前的Activity
     * @param msg 显示的内容
     * @param backKey 是否接受返回按钮
     * @param actionCancel 对话框被取消后执行的任务
     * @param actionDismiss 关闭后执行的任务
     */
    public static void showProgressDialog(Context context,String msg , boolean backKey , IDataAction actionCancel , IDataAction actionDismiss)
	{
    	showProgressDialog(context, msg, backKey, false, actionCancel, actionDismiss);
	}
	
    /**
     * 弹出带进度的对话框 
     * 
     * @param context 当前的Activity
     * @param msg 显示的内容
     * @param backKey 是否接受返回按钮
     * @param catchOutsideTouch 是否接受屏幕外按钮
     * @param actionCancel 对话框被取消后执行的任务
     * @param actionDismiss 关闭后执行的任务
     */
	public static void showProgressDialog(Context context,String msg , boolean backKey , boolean catchOutsideTouch ,  IDataAction actionCancel , IDataAction actionDismiss)
	{
		Dialog dialog = getValue(context, mapDialog);
		
		if (dialog == null)
		{
			dialog = new ProgressDialogController(context, R.style.LoadingDialog);
		}
		dialog.setCancelable(backKey);
		dialog.setCanceledOnTouchOutside(catchOutsideTouch);
		// Listeners are replaced on each show, so only the most recently passed actions run.
		dialog.setOnCancelListener(getCancelListener(actionCancel));
		dialog.setOnDismissListener(getDismissListener(actionDismiss));
		mapDialog.put(context, dialog);
		
		// The text is set after show on every call, so a reused dialog picks up the new message.
		dialog.show();
		((TextView)dialog.findViewById(R.id.tv_loadingdialog_text)).setText(msg);
	}
	
	static DialogInterface.OnCancelListener getCancelListener( final IDataAction action)
	{
		return new DialogInterface.OnCancelListener() 
		{
			@Override
			public void onCancel(DialogInterface dialog) 
			{
				if (action != null)
				{
					// The action receives the listener object, not the dialog.
					action.actionExecute(this);
				}
			}
		};
	}
	
	static DialogInterface.OnDismissListener getDismissListener( final IDataAction action)
	{
		return new DialogInterface.OnDismissListener() 
		{
			@Override
			public void onDismiss(DialogInterface dialog) 
			{
				// Removal is by value, so the entry goes whichever context it was stored under.
				mapDialog.values().remove(dialog);
				if (action != null)
				{
					action.actionExecute(this);
				}
			}
		};
	}
	
	public static void hideProgressDialog(Context context) 
	{
		if (context == null)
		{
			return;
		}
		else if (context instanceof Activity && ((Activity)context).isFinishing())
		{
			// For a finishing activity the entry is only dropped, without a dismiss call.
			mapDialog.remove(context);
			return ; 
		}
		
		Dialog dialog = getValue(context, mapDialog);
		if (dialog != null)
		{
			dialog.dismiss();
		}
	}
	
	static Dialog getValue(Object key , Map<Object, Object> map)
	{
		// Returns null for a context with no stored dialog, which makes the caller create one.
		if (map.containsKey(key))
		{
			return (Dialog)map.get(key);
		}
		else
        return null;
	}
	

}
