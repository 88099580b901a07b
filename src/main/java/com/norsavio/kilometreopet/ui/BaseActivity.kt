/*
 * Shared base for the screens, giving them a long toast and a loading dialog. showLoading creates
 * and shows the dialog, and hideLoading dismisses it only while it is showing.
 */
package com.norsavio.kilometreopet.ui

import android.app.ProgressDialog
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.norsavio.kilometreopet.util.Utils

open class BaseActivity:AppCompatActivity() {

    var progressDialog: ProgressDialog? = null

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    fun showLoading() {
        progressDialog = Utils.showLoadingDialog(this)
        progressDialog?.show()
    }

    fun hideLoading() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }
}
