package com.netflix.mediaclient.ui.widget

import android.content.Context
import android.os.Handler
import com.netflix.mediaclient.service.error.AlertDialogDescriptor

object AlertDialogFactory {
    /**
     * A descriptor with a second (negative) button.
     */
    class TwoButtonAlertDialogDescriptor(
        title: String?,
        message: String?,
        buttonLabel: String?,
        buttonAction: Runnable?,
        val secondButtonLabel: String?,
        val secondButtonAction: Runnable?,
    ) : AlertDialogDescriptor(title, message, buttonLabel, buttonAction)

    /**
     * A builder for the descriptor's dialog: its button is the positive one, a two-button
     * descriptor's second button the negative one. A click closes the dialog and posts the
     * button's action to handler (or runs it at once without one).
     */
    fun createDialog(context: Context, handler: Handler?, descriptor: AlertDialogDescriptor): UpdateDialog.Builder {
        val builder = UpdateDialog.Builder(context)
        builder.setTitle(descriptor.title)
        builder.setMessage(descriptor.message)
        builder.setPositiveButton(descriptor.buttonLabel) { _, _ -> runAction(handler, descriptor.buttonAction) }
        if (descriptor is TwoButtonAlertDialogDescriptor) {
            builder.setNegativeButton(descriptor.secondButtonLabel) { _, _ -> runAction(handler, descriptor.secondButtonAction) }
        }
        return builder
    }

    private fun runAction(handler: Handler?, action: Runnable?) {
        if (action == null) {
            return
        }
        if (handler != null) {
            handler.post(action)
        } else {
            action.run()
        }
    }
}
