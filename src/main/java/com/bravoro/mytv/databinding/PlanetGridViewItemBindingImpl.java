/*
 * Fills one grid card from a PlanetChannel: its thumbnail goes to channelImage through bindImage,
 * and its channel text goes to channelName. It observes nothing, so only setChannel or
 * invalidateAll start a rebind. Each of those sets a dirty bit and requests a rebind, and
 * executeBindings then clears the bits and pushes both values together.
 */
package com.bravoro.mytv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravoro.mytv.R;

/**
 * Binding that shows one PlanetChannel's thumbnail and name.
 */
public class PlanetGridViewItemBindingImpl extends PlanetGridViewItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 and 4 hold the card and the wrapper, which carry no expressions. Slots 1 and 2
        // hold the image and the name.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 3);
        sViewsWithIds.put(R.id.contentWrapper, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PlanetGridViewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: root at 0, image at 1, name at 2, card at 3 and wrapper at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PlanetGridViewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means later edits inside the channel object are not seen. They need
        // another setChannel or invalidateAll.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.channelImage.setTag(null);
        this.channelName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full pass and falls under the 0x3 mask, so the first pass runs even
                // before any channel is set.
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
        // 2 is the channel variable id, which setChannel passes again to notifyPropertyChanged.
        if (2 == variableId) {
            setChannel((com.bravoro.mytv.network.PlanetChannel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChannel(@Nullable com.bravoro.mytv.network.PlanetChannel Channel) {
        this.mChannel = Channel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
            // Reads and zeroes the flags in one locked step, so bits set during this pass start a
            // new rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String channelChannel = null;
        java.lang.String channelThumbnail = null;
        com.bravoro.mytv.network.PlanetChannel channel = mChannel;

        // 0x3 covers the channel bit and the full-pass bit, so both views are updated together and
        // never one alone.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null channel both strings stay null and are passed as null to both
                // adapters.
                if (channel != null) {
                    // read channel.channel
                    channelChannel = channel.getChannel();
                    // read channel.thumbnail
                    channelThumbnail = channel.getThumbnail();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            com.bravoro.mytv.BindingAdaptersKt.bindImage(this.channelImage, channelThumbnail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.channelName, channelChannel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): channel
        flag 1 (0x2L): null
    flag mapping end*/
}
