/*
 * Typed binding for the base_player_fragment layout, exposing its seven views as final fields with
 * no bindable variables. The static inflate overloads inflate R.layout.base_player_fragment
 * through ViewDataBinding.inflateInternal, and bind attaches to an already inflated view.
 * DataBinderMapperImpl checks the root tag and constructs BasePlayerFragmentBindingImpl for this
 * layout. Overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.bravoro.mytv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravoro.mytv.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class BasePlayerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final FrameLayout fragmentContainerIn;

  @NonNull
  public final FrameLayout mainMediaFrame;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final PlayerView videoView;

  /**
   * The subclass passes in the views it located. _localFieldCount is the number of observed fields
   * it tracks, which is 0 for this layout.
   */
  protected BasePlayerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, BottomNavigationView bottomNavigation, Button btnRefresh,
      FrameLayout fragmentContainerIn, FrameLayout mainMediaFrame, ImageView statusImage,
      PlayerView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.bottomNavigation = bottomNavigation;
    this.btnRefresh = btnRefresh;
    this.fragmentContainerIn = fragmentContainerIn;
    this.mainMediaFrame = mainMediaFrame;
    this.statusImage = statusImage;
    this.videoView = videoView;
  }

  @NonNull
  public static BasePlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. When attachToRoot is true, the inflated root is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BasePlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BasePlayerFragmentBinding>inflateInternal(inflater, R.layout.base_player_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static BasePlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BasePlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no container layout params are applied and the view is left
    // unattached.
    return ViewDataBinding.<BasePlayerFragmentBinding>inflateInternal(inflater, R.layout.base_player_fragment, null, false, component);
  }

  @NonNull
  public static BasePlayerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BasePlayerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for this layout. The view must carry the
    // layout/base_player_fragment_0 tag, or DataBinderMapperImpl throws.
    return (BasePlayerFragmentBinding)bind(component, view, R.layout.base_player_fragment);
  }
}
