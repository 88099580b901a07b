/*
 * Exercises the view and text extension helpers on views built in a BaseActivity. Gradient
 * backgrounds and their corner radii are checked, along with visibility and background and stroke
 * colours. Blank removal is covered, as are the click, enable, underline and close helpers.
 */
package com.norsavio.kilometreopet.util

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat.getColor
import com.google.android.material.card.MaterialCardView
import com.norsavio.kilometreopet.ui.BaseActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewExtensionsTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own activity, and finishing
     * it in one test affects no other.
     */
    private val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
    /**
     * Resolved from the same resource id the helpers use, so the colours compare equal.
     */
    private val red = getColor(activity, android.R.color.holo_red_dark)

    /**
     * Returns eight values, an x and a y radius for each corner, clockwise from top-left.
     */
    private fun radii(view: View) = (view.background as GradientDrawable).cornerRadii

    @Test
    fun gradientsRoundTheirCornersAndNeedHashColours() {
        val view = View(activity)

        view.makeBackgroundGradient("#000000", "#FFFFFF", floatArrayOf(1f, 2f, 3f, 4f, 5f, 6f, 7f, 8f))
        assertArrayEquals(intArrayOf(Color.BLACK, Color.WHITE), (view.background as GradientDrawable).colors)
        assertArrayEquals(floatArrayOf(1f, 2f, 3f, 4f, 5f, 6f, 7f, 8f), radii(view), 0f)
        view.makeBackgroundGradient("#000000", "#FFFFFF", 5f)
        // A single radius fills all eight values.
        assertArrayEquals(FloatArray(8) { 5f }, radii(view), 0f)
        view.makeBackgroundGradientLeftOnly("#000000", "#FFFFFF")
        // The left-only variant rounds the top-left and bottom-left corners by 16 and leaves the
        // right corners square.
        assertArrayEquals(floatArrayOf(16f, 16f, 0f, 0f, 0f, 0f, 16f, 16f), radii(view), 0f)
        // Gradient colours without a leading # throw.
        assertThrows(IllegalArgumentException::class.java) { view.makeBackgroundGradient("000000", "#FFFFFF") }
    }

    @Test
    fun visibilityAndColourHelpers() {
        val view = View(activity)
        view.hide()
        assertEquals(View.INVISIBLE, view.visibility)
        view.gone()
        assertEquals(View.GONE, view.visibility)
        view.show()
        assertEquals(View.VISIBLE, view.visibility)

        // The view has no background yet, and the call must cope with that.
        view.setBackgroundColorByHex("#FF0000")
        view.background = GradientDrawable()
        // Without a # nothing is applied, unlike the gradient helpers, which throw.
        view.setBackgroundColorByHex("FF0000")
        assertNull(view.background.colorFilter)
        view.setBackgroundColorByHex("#FF0000")
        // With a # the colour is applied as an SRC_ATOP filter on the current background.
        assertEquals(PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), view.background.colorFilter)
        // Takes a colour resource id and sets it as the gradient's colour.
        view.setGradientDrawableBGColor(android.R.color.holo_red_dark)
        assertEquals(red, (view.background as GradientDrawable).color!!.defaultColor)
        view.background = StateListDrawable().apply { addState(intArrayOf(), GradientDrawable()) }
        view.setStateListDrawableBGColor(android.R.color.holo_red_dark)
        // The state-list helper filters the drawable for the current state.
        assertEquals(PorterDuffColorFilter(red, PorterDuff.Mode.SRC_ATOP), view.background.current.colorFilter)

        val card = MaterialCardView(activity)
        // Takes a resource id; the card's own strokeColor then returns the resolved colour.
        card.strokeColor(android.R.color.holo_red_dark)
        assertEquals(red, card.strokeColor)
    }

    @Test
    fun inputAndClickHelpers() {
        // Only spaces are removed: " a b\tc\n " becomes "ab\tc\n", keeping the tab and newline.
        assertEquals("ab\tc\n", SpannableStringBuilder(" a b\tc\n ").removeBlanks())

        val button = Button(activity)
        var clicked: Button? = null
        // The callback receives the clicked view typed as a Button.
        button.click { clicked = it }
        button.performClick()
        assertSame(button, clicked)
        button.disable()
        assertFalse(button.isEnabled)
        button.enable()
        assertTrue(button.isEnabled)
        button.underLine()
        // underLine sets the underline flag and also turns on anti-aliasing.
        assertEquals(Paint.UNDERLINE_TEXT_FLAG, button.paint.flags and Paint.UNDERLINE_TEXT_FLAG)
        assertTrue(button.paint.isAntiAlias)

        // Clicking after close(null) must not throw; after close(activity), a click finishes that
        // activity.
        button.close(null)
        button.performClick()
        button.close(activity)
        button.performClick()
        assertTrue(activity.isFinishing)
    }
}
