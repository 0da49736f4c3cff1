/*
 * Pairs an optional local Slot with an optional remote Slot, so either side may be null.
 */
package com.netflix.nfgsdk.internal.cloudsave.db

data class SlotTuple(
    val local: Slot?,
    val remote: Slot?)
