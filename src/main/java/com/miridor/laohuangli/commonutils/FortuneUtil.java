/*
 * Opens a fortune screen from any context: startYunShi reloads the member list on each call and
 * picks either one member's page or the today page. One shared instance is created on the first
 * request and keeps that first Context for all later calls.
 */
package com.miridor.laohuangli.commonutils;

import android.content.Context;
import android.content.Intent;

import com.miridor.laohuangli.activity.PersonActivity;
import com.miridor.laohuangli.activity.TodayYunshiActivity;
import com.miridor.laohuangli.dao.CardManagerDao;
import com.miridor.laohuangli.model.Member;

import java.util.List;

public class FortuneUtil {
    private List<Member> memberList;
    private Context context;
    private String filename;
    private String[] langArray = new String[]{"cn", "tw"};
    private static FortuneUtil fortuneUtil;

    private FortuneUtil(Context context) {
        this.context = context;
    }

    public static FortuneUtil getFortuneUtil(Context context) {
        if (fortuneUtil == null) {
            fortuneUtil = new FortuneUtil(context);
        }
        return fortuneUtil;
    }

    //打开成员运势页，没有成员时打开今日运势页
    public void startYunShi(int type) {
        // The list is reread on every call, so type indexes the current list; when members exist,
        // type must be a valid index into it.
        memberList = CardManagerDao.getInstance(context).findAll(true);
        Member member = null;
        if (memberList != null && memberList.size() > 0) {
            filename = memberList.get(type).getUid();
            member = memberList.get(type);
        }

        Intent intent = null;
        // Falls back to the today page when the list is null or empty; only the member branch adds
        // FLAG_ACTIVITY_NEW_TASK.
        if (member == null || memberList == null || memberList.size() == 0) {
            intent = TodayYunshiActivity.startAction(context);
        } else {
            intent = PersonActivity.startAction(context, null, memberList.get(type), false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
