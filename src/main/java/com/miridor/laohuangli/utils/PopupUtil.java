/*
 * Shows a two-part popup over a MoleImageView: an image marker pointing at a touch point and a
 * text bubble placed above it. Both windows are built lazily on first use and reused by later
 * calls. Dismissing the text popup, for example by touching outside it, also dismisses the marker.
 * measureView supplies the text height used to stack the bubble over the marker.
 */
package com.miridor.laohuangli.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.ui.view.MoleImageView;

public class PopupUtil {
    private Context context;
    private static volatile PopupUtil popupUtil;

    private PopupWindow popMsg;
    private PopupWindow popMsg2;
    private View view;
    private View view2;
    private TextView text;
    private ImageView image;

    /**
     * Keeps the context from the first getInstance call; contexts passed later are ignored, and
     * both popups inflate their layouts from this one.
     */
    private PopupUtil(Context context) {
        this.context = context;
    }

    public static PopupUtil getInstance(Context context) {
        if (popupUtil == null) {
            synchronized (PopupUtil.class) {
                if (popupUtil == null) {
                    popupUtil = new PopupUtil(context);
                }
            }
        }
        return popupUtil;
    }

    public void showMolePop(MoleImageView anchor, String text, float x, float y) {
        if (popMsg == null) {
            view = View.inflate(context, R.layout.popup_mole1, null);
            this.text = view.findViewById(R.id.text);
            popMsg = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popMsg.setBackgroundDrawable(new BitmapDrawable());
            popMsg.setOutsideTouchable(true);
            // Ties the two windows together so the marker never stays on screen after its bubble
            // is gone.
            popMsg.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (popMsg2 != null && popMsg2.isShowing()) {
                        popMsg2.dismiss();
                    }
                }
            });
        }
        if (popMsg2 == null) {
            view2 = View.inflate(context, R.layout.popup_mole2, null);
            image = view2.findViewById(R.id.image);
            popMsg2 = new PopupWindow(view2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popMsg2.setBackgroundDrawable(new BitmapDrawable());
            popMsg2.setOutsideTouchable(true);
        }
        this.text.setText(text);
        int width = image.getLayoutParams().width;
        int height = image.getLayoutParams().height;
        int textWidth = this.text.getLayoutParams().width;
        // Gravity 0 makes x and y the top-left offsets. With an image 40 by 60 and a touch at
        // 200,300, the marker sits at 180,240, its bottom centre on the touch point. The marker is
        // shown first, then the bubble.
        popMsg2.showAtLocation(anchor, 0, (int) x - width / 2, (int) y - height);
        // The bubble's bottom edge is y minus the marker height plus 5, so it overlaps the marker
        // top by 5 pixels; with y 300, a marker 60 high and text 30 high, it starts at 215.
        popMsg.showAtLocation(anchor, 0, (int) x - textWidth / 2, (int) y - getMeasuredHeight(this.text) - height + 5);
    }

    public static int getMeasuredWidth(View view) {
        return measureView(view)[0];
    }

    public static int getMeasuredHeight(View view) {
        return measureView(view)[1];
    }

    public static int[] measureView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int heightSpec;
        int lpHeight = p.height;
        if (lpHeight > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthSpec, heightSpec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }
}
