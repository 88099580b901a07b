/*
 * Extension helpers that style Android views and wire up simple behaviour. Gradient backgrounds
 * all pass through the eight-value corner-radii overload, so each corner takes an x and a y
 * radius. The RecyclerView helper builds a one-layout adapter whose bind and click lambdas run for
 * each row. The remaining helpers are independent single-call setters for visibility, tint,
 * enabled state, underline and click listeners.
 */
package com.norsavio.kilometreopet.util

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.getColor
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

/**
 * Colors are hex strings read by Color.parseColor, which throws on malformed input. cornerRadii
 * holds x,y pairs for the top-left, top-right, bottom-right and bottom-left corners.
 */
fun View.makeBackgroundGradient(
    startColorHex: String,
    endColorHex: String,
    cornerRadii: FloatArray = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f),
    orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TL_BR
) {
    val colorsArray = listOf(Color.parseColor(startColorHex), Color.parseColor(endColorHex)).toIntArray()
    val gradientDrawable = GradientDrawable(orientation, colorsArray)
    gradientDrawable.cornerRadii = cornerRadii
    this.background = gradientDrawable
}

fun View.makeBackgroundGradient(
    startColorHex: String,
    endColorHex: String,
    cornerRadius: Float,
    orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TL_BR
) {
    // Repeats one radius across all eight slots so every corner rounds equally.
    this.makeBackgroundGradient(startColorHex, endColorHex, floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius),
        orientation)
}

fun View.makeBackgroundGradientLeftOnly(
    startColorHex: String,
    endColorHex: String,
    cornerRadius: Float = 16f,
    orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TL_BR
) {
    // Only slots 0-1 (top-left) and 6-7 (bottom-left) get the radius. With the default 16f, the
    // left corners round by 16 and the right corners stay square.
    this.makeBackgroundGradient(startColorHex, endColorHex, floatArrayOf(cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius),
        orientation)
}

/**
 * Handles view visibility
 */
fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.hide() {
    // INVISIBLE keeps the view's layout space, unlike gone().
    this.visibility = View.INVISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}


fun View.setBackgroundColorByHex(hex: String) {

    // Any exception, such as from a bad hex string or a missing background, is swallowed and
    // leaves the background unchanged.
    try {
        background.setColorFilter(Color.parseColor(hex), PorterDuff.Mode.SRC_ATOP)
    }
    catch (e: Exception) {}
}

/**
 * Strips only space characters, so "AB 12 3" becomes "AB123"; tabs and newlines stay.
 */
fun Editable.removeBlanks() = this.toString().replace(" ","")

/**
 * Handles a single parameter click action,
 * with auto-generics for proper extraction of
 * the right view type :)
 */
inline fun <T: View> T.click(crossinline block: (T) -> Unit) =
    setOnClickListener { block(it as T) }

fun Button.enable() {
    isEnabled = true
}

fun Button.disable() {
    isEnabled = false
}

fun Button.underLine(){
    // The OR keeps the paint's existing flags while adding underline.
    paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
    paint.isAntiAlias = true
}

fun MaterialCardView.strokeColor(color: Int) {

    // color is a color resource id, resolved against the card's context.
    strokeColor = ContextCompat.getColor(context, color)
}

fun <T: View> T.close(activity: FragmentActivity?) =
    setOnClickListener {
        // Does nothing when activity is null.
        activity?.onBackPressed()
    }

/**
 * The background must already be a GradientDrawable, or the cast throws.
 */
fun View.setGradientDrawableBGColor(@ColorRes color : Int){
    (this.background as GradientDrawable).setColor(getColor(context,color))
}

fun View.setStateListDrawableBGColor(@ColorRes color : Int){
    (this.background as StateListDrawable).setColorFilter(
        getColor(context,color), PorterDuff.Mode.SRC_ATOP)
}

/**
 * Shows items in the given item layout: bind runs on each item's view, click on a tapped item.
 * The caller sets the layout manager.
 */
fun <T> RecyclerView.setUp(items: List<T>, layoutResId: Int, bind: View.(T, Int) -> Unit, click: T.() -> Unit) {
    // Each call replaces the adapter and reads items directly, so later list changes need a new
    // call.
    adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.bind(items[position], position)
            // The listener is reset on every bind, so it uses the position of the latest bind.
            holder.itemView.setOnClickListener { items[position].click() }
        }
    }
}
