/*
 * Dumps the private "nfxpref" shared preferences to the debug log, first a line saying whether the
 * map is empty, then one key: value line per entry.
 */
package com.netflix.nfgsdk.internal

import android.content.Context
import com.netflix.mediaclient.NetworkError as Log

class JSONException {
    companion object {
        private val keysOfInterest = listOf(
            "stack",
            "country",
            "language",
            "pft_id",
            "pft_scenario",
            "network_speed"
        )

        /** Logs every entry of the "nfxpref" shared preferences. */
        fun logPreferences(context: Context) {
            // An empty map logs only the empty notice, since the loop below then has nothing to
            // visit.
            val preferences = context.getSharedPreferences("nfxpref", Context.MODE_PRIVATE).all

            if (preferences.isEmpty()) {
                Log.debug("nf_AutomationUtils", "Preferences map is empty")
            } else {
                Log.debug("nf_AutomationUtils", "Logging preferences map:")
            }

            for (entry in preferences.entries) {
                Log.debug("nf_AutomationUtils", "${entry.key}: ${entry.value}")
            }
        }
    }
}
