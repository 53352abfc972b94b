/*
 * Implements IDataAdapter on OkHttp, sending each request's payload as a single "data" parameter.
 * The blocking get and post go through TNetwork and return the body; get also parses it with
 * DealwithJSON. Both then copy any server state into the caller's StateResponse and pass the
 * result to a translator. The overloads that take a Context and callback enqueue the call and
 * return null at once. Their results reach DataCallback.setResult on OkHttp's thread, and network
 * errors arrive as an ErrorVO coded NETWORK_UNAVAILABLE. The uploads delegate to TNetwork with an
 * OkHttp callback that forwards to DataCallback.
 */
package com.miridor.laohuangli.net;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.miridor.laohuangli.request.DealwithJSON;
import com.miridor.laohuangli.request.ServerRequest;
import com.miridor.laohuangli.response.StateResponse;
import com.miridor.laohuangli.vo.ErrorVO;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.http.RequestParams;

public class DataAdapter implements IDataAdapter{

	private static final String TAG = "DataAdapter";
	/*
	 * 设置请求参数
	 */
	private Map<String, Object> setParam(ServerRequest params){

		// Returns null for null params; TNetwork turns a null map into an empty one, so no
		// parameters are sent.
		Map<String, Object> map = null;
		if(params != null){
			map = new HashMap<String, Object>();
			map.put("data", params.getrData());
		}
		return map ;
	}

	/**
	 * Copies code, description and ResultSe from src to dest. It does nothing if either is null,
	 * so dest keeps its earlier values when a response carries no state.
	 */
	private void setState(StateResponse src , StateResponse dest){

		if(dest != null && src != null){
			dest.setResultCode(src.getResultCode());
			dest.setResultDescr( src.getResultDescr());
			dest.setResultSe(src.getResultSe());
		}

	}

	/**
	 * Returns whatever DealwithJSON makes of the raw body; when doGet catches an exception it
	 * returns null, and that null is passed to fromJson.
	 */
	public Object get(String url, ServerRequest params,Class<?> resultClass) {

		Map<String, Object> pm = setParam(params);

		TNetwork network = new TNetwork();
		String str = network.doGet(url, pm);
		System.out.println(this.getClass().getName()+"#get str = " + str);
		DealwithJSON dj = new DealwithJSON();
		Object obj = dj.fromJson(str, resultClass);
		return obj;
	}

	@Override
	public <T> T get(String url, ServerRequest params, Class<?> resultClass, StateResponse sr, IDataTranslator dt) {
		Object obj = get(url, params , resultClass);

		// getState yields a state only when the parsed object is a ResultState; otherwise it gives
		// null and sr is left as it was.
		StateResponse state = ServerStateDataTranslateDao.getState(obj);
		setState(state , sr);

		// Without a translator this returns null even when data arrived; the parsed object is
		// reachable only through translate, and the cast to T is unchecked.
		return dt != null ? (T) dt.translate(obj) : null;
	}

	/**
	 * This overload sends nothing and always returns null.
	 */
	@Override
	public Object get(String url, RequestParams params, Class<?> resultClass) {
		return null;
	}

	@Override
	public String post(String url, ServerRequest params,Class<?> resultClass) {

		// params must not be null here, since getrData is called on it directly.
		Map<String, Object> pm = new HashMap<String, Object>();
		pm.put("data", params.getrData());

		TNetwork network = new TNetwork();
		String str = network.doPost(url, pm);
		return str;
	}

	@Override
	public <T> T post(String url, ServerRequest params, Class<?> resultClass, StateResponse sr, IDataTranslator dt) {
		String obj = post(url, params, resultClass);

		// Here the raw body string is passed, and getState extracts state only from a ResultState,
		// so it returns null and sr keeps its values.
		StateResponse state = ServerStateDataTranslateDao.getState(obj);
		setState(state , sr);

		return dt != null ? (T) dt.translate(obj) : null;
	}


