/*
 * Shows a loading indicator: a text label whose top drawable is a frame animation, placed inside a
 * container that can be hidden. Callers drive it through setLoading, passing either a message or a
 * flag. They can also register a listener that fires when the label is tapped.
 */
package com.miridor.laohuangli.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.ViewUtils;

public class CalendarLoadingView extends LinearLayout implements View.OnClickListener {

    private LinearLayout loadingView;
    private TextView loadingTextView;
    private AnimationDrawable animationDrawable;
    private Context mContext;
    private OnLoadingViewClickFailListener mOnLoadingViewListener;

    public CalendarLoadingView(Context context) {
        this(context, null);
    }

    public CalendarLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        initView();
    }

    private void initView() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(mContext).inflate(R.layout.calendarloadingview_layout, this, true);
        // The animation becomes the label's compound drawable, so starting or stopping it here
        // animates what the label shows.
        animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.calendar_anim_drawable);
        loadingView = (LinearLayout) findViewById(R.id.loading_layout);
        loadingTextView = (TextView) findViewById(R.id.LoadingView_text);
        loadingTextView.setOnClickListener(this);
        ViewUtils.setTopDrawable(loadingTextView, animationDrawable);
    }

    public void setLeftDrawable() {
        ViewUtils.setLeftDrawable(loadingTextView, animationDrawable);
    }

    public void setLoadingViewVisible() {
        loadingView.setVisibility(VISIBLE);
        animationDrawable.start();
        loadingTextView.setVisibility(VISIBLE);
    }

    public void setLoading(String text) {
        // An empty or null message hides the label and stops the animation but leaves
        // loadingView's visibility unchanged. A non-empty message shows both views and starts the
        // animation before setting the text.
        if (TextUtils.isEmpty(text)) {
            loadingTextView.setText("");
            loadingTextView.setVisibility(GONE);
            animationDrawable.stop();
            loadingTextView.setVisibility(GONE);
        } else {
            setLoadingViewVisible();
            loadingTextView.setText(text);
        }
    }

    public void setLoading(boolean loading) {
        if (loading) {
            setLoadingViewVisible();
        } else {
            // false stops the animation and hides the container but keeps the label's text and
            // visibility, so a later true shows the old message again.
            animationDrawable.stop();
            loadingView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the label is registered with this listener; a tap does nothing if no listener has
        // been set.
        if (v.getId() == R.id.LoadingView_text) {
            if (mOnLoadingViewListener != null) {
                mOnLoadingViewListener.onClickFailView();
            }
        }
    }

    public void setOnLoadingViewListener(OnLoadingViewClickFailListener listener) {
        mOnLoadingViewListener = listener;
    }

    public interface OnLoadingViewClickFailListener {
        void onClickFailView();
    }

}
