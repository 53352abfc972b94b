/*
 * A dialog sized to the display that lists the "yi" or "ji" terms of a date, each with its
 * explanation looked up in a local SQLite table. The constructor splits the term string and starts
 * a background task at once. For each term in order, the task queries the hl_mingci_item table and
 * publishes the content, or null, which the UI thread appends to the adapter. Because rows are
 * appended in term order, row i shows data[i] with its explanation, and the list grows as results
 * arrive. Tapping a row opens JiriQueryActivity for that term, and tapping the background closes
 * the dialog.
 */
package com.miridor.laohuangli.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.JiriQueryActivity;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;

import java.util.ArrayList;

/**
 * 该对话框里面的Item的点击事件将会直接跳转到对应的详情界面
 * 因此在该对话框中的ViewHolder中默认监听Item的点击事件===不对外提供其他接口
 */
public class YiJiDialog extends Dialog implements View.OnClickListener {

    /**
     * Used as an index into title, so type must be TYPE_YI or TYPE_JI.
     */
    public static final int TYPE_YI = 0;

    public static final int TYPE_JI = 1;

    //对话框类型
    private int type = TYPE_YI;

    //标题
    private String[] title = new String[]{"今天宜", "今天忌"};

    //数据列表
    private String[] data = null;

    //详情界面的日期数据
    private String date = null;

    //列表
    private RecyclerView list = null;

    //列表适配器
    private DataAdapter adapter = null;

    /**
     * @param context
     * @param type     对话框类型
     * @param date     详情界面日期数据
     * @param dataText 数据字符串
     */
    public YiJiDialog(Context context, int type, String date, String dataText) {
        // The style is fixed here; the type argument only picks the title and the title colour.
        super(context, R.style.myDialog);
        this.type = type;
        this.date = date;
        // Splits on single spaces. "A B" gives two terms, while "A  B" gives three, and the empty
        // middle one is still queried and shown.
        data = dataText.split(" ");
        // Created before onCreate, so results published before the view exists are kept and appear
        // once the list is attached.
        adapter = new DataAdapter(context);
        // Starts right away, so the queries run while the dialog is being created and shown.
        LoadData loadData = new LoadData(context);
        loadData.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yi_and_ji);
        //初始化对话框
        initView();
    }

    /**
     * 初始化对话框信息
     */
    private void initView() {
        //设置对话框窗口大小
        Window window = getWindow();
        WindowManager m = window.getWindowManager();
        WindowManager.LayoutParams p = window.getAttributes();
        // The window takes the full display width and height.
        p.width = m.getDefaultDisplay().getWidth();
        p.height = m.getDefaultDisplay().getHeight();
        window.setAttributes(p);
        //点击对话框后消失
        findViewById(R.id.dialog_yiji_layout).setOnClickListener(this);
        //设置标题
        TextView titleText = findViewById(R.id.yiji_title_text);
        // TYPE_YI (0) shows the first title and TYPE_JI (1) the second.
        titleText.setText(title[type]);
        //初始化列表
        list = findViewById(R.id.yiji_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Every click routed here closes the dialog, and only the background layout uses this
        // listener.
        dismiss();
    }

    //适配器
    private class DataAdapter extends RecyclerView.Adapter<DataAdapter.DataViewHolder> {
        //内容信息
        private ArrayList<String> content = null;
        //上下文
        private Context context;

        public DataAdapter(Context context) {
            this.context = context;
            content = new ArrayList<>();
        }

        @Override
        public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(YiJiDialog.this.getContext()).inflate(R.layout.item_yi_ji, null);
            return new DataViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final DataViewHolder holder, int position) {
            //进行判断，有的名词在数据库里面没有值
            String text = TextUtils.isEmpty(content.get(position)) ? "无" : content.get(position);
            // The title is taken from data at the same index. This lines up because the task
            // appends exactly one content entry per term, in order.
            holder.title.setText(data[position]);
            holder.explain.setText(text);
        }

        @Override
        public int getItemCount() {
            // Counts loaded explanations, not terms, so a row appears only when its query
            // finishes.
            return content.size();
        }

        public void addData(String data) {
            // Accepts null, which onBindViewHolder then shows as "无".
            content.add(data);
        }

        /**
         * 列表项的ViewHolder
         */
        class DataViewHolder extends RecyclerView.ViewHolder {
            //标题
            private TextView title = null;
            //内容说明
            private TextView explain = null;

            public DataViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.item_yiji_title_text);
                //设置标题颜色
                title.setTextColor(Color.parseColor(YiJiDialog.this.type == TYPE_YI ? "#D4473D" : "#138A3F"));
                explain = view.findViewById(R.id.item_yiji_explain_text);
                view.findViewById(R.id.item_yiji_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses first, then launches the detail screen with the term, the
                        // dialog type and the date as extras.
                        YiJiDialog.this.dismiss();
                        //启动详情界面
                        Intent intent = new Intent(context, JiriQueryActivity.class);
                        intent.putExtra("noun", title.getText().toString());
                        intent.putExtra("type", YiJiDialog.this.type);
                        intent.putExtra("date", YiJiDialog.this.date);
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * 加载数据
     */
    private class LoadData extends AsyncTask<Void, String, Void> {

        /**
         * Opened once in the constructor and reused for every term query.
         */
        private SQLiteDatabase db = null;

        public LoadData(Context context) {
            // Runs on the calling thread when the dialog is constructed, before the task executes.
            db = LaoHuangLiDbHelper.getDbHelper(context).getReadableDatabase();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs one query per term, with the term bound as a parameter. Publishing exactly once
            // per term keeps content aligned with data.
            for (int i = 0; i < data.length; i++) {
                Cursor cursor = db.query(
                        "hl_mingci_item",
                        new String[]{"content"},
                        "title = ?",
                        new String[]{data[i]},
                        null, null, null
                );
                // Only the first matching row's content is used.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Rows are added and refreshed on the UI thread. Unmatched terms add an empty
                    // row.
                    publishProgress(cursor.getString(0));
                } else {
                    publishProgress((String) null);
                }
                cursor.close();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread; each call appends one entry and refreshes the whole list.
            adapter.addData(values[0]);
            adapter.notifyDataSetChanged();
        }
    }
}
