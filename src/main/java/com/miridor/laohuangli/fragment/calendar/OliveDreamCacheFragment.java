/*
 * Shows four dream names in a four-column grid and, under it, the interpretation text of the
 * selected name, fetching the texts from a server and caching names and texts in SharedPreferences
 * so the grid can be rebuilt offline. Names come either from a random four-row SQLite query in
 * initData or, on an offline run after the first one, from four preference files read by
 * initCacheName. The list datas is shared with the adapter and is read by index 0 to 3 throughout.
 * Each getXContent method posts one OkHttp form request for one name, and its callback writes that
 * name with either the text or the marker "1" into its own preference file; the item click
 * listener later reads those files to fill tvDreamDetails. The "oliveTag" preference separates the
 * first run from later ones, the change_more button re-queries the database and repeats the fetch
 * sequence, and tapping the text opens OneiromancyDetailsH5, first asking a Retrofit endpoint for
 * a detail address when online.
 */
package com.miridor.laohuangli.fragment.calendar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.model.jiemeng.HotJiemeng;
import com.miridor.laohuangli.model.jiemeng.JiemengFragmentBean;
import com.miridor.laohuangli.model.jiemeng.JiemengFragmentBeanParams;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.OliveDreamH5DetailParams;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.result.OliveDreamH5DetailData;
import com.miridor.laohuangli.network.result.ResultData;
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

/**
 * Implements View.OnClickListener so the clicks of the views registered in initView all arrive in
 * the single onClick switch below.
 */
public class OliveDreamCacheFragment extends Fragment implements View.OnClickListener {

    /**
     * The bound views are null until ButterKnife.bind runs in onCreateView, so initView and every
     * method that touches them must run after that call.
     */
    @BindView(R.id.gridview)
    RecyclerView recyclerView;
    @BindView(R.id.change_more)
    TextView changeMore;
    @BindView(R.id.more_btn)
    I18nTextView moreDream;
    @BindView(R.id.tv_dream_details)
    TextView tvDreamDetails;

    /**
     * Cached across onCreateView calls: once set, later calls reuse this tree and skip all
     * loading, so the grid keeps its last contents.
     */
    private View rootView = null;

    private OliveDreamFragmentAdapter oliveDreamFragmentAdapter;
    /**
     * The currently selected name; initData sets it to the first item, the tv_dream_details
     * listener updates it, and getH5Url sends it. It stays null after the offline cached path
     * until a click sets it.
     */
    private String name;
    /**
     * The one list instance given to the adapter; initData and initCacheName clear and refill it
     * in place instead of replacing it, so notifyDataSetChanged on the existing adapter sees the
     * new names.
     */
    private List<HotJiemeng> datas = new ArrayList<>();
    Unbinder binder;

    private LaoHuangLiDbHelper mDbHelper;
    /**
     * Reassigned with a new OkHttpClient by every fetch method, so it holds only the client
     * created last.
     */
    private OkHttpClient client;
    /**
     * Endpoint for all four OkHttp form posts; getH5Url uses Retrofit through NetworkConnect
     * instead.
     */
    private String url = "http://api.example/";
    /**
     * The four name fields are read by the callbacks when a response arrives, not when the request
     * was sent, so a later reassignment (for example by change_more) changes the key looked up in
     * the response and the name saved.
     */
    private String firstName;
    /**
     * Text of the first slot from the last successful response; saveFirstNameAndContent writes
     * this field, so it must be set before that call.
     */
    private String dreamDetails;
    private String secondName;
    private String thirdName;
    private String fourName;
    /**
     * Texts of slots two to four, each written by its own callback just before the matching save
     * method reads it.
     */
    private String dreamDetails2, dreamDetails3, dreamDetails4;

