/*
 * Shows a month view and a year view in one container and swaps them with the top tab group. The
 * bottom group of twelve buttons sets an index from 1 to 12 and a matching character name. These
 * are pushed to whichever of the two fragments is visible. The retry button in the no-network
 * layout asks the fragment for the checked tab to reload, using the current index and name. The
 * activity starts with the month fragment and index 1 with "鼠".
 */
package com.miridor.laohuangli.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.fragment.MonthFragment;
import com.miridor.laohuangli.fragment.YearFragment;
import com.miridor.laohuangli.slider.SliderUtils;

public class ZodiacFateActivity extends BaseActivity {
    public static String ZTAG="fy://1002";

    private RadioGroup tab = null;
    private RadioGroup shengxiaoGroup = null;
    private MonthFragment monthFragment = null;
    private YearFragment yearFragment = null;
    public RelativeLayout nonetLayout = null;
    /**
     * The defaults match the first bottom button, so getIndex and getName return a valid pair
     * before any selection is made.
     */
    private int index = 1;
    private String name = "鼠";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zodiac_fate);
        SliderUtils.attachActivity(this, null);
        initView();
    }

    private void initView() {
        nonetLayout = (RelativeLayout) findViewById(R.id.yuncheng_nonet_layout);
        tab = (RadioGroup) findViewById(R.id.shengxiao_tab);
        tab.setOnCheckedChangeListener(onCheckedChangeListener);
        monthFragment = new MonthFragment();
        yearFragment = new YearFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction trance = manager.beginTransaction();
        // Only the month fragment is added at start; the year fragment is first attached when the
        // tab switches to it.
        trance.add(R.id.shengxiao_content_layout, monthFragment);
        trance.commit();

        shengxiaoGroup = (RadioGroup) findViewById(R.id.shengxiao_bottom_layout);
        shengxiaoGroup.setOnCheckedChangeListener(onCheckedChangeListener2);
        findViewById(R.id.shengxiao_back_btn).setOnClickListener(onClickListener);
        findViewById(R.id.yuncheng_nonet_btn).setOnClickListener(onClickListener);

    }


    private void switchXragment(Fragment fragm){
        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction trance = manager.beginTransaction();
        // The same two fragment instances are reused for every switch. Replace removes whatever
        // fragment the container currently holds, and nothing is added to the back stack.
        trance.replace(R.id.shengxiao_content_layout, fragm);
        trance.commit();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch(view.getId()){
                case  R.id.shengxiao_back_btn:
                    finish();
                    break;
                case R.id.yuncheng_nonet_btn:
                    // Reloads only the fragment for the checked tab; if no tab is checked, the id
                    // matches neither case and nothing happens.
                    int btnId = tab.getCheckedRadioButtonId();
                    switch(btnId){
                        case R.id.shengxiao_year:
                            yearFragment.getData(getIndex(), getName());
                            break;
                        case R.id.shengxiao_month:
                            monthFragment.getData(getIndex(), getName());
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i){
                case R.id.shengxiao_year:
                    switchXragment(yearFragment);
                    break;
                case R.id.shengxiao_month:
                    switchXragment(monthFragment);
                    break;
                default:
                    break;
            }
        }
    };

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener2 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // An id outside these twelve leaves index and name unchanged, but the visible fragment
            // is still notified below.
            switch (i){
                case R.id.shengxiao_shu_text:
                    index = 1;
                    name  = "鼠";
                    break;
                case R.id.shengxiao_nui_text:
                    index = 2;
                    name = "牛";
                    break;
                case R.id.shengxiao_hu_text:
                    index = 3;
                    name = "虎";
                    break;
                case R.id.shengxiao_tuo_text:
                    index = 4;
                    name = "兔";
                    break;
                case R.id.shengxiao_long_text:
                    index = 5;
                    name = "龙";
                    break;
                case R.id.shengxiao_she_text:
                    index = 6;
                    name = "蛇";
                    break;
                case R.id.shengxiao_ma_text:
                    index = 7;
                    name = "马";
                    break;
                case R.id.shengxiao_yang_text:
                    index = 8;
                    name = "羊";
                    break;
                case R.id.shengxiao_hou_text:
                    index = 9;
                    name = "猴";
                    break;
                case R.id.shengxiao_ji_text:
                    index = 10;
                    name = "鸡";
                    break;
                case R.id.shengxiao_gou_text:
                    index = 11;
                    name = "狗";
                    break;
                case R.id.shengxiao_zhu_text:
                    index = 12;
                    name = "猪";
                    break;

            }
            // Only a fragment that is added and showing gets the change; the fragment not in the
            // container is not notified.
            if(monthFragment.isVisible()){
                monthFragment.onShengxiaoChange(index, name);
            }
            if(yearFragment.isVisible()){
                yearFragment.onShengxiaoChange(index,name);
            }
        }
    };

    public int getIndex(){return index;}
    public  String getName(){ return  name;}
    /**
     * Only builds the intent; the caller must start the activity with it.
     */
    public static Intent startAction(Context context) {
        Intent intent = new Intent(context, ZodiacFateActivity.class);
        return intent;
    }
}
