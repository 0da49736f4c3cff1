package com.netflix.mediaclient

/**
 * Base for companion objects that log under a fixed tag: the subclass passes its tag once and
 * reads it back as [logTag].
 */
open class valueOf(val logTag: String)