    /**
     * Four paths: first run online, first run offline, later run online, later run offline; each
     * fills datas before creating the adapter, because the adapter takes the list at construction.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the first call inflates and loads; later calls just detach the cached root and
        // return it.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_olivedream, container, false);
            binder = ButterKnife.bind(this, rootView);
            initView();
            // An empty "oliveTag" value marks the first run; savaOliveTag stores a non-empty tag
            // so every later run takes the else branch, whatever the network state was.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("oliveTag", Context.MODE_PRIVATE);
            String dreamTag = sharedPreferences.getString("oliveTag", "");
            if (TextUtils.isEmpty(dreamTag)) {
                // The tag is saved before the network check, so an offline first run also counts
                // as done and the next offline run reads whatever names getCacheName stored here.
                savaOliveTag();
                initData();
                initCacheAdapter();
                // getCacheName first stores the four names with the "1" marker, and the
                // asynchronous responses started next overwrite each marker with text when they
                // succeed.
                if (NetworkUtils.isConnectInternet(getActivity())) {
                    getCacheName();
                    //请求后三个梦境的解析内容
                    getAllDreamContent();
                    //得到第一个梦境，点亮和梦境解析请求
                    isFristSelect();
                    //设置点击切换不同梦境的解析内容
                    setSeclectMeng();
                } else {
                    //第一次用户没网
                    isFristSelect();
                    //并且保存四个选择的梦境名称。
                    getCacheName();
                    // Offline first run: no texts exist yet, so a tap only moves the highlight and
                    // repeats the network message already shown by isFristSelect.
                    oliveDreamFragmentAdapter.setOnItemListener(new OliveDreamFragmentAdapter.OnItemListener() {
                        @Override
                        public void onClick(View view, int position, String oliveCategory) {
                            // setDefSelect moves the highlight to the tapped position.
                            oliveDreamFragmentAdapter.setDefSelect(position);
                            tvDreamDetails.setText("请检查网络连接");
                        }
                    });
                }
            } else {
                //本地已经存储了一次，肯定是从数据库里拿出来的梦境名，但是有可能是第一次拿到的梦，也有可能是换一批的梦。
                if (NetworkUtils.isConnectInternet(getActivity())) {
                    //有网络的情况下
                    initData();
                    // Unlike the first-run branch, getCacheName is not called, so each preference
                    // file receives the new name only when its own response arrives with
                    // resultCode 0.
                    initCacheAdapter();
                    getAllDreamContent();
                    isFristSelect();
                    setSeclectMeng();
                } else {
                    //本地有存储，就不用再存储了，因为原来是有网络才保存过一次的。
                    initCacheName();
                    // initCacheName has just filled datas with the four cached names, so the
                    // adapter is built on them.
                    initCacheAdapter();
                    //无网络的话，直接去点亮缓存好的第一个，没网络的情况下，点击更多是不会进行请求的，所以不会造成重复存储。
                    isFristSelect();
                    // Reads the cached text of the first slot; isFristSelect has just set the
                    // network message, and this block replaces it.
                    String dreamContent = getSpFirstContent();
                    // Here the "1" marker shows the network message, whereas setSeclectMeng and
                    // setTextFirstMeng show 暂无相关梦境 for the same marker.
                    if (dreamContent.equals("1")) {
                        tvDreamDetails.setText("请检查网络连接");
                    } else if (dreamContent.equals("")) {
                        tvDreamDetails.setText("暂无相关梦境");
                    } else {
                        // The pattern removes every CR and LF, joining lines: "a\r\nb" becomes
                        // "ab", and a text made only of line breaks becomes empty and falls to the
                        // placeholder.
                        String formatNexLine = dreamContent.replaceAll("\r|\n", "");
                        if (TextUtils.isEmpty(formatNexLine)) {
                            tvDreamDetails.setText("暂无相关梦境");
                        } else {
                            tvDreamDetails.setText(formatNexLine);
                        }
                    }
                    //无网络的情况下点击不同的梦境换着看
                    setSeclectMeng();
                }
            }
        } else {
            // A view can have only one parent; returning the cached root while it is still
            // attached to its old container would make the framework throw when it adds it again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Copies the names at indices 0 to 3 into the name fields and saves each with the "1" marker;
     * datas must hold at least four items or get throws IndexOutOfBoundsException.
     */
    private void getCacheName() {
        firstName = datas.get(0).getName();
        secondName = datas.get(1).getName();
        thirdName = datas.get(2).getName();
        fourName = datas.get(3).getName();
        SaveFirstName();
        saveSecondName();
        saveThirdName();
        saveFourName();
    }

