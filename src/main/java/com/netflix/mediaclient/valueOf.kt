package com.netflix.mediaclient

/**
 * Base of the companions that carry a class's log tag (`companion object : valueOf("Tag")`).
 */
open class valueOf(val logTag: String)
