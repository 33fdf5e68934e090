/*
 * Inflates the layout resource a subclass returns from getContentView, then calls its onInitView,
 * so view lookups made in onInitView find the inflated views.
 */
package com.mitanix.g3.widget.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitanix.g3.widget.wrap.WrapperFragment;

/**
 * Fragment showing getContentView(); onInitView runs once its views exist.
 */
public abstract class BaseFragment extends WrapperFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager; the container only
        // supplies the layout params.
        return inflater.inflate(getContentView(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView();
    }

    public abstract int getContentView();

    public abstract void onInitView();
}