	@Override
	public <T> List<T> get(final Context context, String url, ServerRequest params,  Class<?> resultClass, Class<?> cacheClass, final IDataTranslator dt, final DataCallback cb) {

		// Builds "?key=value&..." from the map; with only "data", e.g. "?data=abc". Values are
		// URL-encoded, and a null getrData() throws here.
		Map<String, Object> pm = setParam(params);
		StringBuilder sb = new StringBuilder();
		if(params != null){
			Set<String> keys = pm.keySet();
			sb.append("?");
			for(String key : keys){
				sb.append(key);
				sb.append("=");
				sb.append(Uri.encode(pm.get(key).toString()));
				sb.append("&");
			}
			// Drops the trailing "&"; when params is null the builder stays empty and the URL is
			// used unchanged.
			sb.deleteCharAt(sb.length()-1);
		}

		final String s = url + sb.toString();

		Request request = new Request.Builder()
		.url(s)
		.build();

		// enqueue runs the call on OkHttp's dispatcher thread, so both callbacks below run off the
		// caller's thread.
		OkHttpClient client = new OkHttpClient();
		// 连接服务器获取响应
		client.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Request arg0, IOException arg1) {
				if (cb != null) {
					ErrorVO vo = new ErrorVO();
					vo.setCode(ErrorState.NETWORK_UNAVAILABLE);
					cb.onFailure(vo);
				}
			}

			@Override
			public void onResponse(Response response) throws IOException {

				// With no callback the body is closed explicitly so the connection is released.
				if(cb != null){
					cb.setResult(response.body().string());
				} else {
					response.body().close();
				}

			}

		});
		// The result is delivered only through cb; the return value is always null.
		return null;
	}

	@Override
	public <T> List<T> post(final Context context, String url, ServerRequest params,  Class<?> resultClass, Class<?> cacheClass, final IDataTranslator dt, final DataCallback cb) {

		// A translator already set on the callback takes precedence; dt fills it only when it is
		// empty.
		if(cb != null && cb.getDataTranslate() == null){
			cb.setDataTranslate(dt);
		}

		//POST 参数构建,也可以直接传入 BODY string
		FormEncodingBuilder feb = new FormEncodingBuilder();
		if(params != null){
			// The body becomes the form "data=<payload>"; with null params an empty form is still
			// posted.
			feb.add("data", params.getrData());
			Log.e(TAG, "请求参数:"+params.getrData());
		}
		RequestBody body = feb.build() ;
		Request request = new Request.Builder().url(url).post(body).build();
		OkHttpClient client = new OkHttpClient();
		// 连接服务器获取响应
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request arg0, IOException arg1) {
				if (cb != null) {
					ErrorVO vo = new ErrorVO();
					vo.setCode(ErrorState.NETWORK_UNAVAILABLE);
					cb.onFailure(vo);
				}
			}

			@Override
			public void onResponse(Response response) throws IOException {

				String str = response.body().string();
				Log.i(TAG, "response===" + response.request().urlString());
				Log.i(TAG, " str = " + str);
				if(cb != null){
					cb.setResult(str);
				}
			}
		});
		return null;
	}

	@Override
	public void upload(String url , ServerRequest params ,Class<?> resultClass , String dataName , String filePath , final DataCallback cb) {
		String s = "#upload filePath = " + filePath;
		System.out.println(s);
		TNetwork network = new TNetwork();

		Map<String, Object> param = new HashMap<String , Object>();
		if(params != null){
			param.put("data", params.getrData());
		}

		// Upload failures pass an ErrorVO with no code set. cb is used without a null check, so it
		// must not be null.
		Callback okCallback = new Callback() {

			@Override
			public void onFailure(Request request, IOException e) {
				ErrorVO vo = new ErrorVO();
				cb.onFailure(vo);
			}

			@Override
			public void onResponse(Response response) throws IOException {
				cb.setResult(response.body().string());
			}
		};
		network.uploadFileEnqueue(url, param, dataName, filePath, okCallback);
	}

	@Override
	public void upload(String url, ServerRequest params, Class<?> resultClass,
			String dataName, byte[] data, final DataCallback cb) {
		TNetwork network = new TNetwork();
		Map<String, Object> param = new HashMap<String , Object>();
		if(params != null){
			param.put("data", params.getrData());
		}

		// Same bridge as the file-path upload: a failure gives an uncoded ErrorVO, and cb must not
		// be null.
		Callback okCallback = new Callback() {

			@Override
			public void onFailure(Request request, IOException e) {
				ErrorVO vo = new ErrorVO();
				cb.onFailure(vo);
			}

			@Override
			public void onResponse(Response response) throws IOException {
				String str = response.body().string();
				cb.setResult(str);
			}
		};
		network.uploadFileEnqueue(url, param, dataName, data, okCallback);
	}

}
