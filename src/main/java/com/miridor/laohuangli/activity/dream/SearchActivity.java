/*
 * Builds a searchable list of dream item names and opens a detail screen for the one tapped.
 * onCreate binds the views, then loads every sc_itemname value from the local hl_jiemeng_item
 * table into mDatas and hands that list to a SearchAdapter. Each edit of the search box is passed
 * to the adapter's filter, and the adapter's FilterListener callback feeds the filtered list into
 * itemSearch, which makes it the new mDatas. A tap reads its name from mDatas. When the device is
 * online, getH5Url asks the server for a detail URL and content before starting
 * OneiromancyDetailsH5; otherwise that screen starts with empty url and content.
 */
package com.miridor.laohuangli.activity.dream;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.jiemengAdataper.FilterListener;
import com.miridor.laohuangli.adapter.jiemengAdataper.SearchAdapter;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.model.jiemeng.AllDream;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.OliveDreamH5DetailParams;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.result.OliveDreamH5DetailData;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.utils.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.search_clear)
    ImageView searchClear;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.no_result)
    TextView noResult;
    @BindView(R.id.list_search)
    RecyclerView recyclerView;
    @BindView(R.id.fl_item)
    FrameLayout flItem;
    /**
     * Holds the background loader type; it is not assigned anywhere in this class.
     */
    private searchTask searchTask;
    /**
     * Name of the last tapped item, kept in a field because getH5Url and its asynchronous
     * callbacks read it after onItemClick returns; a second tap before a response arrives
     * overwrites it.
     */
    private String name;
    /**
     * Starts as every row of the table, then is replaced by each filtered list in itemSearch, so
     * tap positions index the list from the latest filter result.
     */
    private List<AllDream> mDatas = new ArrayList();

    private LaoHuangLiDbHelper mDbHelper;

    /**
     * Null until setData runs; onTextChanged checks this before filtering.
     */
    private SearchAdapter searchAdapter = null;
    /**
     * Makes sure the item touch listener is added only once, although itemSearch runs on every
     * filter result; otherwise each keystroke would stack another listener and one tap would start
     * several detail screens.
     */
    private boolean itemTouchAdded = false;
    //网络请求
    private String url = "http://api.example/";
    private OkHttpClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must come before initView and setData, because the @BindView fields stay null until
        // binding.
        ButterKnife.bind(this);
        initView();
        // The adapter is created here, before SearchMassage adds the text listener, so the first
        // keystroke already has a filter to use.
        setData();
        SearchMassage();
    }

    //获取列表的信息
    private void setData() {
        // Fills mDatas first so the adapter is built over the full list.
        initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        //数据适配器
        searchAdapter = new SearchAdapter(SearchActivity.this, mDatas, new FilterListener() {
            @Override
            public void getFilterData(List<AllDream> list) {
                SearchActivity.this.itemSearch(list);
            }
        });
        recyclerView.setAdapter(searchAdapter);
        searchAdapter.setDatas(mDatas);
    }

    //获取数据功能
    private void initData() {
        edSearch.getText().toString().trim();
        mDbHelper = LaoHuangLiDbHelper.getDbHelper(mContext);
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // Runs on the main thread and adds one AllDream per row, built from its sc_itemname
        // column; rows are appended, so a second call would duplicate every entry.
        Cursor cursor = db.rawQuery("select * from hl_jiemeng_item ", null);
        while (cursor.moveToNext()) {
            String index = cursor.getString(cursor.getColumnIndex("sc_itemname"));
            AllDream all = new AllDream(index);
            mDatas.add(all);
            Log.d("xbm123", "initData: " + mDatas.size());
        }
        cursor.close();
    }

    // 绑定控件
    private void initView() {
        // The list stays hidden until the user types something.
        recyclerView.setVisibility(View.GONE);
        ivBack.setOnClickListener(this);
        searchClear.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.search_clear:
                TextClear();
                break;
            // Cancel only clears the query, like the clear icon; it does not close the screen.
            case R.id.tv_cancel:
                TextClear();
                break;
        }
    }

    //清除搜索字符串
    private void TextClear() {
        // Setting empty text also fires onTextChanged with length 0, which hides the same views.
        edSearch.setText("");
        searchClear.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    //监听输入框
    private void SearchMassage() {
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchAdapter != null) {
                    // Filters the adapter by the current text; noResult is hidden for now and
                    // shown again by itemSearch if the filter returns an empty list.
                    searchAdapter.getFilter().filter(s);
                    noResult.setVisibility(View.GONE);
                } else {
                    noResult.setVisibility(View.VISIBLE);
                }

                // Empty text, for example after deleting the last character, hides both the clear
                // icon and the list.
                if (s.length() == 0) {
                    searchClear.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    searchClear.setVisibility(View.VISIBLE);
                    showSearChontent();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged for each non-empty edit; noResult is shown only when
                // mDatas is null.
                if (s.length() != 0) {
                    if (mDatas == null) {
                        noResult.setVisibility(View.VISIBLE);
                    } else {
                        noResult.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    //显示搜索到的内容
    private void showSearChontent() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    //搜索功能
    protected void itemSearch(List<AllDream> list) {

        // Rebinding the field means a tap at position 2 after typing a query reads the third entry
        // of the filtered list rather than of the full table.
        this.mDatas = list;
        if (mDatas.size() == 0) {
            noResult.setVisibility(View.VISIBLE);
        } else {
            noResult.setVisibility(View.GONE);
        }

        if (itemTouchAdded) {
            return;
        }
        itemTouchAdded = true;
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(SearchActivity.this, recyclerView, new RecyclerViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                name = mDatas.get(position).getName();
                Log.d("xbm123", "onItemClick: " + name);

                // Online taps fetch the detail URL first; offline taps open the detail screen at
                // once with empty url and content.
                if (NetworkUtils.isConnectInternet(SearchActivity.this)) {
                    getH5Url();
                } else {
                    intent = new Intent(SearchActivity.this, OneiromancyDetailsH5.class);
                    intent.putExtra("url", "");
                    intent.putExtra("name", name);
                    intent.putExtra("content", "");
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    private void getH5Url() {
        if (NetworkUtils.isConnectInternet(this)) {
            try {
                PackageManager packageManager = SearchActivity.this.getApplicationContext().getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                String appVersion = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
            // The request carries the stored language and area preferences, plus a fixed string
            // passed as the first RequestParams argument.
            int language = PreferenceUtil.getLanguage(this);
            int area = PreferenceUtil.getArea(this);
            String timesTamp = "dreamParsingDetailsH5Url";
            RequestParams<OliveDreamH5DetailParams> requestParams = new RequestParams<>(timesTamp, language, area);
            // The item name goes into the request info between the fixed values "cn" and "0".
            requestParams.setInfo(new OliveDreamH5DetailParams("cn", name, "0"));
            // enqueue sends the request asynchronously, and Retrofit delivers the callbacks on the
            // Android main thread, so starting an activity from them is allowed.
            NetworkConnect.genCall().getOliveDreamH5Detail(NetworkConnect.objToJsonData(requestParams)).enqueue(new Callback<ResultData<OliveDreamH5DetailData>>() {
                @Override
                public void onResponse(Call<ResultData<OliveDreamH5DetailData>> call, Response<ResultData<OliveDreamH5DetailData>> response) {
                    ResultData<OliveDreamH5DetailData> resultData = response.body();
                    // Only a non-null body with resultCode 0 counts as success; the url and
                    // content from its data are then passed on.
                    if (resultData != null && resultData.result.resultCode == 0) {
                        OliveDreamH5DetailData oliveDreamH5DetailData = resultData.result.data;
                        String url = oliveDreamH5DetailData.url;
                        String content = oliveDreamH5DetailData.content;
                        Intent intent = new Intent(SearchActivity.this, OneiromancyDetailsH5.class);
                        intent.putExtra("url", url);
                        intent.putExtra("name", name);
                        intent.putExtra("content", content);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SearchActivity.this, OneiromancyDetailsH5.class);
                        // A reply that is missing or has a non-zero code sends url "1", while
                        // network failure and offline taps send an empty url, so the detail screen
                        // can tell these cases apart.
                        intent.putExtra("url", "1");
                        intent.putExtra("name", name);
                        intent.putExtra("content", "");
                        startActivity(intent);
                    }

                }

                @Override
                public void onFailure(Call<ResultData<OliveDreamH5DetailData>> call, Throwable t) {
                    Intent intent = new Intent(SearchActivity.this, OneiromancyDetailsH5.class);
                    intent.putExtra("url", "");
                    intent.putExtra("name", name);
                    intent.putExtra("content", "");
                    startActivity(intent);
                }
            });
        } else {
            Intent intent = new Intent(this, OneiromancyDetailsH5.class);
            intent.putExtra("url", "");
            intent.putExtra("name", name);
            intent.putExtra("content", "");
            startActivity(intent);
        }
    }

    /**
     * 异步查询*/
    private class searchTask extends AsyncTask<Void, Void, Void> {


        /**
         * Reads the same table as initData but off the main thread, appending each name to mDatas.
         */
        @Override
        protected Void doInBackground(Void... params) {

            SQLiteDatabase db = mDbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from hl_jiemeng_item", null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {

                    String index = cursor.getString(cursor.getColumnIndex("sc_itemname"));
                    AllDream all = new AllDream(index);
                    mDatas.add(all);
                    mDatas.size();
                    Log.d("xbm123", "doInBackground: " + mDatas.size());

                }
            }

            return null;

        }
    }


}
