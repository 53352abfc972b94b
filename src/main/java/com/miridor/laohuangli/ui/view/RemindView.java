/*
 * Shows up to three reminders (Matter) for one date in a list, with a "check more" link and add
 * buttons. For a date it queries that date's matters through MatterDB and appends repeating
 * matters whose stored date matches by weekday, day of month or month-day. The merged list is
 * sorted, and setRemindData(List) picks what is visible. checkDate holds the date last shown and
 * goes to the detail and more screens. date is set by setCheckDate and goes to the add screen.
 */
package com.miridor.laohuangli.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.AddRemindActivity;
import com.miridor.laohuangli.activity.RemindActivity;
import com.miridor.laohuangli.activity.RemindDetailActivity;
import com.miridor.laohuangli.adapter.RemindAdapter;
import com.miridor.laohuangli.commonutils.DateUtil;
import com.miridor.laohuangli.db.MatterDB;
import com.miridor.laohuangli.db.MatterDbHelper;
import com.miridor.laohuangli.model.Matter;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 *  提醒页
 */
public class RemindView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private MatterDbHelper mDbHelper;
    /**
     * Filled by getOneTime and sorted by setOneTimeRemind, so getOneTime must run first; before
     * that it is null.
     */
    private List<Matter> oneTime;
    /**
     * Result of the latest date query, with matching repeating matters appended.
     */
    private List<Matter> list;
    private List<Matter> matters;
    private List<Matter> matterList;
    private RemindAdapter adapter;
    private MListView listView;
    private RelativeLayout addRemindLayout;
    private ImageButton addRemindBtn;
    private ImageView addRemindImg;
    /**
     * Sent as the "checkdate" extra to AddRemindActivity; null until setCheckDate is called.
     */
    private String date;
    private TextView checkMore;
    /**
     * Date in yyyy-MM-dd form currently shown, passed to the detail and more screens.
     */
    private String checkDate;

    /**
     * Reloads today's reminders, not checkDate, and then notifies the adapter.
     */
    public void remindRefresh() {
        setCurrentRemindData();
        adapter.notifyDataSetChanged();
    }

    public RemindView(Context context) {
        this(context, null);
    }

    public RemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The views and adapter must exist before setRemindData, because loading data sets their
        // visibility and data.
        initLayout(context);
        setRemindData();
    }

    private void setRemindData() {
        mDbHelper = MatterDbHelper.getDbHelper(mContext);
        matters = MatterDB.queryAll(mDbHelper);
        setCurrentRemindData();
    }

    private void initLayout(final Context context) {
        adapter = new RemindAdapter(context);
        View view = LayoutInflater.from(context).inflate(R.layout.remind_layout, null);
        addView(view);
        listView = (MListView) view.findViewById(R.id.remind_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(context, RemindDetailActivity.class);
                i.putExtra("update_time",checkDate);
                // The clicked Matter is put under its simple class name as the key, so the
                // receiving screen reads it with the same key.
                i.putExtra(Matter.class.getSimpleName(), (Matter)adapter.getItem(position));
                context.startActivity(i);
            }
        });
        listView.setAdapter(adapter);

        addRemindImg = (ImageView) view.findViewById(R.id.add_remind);
        checkMore = (TextView) view.findViewById(R.id.check_more);
        addRemindLayout = (RelativeLayout) view.findViewById(R.id.add_remind_layout);
        addRemindBtn = (ImageButton) view.findViewById(R.id.add_remind_btn);
        addRemindBtn.setOnClickListener(this);
        addRemindImg.setOnClickListener(this);

        checkMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = RemindActivity.startAction(context,checkDate,true);
                context.startActivity(intent);
            }
        });

    }

    public void setCurrentRemindData() {
        Date currentTime = new Date();
        // The substring offsets in setRemindData(String) rely on this pattern: chars 5 to 10 are
        // MM-dd and 8 to 10 are dd.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(currentTime);
        setRemindData(dateString);
    }
    public boolean getOneTime(String checkDate) {
        /*判断指定日期是否有提醒*/
        oneTime  = MatterDB.queryDateMatter(MatterDbHelper.getDbHelper(mContext),checkDate);
        // true only for a non-null, non-empty result.
        return oneTime != null && oneTime.size() > 0;

    }

    public void setOneTimeRemind(String checkDate) {
        this.checkDate = checkDate;
        /*排序后显示*/
        Collections.sort(oneTime);
        setRemindData(oneTime);
    }


    public void setNULL() {
        addRemindLayout.setVisibility(VISIBLE);
        checkMore.setVisibility(GONE);
        listView.setVisibility(GONE);
        this.setVisibility(GONE);
    }

    public void setRemindData(String checkDate) {
        this.checkDate = checkDate;
        /**根据日期显示相对应当前的提醒*/
        list = MatterDB.queryDateMatter(MatterDbHelper.getDbHelper(mContext),checkDate);
        matterList = MatterDB.queryASCAll(MatterDbHelper.getDbHelper(mContext));
        for (int j = 0; j < matterList.size(); j++) {
            Matter matter = matterList.get(j);
            // 每日
            if (matter.getRepeat() == 1) {
                // Each repeat case first requires DateUtil.before(matter date, checkDate) to be
                // false.
                if (!DateUtil.before(matter.getDateTime(), checkDate)){
                    list.add(matter);
                }
            }
            // 每周
            if (matter.getRepeat() == 2) {
                // Weekly: the weekday from DateUtil.convertWeek must match.
                if ((!DateUtil.before(matter.getDateTime(), checkDate)) && (DateUtil.convertWeek(checkDate).equals(DateUtil.convertWeek(matter.getDateTime())))) {
                    list.add(matter);
                }
            }
            // 每月提醒
            if (matter.getRepeat() == 3) {
                // Monthly: compares only the dd characters, so a matter stored on day 15 matches
                // the 15th of any month, and one on day 31 never matches a 30-day month.
                if ((!DateUtil.before(matter.getDateTime(), checkDate)) && (matter.getDateTime().substring(8, 10).equals(checkDate.substring(8, 10)))) {
                    list.add(matter);
                }
            }
            // 每年提醒
            if (matter.getRepeat() == 4) {
                // Yearly: compares MM-dd, ignoring the year.
                if ((!DateUtil.before(matter.getDateTime(), checkDate)) && (checkDate.substring(5, 10).equals(matter.getDateTime().substring(5, 10)))) {
                    list.add(matter);
                }
            }
        }
        // Uses Matter's natural ordering.
        Collections.sort(list);/*排序*/
        setRemindData(list);
    }

    public void setRemindData(List<Matter> datas) {
        if (datas.size() > 0) {
            // Four or more items show the first three plus "check more"; for example, 5 items show
            // 3. Exactly three show all of them with no link. subList is a view backed by the
            // original list.
            if (datas.size() >= 4) {
                datas = datas.subList(0, 3);
                checkMore.setVisibility(VISIBLE);
            }else{
                checkMore.setVisibility(GONE);
            }
            listView.setVisibility(VISIBLE);
            RemindView.this.setVisibility(VISIBLE);
            addRemindLayout.setVisibility(GONE);
        } else {
            // When empty, the whole view hides and the add layout is marked visible; unlike
            // setNULL, the list's visibility is left as it was.
            addRemindLayout.setVisibility(VISIBLE);
            checkMore.setVisibility(GONE);
            RemindView.this.setVisibility(GONE);
        }
        adapter.setData(datas);
    }
    /*添加提醒*/
    @Override
    public void onClick(View v) {
        // Both add controls share this handler and pass the date from setCheckDate.
        Intent intent = new Intent(mContext, AddRemindActivity.class);
        intent.putExtra("checkdate", date);
        mContext.startActivity(intent);
    }

    public void setCheckDate(String time) {
        date = time;
    }
}
