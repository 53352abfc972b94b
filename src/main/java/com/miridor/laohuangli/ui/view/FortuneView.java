/*
 * Shows the daily fortune of the first stored member card: wealth and romance directions, lucky
 * colour, number, food and a score. It also routes taps to member or fortune screens. getOldData
 * picks the member, then either posts a form request while online and caches the returned Info
 * JSON under "luck", or reads that cache while offline; setData then fills the views. getData
 * picks the member the same way and sends its details through the Retrofit client instead. The
 * member field set by either method decides what onClick opens, so one of them should run before
 * taps.
 */
package com.miridor.laohuangli.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.MemberInfoActivity;
import com.miridor.laohuangli.activity.PersonActivity;
import com.miridor.laohuangli.activity.TodayYunshiActivity;
import com.miridor.laohuangli.cache.FileCache;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.dao.CardManagerDao;
import com.miridor.laohuangli.model.Member;
import com.miridor.laohuangli.model.YunShiInfo;
import com.miridor.laohuangli.network.NetworkConnect;
import com.miridor.laohuangli.network.parame.PersonalLuckParams;
import com.miridor.laohuangli.network.parame.RequestParams;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.requestparams.HuangLiRequestParams;
import com.miridor.laohuangli.utils.AdClickAsyncTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FortuneView extends LinearLayout implements View.OnClickListener{
	private TextView caiweiTV=null;//财位
	private TextView taohuaweiTV=null;//桃花位
	private TextView luckColorTV=null;
	private TextView luckNumberTV=null;
	private TextView foodTV=null;
	private RoundProgressView scoreProgrees=null;
	private TextView scoreText=null;
	private ImageView simpleIcon=null;
	private TextView name=null;

	/**
	 * Holds the first card from CardManagerDao.findAll(false), or null when there are none. Null
	 * puts the view into the prompt state and makes any tap open TodayYunshiActivity.
	 */
	private Member member=null;


	public FortuneView(Context context,AttributeSet attrs){
		super(context,attrs);
		initView(context);
	}
	
	public FortuneView(Context context){
		this(context,null);
	}
	
	private void initView(Context context){
		// Inflating with a null root drops the layout root's layout_* attributes; addView then
		// gives it default LinearLayout params.
		View view = LayoutInflater.from(context).inflate(
				R.layout.fortune_view_layout, null);
		this.addView(view);
		caiweiTV=(TextView)this.findViewById(R.id.caiwei);
		taohuaweiTV=(TextView)this.findViewById(R.id.taohuawei);
		luckColorTV=(TextView)this.findViewById(R.id.lucky_color);
		luckNumberTV=(TextView)this.findViewById(R.id.luck_number);
		foodTV=(TextView)this.findViewById(R.id.food);
		simpleIcon=(ImageView)findViewById(R.id.fortune_simple_icon);
		scoreProgrees=(RoundProgressView)this.findViewById(R.id.fortune_score);
		scoreText=(TextView)this.findViewById(R.id.fortune_score_text);
		name=(TextView)findViewById(R.id.name);
		name.setOnClickListener(this);
		// A tap on the name goes to the member-info branch of onClick, and a tap anywhere else on
		// the card goes to the other branch.
		view.setOnClickListener(this);
	}
	
	private void setData(YunShiInfo data){
		caiweiTV.setText(data.getCaiWei());
		taohuaweiTV.setText(data.getTaoHua());
		luckColorTV.setText(data.getColor());
		luckNumberTV.setText(data.getNumber());
		foodTV.setText(data.getFood());
		// One score value drives both the ring progress and the number shown beside it.
		scoreProgrees.setProgress(data.getScore());
		scoreText.setText(Integer.toString(data.getScore()));
	}

	public void getData(){
		CardManagerDao dao=CardManagerDao.getInstance(getContext());
		List<Member> cards= dao.findAll(false);

		if(cards!=null&&!cards.isEmpty()) {
            member = cards.get(0);
        }else{
			member=null;
		}

		if(null!=member){
			name.setText(member.getName());

			int language=PreferenceUtil.getLanguage(getContext());
            int area=PreferenceUtil.getArea(getContext());

            RequestParams<PersonalLuckParams> params = new RequestParams<PersonalLuckParams>("yunshi", language, area);

			// The member's shichen is sent plus one here, while getOldData sends it unshifted as
			// "hour".
			PersonalLuckParams luckParams=new PersonalLuckParams(member.getName(),
					member.getSex(), member.getTime(), member.getShichen() + 1,
					member.getYinyang());

			params.setInfo(luckParams);

			// The whole request object is serialized into a single JSON string argument.
			String jsonStr= NetworkConnect.objToJsonData(params);
			NetworkConnect.genCall()
                    .getPersonalLuck2(jsonStr).enqueue(new Callback<ResultData<YunShiInfo>>() {
                @Override
                public void onResponse(Call<ResultData<YunShiInfo>> call, Response<ResultData<YunShiInfo>> response) {
                    String json= NetworkConnect.objToJsonData(response.body());
                    Log.d("@@@@@@@@",json);

                }

                @Override
                public void onFailure(Call<ResultData<YunShiInfo>> call, Throwable t) {
                    Log.d("@@@@@@@@","<---------onFailure--------->");
                }
            });
		}

	}

	public void getOldData(){
		CardManagerDao dao=CardManagerDao.getInstance(getContext());
		List<Member> cards= dao.findAll(false);

		if(cards!=null&&!cards.isEmpty()) {
            member = cards.get(0);
        }else{
			member=null;
		}

		if(null!=member){
			name.setText(member.getName());

			// A switch icon to the right of the name, with 5dp padding, replaces the plain icon
			// shown in the no-member state.
			name.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.mipmap.calendar_luck_switch, 0);
			name.setCompoundDrawablePadding((int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
							.getDisplayMetrics()));
			simpleIcon.setVisibility(View.GONE);

			if(NetworkUtils.isConnectInternet(getContext())){
				HuangLiRequestParams requestParams=new HuangLiRequestParams("yunshi");
				requestParams.addInfoParams("name",member.getName());
				requestParams.addInfoParams("sex",member.getSex());
				requestParams.addInfoParams("birthday",member.getTime());
				// isHtml is fixed at 0 for every request.
				requestParams.addInfoParams("hour",member.getShichen());
				requestParams.addInfoParams("isHtml", 0);
				String json=requestParams.getJSONObject();

				// tag(this) lets OkGo cancel pending requests by this view as tag. The entire JSON
				// goes in one "data" form field.
				OkGo.post("http://api.example/api/index.php")
						.tag(this)
						.params("data",json,new boolean[]{})
						.execute(new StringCallback() {
							@Override
							public void onSuccess(String data, okhttp3.Call call, okhttp3.Response response) {
								try {

									// Walks Result → data → Info. A missing level yields null and
									// the next call throws; the catch below then leaves the views
									// unchanged and writes no cache.
									String json = JSON.parseObject(data).getJSONObject("Result").getJSONObject("data").getJSONObject("Info").toString();
									YunShiInfo info = JSON.parseObject(json, YunShiInfo.class);
									if(info!=null){
										setData(info);
										// The cache is written only after a successful parse, so
										// the offline branch shows the last good result.
										FileCache.putCache(getContext(), "luck",json);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}


							}
						});
			}else{
				String cache = FileCache.getCache(getContext(), "luck");
				// A missing or empty cache leaves whatever the views already show.
				if (!TextUtils.isEmpty(cache)) {
					YunShiInfo info= NetworkConnect.jsonDataToObj(cache, YunShiInfo.class);
					setData(info);
				}
			}
		}else{
			// No member: prompt text, no switch icon and no padding, with the simple icon visible
			// again.
			name.setText("获取我的运势");
			name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			name.setCompoundDrawablePadding(0);
			simpleIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Offline, every tap only shows a toast, including taps on the name.
		if(!NetworkUtils.isConnectInternet(getContext())){
			ToastUtil.TextToast(getContext(), "请检查网络连接", ToastUtil.LENGTH_LONG);
			return;
		}
		if(null==member){
			Intent intent=TodayYunshiActivity.startAction(getContext());
			getContext().startActivity(intent);
		}else{
			// Name tap opens member info. Any other tap first reports an ad click, then opens
			// PersonActivity.
			if(v.getId()==R.id.name){
				Intent intent=MemberInfoActivity.startAction(getContext());
				getContext().startActivity(intent);
			}else{
				AdClickAsyncTask.getInstance().requestAdClick("fy://1001");
				Intent intent=new Intent(getContext(),PersonActivity.class);
				getContext().startActivity(intent);
			}
		}
	}
}
