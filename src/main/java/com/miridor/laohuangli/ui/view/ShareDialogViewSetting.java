/*
 * Share dialog with the same layout and window placement as ShareDialogView, but sharing fixed,
 * program-set content. Each target gets a link card or an image built from the launcher logo
 * resource instead of a screenshot, so no file is written. Texts, title and link must be set
 * through the setters before the user taps, because each share reads the fields directly. Any tap
 * dismisses the dialog after the share call returns.
 */
package com.miridor.laohuangli.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quasalin.CustomShareListener;
import com.miridor.laohuangli.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareDialogViewSetting extends Dialog implements View.OnClickListener{
    private Context context;
    private Activity activity;
    private String mContent;
    private CustomShareListener mShareListener;


    private String weixin_qq_friends_content;
    private String weixin_circle;
    private String weibo;
    private String mTitle;
    private String link;


    /**
     * The context must be an Activity, since it is cast here for ShareAction. Any other Context
     * throws ClassCastException in this constructor.
     */
    public ShareDialogViewSetting(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        activity = (Activity) context;
        mShareListener = new CustomShareListener(activity);
        initView();

    }


    private void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.share_dialog_view,null);
        final Window window = getWindow();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // {width, height} of the default display. Only the height is used, as the y offset.
        int[] wh = getDeviceWH(context);
        //获取到具体的窗口位置,默认x=0,y=0
        lp.x = 0;
        lp.y = wh[1];
        window.setAttributes(lp);
        this.setCanceledOnTouchOutside(true);
        super.setContentView(view);
        window.setLayout(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        initView(view);
    }

    private int[] getDeviceWH(Context context) {
        int[] size = new int[2];
        DisplayMetrics display = new DisplayMetrics();
        WindowManager window = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = window.getDefaultDisplay();
        defaultDisplay.getMetrics(display);
        int width = display.widthPixels;
        int height = display.heightPixels;

        size[0] = width;
        size[1] = height;
        return size;
    }

    /**
     * These four ids must exist in share_dialog_view, otherwise setOnClickListener throws
     * NullPointerException.
     */
    private void initView(View view) {
        LinearLayout ll_weixin = (LinearLayout)view.findViewById(R.id.ll_share_weixin);
        LinearLayout ll_sina = (LinearLayout)view.findViewById(R.id.ll_share_sina);
        LinearLayout ll_circle = (LinearLayout)view.findViewById(R.id.ll_share_pyq);
        LinearLayout ll_qq = (LinearLayout)view.findViewById(R.id.ll_share_qq);

        ll_sina.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_circle.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        // Each row id maps to a fixed SHARE_MEDIA target. Unknown ids share nothing but still
        // dismiss the dialog.
        switch (v.getId()){
            case R.id.ll_share_weixin:
                shareWithWeixin();
                break;
            case R.id.ll_share_pyq:
                shareWithWeixinCircle();
                break;
            case R.id.ll_share_qq:
                shareWithQQ();
                break;
            case R.id.ll_share_sina:
                shareWithWeibo();
                break;
            default:
                break;
        }
        dismiss();
    }


  /* ******************   程序设置的分享内容   *******************
   * */
    private void shareWithQQ() {
        // QQ and WEIXIN build identical cards, with mTitle as title, the launcher logo as
        // thumbnail and weixin_qq_friends_content as description. Only the platform differs.
        UMImage umImage = new UMImage(context,R.mipmap.launcher_logo);
        UMWeb web = new UMWeb(link);
        web.setTitle(mTitle);//标题
        web.setThumb(umImage);  //缩略图

        //微信好友或QQ好友分享的内容，需与分享的链接显示在同一个对话框中
        web.setDescription(weixin_qq_friends_content);
        new ShareAction(activity)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(mShareListener)
                .share();
    }

    private void shareWithWeixin() {

        UMImage umImage = new UMImage(context,R.mipmap.launcher_logo);
        UMWeb web = new UMWeb(link);
        web.setTitle(mTitle);//标题
        web.setThumb(umImage);  //缩略图

        //微信好友或QQ好友分享的内容，需与分享的链接显示在同一个对话框中
        web.setDescription(weixin_qq_friends_content);
        new ShareAction(activity)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(mShareListener)
                .share();

    }

    //微信朋友圈分享
    private void shareWithWeixinCircle() {
        UMImage umImage = new UMImage(context,R.mipmap.launcher_logo);
        UMWeb web = new UMWeb(link);
        // weixin_circle is both the title and the description, so mTitle is not used for the
        // circle.
        web.setTitle(weixin_circle);//标题
        web.setThumb(umImage);  //缩略图

        //微信朋友圈分享的内容
        web.setDescription(weixin_circle);
        new ShareAction(activity)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(mShareListener)
                .share();
    }

    /**
     * The payload sent is the weibo text with the launcher logo as the image.
     */
    private void shareWithWeibo(){
        UMImage umImage = new UMImage(context,R.mipmap.launcher_logo);
        UMWeb web = new UMWeb(link);

        // Results for this and every other target arrive on the same mShareListener.
        new ShareAction(activity)
                .withText(weibo)
                .withMedia(umImage)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(mShareListener)
                .share();
    }


    /**
     * There is no combined setter here. Title, friends, circle, weibo and link each stay null
     * until their own setter is called.
     */
    public void setShareTitle(String title) {
        mTitle = title;
    }

    public void setShareFriends(String weixin_qq) {
        weixin_qq_friends_content = weixin_qq;
    }

    public void setShareWeixinCircle(String weixin_cir) {
        weixin_circle = weixin_cir;
    }

    public void setShareWeibo(String weibo) {
        this.weibo = weibo;
    }

    public void setShareLink(String link) {
        this.link = link;
    }
}
