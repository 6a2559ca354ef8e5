/*
 * Gives each screen a data binding for its layout and a fixed start-up order, plus toolbar and
 * click helpers.
 */
package com.ixnotix.smallballoon.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ixnotix.smallballoon.R;

/**
 * Binds getLayoutId() as the content, then runs initView and initData.
 */
public abstract class BaseActivity<BindingType extends ViewDataBinding> extends AppCompatActivity {
    /**
     * Set in onCreate before initView runs; null until then.
     */
    protected BindingType binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initView, since subclasses reach their views through
        // binding.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        initView(savedInstanceState);
        // initData runs after initView, so views built there already exist when data loading
        // starts.
        initData(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * A back arrow on the toolbar that goes back.
     */
    public void setUpToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.mipmap.left_arrow);
        // The arrow goes through onBackPressed, so a subclass that overrides it also handles the
        // toolbar arrow.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sets one listener on every given view; with no views it does nothing.
     */
    public void setonClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }
}
