/*
 * Shows a glossary entry passed in through the intent extras "title" and "content". For one
 * particular title, the content is split into five headed sections, each found by the last
 * position of its heading, and each heading and body go into their own pair of text views. For any
 * other title the raw content goes into a single text view and the section views are hidden.
 * initView must find the views before initdata fills them.
 */
package com.miridor.laohuangli.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.TitleView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_ming_ci_class)
public class MingCiClassActivity extends BaseActivity {

    /**
     * Filled by the ViewInject annotation; the other views are looked up in initView.
     */
    @ViewInject(R.id.titleview)
    private TitleView titleView;
    //今日十二神
    private TextView todaykeithley;
    private TextView todaykeithley_content;
    //今日忌适宜，不适宜
    private TextView todaytaboo;
    private TextView todaytaboo_content;
    //今日十二星宿
    private TextView todayghosts;
    private TextView todayghosts_content;
    //今日符
    private TextView todaygods;
    private TextView todaygods_content;
    //五行
    private TextView five;
    private TextView five_content;
    private TextView tvContent;
    private String title;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHintColor(getResources().getColor(R.color.color7));
        SliderUtils.attachActivity(this, null);
        initView();
        initdata();
    }

    private void initView() {
        todaykeithley = (TextView) findViewById(R.id.mingci_class_todaykeithley);
        todaykeithley_content = (TextView) findViewById(R.id.mingci_class_todaykeithley_content);
        todaytaboo = (TextView) findViewById(R.id.mingci_class_todaytaboo);
        todaytaboo_content = (TextView) findViewById(R.id.mingci_class_todaytaboo_content);
        todayghosts = (TextView) findViewById(R.id.mingci_class_todayghosts);
        todayghosts_content = (TextView) findViewById(R.id.mingci_class_todayghosts_content);
        todaygods = (TextView) findViewById(R.id.mingci_class_todaygods);
        todaygods_content = (TextView) findViewById(R.id.mingci_class_todaygods_content);
        five = (TextView) findViewById(R.id.mingci_class_five);
        five_content = (TextView) findViewById(R.id.mingci_class_five_content);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    /**
     * Hides all ten heading and body views so only tvContent shows.
     */
    private void setInVisible() {
        todaykeithley.setVisibility(View.GONE);
        todaykeithley_content.setVisibility(View.GONE);
        todaytaboo.setVisibility(View.GONE);
        todaytaboo_content.setVisibility(View.GONE);
        todayghosts.setVisibility(View.GONE);
        todayghosts_content.setVisibility(View.GONE);
        todaygods.setVisibility(View.GONE);
        todaygods_content.setVisibility(View.GONE);
        five.setVisibility(View.GONE);
        five_content.setVisibility(View.GONE);
    }

    /**
     * 解析传过来的数据内容，分别得到申，宿，符，等
     */
    private void initdata() {
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        // With no title nothing is filled in; with a title but no content only the title bar text
        // is set.
        if (title == null) {
            return;
        }
        titleView.setTitle(title);
        if (content == null) {
            return;
        }
        // Sectioned mode expects all five headings to appear in content in this order. A missing
        // heading gives -1 from lastIndexOf, and the bad range makes substring throw. If a
        // heading's text repeats, lastIndexOf picks the last copy.
        if (title.equals(getString(R.string.huangli_term))) {
            //今日十二神位置
            int p1 = content.lastIndexOf(getString(R.string.todaykeithley));
            //今日忌适宜，不适宜位置
            int p2 = content.lastIndexOf(getString(R.string.todaytaboo));
            //今日十二星宿位置
            int p3 = content.lastIndexOf(getString(R.string.todayghosts));
            //今日符
            int p4 = content.lastIndexOf(getString(R.string.todaygods));
            //五行
            int p5 = content.lastIndexOf(getString(R.string.five));
            //今日十二神------------------------------------------------------
            todaykeithley.setBackgroundResource(R.mipmap.noun_details_title);
            todaykeithley.setText(getString(R.string.todaykeithley));
            // The first body is counted from index 0 and starts after the first heading plus one
            // separator character, so content must begin with that heading. For example, a
            // 4-character heading means the body starts at index 5 and ends where the second
            // heading starts.
            todaykeithley_content.setText(content.substring(getString(R.string.todaykeithley).length() + 1, p2).trim());
            //今日忌适宜，不适宜-------------------------------------------------
            todaytaboo.setText(getString(R.string.todaytaboo));
            todaytaboo.setBackgroundResource(R.mipmap.noun_details_title);
            // Each later body starts after its heading and ends at the next heading. With p2 at 40
            // and a 4-character heading, the body is substring(44, p3), trimmed.
            todaytaboo_content.setText(content.substring(p2 + todaytaboo.getText().length(), p3).trim());
            //今日十二星宿-------------------------------------------------
            todayghosts.setText(getString(R.string.todayghosts));
            todayghosts.setBackgroundResource(R.mipmap.noun_details_title);
            todayghosts_content.setText(content.substring(p3 + todayghosts.getText().length(), p4).trim());
            //今日符-------------------------------------------------
            todaygods.setText(getString(R.string.todaygods));
            todaygods.setBackgroundResource(R.mipmap.noun_details_title);
            todaygods_content.setText(content.substring(p4 + todaygods.getText().length(), p5).trim());
            //五行-------------------------------------------------
            five.setText(getString(R.string.five));
            five.setBackgroundResource(R.mipmap.noun_details_title);
            // The last body runs to the end of content.
            five_content.setText(content.substring(p5 + five.getText().length(), content.length()).trim());
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
            setInVisible();
            tvContent.setVisibility(View.VISIBLE);
        }
    }
}
