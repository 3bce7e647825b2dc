/*
 * Shows the group name of one IPTVElement in categoryName. The mask has two bits: 0x1 when
 * setIptvElement replaces the element, and 0x2 for a full refresh. Nothing is observed, so a
 * change to the element's own data shows only after setIptvElement or invalidateAll is called
 * again.
 */
package com.bravoro.mytv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class IptvListViewItemBindingImpl extends IptvListViewItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view needs an id lookup: the root and categoryName are found through their binding
        // tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public IptvListViewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the length of the bindings array: slot 0 is the root and slot 1 is categoryName.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private IptvListViewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, because the row reads a plain getter.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.categoryName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 test in executeBindings, so the first pass sets the
                // text.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the iptvElement variable id, matching notifyPropertyChanged(1). Other ids return
        // false.
        if (1 == variableId) {
            setIptvElement((com.bravoro.mytv.network.IPTVElement) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIptvElement(@Nullable com.bravoro.mytv.network.IPTVElement IptvElement) {
        this.mIptvElement = IptvElement;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the mask together means a setter called during the pass sets a
            // fresh bit and causes another pass.
            mDirtyFlags = 0;
        }
        java.lang.String iptvElementGroup = null;
        com.bravoro.mytv.network.IPTVElement iptvElement = mIptvElement;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null element the group stays null, and setText receives null.
                if (iptvElement != null) {
                    // read iptvElement.group
                    iptvElementGroup = iptvElement.getGroup();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs whenever either bit is set. For example, setIptvElement gives 0x1 & 0x3 = 0x1,
            // so the text is rewritten.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryName, iptvElementGroup);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): iptvElement
        flag 1 (0x2L): null
    flag mapping end*/
}
