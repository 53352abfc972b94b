/*
 * Shows up to four DateMatterBean rows through DateMatterAdapter, with a loading view until
 * setList runs and a "more" link to DateMatterActivity. Tapping a row needs a connection and opens
 * HuangliWebViewActivity. setNoAndNoData shows a network error when offline while the adapter is
 * still empty.
 */
package com.miridor.laohuangli.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.DateMatterActivity;
import com.miridor.laohuangli.activity.HuangliWebViewActivity;
import com.miridor.laohuangli.adapter.DateMatterAdapter;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.model.DateMatterBean;
import com.miridor.laohuangli.utils.AdClickAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 日子界面
 */
public class DateMatterView extends LinearLayout {

    private TextView moreTV = null;

    private Context mContext = null;

    private MListView listView = null;

    private List<DateMatterBean> dateList = new ArrayList<DateMatterBean>();

    private DateMatterAdapter myadapter = null;

    private CalendarLoadingView loadingView = null;

    public DateMatterView(Context context) {
        this(context, null);
    }

    public DateMatterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        initLayout();
    }

    private void initLayout() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.date_matter_view, null);
        addView(view);

        listView = (MListView) view.findViewById(R.id.listView);
        loadingView = (CalendarLoadingView) view.findViewById(R.id.loadingView);
        moreTV = (TextView) view.findViewById(R.id.more);

        loadingView.setLeftDrawable();
        loadingView.setLoading(getResources().getString(R.string.load_collect_xml));
        myadapter = new DateMatterAdapter(mContext, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When offline, a tap only shows a toast and opens nothing.
                if (!NetworkUtils.isConnectInternet(mContext)) {
                    ToastUtil.TextToast(getContext(), "请检查网络连接", ToastUtil.LENGTH_LONG);
                    return;
                }
                Intent intent = new Intent(mContext, HuangliWebViewActivity.class);
                // The adapter rows are the first entries of dateList in order, so position indexes
                // dateList directly; the item's title is passed under the "url" extra.
                intent.putExtra("url", dateList.get(position).getTitle());
                mContext.startActivity(intent);
            }
        });

        moreTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click with DateMatterActivity.DMTAG before opening the full list.
                AdClickAsyncTask.getInstance().requestAdClick(DateMatterActivity.DMTAG);
                Intent intent = DateMatterActivity.startAction(mContext);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * list must not be null; it is kept without copying because row clicks read from it.
     */
    public void setList(List<DateMatterBean> list) {
        dateList = list;
        if (list.size() == 0) {
            moreTV.setVisibility(INVISIBLE);
        } else {
            moreTV.setVisibility(VISIBLE);
            listView.setVisibility(VISIBLE);
        }
        loadingView.setVisibility(View.GONE);
        List<DateMatterBean> adapterList = list;
        // Six items show only the first four; four or fewer are all shown.
        if (list.size() > 4) {
            adapterList = adapterList.subList(0, 4);
        }
        myadapter.setAdapterList(adapterList);
        listView.setAdapter(myadapter);
    }


    public void setNoAndNoData() {
        // Checks the adapter count rather than dateList, so the test is on what is actually
        // displayed.
        if (!NetworkUtils.isConnectInternet(mContext) && 0 == myadapter.getCount()) {
            loadingView.setLoading(getResources().getString(R.string.net_error));
            moreTV.setVisibility(INVISIBLE);
            listView.setVisibility(GONE);
        }
    }
}
