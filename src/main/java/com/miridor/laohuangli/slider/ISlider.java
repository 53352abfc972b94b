package com.miridor.laohuangli.slider;

/**
 * @function 自定义接口，侧滑菜单 接口
 */
public interface ISlider {
	

    /**
     * 进入
     */
	public void slideEnter(boolean openImmediately);
    /**
     * 退出
     */
	public void slideExit();
    /**
     * 锁定，不让用户滑动
     */
	public void lock();
    /**
     * 解除禁锢
     */
	public void unlock();

    /**
     * 设置消息
     * @param config
     */
	public void setConfig(SliderConfig config);

    /**
     * 获取滑动消息
     * @return
     */
	public SliderConfig getConfig();

    /**
     * 获取滑动视图
     * @return
     */
	public Slider getSliderView();
}
