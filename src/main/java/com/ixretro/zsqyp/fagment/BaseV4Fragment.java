/*
 * Abstract support fragment with a fixed view-creation order. It inflates the subclass's layout
 * without attaching it to the container, calls initView on the new view, then calls initData, and
 * returns the view.
 */
package com.ixretro.zsqyp.fagment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseV4Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentLayoutRes(), container, false);
        initView(view);
        initData();
        return view;
    }

    protected abstract int getContentLayoutRes();

    protected abstract void initView(View view);

    protected abstract void initData();
}
