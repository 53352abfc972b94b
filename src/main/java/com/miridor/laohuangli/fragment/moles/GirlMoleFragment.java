/*
 * Shows the female mole chart and, when the image reports a chosen point, finds the first mole in
 * the girl_mole list whose stored position lies near it and pops up that mole's text. init
 * registers this fragment as the image's choose listener and through setMyFragmentTouchListener as
 * MolesActivity's touch listener. The male fragment uses a different slot for this. Touches
 * reported by the activity are stored and later used only to position the popup, while matching
 * uses onChoose's own x and y.
 */
package com.miridor.laohuangli.fragment.moles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.activity.MolesActivity;
import com.miridor.laohuangli.ui.view.MoleImageView;
import com.miridor.laohuangli.utils.PopupUtil;

public class GirlMoleFragment extends Fragment implements MoleImageView.OnChooseListener, MolesActivity.MyFragmentTouchListener {

    private View view;
    private MoleImageView moleImageView;
    /**
     * Chart size in raw coordinate units; each raw position is divided by these to get a fraction
     * of the image size.
     */
    private final float picWidth = 634f;
    private final float picHeight = 865f;

    private float totalWidth;
    private float totalHeight;
    /**
     * Latest touch point from the activity, 0, 0 until the first report, used only as the popup
     * position.
     */
    private float clickX;
    private float clickY;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_moles, null);
        // init depends on view being set here, since it finds iv_image inside it.
        init();
        return view;
    }

    private void init() {
        moleImageView = view.findViewById(R.id.iv_image);
        moleImageView.setImageResource(R.mipmap.mole_female);
        /**
         * 设置监听
         */
        moleImageView.setOnChooseListener(this);
        ((MolesActivity) getActivity()).setMyFragmentTouchListener(this);

        //获取屏幕宽高
        totalWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Screen pixels from the default display; in onChoose they cancel out of the scaling, so
        // only picWidth and picHeight affect the result.
        totalHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public void onChoose(float x, float y) {
        //获取所有痣的数组名
        String[] moleNames = getContext().getResources().getStringArray(R.array.girl_mole);
        //解析每颗痣的位置
        for (int i = 0; i < moleNames.length; i++) {
            //获取name
            String arrayName = moleNames[i];
            //根据名字找array
            int arrayId = getContext().getResources().getIdentifier(arrayName,"array",getActivity().getPackageName());
            //获取标记数据
            String[] moles = getContext().getResources().getStringArray(arrayId);

            //找坐标
            String positionName = moles[0];
            // The first entry of each mole's string array names an integer array holding raw x at
            // index 0 and raw y at index 1; entries 1 and 2 form the popup text.
            arrayId = getContext().getResources().getIdentifier(positionName,"array",getActivity().getPackageName());
            int rawX = getContext().getResources().getIntArray(arrayId)[0];
            int rawY = getContext().getResources().getIntArray(arrayId)[1];

            //获取经缩放后的坐标
            float realX = rawX * (totalWidth / picWidth) / totalWidth;
            // Equal to rawY / picHeight, so rawY 432.5 would give 0.5; x and y must be fractions
            // of the image to compare with these values.
            float realY = rawY * (totalHeight / picHeight) / totalHeight;

            // Strict square window of ±0.0095 around the chosen point, roughly ±6 raw units
            // horizontally and ±8.2 vertically; only the first mole inside it is shown.
            if (realX < x + 0.0095 && realX > x - 0.0095 && realY < y + 0.0095 && realY > y - 0.0095) {
                PopupUtil.getInstance(getContext()).showMolePop(moleImageView, moles[1] + "：" + moles[2], clickX, clickY);
                break;
            }
        }
    }

    @Override
    public void onFragmentTouch(float realX, float realY) {
        // Stores the point only; the next onChoose uses it for the popup.
        this.clickX = realX;
        this.clickY = realY;
    }
}
