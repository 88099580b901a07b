/*
 * Checks two screens under Robolectric. TestActivity must bind img1 and img2 to its layout views
 * and hand each to Glide. BaseActivity's showMessage, showLoading and hideLoading must reach the
 * toast and its own progress dialog.
 */
package com.norsavio.kilometreopet

import android.app.ProgressDialog
import com.bumptech.glide.Glide
import com.norsavio.kilometreopet.ui.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageFinishingWebView::class])
class ScreensTest {

    @Test
    fun testScreenLoadsBothImagesOnceItsPageHasFinished() {
        // Requests are kept from running: the images' host can't be reached from here.
        Glide.with(RuntimeEnvironment.getApplication()).pauseAllRequests()
        // Paused requests stay attached to their views, so the tags checked below are set without
        // any download.
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()

        // assertSame requires the fields to be the layout's own views, not copies.
        assertSame(activity.findViewById(R.id.imageView6), activity.img1)
        assertSame(activity.findViewById(R.id.imageView9), activity.img2)
        listOf(activity.img1!!, activity.img2!!).forEach {
            // A non-null Glide target tag shows that a request was attached to the view.
            assertNotNull(it.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
        }
    }

    @Test
    fun baseScreenShowsMessagesAndTheLoadingDialog() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()

        activity.showMessage("Loaded")
        assertEquals("Loaded", ShadowToast.getTextOfLatestToast())
        activity.showLoading()
        val loading = ShadowDialog.getLatestDialog() as ProgressDialog
        // The dialog shown must be the one held in progressDialog, so that hideLoading can reach
        // it.
        assertSame(activity.progressDialog, loading)
        assertTrue(loading.isShowing)
        activity.hideLoading()
        // hideLoading dismisses the same dialog object rather than replacing it.
        assertFalse(loading.isShowing)
    }
}
