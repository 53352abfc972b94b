/*
 * Lists the stored members and opens either a member's fortune or the form to add one. The list is
 * rebuilt in onResume, so members added or edited in the screens it starts show up when the user
 * comes back.
 */
package com.miridor.laohuangli.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.InfoAdapter;
import com.miridor.laohuangli.dao.CardManagerDao;
import com.miridor.laohuangli.model.Member;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The family members whose fortune the app tells; tap one to see it, or add another.
 */
public class MemberInfoActivity extends BaseActivity {

    private ListView list;

    public static Intent startAction(Context context) {
        return new Intent(context, MemberInfoActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_info);
        SliderUtils.attachActivity(this, null);
        ((TitleView) findViewById(R.id.titleview)).setTitle(getString(R.string.member_info_title));
        list = (ListView) findViewById(R.id.lv_member_info);
        // The tapped Member goes to PersonActivity with a null reply, so that screen asks the
        // server for the fortune.
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(PersonActivity.startAction(this, null, (Member) parent.getItemAtPosition(position), false)));
        // Opens TodayYunshiActivity with jump set to false and no member; PersonActivity's edit
        // button sends the same extras plus the member.
        findViewById(R.id.tv_add_member_info).setOnClickListener(v ->
                startActivity(new Intent(this, TodayYunshiActivity.class).putExtra("jump", false)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<Member> members = CardManagerDao.getInstance(this).findAll(true);
        // A null result becomes an empty list, so the adapter always gets a list. A new adapter is
        // made on every resume.
        list.setAdapter(new InfoAdapter(this, members != null ? members : new ArrayList<Member>()));
    }
}
