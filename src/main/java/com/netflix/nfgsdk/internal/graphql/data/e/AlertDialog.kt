/*
 * Holds one shared Apollo ObjectType named AlertDialog, built once in the companion and returned
 * by objectType().
 */
package com.netflix.nfgsdk.internal.graphql.data.e

import com.apollographql.apollo3.api.ObjectType

class AlertDialog {
    companion object {
        private val alertDialogType = ObjectType(
            name = "AlertDialog"
        )

        fun objectType() = alertDialogType
    }
}
