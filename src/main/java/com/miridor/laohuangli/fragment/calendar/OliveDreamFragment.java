/*
 * Shows a grid of four dream keywords drawn at random from the local database, plus an
 * interpretation of the selected keyword fetched from a remote service. onCreateView builds the
 * view once, binds it, loads the keywords (initData) and attaches the adapter, which selects item
 * 0 and requests its text. Tapping an item selects it and requests that keyword's text. The shared
 * field name holds the current keyword: each request writes it, and the response handlers and the
 * details click read it. Every request POSTs a single form field, data, to the same url, holding
 * the JSON that Gson makes from a request bean.
 */
package com.miridor.laohuangli.fragment.calendar;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.dream.OliveDreamActivity;
import com.miridor.laohuangli.activity.dream.OneiromancyDetailsH5;
import com.miridor.laohuangli.adapter.jiemengAdataper.OliveDreamFragmentAdapter;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.model.jiemeng.H5Bean;
import com.miridor.laohuangli.model.jiemeng.HotJiemeng;
import com.miridor.laohuangli.model.jiemeng.JieMengH5Bean;
import com.miridor.laohuangli.model.jiemeng.JiemengFragmentBean;
import com.miridor.laohuangli.model.jiemeng.JiemengFragmentBeanParams;
import com.miridor.laohuangli.ui.widget.I18nSupportView.I18nTextView;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OliveDreamFragment extends Fragment implements View.OnClickListener {

    /**
     * Kept across onCreateView calls so the inflated view, its bound fields and the loaded
     * keywords outlive a recreated fragment view.
     */
    private View rootView = null;

    @BindView(R.id.change_more)
    TextView changeMore;
    @BindView(R.id.gridview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_dream_details)

    TextView tvDreamDetails;
    
    private LaoHuangLiDbHelper mDbHelper;
    /**
     * Shared with the adapter by reference. initData clears and refills this same instance, which
     * is what lets notifyDataSetChanged show the new rows.
     */
    private List<HotJiemeng> datas = new ArrayList<>();
    Unbinder binder;

    private OliveDreamFragmentAdapter oliveDreamFragmentAdapter;

    @BindView(R.id.more_btn)
    I18nTextView moreDream;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters on the first call: initView and initAdapter need the bound views, and
        // initAdapter's first selection reads datas, which initData has just filled.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_olivedream, container, false);
            binder = ButterKnife.bind(this, rootView);
            initView();
            initData();
            initAdapter();
        } else {
            //把已经创建好的View在父控件中删除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // The cached view may still be attached to an earlier container. Detaching it lets the
            // caller add it again, since a view that already has a parent cannot be added to
            // another one.
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }
    private void initAdapter() {
        // Four columns, matching the LIMIT 4 in initData, so the keywords fill one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        oliveDreamFragmentAdapter = new OliveDreamFragmentAdapter(getActivity(),datas);
        recyclerView.setAdapter(oliveDreamFragmentAdapter);
        // Runs after setAdapter so that setDefSelect and getItemCount act on the adapter just
        // attached.
        isFristSelect();
        oliveDreamFragmentAdapter.setOnItemListener(new OliveDreamFragmentAdapter.OnItemListener() {
            @Override
            public void onClick(View view, int position, String name) {
                // The highlight moves before the network check, so it changes even when the device
                // is offline.
                oliveDreamFragmentAdapter.setDefSelect(position);
                // Stored in the shared field because the response handler uses this same key to
                // look up the reply's dream map. The "" + turns a null name into the text "null".
                OliveDreamFragment.this.name = "" + datas.get(position).getName();
                if (NetworkUtils.isConnectInternet(getActivity())) {
                    getDreamContent();
                }else {
                    tvDreamDetails.setText("请检查网络连接");
                }
            }
        });
    }


    private OkHttpClient client;
    /**
     * Every request in this class posts to this endpoint; the interfaceName inside the JSON
     * selects the operation.
     */
    private String url = "http://api.dream.example/";
    /**
     * Current keyword. getFristContent, the item click and getH5Url write it; the response parsers
     * and the details click read it.
     */
    private String name;
    /**
     * Last interpretation text taken from a reply, before its line breaks are removed.
     */
    private String dreamDetails;

    /**
     * Builds a dreamParsing request for the current name. requestParams carries the fixed
     * interface, platform, version and language, and info carries the keyword. The bean is
     * serialised to JSON, posted as the form field data, and the reply is handled asynchronously
     * in OkHttp's callback.
     */
    private void getDreamContent() {

        JiemengFragmentBeanParams.RequestParamsBean requestParamsBean = new JiemengFragmentBeanParams.RequestParamsBean();
        requestParamsBean.setInterfaceName("dreamParsing");
        requestParamsBean.setPlatform("1");
        requestParamsBean.setVersion("4.4");
        requestParamsBean.setLang("cn");
        requestParamsBean.setDeviceId("");
        requestParamsBean.setImei("");

        JiemengFragmentBeanParams.InfoBean infoBean = new JiemengFragmentBeanParams.InfoBean();
        // Reads the shared field at this moment, so the request uses the keyword the click has
        // just stored.
        infoBean.setWords(name);

        JiemengFragmentBeanParams jieMengBean = new JiemengFragmentBeanParams();
        jieMengBean.setRequestParams(requestParamsBean);
        jieMengBean.setInfo(infoBean);
        Gson gson = new Gson();
        // 转换为json字符串
        String json = gson.toJson(jieMengBean);

        // A new client is built on each call and stored in the shared client field, replacing the
        // previous one.
        client = new OkHttpClient();
        //提交数据给服务器
        final FormBody.Builder builder = new FormBody.Builder();
        builder.add("data", json);
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        //使用Callback接口来处理服务器返回的结果
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // 界面已关闭时 getActivity() 为 null
                if (getActivity() == null) {
                    return;
                }
                //在非主线程中调用了UI操作的方法的时候 出现了异常
                getActivity().runOnUiThread((new Runnable() {
                    @Override
                    public void run() {
                        tvDreamDetails.setText("请检查网络连接");
                    }
                }));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final Response finalResponse = response;
                // The body is read here, off the main thread. Parsing and setText run in a
                // runnable on the UI thread, because tvDreamDetails may only be changed from the
                // main thread; a screen that has gone gets nothing.
                final String string = finalResponse.body().string();
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread((new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();
                            JiemengFragmentBean jieMengBean = gson.fromJson(string, JiemengFragmentBean.class);
                            // For a reply without a result, getResult() throws; the outer catch
                            // only logs it. Codes other than 0 and 1002 leave the text unchanged.
                            int resultCode = jieMengBean.getResult().getResultCode();
                            if (resultCode == 0) {
                                try {
                                    // The reply's dream object is keyed by keyword. get(name)
                                    // reads the shared field when the reply arrives, so if another
                                    // item was picked in the meantime, the newer name is used. A
                                    // missing key throws and is only logged.
                                    dreamDetails = jieMengBean.getResult().getData().getDream().get(name).getAsString();
                                    //没有解梦详情就回复暂无。。
                                    if (TextUtils.isEmpty(dreamDetails)) {
                                        tvDreamDetails.setText("暂无解梦");
                                    }else {
                                        // Removes every carriage return and newline, e.g.
                                        // "a\r\nb\n" becomes "ab". A text made only of line breaks
                                        // becomes empty and shows the no-interpretation message.
                                        String replace = dreamDetails.replaceAll("\r|\n", "");
                                        if (TextUtils.isEmpty(replace)){
                                            tvDreamDetails.setText("暂无解梦");
                                        }else {
                                            tvDreamDetails.setText(replace);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (resultCode == 1002) {
                                // Code 1002 shows the same no-interpretation message as an empty
                                // text.
                                tvDreamDetails.setText("暂无解梦");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
            }
        });
    }
    /**
     * Replaces the contents of datas with up to four random rows from hl_jiemeng_item, keeping
     * only sc_itemname. The list object stays the same, so the adapter keeps pointing at it. If
     * the query returns no rows, the list is left empty.
     */
    private void initData() {
        if (datas!=null){
            datas.clear();
        }
        /**
         * 获取数据库
         */
        mDbHelper = LaoHuangLiDbHelper.getDbHelper(getActivity());
        //查询数据库
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor = null;
        // ORDER BY RANDOM() LIMIT 4 picks a fresh random set on each call, which is what the
        // change_more click relies on.
        cursor = db.rawQuery("SELECT * FROM hl_jiemeng_item ORDER BY RANDOM() LIMIT 4", null);
        if (cursor == null || cursor.getCount() <= 0) {
            return;
        }
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("sc_itemname"));
            HotJiemeng item = new HotJiemeng(name);
            datas.add(item);
            Log.d("xbm123", "doInBackground: " + datas.size());
        }
        cursor.close();
    }

    private void initView() {
        // All four views share this fragment's onClick, which switches on the view id. There is no
        // case for the grid's id, so a click on the grid as a whole does nothing.
        recyclerView.setOnClickListener(this);
        changeMore.setOnClickListener(this);
        moreDream.setOnClickListener(this);
        tvDreamDetails.setOnClickListener(this);
    }
    /**
     * 第一次展示选中
     */
    private void isFristSelect() {
        // Marks item 0 as selected, scrolls to the last item, then loads item 0's text or shows
        // the offline message. With an empty list, getItemCount() - 1 is -1, and the online path's
        // datas.get(0) in getFristContent throws IndexOutOfBoundsException.
        oliveDreamFragmentAdapter.setDefSelect(0);
        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, oliveDreamFragmentAdapter.getItemCount() - 1);
        if (NetworkUtils.isConnectInternet(getActivity())) {
            getFristContent();
        }else {
            tvDreamDetails.setText("请检查网络连接");
        }
    }
    /**
     * 第一次获取数据
     */
    private void getFristContentToH5() {

        // Requests the detail-page URL with an empty word, then opens OneiromancyDetailsH5 with
        // the returned url, or with an empty url if the request fails.
        H5Bean.RequestParamsBean requestParamsBean = new H5Bean.RequestParamsBean();
        requestParamsBean.setInterfaceName("dreamParsingDetailsH5Url");
        requestParamsBean.setPlatform("1");
        requestParamsBean.setVersion("4.4");
        requestParamsBean.setRegion("cn");
        requestParamsBean.setDeviceId("");
        requestParamsBean.setImei("");

        H5Bean.InfoBean infoBean = new H5Bean.InfoBean();
        infoBean.setLang("cn");
        infoBean.setWord("");
        infoBean.setIsShare("0");

        H5Bean oliveStarBean = new H5Bean();
        oliveStarBean.setRequestParams(requestParamsBean);
        oliveStarBean.setInfo(infoBean);
        Gson gson = new Gson();
        // 转换为json字符串
        String json = gson.toJson(oliveStarBean);
        client = new OkHttpClient();
        //提交数据给服务器
        final FormBody.Builder builder = new FormBody.Builder();
        builder.add("data", json);
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 界面已关闭时 getActivity() 为 null
                if (getActivity() == null) {
                    return;
                }
                //在非主线程中调用了UI操作的方法的时候 出现了异常
                getActivity().runOnUiThread((new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getActivity(), OneiromancyDetailsH5.class);
                        intent.putExtra("url", "");
                        intent.putExtra("name", "");
                        startActivity(intent);
                    }
                }));
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The reply is parsed directly in this callback. Only codes 0, 1001 and 1004 are
                // handled; any other code opens nothing.
                String string = response.body().string();
                // A screen that has gone, an error page or a reply without a result gets nothing.
                if (getActivity() == null) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    JieMengH5Bean jieMengH5Bean = gson.fromJson(string, JieMengH5Bean.class);
                    int resultCode = jieMengH5Bean.getResult().getResultCode();
                    if (resultCode == 0) {
                        String url = jieMengH5Bean.getResult().getData().getUrl();
                        Intent intent = new Intent(getActivity(), OneiromancyDetailsH5.class);
                        intent.putExtra("url", url);
                        intent.putExtra("name", "");
                        startActivity(intent);
                    } else if (resultCode == 1001) {
                        Log.d("xbm123", "onResponse: 参数错误");
                        //参数格式校验失败
                    } else if (resultCode == 1004) {
                        Log.d("xbm123", "onResponse: 缺少必要的参数");
                        //缺少必要的参数
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Sends the same dreamParsing request as getDreamContent, but for the first keyword. It
     * differs only in the failure text and in returning early when the text is empty.
     */
    private void getFristContent() {
        // Takes item 0, the one isFristSelect marks, and stores it in the shared name so that the
        // reply lookup and a later details click use it.
        String name = "" + datas.get(0).getName();
        JiemengFragmentBeanParams.RequestParamsBean requestParamsBean = new JiemengFragmentBeanParams.RequestParamsBean();
        requestParamsBean.setInterfaceName("dreamParsing");
        requestParamsBean.setPlatform("1");
        requestParamsBean.setVersion("4.4");
        requestParamsBean.setLang("cn");
        requestParamsBean.setDeviceId("");
        requestParamsBean.setImei("");
        JiemengFragmentBeanParams.InfoBean infoBean = new JiemengFragmentBeanParams.InfoBean();
        this.name = name;
        infoBean.setWords(name);
        JiemengFragmentBeanParams jieMengBean = new JiemengFragmentBeanParams();
        jieMengBean.setRequestParams(requestParamsBean);
        jieMengBean.setInfo(infoBean);
        Gson gson = new Gson();
        // 转换为json字符串
        String json = gson.toJson(jieMengBean);
        client = new OkHttpClient();
        //提交数据给服务器
        final FormBody.Builder builder = new FormBody.Builder();
        builder.add("data", json);
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        //使用Callback接口来处理服务器返回的结果
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // 界面已关闭时 getActivity() 为 null
                if (getActivity() == null) {
                    return;
                }
                //在非主线程中调用了UI操作的方法的时候 出现了异常
                getActivity().runOnUiThread((new Runnable() {
                    @Override
                    public void run() {
                        tvDreamDetails.setText("请检查你的网络");
                    }
                }));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final Response finalResponse = response;
                // read off the main thread; a screen that has gone gets nothing
                final String string = finalResponse.body().string();
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread((new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();
                            JiemengFragmentBean jieMengBean = gson.fromJson(string, JiemengFragmentBean.class);
                            int resultCode = jieMengBean.getResult().getResultCode();
                            if (resultCode == 0) {
                                try {
                                    // Looks up OliveDreamFragment.this.name rather than the local
                                    // name, so an item click made before the reply arrives changes
                                    // the key used here.
                                    dreamDetails = jieMengBean.getResult().getData().getDream().get(OliveDreamFragment.this.name).getAsString();
                                    //没有解梦详情展示暂无。。
                                    if (TextUtils.isEmpty(dreamDetails)) {
                                        tvDreamDetails.setText("暂无解梦");
                                        // The return leaves only this Runnable; the visible result
                                        // matches the empty-text branch in getDreamContent.
                                        return;
                                    }
                                    String replace = dreamDetails.replaceAll("\r|\n", "");

                                    if (TextUtils.isEmpty(replace)){
                                        tvDreamDetails.setText("暂无解梦");
                                    }else {
                                        tvDreamDetails.setText(replace);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (resultCode == 1002) {
                                tvDreamDetails.setText("暂无解梦");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
            }
        });
    }
    @Override
    public void onDestroyView() {
        // The bindings stay in place, and the cached rootView relies on them when onCreateView
        // returns it again.
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_more:
                // Reloads four random keywords into the same list, tells the adapter, then
                // reselects item 0 and fetches its text. isFristSelect must run after initData so
                // that item 0 is the new first keyword.
                initData();
                oliveDreamFragmentAdapter.notifyDataSetChanged();
                isFristSelect();
                break;
            case R.id.more_btn:
                startActivity(new Intent(getActivity(), OliveDreamActivity.class));
                break;
            case R.id.tv_dream_details:
                // Online, getH5Url fetches the detail page. Offline, the detail screen opens at
                // once with an empty url and the current keyword, or with item 0's keyword when
                // none is set yet.
                if (NetworkUtils.isConnectInternet(getActivity())) {
                    getH5Url();
                }else {
                    if (!TextUtils.isEmpty(name)){
                        Intent intent = new Intent(getActivity(), OneiromancyDetailsH5.class);
                        intent.putExtra("url", "");
                        intent.putExtra("name", name);
                        intent.putExtra("content", "");
                        startActivity(intent);
                    }else {
                        String name = datas.get(0).getName();
                        Intent intent = new Intent(getActivity(), OneiromancyDetailsH5.class);
                        intent.putExtra("url", "");
                        intent.putExtra("name", name);
                        intent.putExtra("content", "");
                        startActivity(intent);
                    }
                }
                break;
        }
    }
    /**
     * Asks the service (dreamParsingDetailsH5Url) for a detail page for the current keyword, then
     * opens OneiromancyDetailsH5 with the returned url, name and content. The local name is item
     * 0's keyword and only fills the shared field while that field is still empty. datas must hold
     * at least one row, since get(0) runs first.
     */
    private void getH5Url() {
        String name = datas.get(0).getName();

        H5Bean.RequestParamsBean requestParamsBean = new H5Bean.RequestParamsBean();
        requestParamsBean.setInterfaceName("dreamParsingDetailsH5Url");
        requestParamsBean.setPlatform("1");
        requestParamsBean.setVersion("4.4");
        requestParamsBean.setRegion("cn");
        requestParamsBean.setDeviceId("");
        requestParamsBean.setImei("");

        H5Bean.InfoBean infoBean = new H5Bean.InfoBean();
        infoBean.setLang("cn");

        if (TextUtils.isEmpty(this.name)) {
            this.name = name;
            infoBean.setWord(this.name);

        }else {
            infoBean.setWord(this.name);
        }
        infoBean.setIsShare("0");
        H5Bean oliveStarBean = new H5Bean();
        oliveStarBean.setRequestParams(requestParamsBean);
        oliveStarBean.setInfo(infoBean);
        Gson gson = new Gson();
        // 转换为json字符串
        String json = gson.toJson(oliveStarBean);
        Log.v("xbm123",json);
        client = new OkHttpClient();
        //提交数据给服务器
        final FormBody.Builder builder = new FormBody.Builder();
        builder.add("data", json);
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 界面已关闭时 getActivity() 为 null
                if (getActivity() == null) {
                    return;
                }
                //在非主线程中调用了UI操作的方法的时候 出现了异常
                getActivity().runOnUiThread((new Runnable() {
                    @Override
                    public void run() {
                        Log.d("xbm123", "1234556677"+e.toString() + "失败");
                        // On failure the detail screen still opens, with an empty url and the
                        // current keyword.
                        Intent intent = new Intent(getActivity(), OneiromancyDetailsH5.class);
                        intent.putExtra("url", "");
                        intent.putExtra("name", OliveDreamFragment.this.name);
                        startActivity(intent);
                    }
                }));
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                // A screen that has gone, an error page or a reply without a result gets nothing.
                if (getActivity() == null) {
                    return;
                }
                try {
                    Log.d("xbm1234", "onResponse: " + string);
                    Gson gson = new Gson();
                    JieMengH5Bean jieMengH5Bean = gson.fromJson(string, JieMengH5Bean.class);
                    int resultCode = jieMengH5Bean.getResult().getResultCode();
                    // Code 0 passes the service's url and content. 1002 passes url "1" with empty
                    // content. 1001 and 1004 are only logged and open nothing.
                    if (resultCode == 0) {
                        String url = jieMengH5Bean.getResult().getData().getUrl();
                        String content = jieMengH5Bean.getResult().getData().getContent();

                        Intent intent = new Intent(getActivity(), OneiromancyDetailsH5.class);
                        intent.putExtra("url", url);
                        intent.putExtra("name", OliveDreamFragment.this.name);
                        intent.putExtra("content", content);
                        startActivity(intent);
                    } else if (resultCode == 1001) {
                        Log.e("xbm123", "onResponse: 参数错误");
                        //参数格式校验失败
                    } else if (resultCode == 1004) {
                        Log.d("xbm123", "onResponse: 缺少必要的参数");
                        //缺少必要的参数
                    } else if (resultCode == 1002) {
                        Intent intent = new Intent(getActivity(), OneiromancyDetailsH5.class);
                        intent.putExtra("url", "1");
                        intent.putExtra("name", OliveDreamFragment.this.name);
                        intent.putExtra("content", "");
                        startActivity(intent);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
