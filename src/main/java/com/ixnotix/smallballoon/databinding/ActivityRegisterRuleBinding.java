/*
 * Binds the activity_register_rule layout: a toolbar with its title text, a webview_root container
 * and the llPb frame, under a FrameLayout root. The four views with ids take array slots 1 to 4 in
 * the order set in the static block, and the root takes slot 0. bind checks the layout tag,
 * inflate builds the view first, and with no variables the dirty flags only mark whether
 * executeBindings is due.
 */
package com.ixnotix.smallballoon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixnotix.smallballoon.R;

/**
 * Holds typed references to the views of the activity_register_rule layout.
 */
public class ActivityRegisterRuleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    public final FrameLayout llPb;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final FrameLayout webviewRoot;

    static {
        // The order here fixes each field's slot: toolbar 1, tv_title 2, webview_root 3, llPb 4,
        // and the constructor reads the same numbers.
        sViewsWithIds = new SparseIntArray();
        ActivityRegisterRuleBinding.sViewsWithIds.put(R.id.toolbar, 1);
        ActivityRegisterRuleBinding.sViewsWithIds.put(R.id.tv_title, 2);
        ActivityRegisterRuleBinding.sViewsWithIds.put(R.id.webview_root, 3);
        ActivityRegisterRuleBinding.sViewsWithIds.put(R.id.llPb, 4);
    }

    public ActivityRegisterRuleBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Five slots: the root plus the four views with ids.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, ActivityRegisterRuleBinding.sIncludes, ActivityRegisterRuleBinding.sViewsWithIds);
        this.llPb = (FrameLayout) mapBindings[4];
        this.rootLayout = (FrameLayout) mapBindings[0];
        // Clears the layout tag once it has been matched.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) mapBindings[1];
        this.tvTitle = (TextView) mapBindings[2];
        this.webviewRoot = (FrameLayout) mapBindings[3];
        // Stores this binding on the root so DataBindingUtil can find it from the view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static ActivityRegisterRuleBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterRuleBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // A root from any other layout, or with no tag, throws rather than binding mismatched
        // views.
        if ("layout/activity_register_rule_0".equals(view.getTag())) {
            return new ActivityRegisterRuleBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static ActivityRegisterRuleBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterRuleBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates without a parent, so the result is detached and the caller adds it.
        return bind(layoutInflater.inflate(R.layout.activity_register_rule, null, false), dataBindingComponent);
    }

    @NonNull
    public static ActivityRegisterRuleBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterRuleBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        // With a parent, attachment follows attachToRoot.
        return DataBindingUtil.inflate(layoutInflater, R.layout.activity_register_rule, viewGroup, attachToRoot, dataBindingComponent);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so executing just marks the binding clean.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Under the lock so hasPendingBindings on another thread sees 1 at once.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so no field change asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Any id is accepted and its value dropped, as there are no variables.
        return true;
    }
}
