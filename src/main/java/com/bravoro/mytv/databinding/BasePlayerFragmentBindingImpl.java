/*
 * Concrete binding for base_player_fragment that locates its views and holds only a dirty flag.
 * The public constructor runs mapBindings over the root to fill an eight-slot array. It hands
 * slots 1 to 7 to the superclass fields, keeps slot 0 as the root RelativeLayout, then calls
 * invalidateAll to schedule a first pass. With no variables, executeBindings only clears the
 * flags.
 */
package com.bravoro.mytv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.bravoro.mytv.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BasePlayerFragmentBindingImpl extends BasePlayerFragmentBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids start at
   * 1.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.main_media_frame, 1);
    sViewsWithIds.put(R.id.video_view, 2);
    sViewsWithIds.put(R.id.fragment_container_in, 3);
    sViewsWithIds.put(R.id.btnRefresh, 4);
    sViewsWithIds.put(R.id.status_image, 5);
    sViewsWithIds.put(R.id.bottom_navigation, 6);
    sViewsWithIds.put(R.id.ad_container, 7);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public BasePlayerFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private BasePlayerFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass constructor order, not slot order; for example, adContainer
    // is slot 7 and videoView is slot 2.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[7]
        , (BottomNavigationView) bindings[6]
        , (Button) bindings[4]
        , (FrameLayout) bindings[3]
        , (FrameLayout) bindings[1]
        , (ImageView) bindings[5]
        , (PlayerView) bindings[2]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag. Setting it makes hasPendingBindings true until executeBindings
        // clears it.
        mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Reads and zeroes the flags under the lock; no view values are set here.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
      flag mapping end*/
}
