/*
 * Inflates the layout from getLayoutId without attaching it, since the fragment manager adds the
 * returned view to the container. Setup waits for onActivityCreated and runs in a fixed order:
 * initView, initData with the saved state, then the subclass's fetchData, so loading starts only
 * after views are found.
 */
package com.ralratra.ReadCloud.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：子类通过 getActivity().findViewById 找控件，所以视图加入 Activity 后再初始化
 */
public abstract class BaseFragment extends Fragment implements ICallback {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData(savedInstanceState);
        fetchData();
    }

    //加载数据
    public abstract void fetchData();
}
