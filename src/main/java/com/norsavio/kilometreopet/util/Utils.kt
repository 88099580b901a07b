/*
 * Creates a ProgressDialog for the context without showing it; callers must show it.
 */
package com.norsavio.kilometreopet.util

import android.app.ProgressDialog
import android.content.Context

object Utils {

    fun showLoadingDialog(context: Context) = ProgressDialog(context)
}
