/*
 * Shows a strip of oval text tabs inside the inflated path_layout and lets callers shift them
 * during a drag. setList appends one tab per string into card_path_layout. movePath, moveTop and
 * movePathLayout then change the shared currentPadding or the view's Y position. currentPadding is
 * the top margin given to every tab, and statusHeight, read once in the constructor, is the upper
 * limit for drags. removeCardView clears the tabs but leaves currentPadding where it was.
 */
package com.miridor.laohuangli.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.ui.widget.I18nSupportView.I18nTextView;

import java.util.List;

public class PathLayout extends LinearLayout {

	private View view;
	private LinearLayout cardLayout;
    /**
     * minPadding and maxPadding are pixel bounds for currentPadding; movePath steps it by one
     * pixel and moveTop snaps it to either bound, so it stays in that range.
     */
    private int minPadding;
    private int maxPadding;
    private int currentPadding;
    private Context mContext;
    /**
     * Status bar height in pixels, or -1 when the reflective lookup fails; with -1 the dpY check
     * in movePath and movePathLayout blocks only negative dpY.
     */
    private int statusHeight;

    public PathLayout(Context context) {
		this(context, null);
	}

	public PathLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Inflating with a null parent drops the root's XML layout attributes, so addView gives it
		// this LinearLayout's default params.
		view = LayoutInflater.from(context).inflate(R.layout.path_layout, null);
		addView(view);
		
		cardLayout = (LinearLayout) view.findViewById(R.id.card_path_layout);
        minPadding=(int) getResources().getDimension(R.dimen.left_padding);
        maxPadding = (int) getResources().getDimension(R.dimen.padding_30);
        currentPadding = minPadding;
        mContext =context;

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);

        WindowManager wm = (WindowManager) (context.getSystemService(Context.WINDOW_SERVICE));
        // Display height in pixels, used as the minimum height so the layout is at least one
        // screen tall.
        int height = wm.getDefaultDisplay().getHeight();

        setMinimumHeight(height);
        // Must come after mContext is assigned, because getStatusHeight reads mContext.
        statusHeight = getStatusHeight();
    }

	/*添加页卡视图*/
	public void setList(List<String> list, OnClickListener listener) {
        // The margin uses the current currentPadding, so new tabs line up with tabs already
        // shifted. setList appends without clearing and restarts ids at 0, so callers clear with
        // removeCardView before loading a new list.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(minPadding, currentPadding, minPadding, 0);
		for(int i = 0;i<list.size();i++){
            TextView textView = new I18nTextView(getContext());
            textView.setOnClickListener(listener);
            // The id equals the list index, so the shared listener can map v.getId() back to the
            // position in list.
            textView.setId(i);
            textView.setBackgroundResource(R.drawable.path_oval_bg);
			textView.setText(list.get(i));
			textView.setTextSize(11);
            textView.setTextColor(getResources().getColor(R.color.color27));
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(params);
            cardLayout.addView(textView);
        }

    }
    private int getStatusHeight(){

        int statusHeight = -1;
        try
        {
            // Reads the platform's internal status_bar_height resource id by reflection, then
            // resolves it to pixels through this app's Resources.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = mContext.getResources().getDimensionPixelSize(height);
        } catch(Exception e)
        {
            e.printStackTrace();
        }
        return statusHeight;

    }
    /*页卡左右浮动*/
    public void movePath(int dx, int dpX, int dpY) {
        int textNum = cardLayout.getChildCount();
        // dx greater than dpX grows the top margin by one pixel per call until maxPadding.
        // Otherwise it shrinks by one until minPadding, but only while dpY is below statusHeight.
        // Example: min 10, max 30, current 29: one growing call gives 30, and the next returns
        // early.
        if(dx>dpX){
            if(currentPadding>=maxPadding){
                return;
            }else{
                currentPadding = currentPadding+1;
            }
        }else{
            if(dpY<=statusHeight){
                return;
            }else{
                if(currentPadding<=minPadding){
                    return;
                }
                currentPadding = currentPadding-1;
            }
        }
        // All children get this single params object, so they share one margin value.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(minPadding, currentPadding, minPadding, 0);
        for(int i=0;i<textNum;i++){
            TextView mTextView = (TextView) cardLayout.getChildAt(i);
            mTextView.setLayoutParams(params);
        }
        invalidate();
    }
    /*页卡上边浮动*/
    public void moveTop(boolean tops) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int textNum = cardLayout.getChildCount();
        // true snaps the margin to minPadding and false snaps it to maxPadding; it returns early
        // when already there, which skips the relayout.
        if(tops){
            if(currentPadding == minPadding){
                return;
            }else{
                currentPadding = minPadding;
            }
        }else{
            if(currentPadding == maxPadding){
                return;
            }else{
                currentPadding = maxPadding;
            }
        }
        params.setMargins(minPadding, currentPadding, minPadding, 0);
        for(int i=0;i<textNum;i++){
            TextView mTextView = (TextView) cardLayout.getChildAt(i);
            mTextView.setLayoutParams(params);
        }
        invalidate();
    }
    /*页卡上下左右浮动*/
    public void movePathLayout(int dx, int dpX, int dpY) {
        int location[] = new int[2];
        getLocationOnScreen(location);
        int topY = location[1];
        // When dpX exceeds dx, the move is refused if the target dpY is at or above the status
        // bar. Otherwise it is refused if the layout's current screen top is already there.
        if(dpX>dx){
            if(dpY<=statusHeight){
                return;
            }
        }else{
            if(topY<=statusHeight){
                return;
            }
        }
        // Negative targets are clamped to 0; setY positions the view relative to its parent.
        if(dpY<0){
            dpY=0;
        }
        setY(dpY);
        invalidate();

    }

    public void removeCardView() {
        cardLayout.removeAllViews();
    }
}
