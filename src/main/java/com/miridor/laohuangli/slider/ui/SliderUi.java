package com.miridor.laohuangli.slider.ui;

import android.app.Activity;
import android.view.View;

/**
 * Lets slider code reach its root view, activity and finish state whatever the host is.
 */
public interface SliderUi {

    /**
     * @return root view of this ui
     */
    View getRootView();

    /**
     * @return Activity hosting this ui
     */
    Activity getUiActivity();

    void finishUi();

    /**
     * @return whether this ui's host is an activity
     */
    boolean isActivityUi();

    boolean isFinishingUi();
}
