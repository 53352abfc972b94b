/*
 * Shows a full-screen dialog explaining an almanac symbol and each term listed with it. The
 * constructor splits the space-separated terms and immediately starts a background load, which
 * reads the symbol's description and one text per term from the local database. Texts are buffered
 * in a locked list and moved into the adapter on the main thread, both as matches are found and
 * again at the end; the description is set when loading finishes. The adapter pairs each text with
 * the term at the same position, so texts must arrive in term order. Any tap on the root layout
 * dismisses the dialog.
 */
package com.miridor.laohuangli.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;

import java.util.ArrayList;

public class HomeDialog extends Dialog implements View.OnClickListener{

    private String title = null;
    private String[] data = null;
    private TextView title_introduce = null;
    private RecyclerView list = null;
    private DataAdapter adapter = null;

    public HomeDialog(Context context, String symbol, String item) {
        super(context, R.style.myDialog);
        title = symbol;
        // For example, "天德 月德" gives two terms, each looked up and shown as one row.
        data = item.split(" ");
        // The adapter exists before the load starts, so flushes can add rows even before onCreate
        // binds the list.
        adapter = new DataAdapter();

        new LoadData(context).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home);

        initView();
    }

    private void initView(){
        Window window = getWindow();
        WindowManager m = window.getWindowManager();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = m.getDefaultDisplay().getWidth();
        p.height = m.getDefaultDisplay().getHeight();
        window.setAttributes(p);

        findViewById(R.id.dialog_home_layout).setOnClickListener(this);

        ((TextView)findViewById(R.id.home_title_text)).setText(title);
        title_introduce = (TextView) findViewById(R.id.home_title_introduce_text);
        list = (RecyclerView) findViewById(R.id.home_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    private class LoadData extends AsyncTask<Void, Void, String>{

        private SQLiteDatabase db = null;
        private final ArrayList<String> rows = new ArrayList<>();

        public LoadData(Context context){
            db = LaoHuangLiDbHelper.getDbHelper(context).getReadableDatabase();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Description of the symbol; it stays null when no hl_mingci_type row matches, and the
            // intro text is then set to null.
            Cursor cursor = db.query("hl_mingci_type", new String[]{"comment"}, "symbol = ?", new String[]{title},  null, null, null);
            String content = null;
            if(cursor != null && cursor.getCount() > 0){
                cursor.moveToFirst();
                content = cursor.getString(0);
            }
            cursor.close();
            // One query runs per term, in term order, and a miss still adds null, so row positions
            // stay aligned with data.
            for(int i = 0; i < data.length; i++){
                cursor = db.query("hl_mingci_item", new String[]{"content"}, "title = ?", new String[]{data[i]}, null, null, null);
                if(cursor != null && cursor.getCount() > 0){
                    cursor.moveToFirst();
                    // rows is shared with flushRows on the main thread, so both sides lock it.
                    synchronized (rows) {
                        rows.add(cursor.getString(0));
                    }
                    // A refresh is posted only for found rows, so rows added as null appear with
                    // the next refresh or when loading ends.
                    publishProgress();
                }else {
                    synchronized (rows) {
                        rows.add(null);
                    }
                }
                cursor.close();
            }
            return content;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            flushRows();
        }

        /**
         * Moves buffered texts into the adapter in order and empties the buffer, so each text is
         * added exactly once across flushes.
         */
        private void flushRows() {
            synchronized (rows) {
                for (String row : rows) {
                    adapter.addData(row);
                }
                rows.clear();
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            flushRows();
            // Set after the last flush, so the description appears only once every row is in.
            title_introduce.setText(s);
        }
    }

    private class DataAdapter extends RecyclerView.Adapter<DataAdapter.DataViewHolder>{

        private ArrayList<String> content = null;

        public DataAdapter(){
            content = new ArrayList<>();
        }

        @Override
        public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DataViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_home_dialog, null));
        }

        @Override
        public void onBindViewHolder(DataViewHolder holder, int position) {
            // Null or empty text shows as 无. position indexes both content and data, which stay
            // aligned because each term adds exactly one entry.
            String string = TextUtils.isEmpty(content.get(position))? "无" :content.get(position);
            holder.title.setText(data[position]);
            // 劫煞 always shows a fixed text, whatever the database returned.
            holder.explain.setText(TextUtils.equals("劫煞",data[position])?"劫煞别名年夜耗，古歌云：劫煞为灾不可当，徒然奔走名利场；须防祖业消亡尽，妻子如何得久长。":string);
        }

        @Override
        public int getItemCount() {
            return content.size();
        }

        public void addData(String item){
            content.add(item);
        }

        class DataViewHolder extends RecyclerView.ViewHolder{

            private TextView title = null;
            private TextView explain = null;

            public DataViewHolder(View itemView) {
                super(itemView);

                title = (TextView) itemView.findViewById(R.id.item_home_title);
                explain = (TextView) itemView.findViewById(R.id.item_home_content);
            }
        }
    }
}
