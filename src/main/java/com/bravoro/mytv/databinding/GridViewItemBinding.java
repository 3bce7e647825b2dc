/*
 * Typed binding for grid_view_item, exposing a card, an image and a text view plus one bindable
 * VapoChannel variable. Subclasses implement setChannel to store the channel and schedule a
 * rebind, while getChannel just returns the stored field. The static inflate and bind overloads
 * resolve R.layout.grid_view_item through ViewDataBinding. Overloads without a component fall back
 * to DataBindingUtil.getDefaultComponent().
 */
package com.bravoro.mytv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravoro.mytv.R;
import com.bravoro.mytv.network.VapoChannel;

public abstract class GridViewItemBinding extends ViewDataBinding {
  // views
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView channelImage;

  @NonNull
  public final TextView channelName;

  // variables
  @Bindable
  protected VapoChannel mChannel;

  /**
   * _localFieldCount counts observed fields. GridViewItemBindingImpl passes 0, because it observes
   * no fields.
   */
  protected GridViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView channelImage, TextView channelName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.channelImage = channelImage;
    this.channelName = channelName;
  }

  /**
   * In GridViewItemBindingImpl this stores the value, sets dirty bit 0x1 and requests a rebind. A
   * null channel is accepted, and the next pass then sets both view values to null.
   */
  public abstract void setChannel(@Nullable VapoChannel channel);

  @Nullable
  public VapoChannel getChannel() {
    return mChannel;
  }

  @NonNull
  public static GridViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component. When attachToRoot is true, the inflated item is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GridViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GridViewItemBinding>inflateInternal(inflater, R.layout.grid_view_item, root, attachToRoot, component);
  }

  @NonNull
  public static GridViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GridViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GridViewItemBinding>inflateInternal(inflater, R.layout.grid_view_item, null, false, component);
  }

  @NonNull
  public static GridViewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GridViewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must carry the layout/grid_view_item_0 tag for the mapper to build
    // GridViewItemBindingImpl.
    return (GridViewItemBinding)bind(component, view, R.layout.grid_view_item);
  }
}
