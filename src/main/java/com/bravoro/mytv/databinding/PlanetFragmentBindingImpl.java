/*
 * Binds a PlanetViewModel to the planet screen. Its status LiveData drives statusImage through
 * bindStatus, and its planetChannels LiveData drives channelGrid through bindPlanetRecyclerView.
 * setViewModel and the LiveData callbacks that reach onFieldChange only mark bits in mDirtyFlags.
 * executeBindings later takes and clears those bits, re-reads and re-observes only the LiveData
 * whose bits are set, then calls the adapters. The constructor maps views by index first, then
 * invalidateAll schedules the first full pass.
 */
package com.bravoro.mytv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravoro.mytv.R;

/**
 * Keeps the fragment's views in step with viewModel.status and viewModel.planetChannels through
 * bits in mDirtyFlags.
 */
public class PlanetFragmentBindingImpl extends PlanetFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Holds views that have ids but no expressions, each mapped to its slot in the bindings
        // array (slots 3 to 5). Of the remaining slots, 0 is the root and 1 and 2 are the two
        // views bound by expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.category_list, 3);
        sViewsWithIds.put(R.id.pullToRefresh, 4);
        sViewsWithIds.put(R.id.fav_guide, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PlanetFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, one slot for each index 0 to 5 used by the casts
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PlanetFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: slot 0 observes status, slot 1 observes planetChannels, matching
        // onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (android.widget.ImageView) bindings[2]
            );
        this.channelGrid.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.statusImage.setTag(null);
        setRootTag(root);
        // Setting 0x8 matches both the 0xd and 0xe masks, so the first pass reads and observes
        // both LiveData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which drops any pending bits, because 0x8 alone
                // already selects every branch of executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the viewModel variable id, the same id setViewModel passes to
        // notifyPropertyChanged. Any other id is ignored and reported as false.
        if (3 == variableId) {
            setViewModel((com.bravoro.mytv.planet.PlanetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.bravoro.mytv.planet.PlanetViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both masks, so a new view model re-reads both LiveData and moves both
            // observations to them. A null view model leaves both values null.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings: 0 is status
        // and 1 is planetChannels. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStatus((androidx.lifecycle.LiveData<com.bravoro.mytv.ApiStatus>) object, fieldId);
            case 1 :
                return onChangeViewModelPlanetChannels((androidx.lifecycle.LiveData<java.util.List<com.bravoro.mytv.network.PlanetChannel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStatus(androidx.lifecycle.LiveData<com.bravoro.mytv.ApiStatus> ViewModelStatus, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true. Any other id changes nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlanetChannels(androidx.lifecycle.LiveData<java.util.List<com.bravoro.mytv.network.PlanetChannel>> ViewModelPlanetChannels, int fieldId) {
        // Same rule for bit 0x2, so a new channel list rebinds only the grid.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags together under the lock. A change arriving during this pass
        // then sets fresh bits and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.bravoro.mytv.ApiStatus> viewModelStatus = null;
        com.bravoro.mytv.ApiStatus viewModelStatusGetValue = null;
        com.bravoro.mytv.planet.PlanetViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.util.List<com.bravoro.mytv.network.PlanetChannel>> viewModelPlanetChannels = null;
        java.util.List<com.bravoro.mytv.network.PlanetChannel> viewModelPlanetChannelsGetValue = null;

        // 0xf is the union of all four flags, so with nothing dirty nothing is read.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd combines status (0x1), viewModel (0x4) and full pass (0x8). For example, a
            // status change sets only 0x1, which passes 0xd but not 0xe, so only statusImage is
            // rebound.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.status
                        viewModelStatus = viewModel.getStatus();
                    }
                    // Runs before getValue, so slot 0 follows whichever LiveData this pass read,
                    // including null.
                    updateLiveDataRegistration(0, viewModelStatus);


                    if (viewModelStatus != null) {
                        // read viewModel.status.getValue()
                        viewModelStatusGetValue = viewModelStatus.getValue();
                    }
            }
            // 0xe combines planetChannels (0x2), viewModel (0x4) and full pass (0x8).
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.planetChannels
                        viewModelPlanetChannels = viewModel.getPlanetChannels();
                    }
                    updateLiveDataRegistration(1, viewModelPlanetChannels);


                    if (viewModelPlanetChannels != null) {
                        // read viewModel.planetChannels.getValue()
                        viewModelPlanetChannelsGetValue = viewModelPlanetChannels.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // Uses the same mask as the read above, so a null view model or LiveData passes a null
            // list to the adapter.
            com.bravoro.mytv.BindingAdaptersKt.bindPlanetRecyclerView(this.channelGrid, viewModelPlanetChannelsGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Likewise, a missing status reaches bindStatus as null.
            com.bravoro.mytv.BindingAdaptersKt.bindStatus(this.statusImage, viewModelStatusGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.status
        flag 1 (0x2L): viewModel.planetChannels
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
