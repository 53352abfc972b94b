/*
 * Shows a bottom share dialog with four platform rows, and a tap on one builds the matching
 * request through the Umeng ShareAction API, starts it and then closes the dialog. Each share
 * method reads the title, text, link and image fields when the row is tapped, so callers fill them
 * through the setters before the user taps. The constructor casts its context to Activity, because
 * both ShareAction and the share listener need one. QQ and WEIXIN receive a web card built from
 * the title and the friends text, WEIXIN_CIRCLE receives the circle text, and SINA receives plain
 * text with an image.
 */
package com.miridor.laohuangli.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.quasalin.CustomShareListener;
import com.miridor.laohuangli.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享弹出界面
 */
public class InfomationShareDialog extends Dialog implements View.OnClickListener {

    private String weixin_qq_friends_content;   //微信好友分享内容 QQ好友分享内容
    private String mTitle;                      //分享标题 微信好友 QQ好友都需要分享标题
    private Context context;                    //上下文
    private Activity activity;
    private String mContent;
    private String weixin_circle;               //微信朋友圈分享
    private String weibo;                       //微博分享
    private String link;                        //分享链接
    private String imageurl;                    //分享图片
    /**
     * Created once in the constructor and passed as the callback to every share request this
     * dialog starts.
     */
    private CustomShareListener mShareListener;

    public InfomationShareDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // The cast fails with ClassCastException for a context that is not an Activity, such as
        // the application context.
        activity = (Activity) context;
        mShareListener = new CustomShareListener(activity);
        // Layout and click listeners are set up inside the constructor, so the dialog can be shown
        // as soon as it is built.
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The view is inflated with no parent, so the root's layout attributes are not applied;
        // its size comes from window.setLayout below.
        View mView = layoutInflater.inflate(R.layout.share_dialog_view, null);

        Window window = getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        int[] widthandheight = getDeviceWH(context);
        lp.x = 0;
        // y is the full screen height in pixels, for example 1920 on a 1080x1920 display, which
        // offsets the window downward from where its gravity places it.
        lp.y = widthandheight[1];

        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setContentView(mView);
        // Called after setContentView so that the window spans the full screen width and is only
        // as tall as its content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initView(mView);
    }

    /**
     * 获取设备的实际像素
     *
     * @param context
     * @return 手机屏幕的实际像素
     */
    private int[] getDeviceWH(Context context) {
        // Reads the default display's metrics into {width, height}; a display reporting 1080x1920
        // returns [1080, 1920].
        int[] wh = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        wh[0] = screenWidth;
        wh[1] = screenHeight;
        return wh;
    }

    private void initView(View mView) {
        LinearLayout mWeixinLayout = (LinearLayout) mView.findViewById(R.id.ll_share_weixin);
        LinearLayout mPYQLayout = (LinearLayout) mView.findViewById(R.id.ll_share_pyq);
        LinearLayout mQQLayout = (LinearLayout) mView.findViewById(R.id.ll_share_qq);
        LinearLayout mSinaLayout = (LinearLayout) mView.findViewById(R.id.ll_share_sina);

        // All four rows share this dialog as their listener, and onClick picks the platform by
        // view id.
        mSinaLayout.setOnClickListener(this);
        mWeixinLayout.setOnClickListener(this);
        mPYQLayout.setOnClickListener(this);
        mQQLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_share_sina:
                shareWithWeibo();  //新浪微博
                break;
            case R.id.ll_share_weixin:
                shareWithWeixin();  //微信好友
                break;
            case R.id.ll_share_pyq:
                shareWithWeixinCircle();  //微信朋友圈
                break;
            case R.id.ll_share_qq:
                shareWithQQ();   //QQ好友
                break;
        }
        // The dialog is dismissed after any click, once the chosen share request has been started.
        dismiss();
    }

    //QQ好友
    private void shareWithQQ() {
        // Builds a web card with link as the target, mTitle as the title, imageurl as the
        // thumbnail and the friends text as the description; shareWithWeixin builds the same card
        // for WEIXIN.
        UMImage image = new UMImage(context, imageurl);
        UMWeb web = new UMWeb(link);  //链接
        web.setTitle(mTitle); //标题
        web.setThumb(image);  //缩略图
        web.setDescription(weixin_qq_friends_content); //描述

        new ShareAction(activity).withMedia(web)
                .setPlatform(SHARE_MEDIA.QQ)//传入平台
                .setCallback(mShareListener)//回调监听器
                .share();

    }

    //微信好友
    private void shareWithWeixin() {
        UMImage image = new UMImage(context, imageurl);
        UMWeb web = new UMWeb(link);  //链接
        web.setTitle(mTitle); //标题
        web.setThumb(image);  //缩略图
        web.setDescription(weixin_qq_friends_content); //描述

        new ShareAction(activity).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                .setCallback(mShareListener)//回调监听器
                .share();
    }

    //微信朋友圈
    private void shareWithWeixinCircle() {
        UMImage image = new UMImage(context, imageurl);
        UMWeb web = new UMWeb(link);  //链接
        // The circle share uses the circle text as both title and description and does not read
        // mTitle.
        web.setTitle(weixin_circle); //标题
        web.setThumb(image);  //缩略图
        web.setDescription(weixin_circle); //描述

        new ShareAction(activity).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                .setCallback(mShareListener)//回调监听器
                .share();

    }

    //新浪微博
    private void shareWithWeibo() {
        UMImage image = new UMImage(context, imageurl);//网络图片
        UMWeb web = new UMWeb(link);
        // SINA is sent as the weibo text plus the image as media, not as a web card.
        new ShareAction(activity).withText(weibo)//分享内容
                .withMedia(image)
                .setPlatform(SHARE_MEDIA.SINA)//传入平台
                .setCallback(mShareListener)//回调监听器
                .share();
    }

    /**
     * Setters only store values; they take effect on the next tap because the share methods read
     * the fields at click time.
     */
    public void setShareTitle(String title) {   //设置分享内容
        this.mTitle = title;
    }

    public void setShareFriends(String friendsContent) {
        // Used as the description for both the QQ and WEIXIN friend shares.
        this.weixin_qq_friends_content = friendsContent;
    }

    public void setShareWeixinCircle(String circle) {
        this.weixin_circle = circle;
    }

    public void setShareWeibo(String weibo) {
        this.weibo = weibo;
    }

    public void setShareLink(String link) {
        this.link = link;
    }

    public void setImageurl(String imageUrl) {
        this.imageurl = imageUrl;
    }
}
