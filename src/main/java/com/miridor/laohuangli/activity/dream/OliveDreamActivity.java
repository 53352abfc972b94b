/*
 * Shows the dream-interpretation home screen: eight dream names picked at random from the local
 * table hl_jiemeng_item fill a four-column grid, nine category tiles open KindActivity, and a
 * search area opens SearchActivity. onCreate must bind the views before initView attaches click
 * listeners, and initData fills the shared datas list before HotJimengAdatper is built on it. The
 * change_more button refills that same list in place and redraws the grid. Tapping a grid entry
 * stores its name in a field, and when the device is online getH5Url asks the server for that
 * dream's detail page. Every outcome launches OneiromancyDetailsH5 with url, name and content
 * extras.
 */
package com.miridor.laohuangli.activity.dream;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.jiemengAdataper.HotJimengAdatper;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.model.jiemeng.HotJiemeng;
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

//做梦界面
public class OliveDreamActivity extends AppCompatActivity implements View.OnClickListener{
    public static final String OLIVEDREAM_TAG = "fy://1021";
    @BindView(R.id.zhou_title)
    ImageView zhouTitle;
    @BindView(R.id.ll_zhou_title)
    LinearLayout llZhouTitle;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.change_more)
    TextView mChangeMore;
    @BindView(R.id.ll_zhou_hot)
    LinearLayout llZhouHot;
    @BindView(R.id.gridview)
    RecyclerView recyclerView;
    @BindView(R.id.olivedream)
    RelativeLayout mOlivedream;
    @BindView(R.id.query)
    TextView query;
    @BindView(R.id.iv_back)
    ImageView ivBack;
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
    @BindView(R.id.ll_number)
    LinearLayout llNumber;
    @BindView(R.id.ll_nature)
    LinearLayout llNature;
    @BindView(R.id.ll_paranormal)
    LinearLayout llParanormal;
    @BindView(R.id.rl_seach)
    RelativeLayout mSeach;


    //数据适配
    private List<HotJiemeng> datas = new ArrayList<>();
    private HotJimengAdatper hotJimengAdatper;
    private Handler myHandler;
    private LaoHuangLiDbHelper mDbHelper;
    private OkHttpClient client;
    private String url = "http://api.example/";
    /**
     * Name of the most recently tapped grid entry; the item click handler writes it and getH5Url
     * reads it once at its start.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //适配Android 5.0以上版本状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Clearing the translucent flags first lets the transparent status bar colour below
            // take effect, and the layout flags let content draw behind the system bars.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // Translucent status and navigation are set again after the colour, so both bars end
            // up translucent over the full-screen layout.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        //适配Android 4.4以上版本字体颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // setSystemUiVisibility replaces the flags instead of adding to them, so on Lollipop
            // and later this leaves only full-screen layout and light status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setContentView(R.layout.activity_olivedream);
        // Fields marked @BindView are null until this call, so initView must come after it.
        ButterKnife.bind(this);

        initView();
        // initData fills datas synchronously, so the adapter created below already has its rows on
        // the first layout.
        initData();
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(manager);
        // The adapter gets the same list object that initData fills; change_more relies on this by
        // refilling datas in place and then only calling notifyDataSetChanged.
        hotJimengAdatper = new HotJimengAdatper(this,datas);
        recyclerView.setAdapter(hotJimengAdatper);
        hotJimengAdatper.setDatas(datas);

        // The index i is used directly as a position in datas, so it must follow the adapter's row
        // order.
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(this, recyclerView, new RecyclerViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {

                // Stored in a field that getH5Url reads. Appending "" turns a
                // null name into "null".
                name = datas.get(i).getName() + "";    //拿到点击的梦
                // An offline tap sends no request and opens the details screen at once with empty
                // url and content.
                boolean isConnect = NetworkUtils.isConnectInternet(OliveDreamActivity.this);
                if (isConnect) {
                    getH5Url();
                } else {
                    //不联网
                    Intent intent = new Intent(OliveDreamActivity.this, OneiromancyDetailsH5.class);
                    intent.putExtra("url", "");
                    intent.putExtra("name", name);
                    intent.putExtra("content", "");
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int i) {

            }
        }));

    }

    //联网获取url
    private void getH5Url() {
        final String name = this.name;
        // The connection is checked again inside getH5Url; if it has been lost, the else branch
        // launches exactly like an offline tap.
        boolean isNetWorkAvailable = NetworkUtils.isConnectInternet(OliveDreamActivity.this);
        if (isNetWorkAvailable) {

            String versionStr = "";
            try {
                PackageInfo info = getApplicationContext().getPackageManager().getPackageInfo(this.getPackageName(), 0);
                versionStr = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Language and area come from saved preferences and travel in the request envelope,
            // while the dream name goes in the info part set below.
            int language = PreferenceUtil.getLanguage(OliveDreamActivity.this);
            int area = PreferenceUtil.getArea(OliveDreamActivity.this);
            RequestParams<OliveDreamH5DetailParams> requestParams = new RequestParams<>("dreamParsingDetailsH5Url", language, area);
            OliveDreamH5DetailParams oliveDreamParams = new OliveDreamH5DetailParams("cn", name, "0");
            requestParams.setInfo(oliveDreamParams);

            // enqueue sends the call asynchronously, and on Android Retrofit delivers onResponse
            // and onFailure on the main thread, so the callbacks can start activities directly.
            Call<ResultData<OliveDreamH5DetailData>> call = NetworkConnect.genCall().getOliveDreamH5Detail(NetworkConnect.objToJsonData(requestParams));
            call.enqueue(new Callback<ResultData<OliveDreamH5DetailData>>() {
                @Override
                public void onResponse(Call<ResultData<OliveDreamH5DetailData>> call, Response<ResultData<OliveDreamH5DetailData>> response) {
                    ResultData<OliveDreamH5DetailData> resultData = response.body();
                    // Success needs both a body and resultCode 0; body() is null for a non-2xx
                    // HTTP status, so that case lands in the else branch along with any nonzero
                    // resultCode.
                    if (resultData != null && resultData.result.resultCode == 0) {
                        OliveDreamH5DetailData oliveDreamH5DetailData = resultData.result.data;

                        String url = oliveDreamH5DetailData.url;
                        String content = oliveDreamH5DetailData.content;

                        Intent intent = new Intent(OliveDreamActivity.this, OneiromancyDetailsH5.class);
                        intent.putExtra("url", url);
                        // name is the copy taken when the request was made, so a tap made while
                        // the request is pending does not change what is passed here.
                        intent.putExtra("name", name);
                        intent.putExtra("content", content);
                        startActivity(intent);

                    } else {

                        //服务器请求失败
                        Intent intent = new Intent(OliveDreamActivity.this, OneiromancyDetailsH5.class);
                        // The url extra tells the outcomes apart: "1" for a reply that was not a
                        // success, an empty string for no connection or a failed call, and the
                        // server's url on success.
                        intent.putExtra("url", "1");
                        intent.putExtra("name", name);
                        intent.putExtra("content", "");
                        startActivity(intent);
                    }
                }

                @Override
                public void onFailure(Call<ResultData<OliveDreamH5DetailData>> call, Throwable t) {
                    //请求失败
                    Intent intent = new Intent(OliveDreamActivity.this, OneiromancyDetailsH5.class);
                    intent.putExtra("url", "");
                    intent.putExtra("name", name);
                    intent.putExtra("content", "");
                    startActivity(intent);
                }
            });

        } else {
            //不联网
            Intent intent = new Intent(OliveDreamActivity.this, OneiromancyDetailsH5.class);
            intent.putExtra("url", "");
            intent.putExtra("name", name);
            intent.putExtra("content", "");
            startActivity(intent);
        }
    }

    //初始化热门解梦数据库
    private void initData() {
        String sql;
        // datas is cleared first, so each call replaces the shown entries instead of adding eight
        // more.
        if (datas != null) {
            datas.clear();
        }
        mDbHelper = LaoHuangLiDbHelper.getDbHelper(OliveDreamActivity.this);
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // RANDOM() orders the rows differently on each run, so each change_more tap gives a new
        // set of at most eight names; a smaller table yields fewer entries, and an empty one
        // leaves the grid empty.
        sql = "SELECT * FROM hl_jiemeng_item ORDER BY RANDOM() LIMIT 8";//随机取8个梦
        Cursor cursor = db.rawQuery(sql, null);
        if(cursor!=null && cursor.getCount()>0){
            while (cursor.moveToNext()){
                // Only the sc_itemname column of the selected rows is used, and each name becomes
                // one HotJiemeng.
                String name = cursor.getString(cursor.getColumnIndex("sc_itemname"));
                HotJiemeng hotJiemeng = new HotJiemeng(name);
                datas.add(hotJiemeng);
                Log.d("xbm123", "doInBackground: " + datas.size());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    //初始化控件
    private void initView() {
        // Every listener set here is this activity, so onClick needs a case for each of these view
        // ids; an id without a case falls to default and does nothing.
        ivBack.setOnClickListener(this); //返回键
        mSeach.setOnClickListener(this);  //搜索查询

        mChangeMore.setOnClickListener(this); //换一批

        llPeople.setOnClickListener(this);  //人物
        llAnimal.setOnClickListener(this);  //动物
        llPlant.setOnClickListener(this);   //植物
        llGoods.setOnClickListener(this);   //物品
        llScene.setOnClickListener(this);   //场景
        llEvent.setOnClickListener(this);   //事件
        llNumber.setOnClickListener(this);  //数字
        llNature.setOnClickListener(this);  //自然
        llParanormal.setOnClickListener(this);  //灵异

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_seach:
                // SearchActivity is opened with no extras.
                Intent intent = new Intent(this,SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.change_more://点击换一批
                // Requery, then redraw: the list was refilled in place, and without
                // notifyDataSetChanged the grid would keep showing its old rows.
                initData();
                hotJimengAdatper.notifyDataSetChanged();
                break;
            case R.id.ll_people:
                // The nine category cases differ only in the title text and the int mid extra
                // passed to KindActivity.
                Intent intent1 = new Intent(OliveDreamActivity.this, KindActivity.class);
                intent1.putExtra("title", "人物类");
                intent1.putExtra("mid", 4);
                startActivity(intent1);
                break;
            case R.id.ll_animal:
                Intent intent2 = new Intent(OliveDreamActivity.this, KindActivity.class);
                intent2.putExtra("title", "动物类");
                intent2.putExtra("mid", 2);
                startActivity(intent2);
                break;
            case R.id.ll_plant:
                Intent intent3 = new Intent(OliveDreamActivity.this, KindActivity.class);
                intent3.putExtra("title", "植物类");
                intent3.putExtra("mid", 8);
                startActivity(intent3);
                break;
            case R.id.ll_goods:
                Intent intent4 = new Intent(OliveDreamActivity.this, KindActivity.class);
                intent4.putExtra("title", "物品类");
                intent4.putExtra("mid", 7);
                startActivity(intent4);
                break;
            case R.id.ll_scene:
                Intent intent5 = new Intent(OliveDreamActivity.this, KindActivity.class);
                intent5.putExtra("title", "场景类");
                intent5.putExtra("mid", 1);
                startActivity(intent5);
                break;
            case R.id.ll_event:
                Intent intent6 = new Intent(OliveDreamActivity.this, KindActivity.class);
                intent6.putExtra("title", "事件类");
                intent6.putExtra("mid", 5);
                startActivity(intent6);
                break;
            case R.id.ll_number:
                Intent intent7 = new Intent(OliveDreamActivity.this, KindActivity.class);
                intent7.putExtra("title", "数字类");
                intent7.putExtra("mid", 6);
                startActivity(intent7);
                break;
            case R.id.ll_nature:
                Intent intent8 = new Intent(OliveDreamActivity.this, KindActivity.class);
                intent8.putExtra("title", "自然类");
                intent8.putExtra("mid", 9);
                startActivity(intent8);
                break;

            case R.id.ll_paranormal:
                Intent intent9 = new Intent(OliveDreamActivity.this, KindActivity.class);
                intent9.putExtra("title", "灵异类");
                intent9.putExtra("mid", 3);
                startActivity(intent9);
                break;
            default:break;
        }

    }
}
