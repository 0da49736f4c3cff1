package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.UnionType

/**
 * The outer companion describes union NGPProgress_SaveSlotOutcome. The nested classes describe the
 * NGPPublicUser object and the NGPPublicUserOutcome and NGPSSOLoginOutcome unions.
 */
class Platform {
  class ErrorReporter {
    companion object {
      val type: ObjectType = ObjectType(
        name = "NGPPublicUser",
        implements = listOf(InputKind.type),
      )
    }
  }

  class LocalLogger {
    companion object {
      /**
       * Union whose possible types include the NGPPublicUser object declared just above.
       */
      val type: UnionType = UnionType(
        "NGPPublicUserOutcome",
        ErrorReporter.type, reInit.type, resetSequence.type,
      )
    }
  }

  class PlatformImpl {
    companion object {
      val type: UnionType = UnionType(
        "NGPSSOLoginOutcome",
        getSchemaVersion.type, logHandledException.type,
      )
    }
  }

  companion object {
    val type: UnionType = UnionType(
      "NGPProgress_SaveSlotOutcome",
      setImp.type, getSequence.type, getPlatform.type,
          getLoggingSource.type, getErrorReporter.type, NetflixAppPlatform.NetflixAppPlatformImpl.type,
          getLocalLogger.type,
    )
  }
}
