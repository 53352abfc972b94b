/*
 * Lifts the activity's content out of the window's decor view and puts it back inside a Slider.
 * The Slider gets a SliderUi that closes the activity without a closing animation.
 */
package com.miridor.laohuangli.slider;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.miridor.laohuangli.slider.ui.SliderUi;

/**
 * Lets the user close a screen by sliding it to the right.
 */
public class SliderUtils {

    /** Wraps the activity's page in a Slider; a null config takes the defaults. */
    public static ISlider attachActivity(final Activity activity, SliderConfig config) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Child 0 of the decor is taken as the page; it must leave the decor before the Slider can
        // become its parent.
        View page = decor.getChildAt(0);
        decor.removeView(page);
        SliderUi ui = new SliderUi() {
            @Override
            public View getRootView() {
                return decor;
            }

            @Override
            public Activity getUiActivity() {
                return activity;
            }

            @Override
            public void finishUi() {
                activity.finish();
                // With zero animations, no second closing transition plays after the page has
                // already slid off.
                activity.overridePendingTransition(0, 0);
            }

            @Override
            public boolean isActivityUi() {
                return true;
            }

            @Override
            public boolean isFinishingUi() {
                return activity.isFinishing();
            }
        };
        Slider slider = new Slider(activity, page, config == null ? new SliderConfig() : config, ui);
        // Inserted at index 0, where the page used to be, and sized to fill the decor.
        decor.addView(slider, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return slider;
    }
}
