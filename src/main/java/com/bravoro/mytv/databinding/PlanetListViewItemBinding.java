/*
 * Gives typed access to the planet_list_view_item layout's categoryImage and its PlanetCategory,
 * plus static factories. The inflate overloads without a component pass DataBindingUtil's default
 * one, and every inflate ends in inflateInternal with that layout id. bind wraps an already
 * inflated root. setCategory is left to a subclass, which stores the category there.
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

import com.bravoro.mytv.R;
import com.bravoro.mytv.network.PlanetCategory;

/**
 * Binding for the planet_list_view_item layout, holding the PlanetCategory it displays.
 */
public abstract class PlanetListViewItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView categoryImage;

  /**
   * Set only through setCategory, which schedules the rebind.
   */
  @Bindable
  protected PlanetCategory mCategory;

  /**
   * categoryImage is the only view exposed as a field; the name text stays private to the
   * subclass.
   */
  protected PlanetListViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView categoryImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryImage = categoryImage;
  }

  public abstract void setCategory(@Nullable PlanetCategory category);

  @Nullable
  public PlanetCategory getCategory() {
    // Null until setCategory runs.
    return mCategory;
  }

  @NonNull
  public static PlanetListViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot on unchanged; with attachToRoot true, the inflated view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlanetListViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlanetListViewItemBinding>inflateInternal(inflater, R.layout.planet_list_view_item, root, attachToRoot, component);
  }

  @NonNull
  public static PlanetListViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlanetListViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the returned root is attached to nothing.
    return ViewDataBinding.<PlanetListViewItemBinding>inflateInternal(inflater, R.layout.planet_list_view_item, null, false, component);
  }

  public static PlanetListViewItemBinding bind(@NonNull View view) {
    // Uses the default component, the same one the one-argument inflate uses.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlanetListViewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an planet_list_view_item layout, or the cast fails.
    return (PlanetListViewItemBinding)bind(component, view, R.layout.planet_list_view_item);
  }
}
