/*
 * Shows a titled list of strings in a dialog and reports the row the user confirms. The
 * constructor inflates the layout, then builds the views and adapter, then wires the listeners.
 * The adapter's stored selected index is what row clicks update and what the confirm button reads.
 * The first selection comes from a saved preference, and setCurrent can move it by matching a
 * string. Cancel closes without a callback, and confirm passes the selected string and its index
 * to the DisListener, if one is set, before closing.
 */
package com.miridor.laohuangli.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.YiAdapter;
import com.miridor.laohuangli.commonutils.PreferenceUtil;

import java.util.List;

public class ChuShengTimeDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ListView listView;
    private String title;
    private TextView textView;
    private YiAdapter adapter;
    private List<String> list;
    private TextView sureBtn;
    private TextView cancleBtn;
    private DisListener listener;
    private TextView selectedTV;

    /**
     * First visible row index and that row's top offset in pixels, captured each time scrolling
     * comes to rest.
     */
    int position = 0;
    int childTop = 0;

    /**
     * The layout must be set before initView, which looks views up by id. initView must run before
     * setListener, which attaches handlers to the views and adapter that initView creates.
     */
    public ChuShengTimeDialog(Context context, int theme, String title, List<String> list) {
        super(context, theme);
        setContentView(R.layout.chusheng_time_layout);
        this.context = context;
        this.title = title;
        this.list = list;
        initView();
        setListener();
    }

    public void setDisListener(DisListener listener) {
        this.listener = listener;
    }

    public interface DisListener {
        public void setListener(String str, int position);
    }

    private void initView() {
        textView = (TextView) findViewById(R.id.titleview);
        textView.setText(title);
        listView = (ListView) findViewById(R.id.listView);
        sureBtn = (TextView) findViewById(R.id.sure);
        cancleBtn = (TextView) findViewById(R.id.cancle);
        adapter = new YiAdapter(context, list, PreferenceUtil.getChuShengTimePostion(context));
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Remember the scroll position once scrolling stops
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    position = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    // An empty list has no child at index 0, so the offset falls back to 0.
                    childTop = (v == null) ? 0 : v.getTop();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });
    }

    /**
     * Linear search for the first entry equal to current. On a match the adapter selection moves
     * and the list scrolls so that row is shown at the top; with no match, the selection and
     * scroll stay unchanged.
     */
    public void setCurrent(String current) {
        int count = list.size();
        for (int i = 0; i < count; i++) {
            if (list.get(i).equals(current)) {
                adapter.setSelectedPosition(i);
                listView.setSelection(adapter.getSelectedPosition());
                break;
            }
        }
    }

    private void setListener() {
        sureBtn.setOnClickListener(this);
        cancleBtn.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                // The highlighted row view is fetched from the adapter only on the first click and
                // is cached for later clicks.
                if (selectedTV == null) {
                    selectedTV = adapter.getSelectedTV();
                    if (selectedTV != null) {
                        selectedTV.setTextColor(
                                context.getResources().getColor(R.color.color11));
                        selectedTV.setBackgroundColor(
                                context.getResources().getColor(R.color.color14));
                    }
                }

                // Store the new index in the adapter, even when the highlighted row was never
                // drawn, so the rows redraw to match after notifyDataSetChanged. The old and new
                // rows are restyled directly too.
                adapter.setSelectedPosition(itemPosition);
                // The previously highlighted row is reset to color11 with no background, and the
                // clicked row gets color9 on color13. The clicked row then becomes the cached one
                // for the next click.
                if (selectedTV != null) {
                    TextView textView = view.findViewById(R.id.jiriquery_lv_item_text);
                    selectedTV.setTextColor(context.getResources().getColor(R.color.color11));
                    selectedTV.setBackgroundResource(0);
                    textView.setTextColor(context.getResources().getColor(R.color.color9));
                    textView.setBackgroundColor(context.getResources().getColor(R.color.color13));
                    selectedTV = textView;

                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle:
                dismiss();
                break;
            case R.id.sure:
                if (listener != null) {
                    // This local shadows the scroll field of the same name and holds the adapter's
                    // selection, e.g. 3 after the fourth row is tapped; the item at that index is
                    // passed along with it.
                    int position = adapter.getSelectedPosition();
                    String value = (String) adapter.getItem(position);
                    listener.setListener(value, position);
                }
                // Confirm closes the dialog even when no listener is set.
                dismiss();
                break;
        }
    }
}
