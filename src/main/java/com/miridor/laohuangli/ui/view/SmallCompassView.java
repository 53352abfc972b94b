/*
 * Compass widget that marks one of eight named directions. It shows the single marker icon at that
 * direction's position, hides the other seven, and rotates an indicator image from 0 to that
 * direction's angle. The constructor reads the marker icon from the styled attributes before
 * inflating, so the icon is known when the image views are filled. setDirection is the only entry
 * point after construction. Invalid input is reported through Bugly's CrashReport and treated as
 * 正北.
 */
package com.miridor.laohuangli.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miridor.laohuangli.R;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SmallCompassView extends FrameLayout {
    /**
     * Held weakly, so the view does not keep the context reachable. get() may return null, and
     * crash reporting is then skipped.
     */
    private WeakReference<Context> mContext;

    private ImageView indicator_img = null;     //指针
    private ImageView northwest_img = null;     //西北
    private ImageView northeast_img = null;     //东北
    private ImageView southwest_img = null;     //西南
    private ImageView southeast_img = null;     //东南
    private ImageView north_img = null;     //正北
    private ImageView south_img = null;     //正南
    private ImageView west_img = null;     //正西
    private ImageView east_img = null;     //正东

    /**
     * The last rotation started, kept so the next setDirection can cancel it before starting
     * another.
     */
    private RotateAnimation anim = null;
    /**
     * The order defines the angles: index times 45 degrees, clockwise from north. So 正北 is 0, 东北
     * 45, 正东 90, and so on up to 西北 at 315.
     */
    private String[] dirs = {"正北", "东北", "正东", "东南", "正南",
            "西南", "正西", "西北"};
    /**
     * Maps each direction name to its indicator angle. It is filled in initView from dirs.
     */
    private HashMap<String, Float> mDirectionMap = new HashMap();

    /**
     * Drawable applied to all eight markers. It is 0 when the attribute is absent.
     */
    private int iconResId;

    public SmallCompassView(Context context) {
        this(context, null);
    }

    public SmallCompassView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallCompassView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = new WeakReference<>(context);
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.SmallCompassView);
        // Index 0 is the first attribute of the SmallCompassView styleable. The default 0 means no
        // resource.
        iconResId = array.getResourceId(0,0);
        array.recycle();

        // Runs after iconResId is read, because initView applies it to every marker.
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent and then added, so it takes this FrameLayout's default layout
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_small_compass,null);
        addView(view);

        indicator_img = (ImageView) view.findViewById(R.id.indicator_img);
        northwest_img = (ImageView) view.findViewById(R.id.northwest_img);
        northwest_img.setImageResource(iconResId);
        northeast_img = (ImageView) view.findViewById(R.id.northeast_img);
        northeast_img.setImageResource(iconResId);
        southwest_img = (ImageView) view.findViewById(R.id.southwest_img);
        southwest_img.setImageResource(iconResId);
        southeast_img = (ImageView) view.findViewById(R.id.southeast_img);
        southeast_img.setImageResource(iconResId);
        north_img = (ImageView) view.findViewById(R.id.north_img);
        north_img.setImageResource(iconResId);
        south_img = (ImageView) view.findViewById(R.id.south_img);
        south_img.setImageResource(iconResId);
        west_img = (ImageView) view.findViewById(R.id.west_img);
        west_img.setImageResource(iconResId);
        east_img = (ImageView) view.findViewById(R.id.east_img);
        east_img.setImageResource(iconResId);

        // Builds the angle table. For example, i=3 for 东南 gives 135f.
        for (int i = 0; i < dirs.length; ++i) {
            mDirectionMap.put(dirs[i], i * 45f);
        }
    }

    public void setDirection(String dir) {
        // Null or empty input is reported as a caught exception with the value attached, then
        // replaced by 正北.
        if (dir == null || dir.equals("")) {
            if (mContext.get() != null) {
                CrashReport.putUserData(mContext.get(), "SmallCompassView_dir", dir == null ? "null" : dir);
                CrashReport.postCatchedException(new Throwable("SmallCompassView_dir"));
            }
            dir = "正北"; // 默认正北
        }
        // After any branch, exactly one marker is visible.
        switch (dir) {
            case "西北":
                northwest();
                break;
            case "东北":
               northeast();
                break;
            case "西南":
                southwest();
                break;
            case "东南":
                southeast();
                break;
            case "正北":
                north();
                break;
            case "正南":
               south();
                break;
            case "正西":
                west();
                break;
            case "正东":
                east();
                break;
            default:
                // Unknown strings are also normalized to 正北, so the map lookup below always finds
                // a key; a null from get() would throw when unboxed.
                dir = "正北"; // 默认正北
                north();
                break;
        }

        // Cancels a still-running rotation so that two animations never drive the indicator at
        // once.
        if (anim != null) {
            anim.cancel();
            anim = null;
        }
        // Always starts from 0 rather than the previous angle, rotating about the image centre
        // (0.5, 0.5 of its own size). For example, 正西 rotates from 0 to 270 degrees.
        anim = new RotateAnimation(0f, mDirectionMap.get(dir),
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Keeps the indicator at its final angle after the 2000 ms animation ends.
        // AnticipateInterpolator first swings slightly backward before moving to the target.
        anim.setFillAfter(true);
        anim.setDuration(2000);
        anim.setInterpolator(new AnticipateInterpolator());
        indicator_img.startAnimation(anim);
    }

    /**
     * Each direction helper hides the seven other markers and shows its own. They rely on initView
     * having set every field.
     */
    private void northwest(){
        northeast_img.setVisibility(GONE);
        southwest_img.setVisibility(GONE);
        southeast_img.setVisibility(GONE);
        north_img.setVisibility(GONE);
        south_img.setVisibility(GONE);
        west_img.setVisibility(GONE);
        east_img.setVisibility(GONE);
        northwest_img.setVisibility(VISIBLE);
    }

    private void northeast(){
       northwest_img.setVisibility(GONE);
        southwest_img.setVisibility(GONE);
        southeast_img.setVisibility(GONE);
        north_img.setVisibility(GONE);
        south_img.setVisibility(GONE);
        west_img.setVisibility(GONE);
        east_img.setVisibility(GONE);
        northeast_img.setVisibility(VISIBLE);
    }

    private void southwest(){
        northwest_img.setVisibility(GONE);
        northeast_img.setVisibility(GONE);
        southeast_img.setVisibility(GONE);
        north_img.setVisibility(GONE);
        south_img.setVisibility(GONE);
        west_img.setVisibility(GONE);
        east_img.setVisibility(GONE);
        southwest_img.setVisibility(VISIBLE);
    }

    private void southeast(){
        northwest_img.setVisibility(GONE);
        northeast_img.setVisibility(GONE);
        southwest_img.setVisibility(GONE);
        north_img.setVisibility(GONE);
        south_img.setVisibility(GONE);
        west_img.setVisibility(GONE);
        east_img.setVisibility(GONE);
        southeast_img.setVisibility(VISIBLE);
    }

    private void north(){
        northwest_img.setVisibility(GONE);
        northeast_img.setVisibility(GONE);
        southwest_img.setVisibility(GONE);
        southeast_img.setVisibility(GONE);
        south_img.setVisibility(GONE);
        west_img.setVisibility(GONE);
        east_img.setVisibility(GONE);
        north_img.setVisibility(VISIBLE);
    }

    private void south(){
        northwest_img.setVisibility(GONE);
        northeast_img.setVisibility(GONE);
        southwest_img.setVisibility(GONE);
        southeast_img.setVisibility(GONE);
        north_img.setVisibility(GONE);
        west_img.setVisibility(GONE);
        east_img.setVisibility(GONE);
        south_img.setVisibility(VISIBLE);
    }

    private void west(){
        northwest_img.setVisibility(GONE);
        northeast_img.setVisibility(GONE);
        southwest_img.setVisibility(GONE);
        southeast_img.setVisibility(GONE);
        north_img.setVisibility(GONE);
        south_img.setVisibility(GONE);
        east_img.setVisibility(GONE);
        west_img.setVisibility(VISIBLE);
    }

    private void east(){
        northwest_img.setVisibility(GONE);
        northeast_img.setVisibility(GONE);
        southwest_img.setVisibility(GONE);
        southeast_img.setVisibility(GONE);
        north_img.setVisibility(GONE);
        south_img.setVisibility(GONE);
        west_img.setVisibility(GONE);
        east_img.setVisibility(VISIBLE);
    }
}
