/*
 * Shows a text label with a frame animation beside it, used either as a loading indicator or as a
 * failure message that the user can tap. Callers turn it on with setLoading(true) or a non-empty
 * message and off with setLoading(false) or an empty message; each path starts or stops the same
 * AnimationDrawable. Taps on the text are passed to the registered OnLoadingViewClickFailListener,
 * if one is set.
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

public class LoadingView extends LinearLayout implements View.OnClickListener {
	private Context mContext;
	private LinearLayout loadingView;
	private TextView loadingTextView;
	private AnimationDrawable animationDrawable;
	private OnLoadingViewClickFailListener mOnLoadingViewListener;

	public LoadingView(Context context) {
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	private void initView() {
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setLayoutParams(layoutParams);
		setOrientation(LinearLayout.HORIZONTAL);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// With attachToRoot set to true, the layout's children become children of this view, which
		// the findViewById calls below rely on.
		inflater.inflate(R.layout.loadingview_layout, this, true);
		
		// The cast requires loading_anim_drawable to be an animation-list resource.
		animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_anim_drawable);
		loadingView = (LinearLayout) findViewById(R.id.loading_layout);
		loadingTextView = (TextView) findViewById(R.id.LoadingView_text);
		loadingTextView.setOnClickListener(this);				//加载失败时点击文字回调监听
		ViewUtils.setTopDrawable(loadingTextView, animationDrawable);
	}

	public void setLeftDrawable(){
		// Attaches the same animation drawable through ViewUtils.setLeftDrawable instead of the
		// setTopDrawable call made in initView.
		ViewUtils.setLeftDrawable(loadingTextView, animationDrawable);
	}
	
	public void setLoadingViewVisible() {
		loadingView.setVisibility(View.VISIBLE);
		animationDrawable.start();
		loadingTextView.setVisibility(View.VISIBLE);
	}

	public void setLoading(String str) {
		// Null or empty text clears and hides the label and stops the animation, but leaves
		// loading_layout visible; a non-empty string shows everything and replaces the text.
		if (TextUtils.isEmpty(str)) {
			loadingTextView.setText("");
			loadingTextView.setVisibility(View.GONE);
			animationDrawable.stop();
			loadingTextView.setVisibility(View.GONE);
		} else {
			setLoadingViewVisible();
			loadingTextView.setText(str);
		}
	}

	public void setLoading(boolean loading) {
		if (loading) {
			setLoadingViewVisible();
		} else {
			// Turning loading off hides the whole loading_layout, whereas an empty message hides
			// only the text.
			animationDrawable.stop();
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		// Taps are ignored when no listener has been set.
		if (view.getId() == R.id.LoadingView_text) {
			if (mOnLoadingViewListener != null){
				mOnLoadingViewListener.onClickFailView();
			}
		}
	}
	
	public void setOnLoadingViewListener(OnLoadingViewClickFailListener listener){
		this.mOnLoadingViewListener = listener;
	}

	public interface OnLoadingViewClickFailListener {
		public void onClickFailView();
	}
}
