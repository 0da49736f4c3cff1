package com.netflix.mediaclient.ui.auth.login.phone

/**
 * One row of the country list: the country, and whether it is the one the user is in.
 */
data class PhoneCodeListWrapper(val phoneCode: PhoneCode?, val currentLocation: Boolean)
