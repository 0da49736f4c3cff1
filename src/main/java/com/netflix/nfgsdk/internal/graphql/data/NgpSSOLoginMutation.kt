/*
 * Builds the Apollo GraphQL mutation that exchanges an SSO token for account data and describes
 * the typed result tree it is parsed into. The three constructor values become the query variables
 * through dumpEvent, and the result is read by the adapter from logEvent into Data → NgpSSOLogin →
 * either OnNGPSSOLoginSuccess (Account) or OnNGPSSOLoginFailure (cause plus LocalizedString). The
 * companion object holds a reversing character-mapping routine, guarded by a shared lock, that
 * rootField uses to build its field name at runtime.
 */
package com.netflix.nfgsdk.internal.graphql.data

import android.text.TextUtils
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.c.dumpEvent
import com.netflix.nfgsdk.internal.graphql.data.c.logEvent
import com.netflix.nfgsdk.internal.graphql.data.e.LoggingSchema
import com.netflix.nfgsdk.internal.graphql.data.e.addContext
import com.netflix.nfgsdk.internal.graphql.data.e.NGPSSOLoginFailureCause

class NgpSSOLoginMutation(
  val ssoToken: String,
  val avatarDimension: LoggingSchema,
  val locale: String?
) : Mutation<NgpSSOLoginMutation.Data> {
  override fun id(): String = ""

  /**
   * The query branches on the result's type: success selects the account through the accountFields
   * fragment, whose profileFields uses $avatarDimension for the avatar URL, and failure selects
   * the cause plus a message rendered with the optional $locale.
   */
  override fun document(): String = "mutation NgpSSOLogin(\$ssoToken: String!, \$avatarDimension: ProfileAvatarDimension!, \$locale: String) { ngpSSOLogin(ssoToken: \$ssoToken) { __typename ... on NGPSSOLoginSuccess { account { __typename ...accountFields } } ... on NGPSSOLoginFailure { cause localizedString { value(locale: \$locale) } } } }  fragment profileFields on Profile { guid userId name isAccountOwner isKids isPinLocked primaryLanguage avatar(dimension: \$avatarDimension) { url } publicIdentity { handle { fullHandle } } publicIdentityConfiguration { __typename ... on UPIConfiguration { handleConfiguration { __typename ... on UPIHandleConfiguration { handleMinLength handleMaxLength handlePattern isHandleRequired } ... on FeatureConfigurationUnavailable { reason } } } ... on FeatureUnavailable { reason } } }  fragment accountFields on Account { ownerGuid profiles { __typename ...profileFields } }"

  override fun name(): String = ""

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Variable writing is delegated to dumpEvent, which receives this mutation so it can read
    // ssoToken, avatarDimension and locale.
    dumpEvent.writeTo(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the shared adapter so Apollo reads Data as a JSON object.
   */
  override fun adapter(): Adapter<Data> = logEvent.NgpSsoLoginAdapter.obj()

  /**
   * The field name comes from decodeString and is interned; its type is taken from addContext and
   * its sub-selections from AccountSsoSelections.ssoFields().
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    decodeString("", null, null, TextUtils.indexOf("", "", 0) + 127).intern(),
    addContext.type
  ).apply {
    selections(com.netflix.nfgsdk.internal.graphql.data.d.AccountSsoSelections.ssoFields())
  }.build()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NgpSSOLoginMutation) return false
    if (ssoToken != other.ssoToken) return false
    if (avatarDimension != other.avatarDimension) return false
    if (locale != other.locale) return false
    return true
  }

  /**
   * Standard 31-multiplier combination, with a null locale contributing 0, so the result is
   * h(ssoToken)·961 + h(avatarDimension)·31 + h(locale); equal mutations therefore always hash
   * alike.
   */
  override fun hashCode(): Int {
    var result = ssoToken.hashCode()
    result = 31 * result + avatarDimension.hashCode()
    result = 31 * result + (locale?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "NgpSSOLoginMutation(ssoToken=$ssoToken, avatarDimension=$avatarDimension, locale=$locale)"
  }

  class Data(
    val ngpSSOLogin: NgpSSOLogin?
  ) : Mutation.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if (ngpSSOLogin != other.ngpSSOLogin) return false
      return true
    }

    override fun hashCode(): Int {
      // The nullable hashCode() extension yields 0 when ngpSSOLogin is null, matching equals,
      // which treats two null results as equal.
      return ngpSSOLogin.hashCode()
    }

    override fun toString(): String {
      return "Data(ngpSSOLogin=$ngpSSOLogin)"
    }
  }

  /**
   * Both branch fields are nullable because the query's inline fragments match only one concrete
   * __typename; __typename is what tells a caller which branch applies.
   */
  class NgpSSOLogin(
    val __typename: String,
    val onNGPSSOLoginSuccess: OnNGPSSOLoginSuccess?,
    val onNGPSSOLoginFailure: OnNGPSSOLoginFailure?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is NgpSSOLogin) return false
      if (__typename != other.__typename) return false
      if (onNGPSSOLoginSuccess != other.onNGPSSOLoginSuccess) return false
      if (onNGPSSOLoginFailure != other.onNGPSSOLoginFailure) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (onNGPSSOLoginSuccess?.hashCode() ?: 0)
      result = 31 * result + (onNGPSSOLoginFailure?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "NgpSSOLogin(__typename=$__typename, onNGPSSOLoginSuccess=$onNGPSSOLoginSuccess, onNGPSSOLoginFailure=$onNGPSSOLoginFailure)"
    }
  }

  class OnNGPSSOLoginSuccess(
    val account: Account
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnNGPSSOLoginSuccess) return false
      if (account != other.account) return false
      return true
    }

    override fun hashCode(): Int {
      return account.hashCode()
    }

    override fun toString(): String {
      return "OnNGPSSOLoginSuccess(account=$account)"
    }
  }

  /**
   * __typename is kept next to the fragment data so the account's concrete type stays available
   * after parsing.
   */
  class Account(
    val __typename: String,
    val accountFields: com.netflix.nfgsdk.internal.graphql.data.fragment.AccountFields
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Account) return false
      if (__typename != other.__typename) return false
      if (accountFields != other.accountFields) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + accountFields.hashCode()
      return result
    }

    override fun toString(): String {
      return "Account(__typename=$__typename, accountFields=$accountFields)"
    }
  }

  /**
   * localizedString is nullable, and so is its value, so callers need a fallback message when
   * neither is returned.
   */
  class OnNGPSSOLoginFailure(
    val cause: NGPSSOLoginFailureCause,
    val localizedString: LocalizedString?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnNGPSSOLoginFailure) return false
      if (cause != other.cause) return false
      if (localizedString != other.localizedString) return false
      return true
    }

    override fun hashCode(): Int {
      var result = cause.hashCode()
      result = 31 * result + (localizedString?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "OnNGPSSOLoginFailure(cause=$cause, localizedString=$localizedString)"
    }
  }

  class LocalizedString(
    val value: String?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is LocalizedString) return false
      if (value != other.value) return false
      return true
    }

    override fun hashCode(): Int {
      return value?.hashCode() ?: 0
    }

    override fun toString(): String {
      return "LocalizedString(value=$value)"
    }
  }

  companion object {
    /**
     * The two flags pick which input decodeString reads: a byte string, a char string or an int
     * array, checked in that order.
     */
    private var decodeFromBytes = false
    private var cipherTable = CharArray(0)
    private var cipherOffset = 0
    private var decodeFromChars = false

    init {
      initCipher()
    }

    /**
     * Both flags are set to true here, and nothing else in the class changes them, so with these
     * values decodeString always takes the byte branch and ignores its other inputs.
     */
    private fun initCipher() {
      decodeFromBytes = true
      cipherTable = charArrayOf()
      cipherOffset = 38
      decodeFromChars = true
    }

    // Decodes an obfuscated string by walking the input backwards through the cipher table.
    private fun decodeString(bytesText: String?, charsText: String?, codes: IntArray?, shift: Int): String {
      val chars = charsText?.toCharArray()
      val bytes = bytesText?.toByteArray(Charsets.ISO_8859_1)
      // The length and loop index live in static fields of com.d.e.send rather than locals, so the
      // lock stops concurrent calls from overwriting each other's counters mid-loop.
      synchronized(com.d.e.send.AuthFailureError) {
        val table = cipherTable
        val offset = cipherOffset
        if (decodeFromBytes) {
          // The byte path requires bytesText to be non-null; the !! throws otherwise.
          com.d.e.send.NetworkError = bytes!!.size
          val out = CharArray(com.d.e.send.NetworkError)
          com.d.e.send.valueOf = 0
          // The input is read back to front: for three elements, out[0] comes from index 2, out[1]
          // from 1 and out[2] from 0.
          while (com.d.e.send.valueOf < com.d.e.send.NetworkError) {
            out[com.d.e.send.valueOf] =
              (table[bytes[com.d.e.send.NetworkError - 1 - com.d.e.send.valueOf] + shift].code - offset).toChar()
            com.d.e.send.valueOf++
          }
          return String(out)
        }
        if (decodeFromChars) {
          com.d.e.send.NetworkError = chars!!.size
          val out = CharArray(com.d.e.send.NetworkError)
          com.d.e.send.valueOf = 0
          while (com.d.e.send.valueOf < com.d.e.send.NetworkError) {
            out[com.d.e.send.valueOf] =
              (table[chars[com.d.e.send.NetworkError - 1 - com.d.e.send.valueOf].code - shift].code - offset).toChar()
            com.d.e.send.valueOf++
          }
          return String(out)
        }
        // Only reached when both flags are false; the int codes must then be non-null, and each
        // code minus shift indexes the table.
        com.d.e.send.NetworkError = codes!!.size
        val out = CharArray(com.d.e.send.NetworkError)
        com.d.e.send.valueOf = 0
        while (com.d.e.send.valueOf < com.d.e.send.NetworkError) {
          out[com.d.e.send.valueOf] =
            (table[codes[com.d.e.send.NetworkError - 1 - com.d.e.send.valueOf] - shift].code - offset).toChar()
          com.d.e.send.valueOf++
        }
        return String(out)
      }
    }
  }
}
