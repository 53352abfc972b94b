/*
 * Holds a ConstellationView, inflating its layout only once and moving the same view to a new
 * container when the fragment's view is recreated. On every resume it asks the view to reload its
 * data with getData.
 */
package com.miridor.laohuangli.fragment.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.ui.view.ConstellationView;

public class ConstellationFragment extends Fragment {

    private View rootView = null;
    private ConstellationView cv = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_constellation,container,false);
            initView();
        }else {
            // Detaches the cached view from its old parent, because a View that still has a parent
            // cannot be added to another.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null){
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initView() {
        cv = (ConstellationView) rootView.findViewById(R.id.constellation_view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // cv is set only when the layout is first inflated; the null check covers a resume before
        // that.
        if (cv != null){
            cv.getData();
        }
    }

}
