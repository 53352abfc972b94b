/*
 * Backs a ListView of Member records. Each row shows a default tag, a sex icon, the name, an age
 * computed from the birth date, the zodiac animal and the star sign. Views are recycled through a
 * ViewHolder kept in the row tag. The member list given to the constructor is used directly, so
 * changes to it need notifyDataSetChanged.
 */
package com.miridor.laohuangli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.DateUtil;
import com.miridor.laohuangli.model.Member;

import java.util.List;

/**
 * 成员信息列表的Adapter
 *
 */
public class InfoAdapter extends BaseAdapter {
    private Context context;
    private List<Member> memberList;

    /**
     * Constructor of InfoAdapter
     */
    public InfoAdapter(Context context, List<Member> memberList) {
        this.context = context;
        this.memberList = memberList;
    }

    @Override
    public int getCount() {
        return memberList.size();
    }

    @Override
    public Member getItem(int i) {
        return memberList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_info, null);
            viewHolder.tv_defalut = (TextView) convertView.findViewById(R.id.tv_default);
            viewHolder.tv_info_name = (TextView) convertView.findViewById(R.id.tv_info_name);
            viewHolder.iv_info_sex = (ImageView) convertView.findViewById(R.id.iv_info_sex);
            viewHolder.tv_info_birthday = (TextView) convertView.findViewById(R.id.tv_info_birthday);
            viewHolder.tv_info_shengxiao = (TextView) convertView.findViewById(R.id.tv_info_shengxiao);
            viewHolder.tv_info_xingzuo = (TextView) convertView.findViewById(R.id.tv_info_xingzuo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A Default_M of 0 shows the default tag, and any other value hides it. Setting both
        // states keeps recycled rows correct.
        if (memberList.get(i).getDefault_M() == 0) {
            viewHolder.tv_defalut.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_defalut.setVisibility(View.GONE);
        }
        // A sex of 1 gets the male icon, and every other value, including 0, gets the female icon.
        if (memberList.get(i).getSex() == 1) {
            viewHolder.iv_info_sex.setBackgroundResource(R.mipmap.male);
        } else {
            viewHolder.iv_info_sex.setBackgroundResource(R.mipmap.female);
        }
        viewHolder.tv_info_name.setText(memberList.get(i).getName());
        // getTime must be in "yyyy-MM-dd" form, e.g. "1990-05-01". On a parse failure the stack
        // trace is printed and tv_info_birthday is cleared for this row.
        try {
            int age = DateUtil.getAge(DateUtil.str2Date(memberList.get(i).getTime(), "yyyy-MM-dd"));
            // The age is followed by the unit character, so an age of 34 shows as "34岁".
            viewHolder.tv_info_birthday.setText(age + "岁");
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the text matters because a recycled row would otherwise keep the previous
            // member's age.
            viewHolder.tv_info_birthday.setText("");
        }
        // The zodiac animal is prefixed with "属", so a value of "龙" shows as "属龙".
        viewHolder.tv_info_shengxiao.setText("属" + memberList.get(i).getShengxiao());
        viewHolder.tv_info_xingzuo.setText(memberList.get(i).getXingzuo());
        return convertView;
    }

    class ViewHolder {
        TextView tv_defalut;
        TextView tv_info_name;
        TextView tv_info_birthday;
        ImageView iv_info_sex;
        TextView tv_info_shengxiao;
        TextView tv_info_xingzuo;
    }
}
