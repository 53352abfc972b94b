/*
 * Shows a list of AllDream entries in a RecyclerView, one row per entry showing its name, and
 * narrows that list by a case-insensitive substring match. The filter keeps the list it was built
 * from. Each filtering pass replaces the adapter's shown list with the matches, passes them to an
 * optional FilterListener and redraws. setDatas swaps the shown list directly but does not change
 * the list the filter searches once the filter exists.
 */
package com.miridor.laohuangli.adapter.jiemengAdataper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.model.jiemeng.AllDream;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> implements Filterable {

    @BindView(R.id.tv_search_item)
    TextView tvSearchItem;
    private Context mContext;
    private List<AllDream> mDatas = new ArrayList<>();
    public SearchAdapter(Context context, List<AllDream> datas, FilterListener filterListener) {
        mContext = context;
        // The caller's list is held by reference, not copied; a null list shows zero rows through
        // getItemCount.
        this.mDatas =datas;
        this.listener = filterListener;
    }

    public void setDatas( List<AllDream> mDatas) {
        this.mDatas =mDatas;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_search_item)
        TextView searchItem;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public SearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_search_item, parent, false);
        SearchAdapter.ViewHolder holder = new SearchAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SearchAdapter.ViewHolder holder, int position) {

        // position indexes the current mDatas, which after filtering is the match list rather than
        // the list passed to the constructor.
        holder.searchItem.setText(mDatas.get(position).getName());

    }


    @Override
    public int getItemCount() {

        return mDatas==null ? 0 : mDatas.size();
    }

    private MyFilter filter = null;
    private FilterListener listener = null;

    @Override
    public Filter getFilter() {
        // Built once, on the first call, from whatever mDatas holds at that moment; later setDatas
        // calls do not change the list it searches.
        if (filter == null) {
            filter = new MyFilter(mDatas);
        }
        return filter;
    }



    class MyFilter extends Filter {
        private List<AllDream> original =new ArrayList<>();

        public MyFilter(List<AllDream> myList) {
            this.original = myList;
        }
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults results = new Filter.FilterResults();
            // A null or empty query yields the original list itself, so clearing the query
            // restores every entry.
            if (TextUtils.isEmpty(constraint)) {
                results.values = original;
                results.count = original.size() ;
            } else {
                List<AllDream> newValues = new ArrayList<>();
                for(AllDream allDream :original){
                    // Both sides are trimmed and lower-cased before the contains check, so the
                    // query " Snake" matches an entry named "water snake".
                    if(allDream.getName().toString().trim().toLowerCase().contains(constraint.toString().trim().toLowerCase())){
                        newValues.add(allDream);
                    }
                }

                results.values = newValues;
                results.count = newValues.size() ;
            }
            return results;
        }
        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults resu) {
            // Filter calls this on the UI thread after performFiltering finishes on a worker
            // thread, so the shown list is swapped and redrawn on the UI thread.
            mDatas = (List<AllDream>) resu.values;
            if (listener != null) {
                listener.getFilterData(mDatas);
            }
            notifyDataSetChanged();
        }
    }
}
