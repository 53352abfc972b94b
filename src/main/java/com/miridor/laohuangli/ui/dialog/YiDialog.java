/*
 * A list dialog for choosing a term under either a "should" (yi) or an "avoid" (ji) heading.
 * PreferenceUtil stores the current heading and the last picked list position, so each opening
 * restores the earlier choice. The two header buttons switch and save the heading without closing
 * the dialog. Tapping a list row fills a ShouldOrAvoid with the heading and the row text, saves
 * the row position, hands the object to PriorityListener and closes the dialog.
 */
package com.miridor.laohuangli.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.YiAdapter;
import com.miridor.laohuangli.commonutils.PreferenceUtil;
import com.miridor.laohuangli.model.ShouldOrAvoid;

import java.util.ArrayList;

public class YiDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for resources, for preferences and to build the adapter.
     */
    private Activity context;

    /**
     * The row texts shown in the list, passed straight to YiAdapter.
     */
    private ArrayList<String> list;

    /**
     * The result object is built up across the dialog: the heading comes from the constructor or
     * the header buttons, and the term comes from the tapped row.
     */
    private ShouldOrAvoid shouldoravoid;

    private Button should;

    private Button avoid;

    private ListView lv;

    private PriorityListener listener;

    public interface PriorityListener {
        /**
         * 回调函数，用于在Dialog的监听事件触发后刷新Activity的UI显示
         */
        void refreshPriorityUI(ShouldOrAvoid shouldoravoid);
    }

    public YiDialog(Activity context, int themeResId, ArrayList<String> list, PriorityListener listener) {
        super(context, themeResId);
        this.context = context;
        this.list = list;
        this.listener = listener;
        shouldoravoid = new ShouldOrAvoid();
        // Seeds the result's heading from the stored type. A value other than "yi" or "ji" leaves
        // the heading unset until a header button is tapped.
        String type = PreferenceUtil.getJiRiQueryType(context);

        if (type.equals("yi")) {
            shouldoravoid.setType(context.getResources().getString(R.string.should));
            shouldoravoid.setEnglishType("yi");
        } else if (type.equals("ji")) {
            shouldoravoid.setType(context.getResources().getString(R.string.avoid));
            shouldoravoid.setEnglishType("ji");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiriquery_dialog_lv);
        should = (Button) findViewById(R.id.should);
        avoid = (Button) findViewById(R.id.avoid);
        should.setOnClickListener(this);
        avoid.setOnClickListener(this);
        lv = (ListView) findViewById(R.id.jiriquery_lv);
        String type = PreferenceUtil.getJiRiQueryType(context);

        // Highlights the header button that matches the stored type, the same choice the
        // constructor made.
        if (type.equals("ji")) {
            avoid.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_right_btn_selected));
            should.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_left_btn_normal));
            should.setTextColor(context.getResources().getColor(R.color.jiri_query_dialog_title));
            avoid.setTextColor(context.getResources().getColor(android.R.color.white));
        } else if (type.equals("yi")) {
            should.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_left_btn_selected));
            avoid.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_right_btn_normal));
            avoid.setTextColor(context.getResources().getColor(R.color.jiri_query_dialog_title));
            should.setTextColor(context.getResources().getColor(android.R.color.white));
        }

        // The stored position goes to the adapter and also scrolls the list, so the last pick is
        // in view on opening. Both headings share this one position.
        final YiAdapter adapter = new YiAdapter(context, list, PreferenceUtil.getJiRiQueryDataPosition(context));
        lv.setAdapter(adapter);
        int priorityPosition = PreferenceUtil.getJiRiQueryDataPosition(context);
        lv.setSelection(priorityPosition);
        TextView tv = (TextView) adapter.getView(0, null, null).findViewById(R.id.jiriquery_lv_item_text);
        tv.setTextColor(context.getResources().getColor(R.color.color9));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = (TextView) view.findViewById(R.id.jiriquery_lv_item_text);
                textView.setTextColor(context.getResources().getColor(R.color.color9));
                textView.setBackgroundColor(context.getResources().getColor(R.color.color13));
                // The trimmed row text becomes the term, and the heading already set stays with
                // it.
                shouldoravoid.setData(textView.getText().toString().trim());
                // Saved so that the next opening passes this row to the adapter and scrolls to it.
                PreferenceUtil.saveJiRiQueryDataPosition(position, context);
                // The listener gets the same ShouldOrAvoid instance on every pick, changed in
                // place.
                listener.refreshPriorityUI(shouldoravoid);
                YiDialog.this.dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // A header tap updates only the heading and the stored type. The listener is not told
        // until a row is picked, and the dialog stays open.
        switch (v.getId()) {
            case R.id.should:
                should.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_left_btn_selected));
                should.setTextColor(context.getResources().getColor(R.color.almanac_top_navigation));
                avoid.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_right_btn_normal));
                avoid.setTextColor(context.getResources().getColor(R.color.color11));
                shouldoravoid.setType(context.getResources().getString(R.string.should));
                shouldoravoid.setEnglishType("yi");
                // Saving here makes the constructor and onCreate choose this heading the next time
                // the dialog opens.
                PreferenceUtil.saveJiRiQueryType("yi", context);
                break;

            case R.id.avoid:
                avoid.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_right_btn_selected));
                avoid.setTextColor(context.getResources().getColor(R.color.almanac_top_navigation));
                should.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_left_btn_normal));
                should.setTextColor(context.getResources().getColor(R.color.color11));
                shouldoravoid.setType(context.getResources().getString(R.string.avoid));
                shouldoravoid.setEnglishType("ji");
                PreferenceUtil.saveJiRiQueryType("ji", context);
                break;
        }

    }
}
