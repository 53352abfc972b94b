package com.miridor.laohuangli.slider;

/**
 * @function 自定义侧滑菜单 侧滑监听接口
 */
public interface SliderListener {

    /**
     * Called when the slide is opened.
     */
    public void onSlideOpened();

    /**
     * Called when the slide is closed.
     */
    public void onSlideClosed();

    /**
     * Called when slide change if the slide position change.
     *
     * @param percent percentage of slide opened
     */
    public void onSlideChange(float percent);

    /**
     * Called when the slide state is changed.
     *
     * @param state new slide state
     */
    public void onSlideStateChanged(int state);
}
