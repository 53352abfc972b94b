/*
 * Retrofit interface that NetworkConnect.genCall turns into a client. Each server method posts a
 * form-encoded body to the one shared path, and Gson decodes the reply into a ResultData holding
 * the type named in the method's return. Callers must build the data string first, a JSON text,
 * and then execute or enqueue the returned Call. The last method breaks that pattern: it sends a
 * JSON body and hands back the raw response body for the caller to parse.
 */
package com.miridor.laohuangli.network;

import com.miridor.laohuangli.model.HistoryToday;
import com.miridor.laohuangli.model.weather.CityFutureTimeBean;
import com.miridor.laohuangli.model.weather.CityReadTimeBean;
import com.miridor.laohuangli.network.parame.ThirdPartyAdsParams;
import com.miridor.laohuangli.network.result.AdsResultData;
import com.miridor.laohuangli.network.result.AutoUpdateResultData;
import com.miridor.laohuangli.network.result.ConstellationResultData;
import com.miridor.laohuangli.network.result.DivinationH5Data;
import com.miridor.laohuangli.network.result.GoodOccasionResultData;
import com.miridor.laohuangli.network.result.HolidayResultData;
import com.miridor.laohuangli.network.result.InfoListData;
import com.miridor.laohuangli.network.result.InfoListData2;
import com.miridor.laohuangli.network.result.LuckResultData;
import com.miridor.laohuangli.network.result.MinSuResultData;
import com.miridor.laohuangli.network.result.OliveDreamH5DetailData;
import com.miridor.laohuangli.network.result.ResultData;
import com.miridor.laohuangli.network.result.ScoreDialogResultData;
import com.miridor.laohuangli.network.result.ShengXiaoMonthResultData;
import com.miridor.laohuangli.network.result.ShengxiaoYearResultData;
import com.miridor.laohuangli.network.result.ThirdAdResult;
import com.miridor.laohuangli.model.YunShiInfo;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's server. Every call posts the form field data, a RequestParams as JSON whose
 * interfaceName names the call, and gets {"Result":{"resultCode":0,"data":...}} back.
 */
public interface LaoHuangLiAPI {

    /**
     * Relative path, so Retrofit resolves it against the base URL; changing it moves every form
     * call at once.
     */
    String PATH = "api/index.php";

    @FormUrlEncoded
    @POST(PATH)
    Call<ResultData<AutoUpdateResultData>> autoUpdate(@Field("data") String data);

    @FormUrlEncoded
    @POST(PATH)
    Call<ResultData<ScoreDialogResultData>> getScoreDiolog(@Field("data") String data);

    /**
     * Uses the raw ResultData type, so no model class is tied to this reply's data.
     */
    @FormUrlEncoded
    @POST(PATH)
    Call<ResultData> accessStat(@Field("data") String data);

    @FormUrlEncoded
    @POST(PATH)
    Call<ResultData<AdsResultData>> getAds(@Field("data") String data);

    @FormUrlEncoded
    @POST(PATH)
    Call<ResultData<ConstellationResultData>> getConstellation(@Field("data") String data);

    @FormUrlEncoded
    @POST(PATH)
    Call<ResultData<DivinationH5Data>> getDivinationH5(@Field("data") String data);

    /**
     * The current and coming-days calls differ only in the reply type. The JSON in data must ask
     * for the matching one, or Gson maps the reply onto the wrong bean and leaves its fields at
     * their defaults.
     */
    @FormUrlEncoded
    @POST(PATH)
    Call<ResultData<CityReadTimeBean>> getWeather(@Field("data") String data);

    @FormUrlEncoded
    @POST(PATH)
    Call<ResultData<CityFutureTimeBean>> getFutureWeather(@Field("data") String data);

    /**
     * The reply's data must be a JSON array here, or Gson cannot decode it into the list.
     */
    @FormUrlEncoded
    @POST(PATH)
    Call<ResultData<List<HistoryToday>>> getHistoryToday(@Field("data") String data);

    @FormUrlEncoded
    @POST(PATH)
    Call<ResultData<HolidayResultData>> getHoliday(@Field("data") String data);

    @FormUrlEncoded
    @POST(PATH)
    Call<ResultData<InfoListData>> getInfoList(@Field("data") String data);

    @FormUrlEncoded
    @POST(PATH)
    Call<ResultData<InfoListData2>> getInfoList2(@Field("data") String data);

    @FormUrlEncoded
    @POST(PATH)
    Call<ResultData<LuckResultData>> getLuckURL(@Field("data") String data);

    @FormUrlEncoded
    @POST(PATH)
    Call<ResultData<MinSuResultData>> getMinSu(@Field("data") String data);

    @FormUrlEncoded
    @POST(PATH)
    Call<ResultData<OliveDreamH5DetailData>> getOliveDreamH5Detail(@Field("data") String data);

    @FormUrlEncoded
    @POST(PATH)
    Call<ResultData<YunShiInfo>> getPersonalLuck2(@Field("data") String data);

    @FormUrlEncoded
    @POST(PATH)
    Call<ResultData<ShengXiaoMonthResultData>> getShengXiaoMonth(@Field("data") String data);

    @FormUrlEncoded
    @POST(PATH)
    Call<ResultData<ShengxiaoYearResultData>> getShengXiaoYear(@Field("data") String data);

    @FormUrlEncoded
    @POST(PATH)
    Call<ResultData<ThirdAdResult>> getThirdAd(@Field("data") String data);

    @FormUrlEncoded
    @POST(PATH)
    Call<ResultData<GoodOccasionResultData>> goodOccasionQuery(@Field("data") String data);

    /** A banner of the third-party ad exchange (its own base URL). */
    @POST("adx/request")
    Call<ResponseBody> thirdPartyAds(@Body ThirdPartyAdsParams params);
}
