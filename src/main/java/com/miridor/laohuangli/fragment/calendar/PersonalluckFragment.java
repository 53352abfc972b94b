/*
 * Shows the personal luck layout containing a FortuneView; the view is inflated once and reused
 * afterwards. Each onResume asks the FortuneView to reload through getOldData.
 */
package com.miridor.laohuangli.fragment.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.ui.view.FortuneView;

public class PersonalluckFragment extends Fragment {

    private View rootView = null;
    private FortuneView fortuneView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_personal_luck, container, false);
            fortuneView= rootView.findViewById(R.id.fortune_view);

        } else {
            //把已经创建好的View在父控件中删除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                // Detaches the cached view from its old parent so it can be returned and added
                // again.
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the view refreshes whenever the fragment
        // comes back. fortuneView is set in the first onCreateView, which runs before onResume.
        fortuneView.getOldData();
    }
}
