/*
 * Holds typed references to the planet_fragment views and the PlanetViewModel bound to them.
 * Static factories either inflate R.layout.planet_fragment or attach to an existing view, and
 * return the binding as this type. Overloads without a component pass DataBindingUtil's default
 * component on to the deprecated ones, which call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. A subclass implements setViewModel, which is expected to store into
 * mViewModel so that getViewModel can return it.
 */
package com.bravoro.mytv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravoro.mytv.R;
import com.bravoro.mytv.planet.PlanetViewModel;

public abstract class PlanetFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final RecyclerView channelGrid;

  @NonNull
  public final ImageView favGuide;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final ImageView statusImage;

  @Bindable
  protected PlanetViewModel mViewModel;

  protected PlanetFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView categoryList, RecyclerView channelGrid, ImageView favGuide,
      SwipeRefreshLayout pullToRefresh, ImageView statusImage) {
    // The five view fields are final and are set here, once, after the superclass has stored the
    // component, the root and the count of observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryList = categoryList;
    this.channelGrid = channelGrid;
    this.favGuide = favGuide;
    this.pullToRefresh = pullToRefresh;
    this.statusImage = statusImage;
  }

  /**
   * Abstract because pushing the view model's data into the views and tracking changes is left to
   * the subclass.
   */
  public abstract void setViewModel(@Nullable PlanetViewModel viewModel);

  @Nullable
  public PlanetViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlanetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlanetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, the root only lends layout parameters and the
    // caller adds the view.
    return ViewDataBinding.<PlanetFragmentBinding>inflateInternal(inflater, R.layout.planet_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PlanetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlanetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is detached and has no parent layout parameters.
    return ViewDataBinding.<PlanetFragmentBinding>inflateInternal(inflater, R.layout.planet_fragment, null, false, component);
  }

  public static PlanetFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlanetFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's layout is planet_fragment, the layout id passed to bind.
    return (PlanetFragmentBinding)bind(component, view, R.layout.planet_fragment);
  }
}
