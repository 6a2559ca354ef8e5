/*
 * Binds the act_splash layout, whose only bound view is its FrameLayout root. The static bind and
 * inflate helpers check the root's layout tag before building the object. The dirty-flag methods
 * track whether a rebind is pending, though with no variables a rebind only clears the flag.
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
 * Holds the root of the act_splash layout, which has no views with ids.
 */
public class ActSplashBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending work as a bit mask: 1 after invalidateAll, 0 once executeBindings has run.
     */
    private long mDirtyFlags;
    @NonNull
    private final FrameLayout rootLayout;

    static {
        // No views with ids, so only the root is looked up.
        sViewsWithIds = null;
    }

    public ActSplashBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Walks the tree for 1 view, the root, which lands at index 0.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, ActSplashBinding.sIncludes, ActSplashBinding.sViewsWithIds);
        this.rootLayout = (FrameLayout) mapBindings[0];
        // The layout tag is cleared once matched; setRootTag then stores this binding on the root
        // view.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Sets the flags to 1 and requests a rebind, replacing the -1 start value.
        this.invalidateAll();
    }

    @NonNull
    public static ActSplashBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActSplashBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // The tag names the layout and its variant 0; any other tag, including none, throws
        // instead of binding the wrong layout.
        if ("layout/act_splash_0".equals(view.getTag())) {
            return new ActSplashBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static ActSplashBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActSplashBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflated with no parent and not attached, then bound through the tag check.
        return bind(layoutInflater.inflate(R.layout.act_splash, null, false), dataBindingComponent);
    }

    @NonNull
    public static ActSplashBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActSplashBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        // With a parent given, DataBindingUtil does the inflation and attaches only when
        // attachToRoot is true.
        return DataBindingUtil.inflate(layoutInflater, R.layout.act_splash, viewGroup, attachToRoot, dataBindingComponent);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between invalidateAll and the next executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so a change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // There are no variables; every id is accepted and the value ignored.
        return true;
    }
}
