/*
 * Holds the single categoryName view of one iptv_list_view_item row and the IPTVElement bound to
 * it. Static factories either inflate R.layout.iptv_list_view_item or attach to an existing view.
 * Overloads without a component pass DataBindingUtil's default component to the deprecated ones.
 * The subclass's setIptvElement stores into mIptvElement, which getIptvElement returns.
 */
package com.bravoro.mytv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravoro.mytv.R;
import com.bravoro.mytv.network.IPTVElement;

public abstract class IptvListViewItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView categoryName;

  @Bindable
  protected IPTVElement mIptvElement;

  protected IptvListViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView categoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned after the superclass constructor, since the field is final and set once.
    this.categoryName = categoryName;
  }

  public abstract void setIptvElement(@Nullable IPTVElement iptvElement);

  @Nullable
  public IPTVElement getIptvElement() {
    return mIptvElement;
  }

  @NonNull
  public static IptvListViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IptvListViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the list as root with attachToRoot false gives the row the list's layout parameters
    // without adding it.
    return ViewDataBinding.<IptvListViewItemBinding>inflateInternal(inflater, R.layout.iptv_list_view_item, root, attachToRoot, component);
  }

  @NonNull
  public static IptvListViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IptvListViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row has no parent layout parameters until it is added
    // somewhere.
    return ViewDataBinding.<IptvListViewItemBinding>inflateInternal(inflater, R.layout.iptv_list_view_item, null, false, component);
  }

  public static IptvListViewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IptvListViewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from iptv_list_view_item.
    return (IptvListViewItemBinding)bind(component, view, R.layout.iptv_list_view_item);
  }
}
