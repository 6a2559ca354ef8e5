/*
 * Inflates the fragment's layout through data binding and keeps the binding for subclasses.
 */
package com.ixnotix.smallballoon.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binds getLayoutId() as the fragment's view.
 */
public abstract class BaseFragment<BindingType extends ViewDataBinding> extends Fragment {
    protected BindingType binding;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }
}