    /**
     * Each slot has its own preference file holding a name key and a text key; this returns ""
     * when the fourth file has never been written, "1" when only the name was saved, or the stored
     * text.
     */
    private String getSpFourContent() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fourName", Context.MODE_PRIVATE);
        String dreamDetails = sharedPreferences.getString("dreamDetails4", "");//这个key就是text键
        return dreamDetails;
    }

    private String getSpThirdContent() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("thirdName", Context.MODE_PRIVATE);
        String dreamDetails = sharedPreferences.getString("dreamDetails3", "");//这个key就是text键
        return dreamDetails;
    }

    private String getSpSecondContent() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("secondName", Context.MODE_PRIVATE);
        String dreamDetails = sharedPreferences.getString("dreamDetails2", "");//这个key就是text键
        return dreamDetails;
    }

    /**
     * Same as the other readers for the first slot, with key "dreamDetails"; onCreateView and
     * setTextFirstMeng interpret the result.
     */
    private String getSpFirstContent() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("firstName", Context.MODE_PRIVATE);
        String dreamDetails = sharedPreferences.getString("dreamDetails", "");//这个key就是text键
        return dreamDetails;
    }

    /**
     * Only non-emptiness of this value is tested in onCreateView; apply updates the in-memory
     * preferences at once and writes to disk in the background.
     */
    private void savaOliveTag() {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("oliveTag", Context.MODE_PRIVATE).edit();
        //默认的标志
        String tag = "dreamTag";
        editor.putString("oliveTag", tag);
        //提交修改
        editor.apply();
    }

    /**
     * Replaces the adapter's listener; the tapped item is mapped to a slot by comparing its name
     * with the four name fields, not by position, and the first equal field wins.
     */
    private void setSeclectMeng() {
        oliveDreamFragmentAdapter.setOnItemListener(new OliveDreamFragmentAdapter.OnItemListener() {
            @Override
            public void onClick(View view, int position, String oliveCategory) {
                oliveDreamFragmentAdapter.setDefSelect(position);
                // The "" + prefix turns a null name into the string "null" instead of throwing on
                // equals. A name matching none of the four fields leaves the text unchanged.
                name = "" + datas.get(position).getName();
                // The first slot goes through setTextFirstMeng, which applies the same display
                // rules as the branches below.
                if (name.equals(firstName)) {
                    setTextFirstMeng();
                } else if (name.equals(secondName)) {
                    // Display rules: empty or "1" shows 暂无相关梦境, text made only of line breaks
                    // shows it too, and any other text is shown with line breaks removed, e.g.
                    // "x\ny" shows "xy".
                    String dreamContent = getSpSecondContent();
                    if (TextUtils.isEmpty(dreamContent)) {
                        tvDreamDetails.setText("暂无相关梦境");
                    } else {
                        String formatNexLine = dreamContent.replaceAll("\r|\n", "");
                        if (TextUtils.isEmpty(formatNexLine)) {
                            tvDreamDetails.setText("暂无相关梦境");
                        } else {
                            if (dreamContent.equals("1")) {
                                tvDreamDetails.setText("暂无相关梦境");
                            } else {
                                tvDreamDetails.setText(formatNexLine);
                            }
                        }
                    }
                } else if (name.equals(thirdName)) {
                    // Same rules as the second slot, reading dreamDetails3 from the thirdName
                    // file.
                    String dreamContent = getSpThirdContent();
                    if (TextUtils.isEmpty(dreamContent)) {
                        tvDreamDetails.setText("暂无相关梦境");
                    } else {
                        String formatNexLine = dreamContent.replaceAll("\r|\n", "");
                        if (TextUtils.isEmpty(formatNexLine)) {
                            tvDreamDetails.setText("暂无相关梦境");
                        } else {
                            if (dreamContent.equals("1")) {
                                tvDreamDetails.setText("暂无相关梦境");
                            } else {
                                tvDreamDetails.setText(formatNexLine);
                            }
                        }
                    }
                } else if (name.equals(fourName)) {
                    // Same rules as the second slot, reading dreamDetails4 from the fourName file.
                    String dreamContent = getSpFourContent();
                    if (TextUtils.isEmpty(dreamContent)) {
                        tvDreamDetails.setText("暂无相关梦境");
                    } else {
                        String formatNexLine = dreamContent.replaceAll("\r|\n", "");
                        if (TextUtils.isEmpty(formatNexLine)) {
                            tvDreamDetails.setText("暂无相关梦境");
                        } else {
                            if (dreamContent.equals("1")) {
                                tvDreamDetails.setText("暂无相关梦境");
                            } else {
                                tvDreamDetails.setText(formatNexLine);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Fills the text view from the cached first-slot text: empty, "1" or only line breaks give
     * 暂无相关梦境, anything else is shown without CR and LF.
     */
    private void setTextFirstMeng() {
        String dreamContent = getSpFirstContent();
        if (TextUtils.isEmpty(dreamContent)) {
            tvDreamDetails.setText("暂无相关梦境");
        } else {
            String formatNexLine = dreamContent.replaceAll("\r|\n", "");
            if (TextUtils.isEmpty(formatNexLine)) {
                tvDreamDetails.setText("暂无相关梦境");
            } else {
                if (dreamContent.equals("1")) {
                    tvDreamDetails.setText("暂无相关梦境");
                } else {
                    tvDreamDetails.setText(formatNexLine);
                }
            }
        }
    }

    //把一进来的选项梦境固定为第一个梦境名称名称
    private void firstSelectColor() {
        // Highlights position 0, matching the slot whose text isFristSelect requests or shows.
        oliveDreamFragmentAdapter.setDefSelect(0);//第一次设置默认选中第一个
        // Scrolls toward index getItemCount() - 1, which is 3 for the usual four names.
        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, oliveDreamFragmentAdapter.getItemCount() - 1);
    }

    private void initCacheAdapter() {
        // Four columns, so four names fit in a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        // A new adapter drops any listener set on the previous one, so setOnItemListener calls
        // must come after this method.
        oliveDreamFragmentAdapter = new OliveDreamFragmentAdapter(getActivity(), datas);
        recyclerView.setAdapter(oliveDreamFragmentAdapter);
    }

    /**
     * Rebuilds datas from the four cached names; a name never saved becomes "", so the grid still
     * shows four entries.
     */
    private void initCacheName() {
        String cacheFirstName = getCacheFirstName();
        String cacheSecondName = getCacheSecondName();
        String cacheThirdName = getCacheThirdName();
        String cacheFourName = getCacheFourName();
        //保存进这个集合用于展示,因为上个用户如果没网，跳转过别的页面。再回来的时候已经有集合
        if (datas != null) {
            // Clearing first keeps the list at exactly four entries when it already holds names
            // from earlier use.
            datas.clear();
        }
        HotJiemeng hotJiemeng = new HotJiemeng(cacheFirstName);
        datas.add(hotJiemeng);
        HotJiemeng hotJiemeng2 = new HotJiemeng(cacheSecondName);
        datas.add(hotJiemeng2);
        HotJiemeng hotJiemeng3 = new HotJiemeng(cacheThirdName);
        datas.add(hotJiemeng3);
        HotJiemeng hotJiemeng4 = new HotJiemeng(cacheFourName);
        datas.add(hotJiemeng4);
    }

    /**
     * Name of slot four from its file, "" if never saved; the other three getters differ only in
     * file and key.
     */
    private String getCacheFourName() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fourName", Context.MODE_PRIVATE);
        String dreamName4 = sharedPreferences.getString("fourName", "");//这个key就是text键
        return dreamName4;
    }

    private String getCacheThirdName() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("thirdName", Context.MODE_PRIVATE);
        String dreamName3 = sharedPreferences.getString("thirdName", "");//这个key就是text键
        return dreamName3;
    }

    private String getCacheSecondName() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("secondName", Context.MODE_PRIVATE);
        String dreamName2 = sharedPreferences.getString("secondName", "");//这个key就是text键
        return dreamName2;
    }

    private String getCacheFirstName() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("firstName", Context.MODE_PRIVATE);
        String dreamName1 = sharedPreferences.getString("firstName", "");//这个key就是text键
        return dreamName1;
    }

    /**
     * Starts three asynchronous requests for slots 1 to 3; slot 0 is fetched by isFristSelect so
     * that its response also updates the text view. Responses can arrive in any order.
     */
    private void getAllDreamContent() {
        getSecondContent();
        getThirdContent();
        getFourContent();
    }

    /**
     * Each call may draw a different set because of ORDER BY RANDOM(); the table must have at
     * least one row for the name assignment at the end, and four for the index 0 to 3 reads
     * elsewhere.
     */
    private void initData() {
        //每一组新数据，先清空原来的旧数据，再添加新数据
        if (datas != null) {
            datas.clear();
        }
        mDbHelper = LaoHuangLiDbHelper.getDbHelper(getActivity());
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String sql = "SELECT * FROM hl_jiemeng_item ORDER BY RANDOM() LIMIT 4";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Only the sc_itemname column is used; each row becomes one HotJiemeng.
                String destiny = cursor.getString(cursor.getColumnIndex("sc_itemname"));
                HotJiemeng hotJiemeng = new HotJiemeng(destiny);
                datas.add(hotJiemeng);
            }
            cursor.close();
        }
        //默认选中第一个梦境名称
        name = datas.get(0).getName();
    }

    /**
     * All four clicks are dispatched by id in onClick.
     */
    private void initView() {
        recyclerView.setOnClickListener(this);
        changeMore.setOnClickListener(this);
        moreDream.setOnClickListener(this);
        tvDreamDetails.setOnClickListener(this);
    }

    /**
     * Must run after datas is filled, since the highlight and, online, the request for the first
     * name both read it.
     */
    private void isFristSelect() {
        //这个梦境的建议的内容，因为那个名称已经确定向服务器请求的，因此出现的时候，内容是对应第一个呈现的
        //设置一进来第一个梦境的填充颜色
        firstSelectColor();
        if (NetworkUtils.isConnectInternet(getActivity())) {
            getFristContent();
        } else {
            tvDreamDetails.setText("请检查网络连接");
        }
    }

    /**
     * Fetches the first slot's text and, unlike the fetches for slots two to four, also writes the
     * result into the text view.
     */
    private void getFristContent() {
        // The name sent is captured here, and the callback looks it up through the same field when
        // the response arrives.
        firstName = "" + datas.get(0).getName();

        JiemengFragmentBeanParams.RequestParamsBean requestParamsBean = new JiemengFragmentBeanParams.RequestParamsBean();
        // The request fields are fixed except words; the same set is built in each of the four
        // fetch methods.
        requestParamsBean.setInterfaceName("dreamParsing");
        requestParamsBean.setPlatform("1");
        requestParamsBean.setVersion("4.4");
        requestParamsBean.setLang("cn");
        requestParamsBean.setDeviceId("");
        requestParamsBean.setImei("");
        JiemengFragmentBeanParams.InfoBean infoBean = new JiemengFragmentBeanParams.InfoBean();
        infoBean.setWords(firstName);
        JiemengFragmentBeanParams jiemengBeanParams = new JiemengFragmentBeanParams();
        jiemengBeanParams.setRequestParams(requestParamsBean);
        jiemengBeanParams.setInfo(infoBean);

        Gson gson = new Gson();
        // The whole parameter object is serialised to JSON and posted as one url-encoded form
        // field named "data".
        String data = gson.toJson(jiemengBeanParams);

        client = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("data", data);
        Request request = new Request.Builder().url(url).post(formBody.build()).build();
        Call call = client.newCall(request);
        // enqueue runs the callbacks on an OkHttp worker thread, so view updates are posted with
        // runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // If the fragment is detached, getActivity() returns null and the call throws
                // NullPointerException, which this catch absorbs.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvDreamDetails.setText("请检查你的网络");
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread before the activity check; an OkHttp body
                // can be consumed only once.
                final String result = response.body().string();
                // When the fragment is detached nothing is shown or saved for this response.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            //解析请求回来的数据-Gson为依赖
                            Gson gson = new Gson();
                            //Gson解析
                            JiemengFragmentBean jiemengFragmentBean = gson.fromJson(result,
                                    JiemengFragmentBean.class);
                            // A nonzero resultCode returns without saving, so the text view keeps
                            // what it showed and the cache keeps its previous value.
                            int resultCode = jiemengFragmentBean.getResult().getResultCode();
                            if (0 != resultCode) {//0表示数据请求成功
                                return;
                            }

                            try {
                                // If the dream object has no entry for the name, this line throws
                                // inside this try, and the catch saves the "1" marker and shows 暂无相关梦境.
                                dreamDetails = jiemengFragmentBean.getResult().getData().getDream().get(firstName).getAsString();

                                // An empty text is saved as the "1" marker and a real text
                                // together with its name; either way the first file now holds the
                                // current firstName.
                                if (TextUtils.isEmpty(dreamDetails)) {
                                    SaveFirstName();
                                } else {
                                    //保存梦境名称和详情
                                    saveFirstNameAndContent();
                                }
                                // Same display rules as setTextFirstMeng, applied to the fresh
                                // value instead of the cache.
                                boolean isTypeOne = TextUtils.isEmpty(dreamDetails);
                                if (isTypeOne) {
                                    tvDreamDetails.setText("暂无相关梦境");
                                } else {
                                    String formatNexLine = dreamDetails.replaceAll("\r|\n", "");
                                    if (TextUtils.isEmpty(formatNexLine)) {
                                        tvDreamDetails.setText("暂无相关梦境");
                                    } else {
                                        tvDreamDetails.setText(formatNexLine);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                SaveFirstName();
                                tvDreamDetails.setText("暂无相关梦境");
                            }
                        } catch (Exception e) {
                            // Catches parse failures, such as a body that is not JSON or has no
                            // result object.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Writes name and text in one apply, so the file never holds a new name with an old text.
     */
    private void saveFirstNameAndContent() {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("firstName", Context.MODE_PRIVATE).edit();
        //键值对的方式存储梦境名称
        editor.putString("firstName", firstName);
        //存储解梦的文本
        editor.putString("dreamDetails", dreamDetails);
        //提交修改
        editor.apply();
    }

    /**
     * Stores the name with "1" as its text; readers treat "1" as no text available.
     */
    private void SaveFirstName() {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("firstName", Context.MODE_PRIVATE).edit();
        //键值对的方式存储梦境名称
        editor.putString("firstName", firstName);
        editor.putString("dreamDetails", "1");
        //提交修改
        editor.apply();
    }

    /**
     * Fetches and caches the second slot's text without showing it on success; a network failure
     * shows 请检查你的网络, replacing whatever the first slot displayed.
     */
    private void getSecondContent() {
        secondName = datas.get(1).getName();
        JiemengFragmentBeanParams.RequestParamsBean requestParamsBean = new JiemengFragmentBeanParams.RequestParamsBean();
        requestParamsBean.setInterfaceName("dreamParsing");
        requestParamsBean.setPlatform("1");
        requestParamsBean.setVersion("4.4");
        requestParamsBean.setLang("cn");
        requestParamsBean.setDeviceId("");
        requestParamsBean.setImei("");
        JiemengFragmentBeanParams.InfoBean infoBean = new JiemengFragmentBeanParams.InfoBean();
        infoBean.setWords(secondName);
        JiemengFragmentBeanParams jiemengBeanParams = new JiemengFragmentBeanParams();
        jiemengBeanParams.setRequestParams(requestParamsBean);
        jiemengBeanParams.setInfo(infoBean);

        Gson gson = new Gson();
        String data = gson.toJson(jiemengBeanParams);

        client = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("data", data);
        Request request = new Request.Builder().url(url).post(formBody.build()).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // runOnUiThread needs the activity, so a detached fragment drops the failure
                // silently.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvDreamDetails.setText("请检查你的网络");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            //解析请求回来的数据-Gson为依赖
                            Gson gson = new Gson();
                            //Gson解析
                            JiemengFragmentBean jiemengFragmentBean = gson.fromJson(result,
                                    JiemengFragmentBean.class);
                            int resultCode = jiemengFragmentBean.getResult().getResultCode();
                            // A nonzero resultCode leaves the second file unchanged.
                            if (0 != resultCode) {//0表示数据请求成功
                                return;
                            }
                            // If the lookup throws, the catch only logs, so the second file keeps
                            // what it held before: the "1" marker from getCacheName on a first
                            // run, or the older name and text on later runs.
                            try {
                                dreamDetails2 = jiemengFragmentBean.getResult().getData().getDream().get(secondName).getAsString();
                                if (TextUtils.isEmpty(dreamDetails2)) {
                                    saveSecondName();
                                } else {
                                    saveSecondNameAndContent();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Name and text of slot two are written together in one apply.
     */
    private void saveSecondNameAndContent() {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("secondName", Context.MODE_PRIVATE).edit();
        //键值对的方式存储梦境名称
        editor.putString("secondName", secondName);
        //存储解梦的文本
        editor.putString("dreamDetails2", dreamDetails2);
        //提交修改
        editor.apply();
    }

    /**
     * Marks slot two as having no text with "1" while still recording the name.
     */
    private void saveSecondName() {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("secondName", Context.MODE_PRIVATE).edit();
        //键值对的方式存储梦境名称
        editor.putString("secondName", secondName);
        editor.putString("dreamDetails2", "1");
        //提交修改
        editor.apply();
    }

    /**
     * Fetches and caches the third slot's text; unlike the other fetches, parsing and saving run
     * directly on the OkHttp worker thread, since nothing touches the views.
     */
    private void getThirdContent() {
        thirdName = datas.get(2).getName();

        JiemengFragmentBeanParams.RequestParamsBean requestParamsBean = new JiemengFragmentBeanParams.RequestParamsBean();
        requestParamsBean.setInterfaceName("dreamParsing");
        requestParamsBean.setPlatform("1");
        requestParamsBean.setVersion("4.4");
        requestParamsBean.setLang("cn");
        requestParamsBean.setDeviceId("");
        requestParamsBean.setImei("");
        JiemengFragmentBeanParams.InfoBean infoBean = new JiemengFragmentBeanParams.InfoBean();
        infoBean.setWords(thirdName);
        JiemengFragmentBeanParams jiemengBeanParams = new JiemengFragmentBeanParams();
        jiemengBeanParams.setRequestParams(requestParamsBean);
        jiemengBeanParams.setInfo(infoBean);

        Gson gson = new Gson();
        String data = gson.toJson(jiemengBeanParams);

        client = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("data", data);
        Request request = new Request.Builder().url(url).post(formBody.build()).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();

                    //解析请求回来的数据-Gson为依赖
                    Gson gson = new Gson();
                    //Gson解析
                    JiemengFragmentBean jiemengFragmentBean = gson.fromJson(result,
                            JiemengFragmentBean.class);
                    int resultCode = jiemengFragmentBean.getResult().getResultCode();
                    if (0 != resultCode) {//0表示数据请求成功
                        return;
                    }
                    try {
                        // If the fragment is detached, the save methods throw NullPointerException
                        // from getActivity(), which the catch below logs, leaving the file
                        // unchanged.
                        dreamDetails3 = jiemengFragmentBean.getResult().getData().getDream().get(thirdName).getAsString();
                        if (TextUtils.isEmpty(dreamDetails3)) {
                            saveThirdName();
                        } else {
                            saveThirdNameAndContent();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Name and text of slot three are written together in one apply.
     */
    private void saveThirdNameAndContent() {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("thirdName", Context.MODE_PRIVATE).edit();
        //键值对的方式存储梦境名称
        editor.putString("thirdName", thirdName);
        //存储解梦的文本
        editor.putString("dreamDetails3", dreamDetails3);
        //提交修改
        editor.apply();
    }

    /**
     * Marks slot three as having no text with "1" while still recording the name.
     */
    private void saveThirdName() {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("thirdName", Context.MODE_PRIVATE).edit();
        //键值对的方式存储梦境名称
        editor.putString("thirdName", thirdName);
        editor.putString("dreamDetails3", "1");
        //提交修改
        editor.apply();
    }

    /**
     * Same flow as getSecondContent for slot four: results are cached, and only a network failure
     * changes the text view.
     */
    private void getFourContent() {
        fourName = datas.get(3).getName();
        JiemengFragmentBeanParams.RequestParamsBean requestParamsBean = new JiemengFragmentBeanParams.RequestParamsBean();
        requestParamsBean.setInterfaceName("dreamParsing");
        requestParamsBean.setPlatform("1");
        requestParamsBean.setVersion("4.4");
        requestParamsBean.setLang("cn");
        requestParamsBean.setDeviceId("");
        requestParamsBean.setImei("");
        JiemengFragmentBeanParams.InfoBean infoBean = new JiemengFragmentBeanParams.InfoBean();
        infoBean.setWords(fourName);
        JiemengFragmentBeanParams jiemengBeanParams = new JiemengFragmentBeanParams();
        jiemengBeanParams.setRequestParams(requestParamsBean);
        jiemengBeanParams.setInfo(infoBean);

        Gson gson = new Gson();
        String data = gson.toJson(jiemengBeanParams);

        client = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("data", data);
        Request request = new Request.Builder().url(url).post(formBody.build()).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This message replaces the first slot's text if the fourth request fails
                        // after it.
                        tvDreamDetails.setText("请检查你的网络");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            //解析请求回来的数据-Gson为依赖
                            Gson gson = new Gson();
                            //Gson解析
                            JiemengFragmentBean jiemengFragmentBean = gson.fromJson(result,
                                    JiemengFragmentBean.class);
                            int resultCode = jiemengFragmentBean.getResult().getResultCode();
                            if (0 != resultCode) {//0表示数据请求成功
                                return;
                            }
                            // A lookup that throws is only logged, so the fourth file keeps its
                            // earlier contents.
                            try {
                                dreamDetails4 = jiemengFragmentBean.getResult().getData().getDream().get(fourName).getAsString();
                                if (TextUtils.isEmpty(dreamDetails4)) {
                                    saveFourName();
                                } else {
                                    saveFourNameAndContent();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Name and text of slot four are written together in one apply.
     */
    private void saveFourNameAndContent() {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("fourName", Context.MODE_PRIVATE).edit();
        //键值对的方式存储梦境名称
        editor.putString("fourName", fourName);
        //存储解梦的文本
        editor.putString("dreamDetails4", dreamDetails4);
        //提交修改
        editor.apply();
    }

    /**
     * Marks slot four as having no text with "1" while still recording the name.
     */
    private void saveFourName() {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("fourName", Context.MODE_PRIVATE).edit();
        //键值对的方式存储梦境名称
        editor.putString("fourName", fourName);
        editor.putString("dreamDetails4", "1");
        //提交修改
        editor.apply();
    }


    /**
     * Only delegates to super; rootView stays set, so the next onCreateView returns the same tree
     * without reloading.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_more:
                // Draws a new random set into the same list and resets name to its first entry;
                // notifyDataSetChanged redraws with the existing adapter, so its current listener
                // is kept.
                initData();
                //每次切换之前全部从头开始，为从第一个开始的，下面就选择第一个
                oliveDreamFragmentAdapter.notifyDataSetChanged();
                //每次点击更多的时候，需要重新把下方第一个梦境的名称，以及梦境内容请求出来，
                // 这样的话，点击事件可以拿第一个，不用再滑动一下之后。
                //有网络的情况下点击更多
                if (NetworkUtils.isConnectInternet(getActivity())) {
                    //请求后三个梦境的解析内容
                    getAllDreamContent();
                    //得到第一个梦境，点亮和梦境解析请求
                    isFristSelect();
                    //设置点击切换不同梦境的解析内容（更多模块）
                    setSeclectMeng();
                } else {
                    //每次点击更多时，都会选中第一个梦境。
                    firstSelectColor();
                    // Offline, the earlier listener stays and the name fields still hold the
                    // previous set, so a tap on a new name usually matches none of them and leaves
                    // this message in place.
                    tvDreamDetails.setText("请检查网络连接");
                }
                break;
            // Online, the tap asks the server for a detail address; offline, it opens the detail
            // screen directly with empty url and content.
            case R.id.tv_dream_details: {
                if (NetworkUtils.isConnectInternet(getActivity())) {
                    getH5Url();
                } else {
                    if (!TextUtils.isEmpty(name)) {
                        // Replaces the text-filling listener with one that only moves the
                        // highlight and updates name, so later offline taps pick which name the
                        // next detail tap sends.
                        oliveDreamFragmentAdapter.setOnItemListener(new OliveDreamFragmentAdapter.OnItemListener() {
                            @Override
                            public void onClick(View view, int position, String oliveCategory) {
                                //在没网的情况下选中的哪个去跳转对应的解梦详情
                                oliveDreamFragmentAdapter.setDefSelect(position);
                                name = datas.get(position).getName();
                            }
                        });
                        //没有网络的情况下跳到的就是H5详情了
                        Intent intent = new Intent(getActivity(), OneiromancyDetailsH5.class);
                        intent.putExtra("url", "");
                        intent.putExtra("name", name);
                        intent.putExtra("content", "");
                        startActivity(intent);
                    } else {
                        //默认点击，就吧第一个梦境的名称跳转到详情里
                        // 如果没有点击，就在没网的时候进行跳转，返回，每次跳转的则都是第一个的解梦详情。
                        //第一次进来就点击第一个，让第一个梦境，默认的名称进行跳转详情
                        String oliveName = datas.get(0).getName();
                        Intent intent = new Intent(getActivity(), OneiromancyDetailsH5.class);
                        intent.putExtra("url", "");
                        intent.putExtra("name", oliveName);
                        intent.putExtra("content", "");
                        startActivity(intent);
                    }
                }
                break;
            }
            case R.id.more_btn: {
                // Opens OliveDreamActivity with no extras.
                Intent intent = new Intent(getActivity(), OliveDreamActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Opens OneiromancyDetailsH5 with the extras url, name and content in every outcome; the url
     * extra separates them: the server's address on success, "1" on a non-success reply, and "" on
     * failure or no network.
     */
    private void getH5Url() {
        if (NetworkUtils.isConnectInternet(getActivity())) {
            String version = null;
            try {
                PackageManager manager = getActivity().getPackageManager();
                PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
                version = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Language and area codes come from stored preferences and go into the request wrapper
            // with the interface name.
            int languageCode = PreferenceUtil.getLanguage(getActivity());
            int areaCode = PreferenceUtil.getArea(getActivity());
            RequestParams<OliveDreamH5DetailParams> requestParams = new RequestParams<>("dreamParsingDetailsH5Url", languageCode, areaCode);
            OliveDreamH5DetailParams params = new OliveDreamH5DetailParams("cn", name, "0");
            requestParams.setInfo(params);
            // NetworkConnect.objToJsonData turns the parameter object into the data the endpoint
            // takes; enqueue keeps the request off the main thread.
            retrofit2.Call<ResultData<OliveDreamH5DetailData>> call1 = NetworkConnect.genCall().getOliveDreamH5Detail(NetworkConnect.objToJsonData(requestParams));
            call1.enqueue(new retrofit2.Callback<ResultData<OliveDreamH5DetailData>>() {
                @Override
                public void onResponse(retrofit2.Call<ResultData<OliveDreamH5DetailData>> call, retrofit2.Response<ResultData<OliveDreamH5DetailData>> response) {
                    // Retrofit on Android delivers callbacks on the main thread, so the intent is
                    // started here directly once the fragment is known to be attached.
                    if (getActivity() == null) {
                        return;
                    }
                    ResultData<OliveDreamH5DetailData> responseData = response.body();
                    // response.body() is null for a non-2xx HTTP reply, so both that and a nonzero
                    // resultCode take the "1" branch.
                    if (responseData != null && responseData.result.resultCode == 0) {
                        // result.data is cast to the detail type; url and content are forwarded as
                        // the server sent them.
                        OliveDreamH5DetailData detailData = (OliveDreamH5DetailData) responseData.result.data;
                        String url = detailData.url;
                        String dreamContent = detailData.content;
                        //把拿到的网络数据传递给详情H5解梦页面
                        Intent intent = new Intent(getActivity(), OneiromancyDetailsH5.class);
                        intent.putExtra("url", url);
                        intent.putExtra("name", name);
                        intent.putExtra("content", dreamContent);
                        startActivity(intent);
                    } else {
                        //传递一个没有网络的状态过去
                        Intent intent = new Intent(getActivity(), OneiromancyDetailsH5.class);
                        // "1" in the url extra tells the detail screen that the server gave no
                        // usable detail, as opposed to "" on failure.
                        intent.putExtra("url", "1");
                        intent.putExtra("name", name);
                        intent.putExtra("content", "");
                        startActivity(intent);
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResultData<OliveDreamH5DetailData>> call, Throwable t) {
                    //请求失败时跳到H5详情
                    Intent intent = new Intent(getActivity(), OneiromancyDetailsH5.class);
                    // On a failed request the detail screen gets the same extras as the offline
                    // path: empty url and content with the current name.
                    intent.putExtra("url", "");
                    intent.putExtra("name", name);
                    intent.putExtra("content", "");
                    startActivity(intent);
                }
            });
        } else {
            //没有网络的情况下跳到的就是H5详情了
            Intent intent = new Intent(getActivity(), OneiromancyDetailsH5.class);
            intent.putExtra("url", "");
            intent.putExtra("name", name);
            intent.putExtra("content", "");
            startActivity(intent);
        }
    }
}
