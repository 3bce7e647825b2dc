package com.bravoro.mytv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding that shows a PlanetCategory's image and name.
 */
public class PlanetListViewItemBindingImpl extends PlanetListViewItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No mask is needed because every id'd view is reached through an expression.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The name view is not a field of the base class, so it is held here to receive the text.
     */
    @NonNull
    private final android.widget.TextView mboundView2;

    public PlanetListViewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array: the root at 0, the image at 1 and the name at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PlanetListViewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means a change inside the same category shows only after setCategory is
        // called again.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.categoryImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 forces a rebind under the 0x3 mask even before a category is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // This is true from construction until the first executeBindings clears the flags.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the generated id of the category variable.
        if (4 == variableId) {
            setCategory((com.bravoro.mytv.network.PlanetCategory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategory(@Nullable com.bravoro.mytv.network.PlanetCategory Category) {
        // The field is written before the flag is set, so the pass reads this category.
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 4 is the same one that setVariable accepts for category.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String categoryCategoryName = null;
        java.lang.String categoryThumbnail = null;
        com.bravoro.mytv.network.PlanetCategory category = mCategory;

        // setCategory gives 0x1 and invalidateAll gives 0x2. Both are within 0x3, so either one
        // rebinds the image and the name.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null category sets the text and image url to null.
                if (category != null) {
                    // read category.category_name
                    categoryCategoryName = category.getCategory_name();
                    // read category.thumbnail
                    categoryThumbnail = category.getThumbnail();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The image and the name are always set together, so every pass reloads the thumbnail.
            com.bravoro.mytv.BindingAdaptersKt.bindImage(this.categoryImage, categoryThumbnail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, categoryCategoryName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): null
    flag mapping end*/
}
