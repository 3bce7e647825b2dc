/*
 * Gives callers typed access to the four views of the planet_grid_view_item layout and to its
 * PlanetChannel. Static factories either inflate that layout or wrap an already inflated root.
 * Every inflate overload ends in inflateInternal with that layout id. The overloads without a
 * component pass DataBindingUtil's default one. Subclasses store the channel and schedule the
 * rebind in setChannel; this class only hands it back through getChannel.
 */
package com.bravoro.mytv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravoro.mytv.R;
import com.bravoro.mytv.network.PlanetChannel;

/**
 * Binding for the planet_grid_view_item layout, holding the PlanetChannel shown in the card.
 */
public abstract class PlanetGridViewItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView channelImage;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final LinearLayout contentWrapper;

  /**
   * Written by subclasses in setChannel, and null until a channel is set.
   */
  @Bindable
  protected PlanetChannel mChannel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches. The four views come
   * from the subclass's bindings array.
   */
  protected PlanetGridViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView channelImage, TextView channelName, LinearLayout contentWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.channelImage = channelImage;
    this.channelName = channelName;
    this.contentWrapper = contentWrapper;
  }

  public abstract void setChannel(@Nullable PlanetChannel channel);

  @Nullable
  public PlanetChannel getChannel() {
    return mChannel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller must add the view
   * itself.
   */
  @NonNull
  public static PlanetGridViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlanetGridViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlanetGridViewItemBinding>inflateInternal(inflater, R.layout.planet_grid_view_item, root, attachToRoot, component);
  }

  @NonNull
  public static PlanetGridViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlanetGridViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the returned root is attached to nothing.
    return ViewDataBinding.<PlanetGridViewItemBinding>inflateInternal(inflater, R.layout.planet_grid_view_item, null, false, component);
  }

  public static PlanetGridViewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to the inherited bind with this layout id and the given component.
   */
  @Deprecated
  public static PlanetGridViewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an planet_grid_view_item layout, or the cast fails.
    return (PlanetGridViewItemBinding)bind(component, view, R.layout.planet_grid_view_item);
  }
}
