package com.bravoro.mytv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * The contact screen: the website and the Telegram support and channel names.
 */
class fragment_contact : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TextView(context).apply {
            // The @ is added here, so a value that already starts with @ shows it twice.
            text = "Website: $WEBSITE\nTelegram support: @$TELEGRAM_SUPPORT\nTelegram channel: @$TELEGRAM_CHANNEL"
            setPadding(48, 48, 48, 48)
        }
    }
}
