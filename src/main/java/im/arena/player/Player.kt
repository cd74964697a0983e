/*
 * A frame that stacks a WebView under a poster image. configure shows the poster and waits for a
 * tap on the frame before it loads the page. Lifecycle events from the given owner are passed on
 * to the WebView as pause, resume and destroy calls.
 */
package im.arena.player

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import im.arena.commons.gone
import im.arena.commons.load
import im.arena.commons.visible

/**
 * Plays a video page. It shows the poster until a tap, then loads the page in its WebView.
 */
class Player(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), LifecycleEventObserver {

    private val webView = WebView(context)
    private val poster = AppCompatImageView(context)

    init {
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added second, so the poster draws above the WebView and covers it until the click hides
        // it.
        addView(poster, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun configure(lifecycleOwner: LifecycleOwner?, url: String, photo: String?) {
        webView.settings.javaScriptEnabled = true
        poster.load(photo)
        poster.visible()
        // Replaces any earlier click listener, so a tap loads only the url of the latest configure
        // call.
        setOnClickListener {
            poster.gone()
            webView.loadUrl(url)
        }
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    /**
     * Only pause, resume and destroy reach the WebView. Every other event is ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> webView.onPause()
            Lifecycle.Event.ON_RESUME -> webView.onResume()
            Lifecycle.Event.ON_DESTROY -> webView.destroy()
            else -> Unit
        }
    }
}
