/*
 * Integer ids of bindable variables; setVariable and notifyPropertyChanged calls compare against
 * these.
 */
package com.bravoro.mytv;

public class BR {
  public static final int _all = 0;

  public static final int category = 4;

  public static final int channel = 2;

  public static final int iptvElement = 1;

  public static final int viewModel = 3;
}
