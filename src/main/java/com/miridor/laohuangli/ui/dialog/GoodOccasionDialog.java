/*
 * Shows a full-screen dialog describing the Chinese double-hours (时辰) of a given date and the folk
 * omens for the selected hour. On creation it selects the current hour's cell. It then requests
 * that date's per-hour verdict, with its 宜 and 忌 lists, over the network, and queries the local
 * database for that hour's omen readings on a background task. Both results arrive asynchronously
 * and fill shared fields: the hour list is cached for later grid taps, and omen texts accumulate
 * in a map keyed by name. Tapping an hour cell redraws from the cache and reloads omens, while
 * tapping an omen cell only reads the map.
 */
package com.miridor.laohuangli.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.MinSuActivity;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.GoodOccasionParams;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.result.GoodOccasionResultData;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.ui.widget.I18nSupportView.I18nTextView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GoodOccasionDialog extends Dialog implements View.OnClickListener{

    private HourAdapter hourAdapter = null;           //时辰
    private GridView hourGrid = null;
    private TextView hour = null;                     //时辰
    private TextView time = null;                     //时辰对应的时间
    private TextView jiyi = null;                     //吉凶
    private TextView yiContent = null;                //宜
    private TextView jiContent = null;                //忌
    /**
     * Per-hour entries from the last successful response, indexed like the hour grid; it stays
     * null until one arrives, so hour taps before then update only the label and time.
     */
    private ArrayList<GoodOccasionResultData.Data> goodOccasionList = null;

    private OmenAdapter omenAdapter = null;           //易克
    private GridView omenGrid = null;
    private TextView omenName = null;                 //易克名称
    private TextView omenContnet = null;              //易克内容
    /**
     * Maps omen name to reading text and is filled by each OmenAsync on the main thread; entries
     * loaded for a newer hour overwrite older ones under the same names.
     */
    private HashMap<String, String> omenDataMap = new HashMap<>();

    /**
     * Clock span for each double-hour, in the same order as HourAdapter's names: index 0 is 子
     * starting at 23:00, and each later index starts two hours on, so index 7 is 13:00-14:59.
     */
    private String[] date = new String[]{
        "23:00-00:59","01:00-02:59","03:00-04:59","05:00-06:59","07:00-08:59",
        "09:00-10:59","11:00-12:59","13:00-14:59","15:00-16:59","17:00-18:59",
        "19:00-20:59","21:00-22:59"
    };

    private String currentDate = null;

    /**
     * Vertical padding for hour cells, 5dp converted to pixels, e.g. 10 px on a screen of density
     * 2.
     */
    private int top_and_bottom = 0;

    public GoodOccasionDialog(Context context, String date) {
        super(context, R.style.myDialog);
        // Kept for the request sent from onCreate; the dialog passes it on without parsing it.
        this.currentDate = date;

        top_and_bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_good_occasion);

        // Views must be bound before initData, since the request callback and the omen task write
        // to them.
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.good_occasion_btn){
            getContext().startActivity(new Intent(getContext(), MinSuActivity.class));
        }
        this.dismiss();
    }

    private void initView(){
        Window window = getWindow();
        WindowManager m = window.getWindowManager();
        WindowManager.LayoutParams p = window.getAttributes();
        // Sizes the window to the full display so the dialog covers the screen, with the root
        // layout acting as a tap-to-dismiss backdrop.
        p.width = m.getDefaultDisplay().getWidth();
        p.height = m.getDefaultDisplay().getHeight();
        window.setAttributes(p);

        findViewById(R.id.good_occasion_rootlayout).setOnClickListener(this);
        findViewById(R.id.good_occasion_btn).setOnClickListener(this);

        hourAdapter = new HourAdapter(getContext());
        hourGrid = (GridView) findViewById(R.id.good_occasion_grid);
        hourGrid.setAdapter(hourAdapter);
        hourGrid.setOnItemClickListener(onItemClickListener);
        hour = (TextView) findViewById(R.id.good_occasion_shichen);
        time = (TextView) findViewById(R.id.good_occasion_time);
        jiyi = (TextView) findViewById(R.id.good_occasion_ji);
        yiContent = (TextView) findViewById(R.id.good_occasion_yi_content);
        jiContent = (TextView) findViewById(R.id.good_occasion_ji_content);

        omenAdapter = new OmenAdapter(getContext());
        omenGrid = (GridView) findViewById(R.id.good_occasion_omen_grid);
        omenGrid.setAdapter(omenAdapter);
        omenGrid.setOnItemClickListener(onItemClickListener);
        omenName = (TextView) findViewById(R.id.good_occasion_omen_name);
        // Shows the first omen name up front, matching OmenAdapter's initial selection of 0 and
        // the omen index that getGoodOccasion passes to its OmenAsync.
        omenName.setText((String)omenAdapter.getItem(0));
        omenContnet = (TextView) findViewById(R.id.good_occasion_omen_content);
    }

    private void initData(){
        getGoodOccasion();
    }

    private void getGoodOccasion(){
        // pos starts at 10, which is the index the 19–20 o'clock branch needs, since that branch
        // sets no pos of its own.
        int pos = 10;
        SimpleDateFormat formater = new SimpleDateFormat("HH");
        // h is the local hour from 0 to 23, and each double-hour begins at an odd hour, so each
        // branch covers two values. For example, h = 14 falls in 13–14 and selects index 7, 未时,
        // 13:00-14:59, while hours 23 and 0 reach the final else and select 子 at index 0.
        int h = Integer.parseInt(formater.format(new Date()));
        if(h >= 1 && h< 3) {
            hourAdapter.setSelectItem(1);
            time.setText(date[1]);
            hour.setText("丑时");
            pos = 1;
        }else if(h >= 3 && h < 5) {
            hourAdapter.setSelectItem(2);
            time.setText(date[2]);
            hour.setText("寅时");
            pos = 2;
        }else if(h >= 5 && h <7) {
            hourAdapter.setSelectItem(3);
            time.setText(date[3]);
            hour.setText("卯时");
            pos = 3;
        }else if(h >= 7 && h < 9) {
            hourAdapter.setSelectItem(4);
            time.setText(date[4]);
            hour.setText("辰时");
            pos = 4;
        }else if(h >= 9 && h< 11) {
            hourAdapter.setSelectItem(5);
            time.setText(date[5]);
            hour.setText("巳时");
            pos = 5;
        }else if(h >= 11 && h < 13) {
            hourAdapter.setSelectItem(6);
            time.setText(date[6]);
            hour.setText("午时");
            pos = 6;
        }else if(h >= 13 && h < 15) {
            hourAdapter.setSelectItem(7);
            time.setText(date[7]);
            hour.setText("未时");
            pos = 7;
        }else if(h >= 15 && h< 17) {
            hourAdapter.setSelectItem(8);
            time.setText(date[8]);
            hour.setText("申时");
            pos = 8;
        }else if(h >= 17 && h < 19) {
            hourAdapter.setSelectItem(9);
            time.setText(date[9]);
            hour.setText("酉时");
            pos = 9;
        }else if(h >= 19 &&h < 21) {
            hourAdapter.setSelectItem(10);
            time.setText(date[10]);
            hour.setText("戌时");
        }else if(h >= 21 && h< 23) {
            hourAdapter.setSelectItem(11);
            time.setText(date[11]);
            hour.setText("亥时");
            pos = 11;
        }else{
            hourAdapter.setSelectItem(0);
            time.setText(date[0]);
            hour.setText("子时");
            pos = 0;
        }
        //1.构造Retrofit对象
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd hh:mm:ss")
                .create();
        //Retrofit实例化
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://calendar-api.example/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Language and area from preferences go into the request envelope together with the query
        // name, and the date goes into its info part.
        int language = PreferenceUtil.getLanguage(getContext());
        int area = PreferenceUtil.getArea(getContext());

        RequestParams params = new RequestParams("jishiShichen", language, area);
        GoodOccasionParams requestParams = new GoodOccasionParams(currentDate);
        params.setInfo(requestParams);

        // Captured as final so the callback knows which list entry matches the preselected hour.
        final int index = pos;
        NetworkConnect.genCall().goodOccasionQuery(NetworkConnect.objToJsonData(params)).enqueue(new Callback<ResultData<GoodOccasionResultData>>() {
            @Override
            public void onResponse(Call<ResultData<GoodOccasionResultData>> call, Response<ResultData<GoodOccasionResultData>> response) {
                ResultData<GoodOccasionResultData> bean = response.body();
                // Returns without touching the views unless the response holds a list long enough
                // to have a non-null entry at index; with index 7, for example, the list needs at
                // least 8 entries.
                if(bean == null || bean.result == null || bean.result.data == null
                        || bean.result.data.list == null || bean.result.data.list.size() <= index
                        || bean.result.data.list.get(index) == null) {
                    return;
                }
                // The full list is cached so that hour-grid taps can show other hours without a
                // new request.
                goodOccasionList = (ArrayList<GoodOccasionResultData.Data>) bean.result.data.list;
                GoodOccasionResultData.Data bean1 = goodOccasionList.get(index);
                jiyi.setText(bean1.jixiong);
                // 吉 draws the verdict red, and any other value draws it green.
                jiyi.setTextColor(Color.parseColor("吉".equals(bean1.jixiong)?"#D4473D":"#27A154"));
                // Empty or null 宜 and 忌 text is shown as 无.
                yiContent.setText(!TextUtils.isEmpty(bean1.yi) ? bean1.yi : "无");
                jiContent.setText(!TextUtils.isEmpty(bean1.ji) ? bean1.ji : "无");
            }

            @Override
            public void onFailure(Call<ResultData<GoodOccasionResultData>> call, Throwable t) {
                Toast.makeText(getContext(), "获取数据失败，请重试！", Toast.LENGTH_SHORT).show();
                yiContent.setText("请检查网络连接");
                jiContent.setText("请检查网络连接");
            }
        });

        // Loads omen readings for the current hour's name, e.g. 未 for index 7, and shows the
        // reading at omen index 0.
        new OmenAsync(getContext(), 0).execute((String)hourAdapter.getItem(pos));
    }

    /**
     * One listener serves both grids and tells them apart by the parent's view id.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()){
                case R.id.good_occasion_grid://时辰
                    hourAdapter.setSelectItem(position);
                    // The label is rebuilt from the single-character name plus 时, giving the same
                    // text as the fixed labels in getGoodOccasion.
                    hour.setText((String)hourAdapter.getItem(position) + "时");
                    time.setText(date[position]);
                    // Without a cached response, only the label and time change.
                    if(goodOccasionList != null && !goodOccasionList.isEmpty()) {
                        GoodOccasionResultData.Data bean = goodOccasionList.get(position);
                        jiyi.setText(bean.jixiong);
                        jiyi.setTextColor(Color.parseColor(bean.jixiong.equals("吉") ? "#D4473D" : "#27A154"));
                        yiContent.setText(!TextUtils.isEmpty(bean.yi) ? bean.yi : "无");
                        jiContent.setText(!TextUtils.isEmpty(bean.ji) ? bean.ji : "无");
                    }
                    // Reloads omen readings for the tapped hour while keeping the current omen
                    // selection, whose text is refreshed when the task finishes.
                    new OmenAsync(getContext(), omenAdapter.getSelectItem()).execute((String)hourAdapter.getItem(position));
                    break;
                case R.id.good_occasion_omen_grid://易克
                    omenName.setText((String)omenAdapter.getItem(position));
                    // Nothing is queried here, so the text is whatever the last finished OmenAsync
                    // stored under this name.
                    omenContnet.setText(omenDataMap.get((String)omenAdapter.getItem(position)));
                    omenAdapter.setSelectItem(position);
                    break;
            }
        }
    };

    /**
     * Grid of the twelve double-hour names; each name's index is also the index into date and into
     * the response list.
     */
    private class HourAdapter extends  BaseAdapter{

        private String[] shichen = new String[]{
                "子","丑","寅","卯","辰","巳","午","未","申","酉","戌","亥"
        };
        private Context context = null;
        /**
         * -1 leaves no cell selected until getGoodOccasion picks one.
         */
        private int selectItem = -1;

        public HourAdapter(Context context){
            this.context = context;
        }

        public void setSelectItem(int position){
            selectItem = position;
            // Invalidating makes the grid rebuild its cells, so the highlight colour moves to the
            // new selection.
            notifyDataSetInvalidated();
        }

        @Override
        public int getCount() {
            return shichen.length;
        }

        @Override
        public Object getItem(int position) {
            return shichen[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            I18nTextView text = null;
            if(convertView == null){
                text = new I18nTextView(context);
                // The border drawable is chosen only when a cell is first created, by position:
                // positions 0–4, position 5, position 11 and the rest each get their own variant.
                if(position < 5) {
                    text.setBackgroundResource(R.drawable.hour_grid_text_lt);
                }else if(position == 5) {
                    text.setBackgroundResource(R.drawable.hour_grid_text_lrt);
                }else if(position == 11) {
                    text.setBackgroundResource(R.drawable.hour_grid_text_lrtb);
                }else {
                    text.setBackgroundResource(R.drawable.hour_grid_text_ltb);
                }
                text.setPadding(0, top_and_bottom,0, top_and_bottom);
                text.setTextSize(16);
                text.setGravity(Gravity.CENTER);
                convertView = text;
            }else {
                text = (I18nTextView) convertView;
            }
            // Colour is reapplied on every bind, whether the view is new or recycled, so the
            // selected cell is red and the others are dark grey.
            text.setTextColor(Color.parseColor(selectItem == position?"#D4473D":"#333333"));
            text.setText(shichen[position]);
            return convertView;
        }
    }

    /**
     * Grid of the twelve omen names, which also serve as the keys of omenDataMap.
     */
    private class OmenAdapter extends BaseAdapter{

        private String[] types = new String[]{
                "眼跳","耳鸣","肉颤","心惊","面热","耳热","喷嚏","衣留","釜鸣","火逸","犬吠","鹊噪"
        };
        private Context context = null;
        /**
         * Starts at 0 so the first omen is highlighted, matching omenName's initial text.
         */
        private int selectItem = 0;

        public OmenAdapter(Context context){
            this.context = context;
        }

        public void setSelectItem(int item){
            selectItem = item;
            notifyDataSetInvalidated();
        }

        public int getSelectItem(){
            return selectItem;
        }

        @Override
        public int getCount() {
            return types.length;
        }

        @Override
        public Object getItem(int position) {
            return types[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            I18nTextView text = null;
            if(convertView == null){
                text = new I18nTextView(context);
                text.setGravity(Gravity.CENTER);
                text.setTextSize(16);
                convertView = text;
            }else {
                text = (I18nTextView) convertView;
            }
            text.setTextColor(Color.parseColor(selectItem==position?"#B4862A":"#888888"));
            // The selected cell is drawn gold and disabled, while every other cell is grey and
            // enabled.
            text.setEnabled(selectItem != position);
            text.setBackgroundResource(R.drawable.omen_text_bg);
            text.setText(types[position]);
            return convertView;
        }
    }

    /**
     * Reads the omen readings for one double-hour name off the main thread and applies them
     * afterwards; pos is the omen whose reading is shown when the task is done.
     */
    private class OmenAsync extends AsyncTask<String, Void, Void>{

        private SQLiteDatabase db = null;

        private HashMap<String, String> result = new HashMap<>();

        private int pos = 0;

        public OmenAsync(Context context, int pos){
            this.pos = pos;
            // The database handle is obtained on the calling thread, before execute runs the
            // query.
            db = LaoHuangLiDbHelper.getDbHelper(context).getReadableDatabase();
        }

        @Override
        protected Void doInBackground(String... params) {
            // params holds the single hour name given to execute, which is bound as the shichen
            // argument.
            Cursor cursor = db.rawQuery("SELECT content FROM hl_minsuyuce_item WHERE shichen = ?", params);
            if(cursor != null && cursor.getCount() > 0){
                cursor.moveToFirst();
                for(int i = 0; !cursor.isAfterLast(); i++){
                    // Maps row order to omen names: rows 2, 3, 4 and 5 go to names 5, 4, 2 and 3,
                    // so row 2's content is stored under 耳热 and row 4's under 肉颤, while every
                    // other row keeps its own index.
                    result.put(
                            (String)omenAdapter.getItem(i==2?5:(i==3?4:(i==4?2:(i==5?3:i)))),//offset
                            cursor.getString(cursor.getColumnIndex("content")));
                    cursor.moveToNext();
                }
                cursor.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Names present in this result replace earlier entries in the shared map.
            omenDataMap.putAll(result);
            // Shows the reading for pos, the omen that was selected when the task was created.
            omenContnet.setText(omenDataMap.get((String)omenAdapter.getItem(pos)));
        }
    }
}
