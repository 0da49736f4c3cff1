/*
 * Groups one object type and three unions in nested and companion holders. NGPPublicUser, in
 * ErrorReporter, implements the interface in InputKind.Holder.type and is also a member of the
 * NGPPublicUserOutcome union in LocalLogger.
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.UnionType

class Platform {
  class ErrorReporter {
    companion object {
      val type: ObjectType = ObjectType(
        name = "NGPPublicUser",
        implements = listOf(InputKind.Holder.type),
      )
    }
  }

  class LocalLogger {
    companion object {
      val type: UnionType = UnionType(
        "NGPPublicUserOutcome",
        ErrorReporter.type, PublicUserNotFoundErrorType.type(), PublicUserLookupErrorType.type(),
      )
    }
  }

  /**
   * Holds the union NGPSSOLoginOutcome, whose two members are NGPSSOLoginSuccess.type and
   * SsoLoginFailureType.type().
   */
  class PlatformImpl {
    companion object {
      val type: UnionType = UnionType(
        "NGPSSOLoginOutcome",
        NGPSSOLoginSuccess.type, SsoLoginFailureType.type(),
      )
    }
  }

  /**
   * The outer companion holds NGPProgress_SaveSlotOutcome, a union of seven member types, one of
   * them NetflixAppPlatform.NetflixAppPlatformImpl.type, the NGPProgress_SizeLimitExceededError
   * object.
   */
  companion object {
    val type: UnionType = UnionType(
      "NGPProgress_SaveSlotOutcome",
      SaveSlotSuccessType.type(), NGPProgress_SlotLimitExceededError.type, NGPProgress_SlotConflictError.type,
          NGPProgress_SlotNotFoundError.type, NGPProgress_SnapshotChecksumError.type, NetflixAppPlatform.NetflixAppPlatformImpl.type,
          NGPProgress_ValidationError.type,
    )
  }
}
