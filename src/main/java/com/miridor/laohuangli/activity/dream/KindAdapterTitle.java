/*
 * Lists dream subcategories, and each row shows a title above a four-column grid of item names
 * read from the local table hl_jiemeng_item for that row's subcategory id. The readable database
 * is opened once in the constructor and reused by every bind, and setData swaps the whole title
 * list. Tapping a grid item records its name in a field, and when the device reports a connection
 * getH5Url sends an asynchronous request for that dream's detail page. Every outcome starts
 * OneiromancyDetailsH5 with url, name and content extras.
 */
package com.miridor.laohuangli.activity.dream;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.OliveDreamH5DetailParams;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.result.OliveDreamH5DetailData;
import com.miridor.laohuangli.network.result.ResultData;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KindAdapterTitle extends RecyclerView.Adapter<KindAdapterTitle.ViewHolder> {
    private Context mContext;
    private ArrayList<Dtitles> mDtitleList;
    private LaoHuangLiDbHelper mDbHelper;
    private SQLiteDatabase db;
    private OkHttpClient client;
    private String url = "http://api.example/";
    /**
     * Name of the last tapped item; getH5Url and its callbacks read this field at the moment they
     * run, not a copy taken at tap time.
     */
    private String name;
    /**
     * Overwritten with the subcategory id of whichever row was bound last; only the query built in
     * onBindViewHolder reads it.
     */
    private int scId;

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_dream_title)
        TextView kind_title;
        @BindView(R.id.ry_view)
        RecyclerView dreamRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            dreamRecyclerView.setFocusableInTouchMode(false);
            dreamRecyclerView.requestFocus();
        }
    }
    //构造函数
    public KindAdapterTitle(Context mContext, ArrayList<Dtitles> mDtitleList) {
        // The database opened here is kept in db and used by every later onBindViewHolder query.
        mDbHelper = LaoHuangLiDbHelper.getDbHelper(mContext);
        db = mDbHelper.getReadableDatabase();
        this.mDtitleList = mDtitleList;

        this.mContext = mContext;
    }

    /**
     * Keeps the passed list by reference and rebinds every row; a null list makes getItemCount
     * report 0.
     */
    public void setData(ArrayList<Dtitles> mDtitleList){
        this.mDtitleList = mDtitleList;
        notifyDataSetChanged();
    }

    @Override
    public KindAdapterTitle.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_kind_expand_list_main_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final KindAdapterTitle.ViewHolder holder, int position) {
        // A new list is built on each bind, so rebinding a row reads its items from the database
        // again instead of appending to an old list.
        final ArrayList<String> list = new ArrayList<>();
        final Dtitles dtitles = mDtitleList.get(position);

        holder.kind_title.setText(dtitles.getDtitles());

        scId = dtitles.getSid();
        // The int sid is appended straight to the text, so for sid 12 the query ends with
        // subcate_id =12.
        String sql = "SELECT sc_itemname FROM hl_jiemeng_item WHERE subcate_id =";//根据subcate_id获取item
        sql += scId;
        Cursor cursor = db.rawQuery(sql, null);
        // With no matching rows, setDataList is skipped and the Dtitles keeps whatever data list
        // it already held.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String item = cursor.getString(cursor.getColumnIndex("sc_itemname"));
                list.add(item);
            }
            dtitles.setDataList(list);
        }
        if (cursor != null) {
            cursor.close();
        }
        // A new KindAdapterContent is created on every bind and replaces the grid's previous
        // adapter.
        final KindAdapterContent content = new KindAdapterContent(mContext, dtitles.getDataList());

        // Four columns; auto-measure lets the nested grid size itself to its content inside the
        // outer row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        manager.setAutoMeasureEnabled(true);
        holder.dreamRecyclerView.setLayoutManager(manager);
        holder.dreamRecyclerView.setAdapter(content);
        content.setItemClickListener(new KindAdapterContent.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is the index inside the tapped row's grid and is looked up in that
                // row's data list; appending an empty string turns a null item into the text null.
                name = dtitles.getDataList().get(position) + "";    //拿到点击的梦
                boolean isConnect = NetworkUtils.isConnectInternet(mContext);
                if (isConnect) {
                    getH5Url();
                } else {
                    //不联网
                    Intent intent = new Intent(mContext, OneiromancyDetailsH5.class);
                    intent.putExtra("url", "");
                    intent.putExtra("name", name);
                    intent.putExtra("content", "");
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mDtitleList == null) {
            return 0;
        }
        return mDtitleList.size();
    }

    //联网获取url
    private void getH5Url() {
        // The connection is checked a second time here; if it is gone, the else branch opens the
        // details screen exactly as an offline tap would.
        boolean isNetWorkAvailable = NetworkUtils.isConnectInternet(mContext);
        if (isNetWorkAvailable) {

            String versionStr = "";
            try {
                PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                versionStr = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            int language = PreferenceUtil.getLanguage(mContext);
            int area = PreferenceUtil.getArea(mContext);
            // The request envelope names the remote method and carries the saved language and area
            // settings; the dream name goes in the info part set below.
            RequestParams<OliveDreamH5DetailParams> requestParams = new RequestParams<>("dreamParsingDetailsH5Url", language, area);
            OliveDreamH5DetailParams oliveDreamParams = new OliveDreamH5DetailParams("cn", name, "0");
            requestParams.setInfo(oliveDreamParams);

            // enqueue sends the call asynchronously, and on Android Retrofit delivers onResponse
            // and onFailure on the main thread, where starting an activity is allowed.
            Call<ResultData<OliveDreamH5DetailData>> call = NetworkConnect.genCall().getOliveDreamH5Detail(NetworkConnect.objToJsonData(requestParams));
            call.enqueue(new Callback<ResultData<OliveDreamH5DetailData>>() {
                @Override
                public void onResponse(Call<ResultData<OliveDreamH5DetailData>> call, Response<ResultData<OliveDreamH5DetailData>> response) {
                    ResultData<OliveDreamH5DetailData> resultData = response.body();
                    // body() is null for a non-2xx HTTP status, so such a reply falls to the else
                    // branch just like a result with a nonzero resultCode.
                    if (resultData != null && resultData.result.resultCode == 0) {
                        OliveDreamH5DetailData oliveDreamH5DetailData = resultData.result.data;

                        String url = oliveDreamH5DetailData.url;
                        String content = oliveDreamH5DetailData.content;

                        Intent intent = new Intent(mContext, OneiromancyDetailsH5.class);
                        intent.putExtra("url", url);
                        intent.putExtra("name", name);
                        intent.putExtra("content", content);
                        mContext.startActivity(intent);

                    } else {

                        //服务器请求失败
                        Intent intent = new Intent(mContext, OneiromancyDetailsH5.class);
                        // url "1" marks a reply that arrived but did not succeed, while the
                        // offline and onFailure paths pass an empty url.
                        intent.putExtra("url", "1");
                        intent.putExtra("name", name);
                        intent.putExtra("content", "");
                        mContext.startActivity(intent);
                    }
                }

                @Override
                public void onFailure(Call<ResultData<OliveDreamH5DetailData>> call, Throwable t) {
                    //请求失败
                    Intent intent = new Intent(mContext, OneiromancyDetailsH5.class);
                    intent.putExtra("url", "");
                    intent.putExtra("name", name);
                    intent.putExtra("content", "");
                    mContext.startActivity(intent);
                }
            });

        } else {
            //不联网
            Intent intent = new Intent(mContext, OneiromancyDetailsH5.class);
            intent.putExtra("url", "");
            intent.putExtra("name", name);
            intent.putExtra("content", "");
            mContext.startActivity(intent);
        }
    }

}
