/*
 * Shows the dream-lookup home screen: a grid of eight dream names picked at random from a local
 * SQLite table, nine category tiles, a search entry and a button that draws a new random set.
 * onCreate binds the views, registers the click handlers, fills the shared `datas` list from the
 * database, and then gives that same list to the grid adapter. Tapping a grid item stores its name
 * in `name`. When a connection is available, getH5Url asks the server for a page URL and opens
 * OneiromancyDetailsH5 with it; when offline, that screen opens with an empty URL. Category tiles
 * and search open other activities through onClick.
 */
package com.miridor.laohuangli.activity.dream;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.jiemengAdataper.HotJimengAdatper;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.model.jiemeng.HotJiemeng;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.OliveDreamParams;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.result.OliveDreamResultData;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.utils.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Callback;
import retrofit2.Response;

public class OliveDreamActivity_new extends BaseActivity implements View.OnClickListener {
    private HotJimengAdatper hotJimengAdatper;
    /**
     * Both the adapter and initData use this same list instance. initData clears and refills it in
     * place, so the reference must stay the same, or the grid would keep showing the old list.
     */
    private List<HotJiemeng> datas = new ArrayList<>();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.zhou_title)
    ImageView zhouTitle;
    @BindView(R.id.query)
    TextView query;
    @BindView(R.id.ll_zhou_title)
    LinearLayout llZhouTitle;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.gridview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_zhou_hot)
    LinearLayout llZhouHot;
    @BindView(R.id.ll_people)
    LinearLayout llPeople;
    @BindView(R.id.ll_animal)
    LinearLayout llAnimal;
    @BindView(R.id.ll_plant)
    LinearLayout llPlant;
    @BindView(R.id.ll_goods)
    LinearLayout llGoods;
    @BindView(R.id.ll_scene)
    LinearLayout llScene;
    @BindView(R.id.ll_event)
    LinearLayout llEvent;
    @BindView(R.id.ll_nature)
    LinearLayout llNature;
    @BindView(R.id.ll_paranormal)
    LinearLayout llParanormal;
    @BindView(R.id.ll_number)
    LinearLayout llNumber;
    @BindView(R.id.olivedream)
    RelativeLayout mOlivedream;
    @BindView(R.id.rl_seach)
    RelativeLayout mSeach;
    @BindView(R.id.change_more)
    TextView mChangeMore;
    private Handler myHandler;
    private OkHttpClient client;
    private String url = "http://dream-api.example/index.php";

    private LaoHuangLiDbHelper mDbHelper;

    /**
     * Holds the name of the last tapped grid item. getH5Url copies this field when the request is
     * sent, and the async callback uses that copy.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olivedream);
        // Must run before initView, because every @BindView field is null until binding has
        // assigned it.
        ButterKnife.bind(this);

        initView();
        // Filling `datas` before the adapter is created means the first layout already shows the
        // rows, with no change notification needed.
        initData();
        // Four columns, so the at most eight rows from initData appear as two rows of four.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(manager);
        hotJimengAdatper = new HotJimengAdatper(this, datas);
        recyclerView.setAdapter(hotJimengAdatper);
        hotJimengAdatper.setDatas(datas);

        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(this, recyclerView, new RecyclerViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // `position` indexes `datas` directly, so it relies on the grid showing the list
                // in the same order.
                name = datas.get(position).getName();
                Log.d("xbm123", "onItemClick: " + name);
                if (NetworkUtils.isConnectInternet(OliveDreamActivity_new.this)) {
                    getH5Url();
                } else {
                    Intent intent = new Intent(OliveDreamActivity_new.this, OneiromancyDetailsH5.class);
                    intent.putExtra("url", "");
                    intent.putExtra("name",name);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }

    //获取h5 url 地址，用于该图webview
    private void getH5Url() {
        // Connectivity is checked again here, so a call made while offline sends nothing and opens
        // no screen.
        if (NetworkUtils.isConnectInternet(this)) {
            String versionName = "";
            try {
                PackageManager packageManager = getApplicationContext().getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Language and area come from saved preferences and go into the request envelope
            // together with the action name string.
            int language = PreferenceUtil.getLanguage(this);
            int area = PreferenceUtil.getArea(this);
            RequestParams<OliveDreamParams> requestParams = new RequestParams<>("dreamParsingDetailsH5Url", language, area);

            //获取h5的url 传入梦境的id，和梦境的名字
            final String itemName = name;
            // The id argument is always the fixed string "0"; only the item name changes from one
            // request to the next.
            requestParams.setInfo(new OliveDreamParams("0", itemName));
            // The request is serialized to JSON and queued, so this method returns at once.
            // Navigation happens only inside the callback.
            NetworkConnect.genCall().getOliveDreamH5(NetworkConnect.objToJsonData(requestParams)).enqueue(new Callback<ResultData<OliveDreamResultData>>() {
                @Override
                public void onResponse(retrofit2.Call<ResultData<OliveDreamResultData>> call, Response<ResultData<OliveDreamResultData>> response) {
                    ResultData<OliveDreamResultData> body = response.body();
                    // A detail page opens only when there is a parsed body and resultCode is 0. A
                    // null body, such as on an HTTP error status, or any other code opens nothing.
                    if (body != null && body.result.resultCode == 0) {
                        String url = body.result.data.url;
                        Intent intent = new Intent(OliveDreamActivity_new.this, OneiromancyDetailsH5.class);
                        intent.putExtra("url", url);
                        intent.putExtra("name",itemName);
                        startActivity(intent);
                    }
                }

                // A transport failure leaves the user on this screen, with no detail page opened
                // and nothing shown.
                @Override
                public void onFailure(retrofit2.Call<ResultData<OliveDreamResultData>> call, Throwable t) {

                }
            });
        }
    }

    //初始化数据库，取出数据库里的数据，存入数组
    private void initData() {
        if (datas != null) {
            // Clears the list in place instead of replacing it, so the adapter's reference keeps
            // pointing at the refilled data.
            datas.clear();
        }
        // Called on every refresh; each call gets a database helper from the helper class and
        // opens a readable database.
        mDbHelper = LaoHuangLiDbHelper.getDbHelper(OliveDreamActivity_new.this);
        SQLiteDatabase db = mDbHelper.getReadableDatabase();//获取数据库管理者
        //执行查询，每次随机取八条记录
        Cursor cursor = db.rawQuery("SELECT * FROM hl_jiemeng_item ORDER BY RANDOM() LIMIT 8", null);
        if (cursor != null) {
            // With no rows, `datas` stays empty after the clear above, and the grid shows nothing.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Only the item name column is read, and each name becomes one HotJiemeng in
                    // the list.
                    String name = cursor.getString(cursor.getColumnIndex("sc_itemname"));
                    HotJiemeng hotJimengAdatperBean = new HotJiemeng(name);
                    datas.add(hotJimengAdatperBean);
                    Log.d("xbm123", "doInBackground: " +datas.size());
                }
                cursor.close();
            }
        }


    }


    //初始化控件
    private void initView() {
        // This activity is the single listener for the back, search and change views and the nine
        // category tiles, and onClick tells them apart by view id. Views not registered here
        // produce no onClick call.
        ivBack.setOnClickListener(this);
        mSeach.setOnClickListener(this);
        mChangeMore.setOnClickListener(this);
        llPeople.setOnClickListener(this);
        llAnimal.setOnClickListener(this);
        llPlant.setOnClickListener(this);
        llGoods.setOnClickListener(this);
        llScene.setOnClickListener(this);
        llEvent.setOnClickListener(this);
        llNumber.setOnClickListener(this);
        llNature.setOnClickListener(this);
        llParanormal.setOnClickListener(this);

    }

    //点击事件的监听
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_seach:
                Intent intent1 = new Intent(this, SearchActivity.class);
                startActivity(intent1);
                break;
            // The query result is new but the list object is the same, so the adapter must be
            // notified to redraw.
            case R.id.change_more:
                initData();
                hotJimengAdatper.notifyDataSetChanged();
                break;

            // Each category case opens KindActivity with the tile's title text and an integer
            // "mid". Across the nine tiles the mids are 1 to 9, with each value used exactly once
            // (scene 1, animal 2, paranormal 3, people 4, event 5, number 6, goods 7, plant 8,
            // nature 9).
            case R.id.ll_animal:
                intent = new Intent(this, KindActivity.class);
                intent.putExtra("title", "动物类");
                intent.putExtra("mid", 2);
                startActivity(intent);
                break;
            case R.id.ll_event:
                intent = new Intent(this, KindActivity.class);
                intent.putExtra("title", "事件类");
                intent.putExtra("mid", 5);
                startActivity(intent);
                break;
            case R.id.ll_goods:
                intent = new Intent(this, KindActivity.class);
                intent.putExtra("title", "物品类");
                intent.putExtra("mid", 7);
                startActivity(intent);
                break;
            case R.id.ll_nature:
                intent = new Intent(this, KindActivity.class);
                intent.putExtra("title", "自然类");
                intent.putExtra("mid", 9);
                startActivity(intent);
                break;
            case R.id.ll_number:
                intent = new Intent(this, KindActivity.class);
                intent.putExtra("title", "数字类");
                intent.putExtra("mid", 6);
                startActivity(intent);
                break;
            case R.id.ll_paranormal:
                intent = new Intent(this, KindActivity.class);
                intent.putExtra("title", "灵异类");
                intent.putExtra("mid", 3);
                startActivity(intent);
                break;
            case R.id.ll_people:
                intent = new Intent(this, KindActivity.class);
                intent.putExtra("title", "人物类");
                intent.putExtra("mid", 4);
                startActivity(intent);
                break;
            case R.id.ll_plant:
                intent = new Intent(this, KindActivity.class);
                intent.putExtra("title", "植物类");
                intent.putExtra("mid", 8);
                startActivity(intent);
                break;
            case R.id.ll_scene:
                intent = new Intent(this, KindActivity.class);
                intent.putExtra("title", "场景类");
                intent.putExtra("mid", 1);
                startActivity(intent);
                break;
            // Any other id that reaches here is ignored.
            default:
                break;
        }
    }

}
