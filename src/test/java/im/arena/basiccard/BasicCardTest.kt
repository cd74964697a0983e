/*
 * Robolectric tests drive BasicCard through its fluent setters and build(), then check its child
 * views by id: text, visibility, background, the models of Glide requests and the intents started.
 * Glide is paused in setUp so no request reaches a remote host. When a test needs a real load,
 * served() starts a local HTTP server and resumes requests, and loaded() polls until the image
 * arrives. setUp also shifts the default time zone so that local time is noon, which keeps the
 * relative-date checks away from day boundaries. Tests that rebuild one card check that each build
 * hides what older data showed.
 */
package im.arena.basiccard

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.Request
import com.sun.net.httpserver.HttpServer
import im.arena.player.Player
import java.io.File
import java.net.InetSocketAddress
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BasicCardTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity, already set up
     * through resume. This is what lets controller.pause() later send ON_PAUSE to lifecycle
     * observers.
     */
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    private val activity = controller.get()
    /**
     * Stays null unless the test calls served().
     */
    private var server: HttpServer? = null
    /**
     * Read when the instance is built, before setUp changes it, so tearDown can put it back.
     */
    private val timeZone = TimeZone.getDefault()

    @Before
    fun setUp() {
        // Nothing reaches the fixed hosts the card names: requests wait until a test serves its own images.
        Glide.with(activity).pauseAllRequests()
        // Local noon now, so that "today" holds a few hours either way.
        val now = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // The offset in minutes is 720 minus the current UTC minute of the day. For example, 09:30
        // UTC gives 720 - 570 = +150 minutes, and 20:00 UTC gives 720 - 1200 = -480 minutes.
        // Either way local time reads 12:00. Seconds are dropped, so local time is within a minute
        // after noon.
        TimeZone.setDefault(SimpleTimeZone((12 * 60 - now.get(Calendar.HOUR_OF_DAY) * 60 - now.get(Calendar.MINUTE)) * 60_000, "noon"))
    }

    @After
    fun tearDown() {
        // The default time zone is JVM-wide, so it would leak into later tests if it were not
        // restored.
        TimeZone.setDefault(timeZone)
        // Stops the server at once, with no grace period, when a test started one.
        server?.stop(0)
        // Resets the Glide singleton, so paused requests and cached images do not carry into the
        // next test.
        Glide.tearDown()
    }

    /**
     * Each call replaces the activity's content with a new card. Cards made earlier stay usable
     * through their own references.
     */
    private fun card() = BasicCard(activity).also { activity.setContentView(it) }

    /**
     * Starts one local server per test on a port chosen by the system, because port 0 is passed,
     * and reuses it on later calls. Every path returns the same PNG bytes, so name only makes the
     * URLs distinct.
     */
    private fun served(name: String): String {
        // The path is relative, so the tests must run with the module directory as the working
        // directory.
        val png = File("src/main/res/drawable/basic_card_vector_twitter.png").readBytes()
        val httpServer = server ?: HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                exchange.sendResponseHeaders(200, png.size.toLong())
                exchange.responseBody.use { it.write(png) }
            }
            start()
            server = this
        }
        // Resumes every paused request, including those queued earlier in the same test, not only
        // the one for this URL.
        Glide.with(activity).resumeRequests()
        return "http://127.0.0.1:${httpServer.address.port}/$name.png"
    }

    private fun BasicCard.image(id: Int) = findViewById<ImageView>(id)

    private fun BasicCard.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Checks only the view's own flag: INVISIBLE and GONE both count as not shown, and the
     * visibility of its parents is ignored.
     */
    private fun BasicCard.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** The request that the card handed to Glide for this view; its text names the URL. */
    private fun request(view: ImageView) = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as Request

    /**
     * The assertions look for "model=" plus the expected value plus the trailing comma, so the
     * model must match in full, not just as a prefix.
     */
    private fun model(view: ImageView) = request(view).toString()

    /** The served image arrived in the view. */
    private fun loaded(view: ImageView): Boolean {
        // Polls up to 100 times with 50 ms sleeps, about five seconds in all. Idling the main
        // looper runs Glide's main-thread callbacks, and the sleep gives its background decoding
        // time. Success needs both a complete request and a BitmapDrawable in the view.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (request(view).isComplete && view.drawable is BitmapDrawable) return true
            Thread.sleep(50)
        }
        return false
    }

    /**
     * Takes the next started activity off the queue, so each call uses up one, and returns null
     * when none is left.
     */
    private fun startedUrl() = shadowOf(activity.application).nextStartedActivity?.let { it.action to it.data }

    @Test
    fun showsCardInCodeAndFromXml() {
        val card = BasicCard(activity)
        // Before any build, the background is -1, which is opaque white as an ARGB int, and the
        // card fills its width and wraps its height.
        assertEquals(-1, (card.background as ColorDrawable).color)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, card.layoutParams.width)
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, card.layoutParams.height)
        card.build()
        // Uses the constructor that inflation uses, with an empty attribute set, and checks that
        // the child views exist there too.
        val inflated = BasicCard(activity, Robolectric.buildAttributeSet().build())
        assertTrue(inflated.findViewById<View>(R.id.basic_card_text_view_header_title) is TextView)
        inflated.build()
    }

    @Test
    fun showsMatchClockHeader() {
        val card = card().icon(served("icon")).time(45).matchTime(90).timeSec(5).period("2T").periodName("Second half")
            .periodTimeFormat("continuous").apply { build() }
        // With the continuous format, matchTime 90 is preferred over time 45, and 5 seconds are
        // padded to 05.
        assertEquals("90'05\" · 2T Second half", card.text(R.id.basic_card_text_view_header_title))
        assertTrue(loaded(card.image(R.id.basic_card_image_view_header_icon)))
    }

    @Test
    fun showsRelativeTimeHeader() {
        // Five minutes back, with no match time or period set, gives the relative header.
        val card = card().createdAt(System.currentTimeMillis() - 5 * 60_000).apply { build() }
        assertEquals("5 min ago", card.text(R.id.basic_card_text_view_header_title))
    }

    @Test
    fun showsPinnedLabelOnlyWhenPinned() {
        val card = card().state(BasicCardState.PINNED).apply { build() }
        assertTrue(card.shown(R.id.basic_card_text_view_pinned))
        card.state(BasicCardState.NORMAL).build()
        assertFalse(card.shown(R.id.basic_card_text_view_pinned))
    }

    @Test
    fun showsSummaryTitleInsteadOfHeader() {
        // The icon is set, but the summary state still hides the header icon and title.
        val card = card().icon("x").state(BasicCardState.SUMMARY).summaryTitle("Match report").apply { build() }
        assertEquals("Match report", card.text(R.id.basic_card_text_view_summary_title))
        assertFalse(card.shown(R.id.basic_card_image_view_header_icon) || card.shown(R.id.basic_card_text_view_header_title))
        card.summaryTitle(null).build()
        // A null summary title falls back to the default text.
        assertEquals("Summary", card.text(R.id.basic_card_text_view_summary_title))
    }

    @Test
    fun colorsCard() {
        val card = card().colorCard("#336699").apply { build() }
        // "#336699" is parsed as an opaque color, so alpha FF is added.
        assertEquals(0xFF336699.toInt(), (card.background as ColorDrawable).color)
    }

    @Test
    fun showsGolfClub() {
        val card = card().clubPhoto(served("club")).clubName("Augusta").apply { build() }
        assertEquals("Augusta", card.text(R.id.basic_card_text_view_action))
        assertTrue(loaded(card.image(R.id.basic_card_image_view_action)))
    }

    @Test
    fun showsSocialPost() {
        val card = card().providerName("Twitter").mediaAuthorUrl("https://twitter.com/arenaim").mediaAuthorName("Arena")
            .mediaUrl("https://twitter.com/arenaim/status/1").title("Hidden").apply { build() }
        val action = card.image(R.id.basic_card_image_view_action)
        // The action image's background is the drawable resource of the normalized provider. The
        // shadow reports which resource it came from.
        assertEquals(R.drawable.basic_card_vector_twitter, shadowOf(action.background).createdFromResId)
        action.performClick()
        assertEquals(Intent.ACTION_VIEW to Uri.parse("https://twitter.com/arenaim/status/1"), startedUrl())
        // The avatar model is built from the provider value and the handle taken from the author
        // URL.
        assertTrue(model(card.image(R.id.basic_card_profile)).contains("model=https://unavatar.now.sh/twitter/arenaim,"))
        assertEquals("Arena", card.text(R.id.basic_card_text_view_name))
        assertEquals("@arenaim", card.text(R.id.basic_card_text_view_slug_name))
        // A social post hides the title even though one was set.
        assertFalse(card.shown(R.id.basic_card_text_view_title))
    }

    @Test
    fun showsPlayer() {
        val card = card().playerPhoto(served("photo")).playerTeam(served("team")).playerName("Kaká").playerType("Midfielder")
            .apply { build() }
        assertTrue(loaded(card.image(R.id.basic_card_profile)))
        assertTrue(loaded(card.image(R.id.basic_card_image_view_team)))
        assertEquals("Kaká", card.text(R.id.basic_card_text_view_name))
        assertEquals("Midfielder", card.text(R.id.basic_card_text_view_slug_name))
    }

    @Test
    fun showsSubstitution() {
        val card = card().playerTeam("team").playerNameIn("In").playerPhotoIn("in.png").playerTypeIn("Forward")
            .playerNameOut("Out").playerPhotoOut("out.png").playerTypeOut("Defender").apply { build() }
        assertEquals(listOf("In", "Forward", "Out", "Defender"), listOf(R.id.basic_card_text_view_name_out,
            R.id.basic_card_text_view_slug_name_out, R.id.basic_card_text_view_name_in, R.id.basic_card_text_view_slug_name_in).map { card.text(it) })
        assertTrue(model(card.image(R.id.basic_card_profile_out)).contains("model=in.png,"))
        assertTrue(model(card.image(R.id.basic_card_profile_in)).contains("model=out.png,"))
        // In the substitution layout, the team and action views show on both sides, while the
        // single profile photo and name stay hidden.
        assertTrue(listOf(R.id.basic_card_image_view_team_out, R.id.basic_card_image_view_team_in, R.id.basic_card_text_view_action_out,
            R.id.basic_card_text_view_action_in).all { card.shown(it) })
        assertFalse(card.shown(R.id.basic_card_profile) || card.shown(R.id.basic_card_text_view_name))
    }

    @Test
    fun showsArticle() {
        val card = card().mediaType("article").mediaUrl("https://news.example/a").providerName("News").providerUrl("news.example")
            .mediaThumbnailUrl("https://news.example/a.png").apply { build() }
        assertTrue(model(card.image(R.id.basic_card_image_view_provider)).contains("model=https://www.google.com/s2/favicons?domain=news.example,"))
        assertEquals("News", card.text(R.id.basic_card_text_view_provider))
        assertTrue(model(card.image(R.id.basic_card_image_view_media)).contains("model=https://news.example/a.png,"))
        card.findViewById<View>(R.id.basic_card_text_view_read_more).performClick()
        assertEquals(Intent.ACTION_VIEW to Uri.parse("https://news.example/a"), startedUrl())
    }

    @Test
    fun showsTextContentWithoutImagesAndFrames() {
        val card = card().mediaTitle("Goal!").messageText("<b>What</b> a <img src=\"a.png\">goal<iframe src='v'></iframe>")
            .apply { build() }
        assertEquals("Goal!", card.text(R.id.basic_card_text_view_title))
        assertEquals("What a goal", card.text(R.id.basic_card_text_view_description))
        card.title("Title").mediaDescription("<i>Media</i>").build()
        assertEquals("Title", card.text(R.id.basic_card_text_view_title))
        assertEquals("Media", card.text(R.id.basic_card_text_view_description))
    }

    @Test
    fun showsPhoto() {
        val url = served("photo")
        // The inline image is found with an uppercase tag, extra attributes and a wrapping
        // paragraph.
        val card = card().messageText("<p><IMG alt='' src=\"$url\"></p>").apply { build() }
        val media = card.image(R.id.basic_card_image_view_media)
        assertEquals(160, media.drawable.intrinsicWidth)
        assertTrue(loaded(media))
    }

    @Test
    fun showsVideo() {
        val card = card().mediaType("video").videoUrl("https://vimeo.com/1").mediaThumbnailUrl("poster.png")
            .lifecycleOwner(activity).apply { build() }
        val player = card.findViewById<Player>(R.id.basic_card_player)
        assertTrue(card.shown(R.id.basic_card_player) && !card.shown(R.id.basic_card_image_view_media) && !card.shown(R.id.basic_card_text_view_read_more))
        // Child 1 is the poster and child 0 the WebView, matching the order in which Player adds
        // them.
        assertTrue(model(player.getChildAt(1) as ImageView).contains("model=poster.png,"))
        player.performClick()
        val webView = shadowOf(player.getChildAt(0) as WebView)
        // The tap loads a proxy URL with the video URL percent-encoded as its query parameter.
        assertEquals("https://api.media-proxy.example/v2/oembed/videoproxy?url=https%3A%2F%2Fvimeo.com%2F1", webView.lastLoadedUrl)
        // Pausing the activity sends ON_PAUSE to the Player registered through
        // lifecycleOwner(activity), which passes it on to WebView.onPause.
        controller.pause()
        assertTrue(webView.wasOnPauseCalled())
    }

    @Test
    fun showsSender() {
        val card = card().senderPhoto("sender.png").senderName("Arena").apply { build() }
        assertTrue(model(card.image(R.id.basic_card_profile_sender)).contains("model=sender.png,"))
        assertEquals("Arena", card.text(R.id.basic_card_text_view_sender_name))
    }

    @Test
    fun restoresSavedState() {
        // Hierarchy state is keyed by view id, so the saved card and the restored card share id 1.
        val card = card().apply { id = 1 }.state(BasicCardState.SUMMARY).summaryTitle("Report").colorCard("#336699")
            .playerName("Kaká").title("Title").messageText("Text").senderPhoto("s.png").senderName("Arena")
        card.build()
        val state = SparseArray<android.os.Parcelable>()
        card.saveHierarchyState(state)
        val restored = card().apply { id = 1 }
        // The restored card is never built: restoring alone must bring back the texts, their
        // visibility and the background.
        restored.restoreHierarchyState(state)
        val ids = listOf(R.id.basic_card_text_view_summary_title, R.id.basic_card_text_view_name, R.id.basic_card_text_view_title,
            R.id.basic_card_text_view_description, R.id.basic_card_text_view_sender_name)
        assertEquals(ids.map { card.text(it) to card.shown(it) }, ids.map { restored.text(it) to restored.shown(it) })
        assertEquals(0xFF336699.toInt(), (restored.background as ColorDrawable).color)
    }

    @Test
    fun rebuildHidesViewsOfOldData() {
        val card = card().providerName("twitter").mediaAuthorUrl("https://twitter.com/arenaim").mediaType("video").videoUrl("v")
            .providerUrl("p").senderPhoto("s").senderName("S").messageText("Text").state(BasicCardState.PINNED).apply { build() }
        // The null setters clear the earlier data, and the rebuild must hide every view that data
        // had shown, so only the title stays visible.
        card.providerName(null).mediaAuthorUrl(null).mediaType(null).videoUrl(null).senderPhoto(null).messageText(null)
            .state(BasicCardState.NORMAL).title("Only").build()
        assertEquals(listOf(R.id.basic_card_text_view_title), listOf(R.id.basic_card_image_view_action, R.id.basic_card_profile,
            R.id.basic_card_text_view_slug_name, R.id.basic_card_player, R.id.basic_card_text_view_description,
            R.id.basic_card_profile_sender, R.id.basic_card_text_view_pinned, R.id.basic_card_text_view_title).filter { card.shown(it) })
    }

    @Test
    fun headerTimeBranches() {
        val card = card()
        // The setters pile up on one card, so each header below also carries every value set on
        // the lines before it.
        fun header(vararg setters: BasicCard.() -> Unit) = card.apply { setters.forEach { it() } }.apply { build() }.text(R.id.basic_card_text_view_header_title)
        // No periodTimeFormat and no matchTime yet, so time 45 with 5 seconds is shown.
        assertEquals("45'05\" · 2T Second half", header({ time(45) }, { timeSec(5) }, { period("2T") }, { periodName("Second half") }))
        // Continuous with matchTime unset falls back to time. With no seconds, the seconds part is
        // left out.
        assertEquals("45' · 2T Second half", header({ timeSec(null) }, { periodTimeFormat("continuous") }))
        assertEquals("90' · 2T Second half", header({ matchTime(90) }))
        // The split format uses time 45 even though matchTime is 90.
        assertEquals("45' · 2T Second half", header({ periodTimeFormat("split") }))
        // Without time, only the period and its name remain.
        assertEquals("2T Second half", header({ time(null) }))
        val now = System.currentTimeMillis()
        // With no time and no period, the header falls back to createdAt. Ten seconds back is
        // under a minute.
        assertEquals("seconds ago", header({ period(null) }, { createdAt(now - 10_000) }))
        assertEquals("3 h ago", header({ createdAt(now - 3 * 3_600_000) }))
        // Local now is noon, so 24 hours back is noon of the previous calendar day.
        assertEquals("yesterday", header({ createdAt(now - 24 * 3_600_000) }))
        val older = Calendar.getInstance().apply { set(2020, Calendar.MARCH, 5, 14, 7) }.timeInMillis
        // Dates older than yesterday are shown as month, day, hour and minute, built in the
        // current default zone.
        assertEquals("Mar 05, 14:07", header({ createdAt(older) }))
    }

    @Test
    fun slugForEachProvider() {
        val card = card()
        fun slug(provider: String, url: String) =
            card.providerName(provider).mediaAuthorUrl(url).apply { build() }.text(R.id.basic_card_text_view_slug_name)
        assertEquals("@arenaim", slug("twitter", "https://twitter.com/arenaim"))
        assertEquals("@null", slug("twitter", "https://twitter.com/ab"))
        // The handle is found in each URL shape: with a trailing slash, under a user path, and
        // before a query string.
        assertEquals("@arena.im", slug("facebook", "https://www.facebook.com/arena.im/"))
        assertEquals("@arenaim", slug("youtube", "https://www.youtube.com/user/arenaim"))
        assertEquals("@arena.im", slug("instagram", "https://www.instagram.com/arena.im/?hl=en"))
        // The icon follows the provider of the latest build.
        assertEquals(R.drawable.basic_card_vector_instagram, shadowOf(card.image(R.id.basic_card_image_view_action).background).createdFromResId)
    }

    @Test
    fun fieldsThatMakeSubstitution() {
        // A fresh card each time, so fields from one case do not pile into the next.
        fun substitution(setter: BasicCard.() -> Unit) = card().apply(setter).apply { build() }.shown(R.id.basic_card_text_view_action_in)
        assertFalse(substitution { playerTypeIn("Forward") })
        assertFalse(substitution { playerPhotoOut("out.png") })
        assertTrue(substitution { playerTypeIn("Forward"); playerPhotoOut("out.png") })
        // playerTypeIn alone or playerPhotoOut alone is not enough for the substitution layout.
        // Together they are enough, and playerTypeOut alone is enough too.
        assertTrue(substitution { playerTypeOut("Defender") })
    }

    @Test
    fun mediaImageChoice() {
        val card = card()
        fun media(type: String?, thumbnail: String?) = card.mediaType(type).mediaThumbnailUrl(thumbnail)
            .messageText("<img src='inline.png'>").apply { build() }.image(R.id.basic_card_image_view_media).let { model(it) }
        assertTrue(media("photo", "thumb.png").contains("model=thumb.png,"))
        // A photo with no thumbnail falls back to the src of the inline image.
        assertTrue(media("photo", null).contains("model=inline.png,"))
        // A gallery uses the inline image even when a thumbnail is set.
        assertTrue(media("gallery", "thumb.png").contains("model=inline.png,"))
        // Thumbnails on this image host get a 160 by 90 size query appended.
        assertTrue(media("photo", "https://images.cdn-host.example/a.jpg").contains("model=https://images.cdn-host.example/a.jpg?w=160&h=90,"))
    }

    @Test
    fun providerRowOnlyForArticleWithoutSocialOrPlayerAndGolf() {
        fun row(setter: BasicCard.() -> Unit) =
            card().mediaType("article").providerName("News").apply(setter).apply { build() }.shown(R.id.basic_card_text_view_provider)
        // The row shows for an article that has a provider name.
        assertTrue(row { })
        assertFalse(row { mediaType("photo") })
        // A name that normalizes to a social provider hides the row, and so does an empty name.
        assertFalse(row { providerName("youtube") })
        assertFalse(row { providerName("") })
        assertTrue(row { playerName("Kaká") })
        // A player alone keeps the row, but a player together with a club hides it.
        assertFalse(row { playerName("Kaká"); clubName("Augusta") })
    }

    @Test
    fun colorFallbacks() {
        val card = card()
        listOf(null, "", "TRANSPARENT").forEach {
            // Each case first builds black, so a reset to white shows that the rebuild does not
            // keep the old color.
            assertEquals(-1, (card.colorCard("#000000").apply { build() }.colorCard(it).apply { build() }.background as ColorDrawable).color)
        }
        // An unparseable color string makes build throw IllegalArgumentException.
        val error = runCatching { card.colorCard("blueish").build() }.exceptionOrNull()
        assertTrue(error is IllegalArgumentException)
    }

    @Test
    fun normalizesProviderNames() {
        // Names match in any case. Null and unlisted names both give UNKNOWN.
        assertEquals(listOf(BasicCardProvider.TWITTER, BasicCardProvider.INSTAGRAM, BasicCardProvider.UNKNOWN, BasicCardProvider.UNKNOWN),
            listOf("Twitter", "INSTAGRAM", null, "rss").map { BasicCardProvider.normalize(it) })
    }
}
