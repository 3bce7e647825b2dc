/*
 * Concrete binding for grid_view_item that pushes a VapoChannel's thumbnail URL and name into the
 * image and text views. Two dirty bits drive updates: setChannel raises 0x1 and invalidateAll
 * raises 0x2. Each path calls requestRebind so that executeBindings runs later. executeBindings
 * snapshots and clears the bits under the lock, and reads the channel's getters only if either bit
 * is set. It then applies BindingAdaptersKt.bindImage and TextViewBindingAdapter.setText.
 */
package com.bravoro.mytv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bravoro.mytv.BR;
import com.bravoro.mytv.BindingAdaptersKt;
import com.bravoro.mytv.R;
import com.bravoro.mytv.network.VapoChannel;

public class GridViewItemBindingImpl extends GridViewItemBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only card_view is found by id. Slots 1 and 2 come from binding tags on the image and name
    // views.
    sViewsWithIds.put(R.id.card_view, 3);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public GridViewItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private GridViewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CardView) bindings[3]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    // Clears the tags that mapBindings used to find these views.
    this.channelImage.setTag(null);
    this.channelName.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 stands for "everything". The constructor's call replaces the all-ones initial
        // value, so the first pass still refreshes both views.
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
    // Only BR.channel (2) is accepted. Any other id returns false, meaning the variable is not
    // part of this layout.
    if (BR.channel == variableId) {
      setChannel((VapoChannel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setChannel(@Nullable VapoChannel Channel) {
    this.mChannel = Channel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding that the channel property changed, then schedules a
    // rebind.
    notifyPropertyChanged(BR.channel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    String channelThumbnailUrl = null;
    VapoChannel channel = mChannel;
    String channelTvName = null;

    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The mask 0x3 covers both bits. For example, after setChannel the flags are 0x1, and 0x1 &
    // 0x3 = 0x1, so the new channel is read. A null channel leaves both values null.
    if ((dirtyFlags & 0x3L) != 0) {
        if (channel != null) {
          // read channel.thumbnail_url
          channelThumbnailUrl = channel.getThumbnail_url();
          // read channel.tv_name
          channelTvName = channel.getTv_name();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      BindingAdaptersKt.bindImage(this.channelImage, channelThumbnailUrl);
      TextViewBindingAdapter.setText(this.channelName, channelTvName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): channel
      flag 1 (0x2L): null
      flag mapping end*/
}
