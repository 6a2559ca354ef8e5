/*
 * Gives typed access to the views of the layout_bottom_share layout: the four LinearLayout share
 * entries and the cancel text. One library pass driven by sViewsWithIds fills a six-slot array,
 * and the constructor casts each slot into its field; the bind and inflate factories lead there.
 * With no variables, the flag methods only record whether a rebind is pending.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnotix.smallballoon.R;

public class LayoutBottomShareBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five ids take slots 1 through 5; slot 0 is the root LinearLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    public final TextView btCancel;
    @NonNull
    public final LinearLayout btShareQq;
    @NonNull
    public final LinearLayout btShareWeibo;
    @NonNull
    public final LinearLayout btShareWeichat;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout shareFri;

    static {
        sViewsWithIds = new SparseIntArray();
        LayoutBottomShareBinding.sViewsWithIds.put(R.id.bt_share_qq, 1);
        LayoutBottomShareBinding.sViewsWithIds.put(R.id.bt_share_weichat, 2);
        LayoutBottomShareBinding.sViewsWithIds.put(R.id.share_fri, 3);
        LayoutBottomShareBinding.sViewsWithIds.put(R.id.bt_share_weibo, 4);
        LayoutBottomShareBinding.sViewsWithIds.put(R.id.bt_cancel, 5);
    }

    public LayoutBottomShareBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Six slots hold the root and the five ids; the count must stay above the highest index,
        // which is 5.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, LayoutBottomShareBinding.sIncludes, LayoutBottomShareBinding.sViewsWithIds);
        this.btCancel = (TextView) mapBindings[5];
        // Indexes follow the table, not the field names: btShareQq is slot 1, btShareWeichat is 2,
        // shareFri is 3, btShareWeibo is 4 and btCancel is 5.
        this.btShareQq = (LinearLayout) mapBindings[1];
        this.btShareWeibo = (LinearLayout) mapBindings[4];
        this.btShareWeichat = (LinearLayout) mapBindings[2];
        this.rootLayout = (LinearLayout) mapBindings[0];
        // With the layout tag cleared, calling bind on this root again throws instead of creating
        // a second binding.
        this.rootLayout.setTag(null);
        this.shareFri = (LinearLayout) mapBindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static LayoutBottomShareBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomShareBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a view tagged for this layout is accepted; a null or different tag ends in the
        // exception below.
        if ("layout/layout_bottom_share_0".equals(view.getTag())) {
            return new LayoutBottomShareBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static LayoutBottomShareBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomShareBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflated without a parent and without attaching, so the root carries no container layout
        // parameters when it reaches the tag check in bind.
        return bind(layoutInflater.inflate(R.layout.layout_bottom_share, null, false), dataBindingComponent);
    }

    @NonNull
    public static LayoutBottomShareBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBottomShareBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        return DataBindingUtil.inflate(layoutInflater, R.layout.layout_bottom_share, viewGroup, attachToRoot, dataBindingComponent);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a rebind only clears the pending state.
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
            // Marks a rebind as due under the lock, then schedules it outside the lock.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // True for any id, and nothing is kept, so setting a variable has no effect on these
        // views.
        return true;
    }
}
