package com.netflix.mediaclient.ui.auth.login.phone

/**
 * A country offered for phone sign-in: its ISO code (id), its dialling prefix (code) and its
 * name, as the login configuration lists them.
 */
data class PhoneCode(val id: String, val code: String, val name: String?) {
    /** The prefix as it is dialled, with one leading '+': "1" and "+1" both give "+1". */
    val formattedCountryCode: String
        get() = "+" + code.trimStart('+')
}
