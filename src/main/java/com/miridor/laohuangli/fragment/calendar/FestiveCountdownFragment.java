/*
 * Shows a list of upcoming festival date items, or a no-network panel when the device is offline.
 * onCreateView inflates the layout once and keeps it, then calls getDateMatterInfo on every call.
 * getDateMatterInfo checks connectivity, switches which of the two views is visible, and posts a
 * JSON request built from the saved language and area. The async callback then hands the returned
 * list, or an error state, to the DateMatterView.
 */
package com.miridor.laohuangli.fragment.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.callback.JsonCallback;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.model.DateMatterBean;
import com.miridor.laohuangli.model.HuangLiBean;
import com.miridor.laohuangli.requestparams.HuangLiRequestParams;
import com.miridor.laohuangli.ui.view.DateMatterView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 节日倒计时
 */

public class FestiveCountdownFragment extends Fragment {
    /**
     * Kept across onCreateView calls so the layout is inflated only once per fragment instance.
     */
    private View rootView = null;
    private DateMatterView dateMatter = null;
    private LinearLayout noNetworkLayout = null;

    private List<DateMatterBean> dateMatterBeanList = new ArrayList<>();
    private String[] areaAarray = new String[]{"cn", "tw", "hk", "mo", "sg"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a repeat call the kept view may still be attached to its old container. A View can
        // have only one parent, so it is detached first; adding it to the new container would
        // otherwise throw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_festive_countdown, container, false);
            initView();
        } else {
            ViewGroup parentView = (ViewGroup) rootView.getParent();
            if (parentView != null) {
                parentView.removeView(rootView);
            }
        }

        // Runs on every onCreateView, including when the view is reused, so the list is
        // re-requested each time the fragment's view is recreated.
        getDateMatterInfo();
        return rootView;
    }

    private void initView() {
        dateMatter = rootView.findViewById(R.id.dateMatter);
        noNetworkLayout = rootView.findViewById(R.id.festive_no_network_layout);
    }


    /**
     * 获取日期事项信息
     */
    public void getDateMatterInfo() {
        // dateMatter is set only by initView, so a call made before the view exists does nothing.
        if (dateMatter == null) {
            return;
        }
        if (NetworkUtils.isConnectInternet(getActivity())) {
            dateMatter.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
            HuangLiRequestParams params = new HuangLiRequestParams("dateMatter");
            params.addRequestParams("cn", PreferenceUtil.getLanguage(getActivity()));
            // The saved area preference is used as an index into areaAarray; for example, area 2
            // sends region "hk".
            params.addRequestParams("region", areaAarray[PreferenceUtil.getArea(getActivity())]);
            String jsonStr = params.getJSONObject();
            PostRequest postRequest = OkGo.post("http://api.calendar.example/api/index.php").
                    tag(this).params("data", jsonStr);
            // The callback runs after the request completes and replaces both the stored list and
            // the view's contents with the server's item list.
            postRequest.execute(new JsonCallback<HuangLiBean<List<DateMatterBean>>>() {
                @Override
                public void onSuccess(HuangLiBean<List<DateMatterBean>> listHuangLiBean, Call call, Response response) {
                    dateMatterBeanList = listHuangLiBean.getItem();
                    dateMatter.setList(dateMatterBeanList);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // On any request or parse error, the view is told to show its no-data state;
                    // the no-network panel stays hidden.
                    dateMatter.setNoAndNoData();
                }
            });
        } else {
            dateMatter.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

}
