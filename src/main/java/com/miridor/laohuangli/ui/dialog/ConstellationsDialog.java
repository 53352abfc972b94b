/*
 * Lists strings in a dialog with one highlighted row, starting at index 0. Callers can move the
 * highlight and supply their own click handler, because the dialog itself neither changes the
 * selection nor closes on a click.
 */
package com.miridor.laohuangli.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.adapter.YiAdapter;

import java.util.List;

public class ConstellationsDialog extends Dialog {

	private ListView listView;
	private YiAdapter adapter;

	public ConstellationsDialog(Context context, int themeResId, List<String> stringList) {
		super(context, themeResId);
		setContentView(R.layout.dialog_constellation_layout);
		listView = findViewById(R.id.list);
		adapter = new YiAdapter(context, stringList, 0);
		listView.setAdapter(adapter);
	}

	/**
	 * Stores the index in the adapter and scrolls so that row appears at the top.
	 */
	public void setSelectedPosition(int position) {
		adapter.setSelectedPosition(position);
		listView.setSelection(adapter.getSelectedPosition());
	}

	public void setItemListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}
}
