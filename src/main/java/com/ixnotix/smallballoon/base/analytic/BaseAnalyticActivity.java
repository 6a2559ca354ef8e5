package com.ixnotix.smallballoon.base.analytic;

import android.databinding.ViewDataBinding;

import com.ixnotix.smallballoon.base.BaseActivity;

/**
 * The base of screens that are counted by analytics; no analytics service is wired in.
 */
public abstract class BaseAnalyticActivity<BindingType extends ViewDataBinding> extends BaseActivity<BindingType> {
}
