/*
 * Shows a list of date entries, first from the FCache copy stored under "date_cache" and then,
 * when online, from a POST whose JSON body carries the language and region settings. initView must
 * run before initData, because initData fills the adapter and list view that initView creates. A
 * successful response replaces the list, rebinds the adapter and writes the list back to the
 * cache, so the next launch starts from it. onPostCreate sets the loading view from connectivity
 * and whether any list exists, and tapping a row opens HuangliWebViewActivity with that entry's
 * title as its "url" extra.
 */
package com.miridor.laohuangli.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.miridor.laohuangli.BaseActivity;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.DateMatterAdapter;
import com.miridor.laohuangli.cache.FCache;
import com.miridor.laohuangli.callback.JsonCallback;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.model.DateMatterBean;
import com.miridor.laohuangli.model.HuangLiBean;
import com.miridor.laohuangli.requestparams.HuangLiRequestParams;
import com.miridor.laohuangli.slider.SliderUtils;
import com.miridor.laohuangli.ui.view.LoadingView;
import com.miridor.laohuangli.ui.view.TitleView;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DateMatterActivity extends BaseActivity {
    public static String DATE_MATTER = "date_matter";
    public static String DMTAG = "fy://1017";
    private TitleView tv_title;
    /**
     * Region codes indexed by PreferenceUtil.getArea; the stored area must lie in 0..4, e.g. 0
     * sends "cn" and 4 sends "sg".
     */
    private String[] areaAarray = {"cn", "tw", "hk", "mo", "sg"};
    private ListView lv_date;
    private Context context;
    /**
     * Shared by the cache read, the network callback and the row click handler; it stays null
     * until one of the first two supplies a list.
     */
    private List<DateMatterBean> dateMatterBeanList;
    private DateMatterAdapter dateMatterAdapter;
    private LoadingView loadingView;
    /**
     * Only builds the intent; the caller must start it.
     */
    public static Intent startAction(Context context) {
        Intent intent = new Intent(context, DateMatterActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_matter);
        context = getBaseContext();
        initView();
        initData();
    }

    private void initData() {
        // Null when nothing is cached, and then the list view has no adapter until the network
        // answers.
        dateMatterBeanList = (List<DateMatterBean>) FCache.getInstance(context).getCache(DateMatterBean.class, "date_cache");
        if(dateMatterBeanList != null){
            dateMatterAdapter.setAdapterList(dateMatterBeanList);
            lv_date.setAdapter(dateMatterAdapter);
        }
        // Offline, only the cached list, if any, is shown.
        if (NetworkUtils.isConnectInternet(context)) {
            HuangLiRequestParams huangLiRequestParams = new HuangLiRequestParams("dateMatter");
            huangLiRequestParams.addRequestParams("cn", PreferenceUtil.getLanguage(this));
            // Example: a stored area of 2 sends region "hk".
            huangLiRequestParams.addRequestParams("region", areaAarray[PreferenceUtil.getArea(context)]);
            String json = huangLiRequestParams.getJSONObject();
            OkGo.<HuangLiBean<List<DateMatterBean>>>post("http://api.example/api/index.php").tag(this)
                    .params("data", json)
                    .execute(new JsonCallback<HuangLiBean<List<DateMatterBean>>>() {
                        @Override
                        public void onSuccess(HuangLiBean<List<DateMatterBean>> listHuangLiBean, Call call, Response response) {
                            // A response with a null item keeps the earlier list, so the adapter
                            // and cache below get that list again, possibly null.
                            if (listHuangLiBean.getItem() != null) {
                                dateMatterBeanList = listHuangLiBean.getItem();
                            }
                            dateMatterAdapter.setAdapterList(dateMatterBeanList);
                            lv_date.setAdapter(dateMatterAdapter);
                            // Writing back here keeps "date_cache" equal to what the list view
                            // shows.
                            FCache.getInstance(context).putsCahce(dateMatterBeanList, DateMatterBean.class, "date_cache");
                        }
                    });
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so the list reflects the cache read unless the response has already
        // arrived; only offline with no list shows the error text, and every other case hides the
        // loading view.
        if (!NetworkUtils.isConnectInternet(this) && dateMatterBeanList == null) {
            loadingView.setLoading("网络开小差");
        } else {
            loadingView.setLoading(false);
        }
    }

    private void initView() {
        SliderUtils.attachActivity(this, null);
        tv_title = (TitleView) findViewById(R.id.tv_title);
        tv_title.setTitle("节日倒数");
        lv_date = (ListView) findViewById(R.id.lv_date);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        dateMatterAdapter = new DateMatterAdapter(context,false);
        // The row position indexes dateMatterBeanList directly, so the adapter must show that same
        // list in the same order. FLAG_ACTIVITY_NEW_TASK is needed because the launch goes through
        // the base context, not an activity context.
        lv_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, HuangliWebViewActivity.class);
                intent.putExtra("url", dateMatterBeanList.get(position).getTitle());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });

    }

}
