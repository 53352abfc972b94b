/*
 * Shows a list of DateGoodBean items. The first item fills a header with its title and image, and
 * up to two of the following items fill a list below it. Tapping the header or a row opens that
 * item's URL in WebViewActivity, and "more" opens GoodMoreActivity with the URL stored by setUrl.
 * A loading view shows until setList runs, and setNoAndNoData replaces its text with a network
 * error when offline with no items.
 */
package com.miridor.laohuangli.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.GoodMoreActivity;
import com.miridor.laohuangli.activity.WebViewActivity;
import com.miridor.laohuangli.commonutils.NetworkUtils;
import com.miridor.laohuangli.model.DateGoodBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 宜界面
 */

public class DateGoodView extends LinearLayout {

    private TextView moreTV;
    private TextView tv_title;
    private MListView listView;

    private Context mContext;
    private ImageView iv_jieqi;
    private String h5Url;

    private RelativeLayout rl_jieqi;
    private CalendarLoadingView loadingView;
    private MyAdapter adapter;
    /**
     * Image options with memory and disk caching, EXIF orientation handling and a 25 ms fade-in.
     */
    private DisplayImageOptions options;
    private int width;
    /**
     * Starts empty so the header click and setNoAndNoData can run before setList; setList replaces
     * it with the caller's list.
     */
    private List<DateGoodBean> dateGoodBeanList = new ArrayList<>();
    private AnimateFirstDisplayListener animateFirstListener = null;
    public DateGoodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        initLayout();
    }

    /**
     * width is assigned only after initLayout has run, so layout setup cannot depend on it.
     */
    public DateGoodView(Context context, int width) {
        this(context, null);
        this.width = width;
    }

    private void initLayout() {
        animateFirstListener = new AnimateFirstDisplayListener();
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(25))
                .build();
        final View view = LayoutInflater.from(mContext).inflate(R.layout.date_good_layout, null);
        addView(view);

        // Looked up on this view rather than on the inflated child; both give the same views
        // because the child is the only one added.
        moreTV = (TextView) findViewById(R.id.more);
        listView = (MListView) findViewById(R.id.listView);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_jieqi = (ImageView) findViewById(R.id.iv_jieqi);
        rl_jieqi = (RelativeLayout) findViewById(R.id.rl_jieqi);

        adapter = new MyAdapter(mContext);
        loadingView = (CalendarLoadingView) findViewById(R.id.loadingView);
        // The loading text stays until setList hides the loading view or setNoAndNoData replaces
        // the text.
        loadingView.setLeftDrawable();
        loadingView.setLoading(getResources().getString(R.string.load_collect_xml));

        moreTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // h5Url is whatever setUrl last stored, or null if setUrl was never called.
                Intent intent = new Intent(mContext, GoodMoreActivity.class);
                intent.putExtra("h5Url", h5Url);
                mContext.startActivity(intent);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter rows start at the list's second item, so row 0 opens the URL at list
                // index 1.
                Intent intent = WebViewActivity.startURLAction(mContext, adapter.getItem(position).getUrl(), getResources().getString(R.string.date_good), false);
                mContext.startActivity(intent);
            }
        });

        rl_jieqi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header stands for the first item, so tapping it does nothing until a
                // non-empty list arrives.
                if (dateGoodBeanList.size() > 0) {
                    Intent intent = WebViewActivity.startURLAction(mContext, dateGoodBeanList.get(0).getUrl(), getResources().getString(R.string.date_good), false);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    public void setNoAndNoData() {
        // Acts only when offline and no items have been received, so content already loaded is not
        // hidden by a later loss of connection.
        if (!NetworkUtils.isConnectInternet(mContext) && 0 == dateGoodBeanList.size()) {
            loadingView.setLoading(getResources().getString(R.string.net_error));
            moreTV.setVisibility(GONE);
            listView.setVisibility(GONE);
            rl_jieqi.setVisibility(GONE);
        }
    }

    /**
     * list must not be null; it is kept without copying because the header click reads from it.
     */
    public void setList(List<DateGoodBean> list) {
        dateGoodBeanList = list;
        if (list.size() == 0) {
            moreTV.setVisibility(INVISIBLE);
        } else {
            moreTV.setVisibility(VISIBLE);
            listView.setVisibility(VISIBLE);
            rl_jieqi.setVisibility(VISIBLE);
            tv_title.setText(list.get(0).getTitle());
            // An empty image string clears the header; cancelling any pending Picasso load stops
            // an earlier request from filling the view after it is cleared.
            if (!"".equals(list.get(0).getImage())) {

                // Fetched at 300 by 150 pixels and center-cropped to fill the header.
                Picasso.with(mContext).load(list.get(0).getImage())
                        .resize(300, 150)
                        .centerCrop()
                        .into(iv_jieqi);
            } else {
                Picasso.with(mContext).cancelRequest(iv_jieqi);
                iv_jieqi.setImageDrawable(null);
            }

        }
        loadingView.setVisibility(View.GONE);
        // With exactly one item, everything is shown in the header, so the list is hidden.
        if (list.size() == 1) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
        }
        // The first item is shown in the header; the list shows up to two of the rest
        List<DateGoodBean> adapterList = list;
        // Five items give subList(1, 3), indexes 1 and 2, and three items give the same; one item
        // gives the empty subList(1, 1); an empty list is passed on unchanged.
        if (adapterList.size() > 0 && adapterList.size() <= 3) {
            adapterList = adapterList.subList(1, adapterList.size());
        } else if (adapterList.size() > 3) {
            adapterList = adapterList.subList(1, 3);
        }
        adapter.setList(adapterList);
        // The adapter is attached again on every call, so the list rebinds from its first row.
        listView.setAdapter(adapter);
    }


    public void setUrl(String url) {
        h5Url = url;
    }

    class MyAdapter extends BaseAdapter {
        private List<DateGoodBean> list;
        private Context context;

        public MyAdapter(Context context) {
            this.context = context;
            this.list = new ArrayList<>();
        }

        /**
         * Copies the elements into the adapter's own list, so the subList view passed in is not
         * kept after the call.
         */
        public void setList(List<DateGoodBean> languageList) {
            if (list.size() > 0) {
                list.clear();
            }
            list.addAll(languageList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public DateGoodBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DateGoodBean home = list.get(position);

            ViewHolder holder;
            // When a recycled convertView is passed in, its inflated layout and ViewHolder are
            // reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.remind_item_layout, null);
                holder = new ViewHolder();
                holder.view = (TextView) convertView.findViewById(R.id.remind);
                holder.time = (TextView) convertView.findViewById(R.id.time);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.view.setText(home.getTitle());
            // Only the title is shown; the row layout's time field is hidden on every bind.
            holder.time.setVisibility(View.GONE);
            return convertView;
        }
    }

    private class ViewHolder {
        TextView view;
        TextView time;
    }

    /**
     * Fades an image in over 500 ms the first time its URI finishes loading. The static
     * synchronized list of shown URIs is shared by all instances and threads, and it only grows.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
