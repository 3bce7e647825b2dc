/*
 * Resolves layout resource ids and view tags into the generated binding classes for eight layouts.
 * A layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a local constant from 1
 * to 8. getDataBinder then checks the root view's tag against the expected "layout/<name>_0"
 * string before constructing the matching BindingImpl. getLayoutId goes the other way, from tag
 * string to resource id, and convertBrIdToString maps the ids in BR to their names. Layouts not
 * listed here yield null or 0, and collectDependencies supplies the library's own base adapter
 * mapper.
 */
package com.bravoro.mytv;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravoro.mytv.databinding.BasePlayerFragmentBindingImpl;
import com.bravoro.mytv.databinding.GridViewItemBindingImpl;
import com.bravoro.mytv.databinding.IptvFragmentBindingImpl;
import com.bravoro.mytv.databinding.IptvGridViewItemBindingImpl;
import com.bravoro.mytv.databinding.IptvListViewItemBindingImpl;
import com.bravoro.mytv.databinding.PlanetFragmentBindingImpl;
import com.bravoro.mytv.databinding.PlanetGridViewItemBindingImpl;
import com.bravoro.mytv.databinding.PlanetListViewItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BASEPLAYERFRAGMENT = 1;

  private static final int LAYOUT_GRIDVIEWITEM = 2;

  private static final int LAYOUT_IPTVFRAGMENT = 3;

  private static final int LAYOUT_IPTVGRIDVIEWITEM = 4;

  private static final int LAYOUT_IPTVLISTVIEWITEM = 5;

  private static final int LAYOUT_PLANETFRAGMENT = 6;

  private static final int LAYOUT_PLANETGRIDVIEWITEM = 7;

  private static final int LAYOUT_PLANETLISTVIEWITEM = 8;

  /**
   * Maps R.layout ids to the local constants above. SparseIntArray.get returns 0 for an unknown
   * id, so the constants start at 1 and 0 can mean "not ours".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_player_fragment, LAYOUT_BASEPLAYERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.grid_view_item, LAYOUT_GRIDVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.iptv_fragment, LAYOUT_IPTVFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.iptv_grid_view_item, LAYOUT_IPTVGRIDVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.iptv_list_view_item, LAYOUT_IPTVLISTVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.planet_fragment, LAYOUT_PLANETFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.planet_grid_view_item, LAYOUT_PLANETGRIDVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.planet_list_view_item, LAYOUT_PLANETLISTVIEWITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, 
      int layoutId) {
    // For a layout not in the table this is 0, so the method falls through and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout variant. A root without one cannot be matched, so it
      // throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BASEPLAYERFRAGMENT: {
          // Only the _0 variant of each layout is accepted. Any other tag for a known layout
          // throws IllegalArgumentException, as in each case below.
          if ("layout/base_player_fragment_0".equals(tag)) {
            return new BasePlayerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_player_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_GRIDVIEWITEM: {
          if ("layout/grid_view_item_0".equals(tag)) {
            return new GridViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for grid_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_IPTVFRAGMENT: {
          if ("layout/iptv_fragment_0".equals(tag)) {
            return new IptvFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for iptv_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_IPTVGRIDVIEWITEM: {
          if ("layout/iptv_grid_view_item_0".equals(tag)) {
            return new IptvGridViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for iptv_grid_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_IPTVLISTVIEWITEM: {
          if ("layout/iptv_list_view_item_0".equals(tag)) {
            return new IptvListViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for iptv_list_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PLANETFRAGMENT: {
          if ("layout/planet_fragment_0".equals(tag)) {
            return new PlanetFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for planet_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PLANETGRIDVIEWITEM: {
          if ("layout/planet_grid_view_item_0".equals(tag)) {
            return new PlanetGridViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for planet_grid_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PLANETLISTVIEWITEM: {
          if ("layout/planet_list_view_item_0".equals(tag)) {
            return new PlanetListViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for planet_list_view_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root overload: a null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Even for a known layout with a tag present, no
      // binding is built here and null is returned.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: "layout/grid_view_item_0" yields R.layout.grid_view_item. An unknown tag gives 0,
    // the same value used for unknown layouts above.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the name for a BR id; for example, 2 gives "channel". Ids outside 0 to 4 give null
    // from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lists the data binding library's base adapter mapper as a dependency alongside this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the table from BR ids to names, filled in a static block on first use of the class;
   * its entries mirror the constants in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "iptvElement");
      sKeys.put(2, "channel");
      sKeys.put(3, "viewModel");
      sKeys.put(4, "category");
    }
  }

  /**
   * Tag-to-layout table used by getLayoutId. Its keys are the same tag strings that getDataBinder
   * compares against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/base_player_fragment_0", R.layout.base_player_fragment);
      sKeys.put("layout/grid_view_item_0", R.layout.grid_view_item);
      sKeys.put("layout/iptv_fragment_0", R.layout.iptv_fragment);
      sKeys.put("layout/iptv_grid_view_item_0", R.layout.iptv_grid_view_item);
      sKeys.put("layout/iptv_list_view_item_0", R.layout.iptv_list_view_item);
      sKeys.put("layout/planet_fragment_0", R.layout.planet_fragment);
      sKeys.put("layout/planet_grid_view_item_0", R.layout.planet_grid_view_item);
      sKeys.put("layout/planet_list_view_item_0", R.layout.planet_list_view_item);
    }
  }
}
