/*
 * Shows a daily coin divination card: one random row from the local hl_jinqiangua table, with its
 * text reshaped for display. The row's fields and the date it was drawn are saved in
 * SharedPreferences, so later visits on the same date show the same card without a new query. The
 * layout is inflated and bound with ButterKnife only once, and initData chooses between a new draw
 * and the saved values. Tapping the card asks the server for a detail page URL when a network is
 * present, or opens DivinationDetailActivity with an empty url when offline. The more button opens
 * DivinationActivity.
 */
package com.miridor.laohuangli.fragment.calendar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.jinqiangua.DivinationActivity;
import com.miridor.laohuangli.activity.jinqiangua.DivinationDetailActivity;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.DivinationH5Params;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.result.DivinationH5Data;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.ui.widget.I18nSupportView.I18nTextView;
import com.miridor.laohuangli.utils.NumberFormatUtil;
import com.miridor.laohuangli.utils.TimeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DivinationFragment extends Fragment implements View.OnClickListener {

    private View rootView = null;
    private boolean isFirst = false;
    private LaoHuangLiDbHelper mDbHelper;
    Unbinder binder;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.divination_day)
    TextView divinationDay;
    @BindView(R.id.divination_num)
    TextView divinationNum;
    @BindView(R.id.divination_type)
    TextView divinationType;
    @BindView(R.id.divination_title_comment)
    TextView divinationTitleComment;
    @BindView(R.id.divination_xiangyue1)
    TextView divinationXiangyue1;
    @BindView(R.id.divination_xiangyue2)
    TextView divinationXiangyue2;
    @BindView(R.id.divination_xiangyue3)
    TextView divinationXiangyue3;
    @BindView(R.id.divination_xiangyue4)
    TextView divinationXiangyue4;
    @BindView(R.id.rl_divination_detail)
    RelativeLayout divinationDetail;
    @BindView(R.id.more_btn)
    I18nTextView divination;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding, click listeners and the daily pick are set up only when the view is first
        // built; reusing the cached view does not reload data.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_divination,container,false);
            binder = ButterKnife.bind(this,rootView);
            initView();
            initData();
        }else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent !=null){
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initData() {
        //获取本地存的日期
        String lastDate =getActivity().getSharedPreferences("divination_date", Context.MODE_PRIVATE).getString("date", "");
        // lastDate is read before savaNowDate overwrites it, so the comparison below still sees
        // the previous visit's date.
        if (TextUtils.isEmpty(lastDate)){
            fristGetData();
        }

        String nowDate = TimeUtils.getNowDate();
        Log.d("DivinationFragment","nowDate: "+nowDate);
        savaNowDate(nowDate);

       // The dates are compared as strings: a new card is drawn only when today's string sorts
       // after the saved one. Otherwise the fields saved by saveDivination are shown.
       if (nowDate.compareTo(lastDate)>0){//获取新数据
           fristGetData();
        }else {
           //显示本地数据
           SharedPreferences pre = getActivity().getSharedPreferences("divination", Context.MODE_PRIVATE);
           // The keys and defaults match those written by saveDivination; a missing entry shows as
           // id 0 and empty text.
           int id = pre.getInt("id",0);
           String type = pre.getString("type","");
           String comment = pre.getString("comment1","");
           String xiangyue1 = pre.getString("xiangyue1","");
           String xiangyue2 = pre.getString("xiangyue2","");
           String xiangyue3 = pre.getString("xiangyue3","");
           String xiangyue4 = pre.getString("xiangyue4","");
           setTextDivination(id,type,comment,xiangyue1,xiangyue2,xiangyue3,xiangyue4);
        }
    }

    private void setTextDivination(int id, String type, String comment, String xiangyue1, String xiangyue2, String xiangyue3, String xiangyue4) {
        // The number is placed between "第" and "卦" to form the card's label.
        divinationNum.setText("第"+NumberFormatUtil.formatInteger(id)+"卦");
        divinationType.setText(type);
        divinationTitleComment.setText(comment);
        divinationXiangyue1.setText(xiangyue1);
        divinationXiangyue2.setText(xiangyue2);
        divinationXiangyue3.setText(xiangyue3);
        divinationXiangyue4.setText(xiangyue4);
    }

    /**
     * 保存当前的最新日期
     */
    private void savaNowDate(String nowDate) {
        SharedPreferences sp = getActivity().getSharedPreferences("divination_date", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("date",nowDate);
        editor.apply();
    }

    /**
     * 从数据库里随机取到一条数据
     */
    private void fristGetData() {
        mDbHelper = LaoHuangLiDbHelper.getDbHelper(getContext());
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        String sql = "SELECT * FROM hl_jinqiangua ORDER BY RANDOM() LIMIT 1";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                String title_comment = cursor.getString(cursor.getColumnIndex("title_comment"));
                String xiangyue = cursor.getString(cursor.getColumnIndex("xiangyue"));
                // title_comment must be longer than 8 characters, and only the text from index 8
                // on is shown. Round brackets are then swapped for their vertical presentation
                // forms ︵ and ︶.
                String comment1 = title_comment.substring(8);
                String comment = comment1.replace("(", "︵");
                String comment2 = comment.replace(")", "︶");
                // xiangyue is cut into four 7-character lines at offsets 0, 8, 16 and 24, skipping
                // the characters at 7, 15 and 23 as separators. The string needs at least 31
                // characters, or substring throws StringIndexOutOfBoundsException.
                String xiangyue1 = xiangyue.substring(0, 7);
                String xiangyue2 = xiangyue.substring(8, 15);
                String xiangyue3 = xiangyue.substring(16, 23);
                String xiangyue4 = xiangyue.substring(24, 31);
                setTextDivination(id,type,comment2,xiangyue1,xiangyue2,xiangyue3,xiangyue4);
                // The processed strings are saved, not the raw columns, so the saved-values branch
                // of initData can show them without reshaping.
                saveDivination(id,type,comment2,xiangyue1,xiangyue2,xiangyue3,xiangyue4);
            }
            cursor.close();
        }
    }

    private void logDivination(int id, String type,String comment,String xiangyue, String comment1, String xiangyue1, String xiangyue2, String xiangyue3, String xiangyue4) {
        Log.d("DivinationFragment","id: "+id);
        Log.d("DivinationFragment","type: "+type);
        Log.d("DivinationFragment","comment: "+comment);
        Log.d("DivinationFragment","comment1: "+comment1);
        Log.d("DivinationFragment","xiangyue: "+xiangyue);
        Log.d("DivinationFragment","xiangyue1: "+xiangyue1);
        Log.d("DivinationFragment","xiangyue2: "+xiangyue2);
        Log.d("DivinationFragment","xiangyue3: "+xiangyue3);
        Log.d("DivinationFragment","xiangyue4: "+xiangyue4);

    }

    private void saveDivination(int id, String type, String comment, String xiangyue1, String xiangyue2, String xiangyue3, String xiangyue4) {
        SharedPreferences sp = getActivity().getSharedPreferences("divination", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("id",id);
        editor.putString("type",type);
        editor.putString("comment1",comment);
        editor.putString("xiangyue1",xiangyue1);
        editor.putString("xiangyue2",xiangyue2);
        editor.putString("xiangyue3",xiangyue3);
        editor.putString("xiangyue4",xiangyue4);
        editor.apply();
    }

    private void initView() {
        // Both views send their clicks to this fragment's onClick, which tells them apart by view
        // id.
        divinationDetail.setOnClickListener(this);
        divination.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_divination_detail:
                // Offline, the detail screen gets the saved id and an empty url instead of a
                // server page.
                if (NetworkUtils.isConnectInternet(getActivity())){
                    getDivinationH5();
                }else {
                    SharedPreferences preferences = getActivity().getSharedPreferences("divination", Context.MODE_PRIVATE);
                    int id = preferences.getInt("id",0);
                    Intent intent = new Intent(getActivity(), DivinationDetailActivity.class);
                    intent.putExtra("id",id);
                    intent.putExtra("url","");
                    startActivity(intent);
                }
                break;
            case R.id.more_btn://到更多里获取更多数据
                Intent intent2 = new Intent(getActivity(), DivinationActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    private void getDivinationH5(){
        int lang = PreferenceUtil.getLanguage(getActivity());
        int sysArea = PreferenceUtil.getArea(getActivity());
        SharedPreferences preferences = getActivity().getSharedPreferences("divination", Context.MODE_PRIVATE);
        // The saved id is read once and captured by the callback, so the page that opens carries
        // the same id that was requested.
        int divinationId = preferences.getInt("id",0);
        // The request names the "jinqianguaDetailsH5Url" action and sends the user's language and
        // area setting. The info holds the card id as a string together with "0".
        RequestParams<DivinationH5Params> params = new RequestParams<>("jinqianguaDetailsH5Url",lang,sysArea);
        params.setInfo(new DivinationH5Params(String.valueOf(divinationId),"0"));
        Call<ResultData<DivinationH5Data>> call = NetworkConnect.genCall().getDivinationH5(NetworkConnect.objToJsonData(params));
        call.enqueue(new Callback<ResultData<DivinationH5Data>>() {
            @Override
            public void onResponse(Call<ResultData<DivinationH5Data>> call, Response<ResultData<DivinationH5Data>> response) {
                // Retrofit's body() is null for a non-success HTTP status, which the null check
                // below treats like a failure.
                ResultData<DivinationH5Data> resultData = response.body();
                if (resultData !=null && isAdded()){
                    // Only a non-null body with resultCode 0 opens the page, while the screen is
                    // still shown. A network failure or any other code does nothing.
                    if (resultData.result.resultCode == 0){
                        DivinationH5Data data = resultData.result.data;
                        String url = data.url;
                        // The returned URL is opened with isShare=1 in place of isShare=0.
                        String newUrl = url.replace("isShare=0","isShare=1");
                        Intent intent = new Intent(getActivity(), DivinationDetailActivity.class);
                        intent.putExtra("id",divinationId);
                        intent.putExtra("url",newUrl);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultData<DivinationH5Data>> call, Throwable t) {

            }
        });
    }



}
