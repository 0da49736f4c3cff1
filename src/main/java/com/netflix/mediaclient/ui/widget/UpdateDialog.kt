package com.netflix.mediaclient.ui.widget

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.netflix.nfgsdk.R

/**
 * The SDK's alert dialogs (AlertDialogFactory, NetflixActivity.displayDialog).
 */
class UpdateDialog private constructor() {
    /**
     * Builds an alert dialog in CustomAlertDialogStyle.
     */
    class Builder(context: Context) : AlertDialog.Builder(context, R.style.CustomAlertDialogStyle)
}
