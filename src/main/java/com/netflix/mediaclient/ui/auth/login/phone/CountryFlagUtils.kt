package com.netflix.mediaclient.ui.auth.login.phone

/**
 * Where the phone-number country picker loads a country's flag from: the app's assets, one image
 * per ISO 3166 country code, named in lower case (flags/us.png). A missing asset leaves the
 * picker showing its placeholder background.
 */
object CountryFlagUtils {
    fun getCountryFlagAssetUrl(countryCode: String): String =
        "file:///android_asset/flags/${countryCode.lowercase()}.png"
}
