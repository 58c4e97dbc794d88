/*
 * Abstract fragment that runs the base view setup and then calls setViewStyles, so subclasses
 * style their views after initView and initData have run.
 */
package com.ixretro.zsqyp.fagment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends BaseV4Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setViewStyles();
        return view;
    }

    protected abstract void setViewStyles();
}
