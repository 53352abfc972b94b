package com.miridor.laohuangli.slider;

/**
 * How a slider behaves: the share of the width a drag must pass to close the screen, and who
 * hears about the slide (nobody by default).
 */
public class SliderConfig {

    private float distanceThreshold = 0.3f;
    private SliderListener listener;

    public float getDistanceThreshold() {
        return distanceThreshold;
    }

    public SliderListener getListener() {
        return listener;
    }
}
