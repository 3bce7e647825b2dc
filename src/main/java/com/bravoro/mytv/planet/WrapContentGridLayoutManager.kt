package com.bravoro.mytv.planet

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * The grid layout manager both channel grids use, spanCount tiles a row.
 */
class WrapContentGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount)
