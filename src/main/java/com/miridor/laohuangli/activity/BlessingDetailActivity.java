/*
 * Shows one blessing category: the "item" extra becomes the title, and the "content" extra is
 * split on "###" into entries shown one per row in a vertical list.
 */
package com.miridor.laohuangli.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.BlessingDetailAdapter;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.TitleView;

public class BlessingDetailActivity extends BaseActivity{
    private TitleView titleView;
    private RecyclerView recyclerView;
    private BlessingDetailAdapter adapter;


    private String item;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blessing_detail);
        SliderUtils.attachActivity(this,null);
        init();
    }
    private void init(){
        titleView = findViewById(R.id.titleView);
        recyclerView = findViewById(R.id.rv_detail);
        item = getIntent().getStringExtra("item");
        content = getIntent().getStringExtra("content");

        titleView.setTitle(item);
        String[] strings;
        // Example: "A###B###C" yields three rows, while text without the separator becomes a
        // single row; split drops trailing empty pieces, so "A###" gives only "A". A missing
        // content extra makes this call throw.
        if(content.contains("###")){
            strings =  content.split("###");
        }else{
            strings = new String[]{content};
        }
        adapter = new BlessingDetailAdapter(this,strings);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
