package im.arena.profile

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import im.arena.commons.load

/**
 * Shows a person's photo. Setters only store, build() loads.
 */
class Profile(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private var photo: String? = null

    fun photo(photo: String?) = apply {
        this.photo = photo
    }

    fun build() {
        load(photo)
    }
}
