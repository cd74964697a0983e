package im.arena.commons

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads the image at url into this view, showing placeholder while it loads.
 */
fun ImageView.load(url: String?, placeholder: Drawable? = null) {
    Glide.with(this).load(url).placeholder(placeholder).into(this)
}
