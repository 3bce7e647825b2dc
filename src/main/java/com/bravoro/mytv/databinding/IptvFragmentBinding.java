/*
 * Holds typed references to the views of the iptv_fragment layout and the IptvViewModel bound to
 * it. It also offers static factories that either inflate that layout or attach to an already
 * inflated view, and return the binding as this type. Factories without a component argument pass
 * DataBindingUtil's default component to the deprecated overloads. Those overloads hand
 * R.layout.iptv_fragment to ViewDataBinding.inflateInternal or ViewDataBinding.bind. A subclass
 * supplies setViewModel, which stores into mViewModel so that getViewModel can read it back.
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
import com.bravoro.mytv.iptv.IptvViewModel;

public abstract class IptvFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView channelGrid;

  @NonNull
  public final ImageView favGuide;

  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final ImageView statusImage;

  @Bindable
  protected IptvViewModel mViewModel;

  protected IptvFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView channelGrid, ImageView favGuide, RecyclerView groupList,
      SwipeRefreshLayout pullToRefresh, ImageView statusImage) {
    // The superclass keeps the component, the root and the count of observed local fields; the
    // final view fields can only be set here, once, after that call.
    super(_bindingComponent, _root, _localFieldCount);
    this.channelGrid = channelGrid;
    this.favGuide = favGuide;
    this.groupList = groupList;
    this.pullToRefresh = pullToRefresh;
    this.statusImage = statusImage;
  }

  public abstract void setViewModel(@Nullable IptvViewModel viewModel);

  @Nullable
  public IptvViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static IptvFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IptvFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, the root only supplies layout parameters and
    // the caller must add the view itself.
    return ViewDataBinding.<IptvFragmentBinding>inflateInternal(inflater, R.layout.iptv_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static IptvFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IptvFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is detached and has no parent layout parameters
    // until the caller adds it somewhere.
    return ViewDataBinding.<IptvFragmentBinding>inflateInternal(inflater, R.layout.iptv_fragment, null, false, component);
  }

  public static IptvFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IptvFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view whose layout is iptv_fragment, since that is the layout id
    // passed to bind.
    return (IptvFragmentBinding)bind(component, view, R.layout.iptv_fragment);
  }
}
