/*
 * Binds the activity_main layout: the FrameLayout root and webviewRoot, the container MainActivity
 * adds its WebView to. bind checks the root's layout tag, the inflate helpers inflate and then
 * bind, and the dirty flags only record whether executeBindings is still due, since no variables
 * are bound.
 */
package com.ixnotix.smallballoon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixnotix.smallballoon.R;

/**
 * Holds typed references to the views of the activity_main layout.
 */
public class ActivityMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    /**
     * The layout's root; private, reachable through getRoot.
     */
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final FrameLayout webviewRoot;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the webview_root id to slot 1 of the array mapBindings fills.
        ActivityMainBinding.sViewsWithIds.put(R.id.webview_root, 1);
    }

    public ActivityMainBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Two slots: index 0 the root, index 1 webviewRoot from sViewsWithIds.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, ActivityMainBinding.sIncludes, ActivityMainBinding.sViewsWithIds);
        this.rootLayout = (FrameLayout) mapBindings[0];
        this.rootLayout.setTag(null);
        // The layout must keep webview_root a FrameLayout, or this cast fails.
        this.webviewRoot = (FrameLayout) mapBindings[1];
        this.setRootTag(root);
        // The initial -1 marks everything pending; invalidateAll narrows it to 1 and asks for a
        // rebind.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // activity_main_0 is this layout's tag; a view from any other layout throws.
        if ("layout/activity_main_0".equals(view.getTag())) {
            return new ActivityMainBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflated with no parent, so the root's layout params are not resolved against one.
        return bind(layoutInflater.inflate(R.layout.activity_main, null, false), dataBindingComponent);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        return DataBindingUtil.inflate(layoutInflater, R.layout.activity_main, viewGroup, attachToRoot, dataBindingComponent);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to copy into views; running only clears the pending flag.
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
            this.mDirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings; hasPendingBindings stays true until it runs.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // No variables exist here; the call ignores the value and reports true.
        return true;
    }
}
