package im.arena.commons

import android.view.View
import android.view.ViewGroup

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * parent is the view that holds the given views.
 */
fun visibleViews(parent: ViewGroup, vararg views: View) {
    views.forEach { it.visible() }
}

fun goneViews(parent: ViewGroup, vararg views: View) {
    views.forEach { it.gone() }
}
