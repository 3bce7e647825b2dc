/*
 * Shows the About screen as one padded TextView built in code, with no layout file.
 */
package com.bravoro.mytv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * The About screen: the app's name and version.
 */
class fragment_about : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TextView(context).apply {
            // appVersion comes from the hosting activity, so this cast fails unless the fragment
            // sits in a MainActivity.
            text = getString(R.string.app_name) + "\nVersion " + (activity as MainActivity).appVersion()
            setPadding(48, 48, 48, 48)
        }
    }
}
