package com.netflix.mediaclient.service.error

/**
 * What an alert dialog shows: a title, a message, and a button whose click runs buttonAction (or
 * only closes the dialog when there is none).
 */
open class AlertDialogDescriptor(
    val title: String?,
    val message: String?,
    val buttonLabel: String?,
    val buttonAction: Runnable?,
)
