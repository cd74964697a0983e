/*
 * Renders one feed card (header time, pinned and summary labels, club, player, substitution,
 * social provider, media and sender) from values stored through fluent setters. Each setter only
 * stores a field; nothing on screen changes until build() runs. build() normalizes the provider
 * name once, then runs the fill methods in a fixed order, and each one shows or hides its own
 * group of child views. The hasPlayer, hasSubstitution and hasGolf helpers read the fields
 * directly, so the setters must come before build(). onSaveInstanceState writes the same fields to
 * a Bundle, and onRestoreInstanceState reads them back and calls build() again to redraw.
 */
package im.arena.basiccard

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import im.arena.commons.RegexManager
import im.arena.commons.formatByPattern
import im.arena.commons.gone
import im.arena.commons.goneViews
import im.arena.commons.hoursDiff
import im.arena.commons.invisible
import im.arena.commons.isToday
import im.arena.commons.isYesterday
import im.arena.commons.load
import im.arena.commons.minutesDiff
import im.arena.commons.visible
import im.arena.commons.visibleViews
import im.arena.player.Player
import im.arena.profile.Profile
import java.util.Date
import org.sufficientlysecure.htmltextview.HtmlFormatter
import org.sufficientlysecure.htmltextview.HtmlFormatterBuilder

/**
 * Holds every display value as a field, almost all nullable Strings. The three time fields use
 * Int.MAX_VALUE to mean unset. Child views are looked up by id on each build() call, so a reused
 * card can be rebound by calling the setters again and then build(): every view the fill methods
 * touch is set to visible, invisible or gone on each pass.
 */
@Keep
@SuppressWarnings("TooManyFunctions")
class BasicCard : ConstraintLayout {

    private var icon: String? = null
    private var periodName: String? = null
    private var period: String? = null
    /**
     * Int.MAX_VALUE means no value here and for timeSec and matchTime below. The Int? setters turn
     * null into this value, and builderTime compares against it rather than against null.
     */
    private var time: Int = Int.MAX_VALUE
    private var timeSec: Int = Int.MAX_VALUE
    private var matchTime: Int= Int.MAX_VALUE
    /**
     * Passed to java.util.Date, so it is read as epoch milliseconds. The header only uses it when
     * period is null or empty.
     */
    private var createdAt: Long = 0L
    private var eventInfoPeriodName: String? = null
    /**
     * When this equals CONTINUOS and matchTime is set, builderTime shows matchTime instead of
     * time.
     */
    private var periodTimeFormat: String? = null

    private var playerPhoto: String? = null
    private var playerTeam: String? = null
    private var playerName: String? = null
    private var playerType: String? = null
    private var playerNameIn: String? = null
    private var playerPhotoIn: String? = null
    private var playerTypeIn: String? = null
    private var playerNameOut: String? = null
    private var playerPhotoOut: String? = null
    private var playerTypeOut: String? = null

    private var clubName: String? = null
    private var clubPhoto: String? = null

    private var summaryTitle: String? = null
    private var title: String? = null
    private var messageText: String? = null
    private var mediaTitle: String? = null
    private var mediaDescription: String? = null

    private var mediaAuthorUrl: String? = null
    private var videoUrl: String? = null

    private var mediaAuthorName: String? = null

    private var mediaUrl: String? = null
    private var mediaThumbnailUrl: String? = null
    /**
     * Compared case-sensitively with PHOTO, VIDEO and ARTICLE to choose how the media area is
     * filled.
     */
    private var mediaType: String? = null

    private var senderName: String? = null
    private var senderPhoto: String? = null

    /**
     * Parsed by builderBackgroundColor. Null, empty or any casing of TRANSPARENT gives a white
     * card.
     */
    private var colorCard: String? = null
    /**
     * Drives the pinned label (PINNED), and swaps the header for the summary title (SUMMARY).
     */
    private var basicCardState: BasicCardState = BasicCardState.NORMAL

    /**
     * providerName is turned into a BasicCardProvider in build(); providerUrl is only used as the
     * domain for the favicon image in fillProvider.
     */
    private var providerUrl: String? = null
    private var providerName: String? = null

    /**
     * Resolved once per instance from the view's context. It is passed to load() together with
     * media images, and its intrinsic width and height become the resize query for CDN images.
     * getDrawable can return null, in which case recoverImage uses 0 for both sizes.
     */
    private val drawableThumbnail = AppCompatResources.getDrawable(context, R.drawable.basic_card_vector_placeholder_thumbnail)

    /**
     * Passed to Player.configure only when the video branch of fillContent runs. It is not part of
     * the saved instance state.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * Both shorter constructors delegate down to the three-argument one, so inflation happens
     * exactly once whichever one is used.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Inflates basic_card with this view as the parent, so every id the fill methods look up
     * exists from construction on. The white background set here is replaced on each build() by
     * the color from colorCard.
     */
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        inflate(context, R.layout.basic_card, this)
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
        // Fills the parent's width and wraps its height; a parent that adds this view with its own
        // LayoutParams replaces these.
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Nests the superclass state under INSTANCE_STATE_KEY and writes each stored field under its
     * own key. lifecycleOwner and the placeholder drawable are not saved; a restored card gets the
     * drawable again from its field initializer.
     */
    override fun onSaveInstanceState(): Bundle {
        return Bundle().also {
            // Android only calls this for a view that has an id and keeps saving enabled, so cards
            // without an id lose these values on recreation.
            val parcelable = super.onSaveInstanceState()
            it.putParcelable(INSTANCE_STATE_KEY, parcelable)
            it.putString(INSTANCE_STATE_ICON, icon)
            it.putString(INSTANCE_STATE_PERIOD_NAME, periodName)
            it.putString(INSTANCE_STATE_PERIOD, period)
            it.putInt(INSTANCE_STATE_TIME, time)
            it.putInt(INSTANCE_STATE_TIME_SEC, timeSec)
            it.putInt(INSTANCE_STATE_MATCH_TIME, matchTime)
            it.putLong(INSTANCE_STATE_CREATED_AT, createdAt)
            it.putString(INSTANCE_STATE_CLUB_NAME, clubName)
            it.putString(INSTANCE_STATE_CLUB_PHOTO, clubPhoto)
            it.putString(INSTANCE_STATE_EVENT_INFO_PERIOD_NAME, eventInfoPeriodName)
            it.putString(INSTANCE_STATE_PERIOD_TIME_FORMAT, periodTimeFormat)
            it.putString(INSTANCE_STATE_PLAYER_NAME, playerName)
            it.putString(INSTANCE_STATE_PLAYER_PHOTO, playerPhoto)
            it.putString(INSTANCE_STATE_PLAYER_TEAM, playerTeam)
            it.putString(INSTANCE_STATE_PLAYER_TYPE, playerType)
            it.putString(INSTANCE_STATE_PLAYER_NAME_IN, playerNameIn)
            it.putString(INSTANCE_STATE_PLAYER_PHOTO_IN, playerPhotoIn)
            it.putString(INSTANCE_STATE_PLAYER_TYPE_IN, playerTypeIn)
            it.putString(INSTANCE_STATE_PLAYER_NAME_OUT, playerNameOut)
            it.putString(INSTANCE_STATE_PLAYER_PHOTO_OUT, playerPhotoOut)
            it.putString(INSTANCE_STATE_PLAYER_TYPE_OUT, playerTypeOut)
            it.putString(INSTANCE_STATE_SUMMARY_TITLE, summaryTitle)
            it.putString(INSTANCE_STATE_TITLE, title)
            it.putString(INSTANCE_STATE_MESSAGE_TEXT, messageText)
            it.putString(INSTANCE_STATE_MEDIA_TITLE, mediaTitle)
            it.putString(INSTANCE_STATE_MEDIA_DESCRIPTION, mediaDescription)
            it.putString(INSTANCE_STATE_MEDIA_URL, mediaUrl)
            it.putString(INSTANCE_STATE_MEDIA_AUTHOR_URL, mediaAuthorUrl)
            it.putString(INSTANCE_STATE_MEDIA_AUTHOR_NAME, mediaAuthorName)
            it.putString(INSTANCE_STATE_MEDIA_THUMBNAIL_URL, mediaThumbnailUrl)
            it.putString(INSTANCE_STATE_MEDIA_TYPE, mediaType)
            it.putString(INSTANCE_STATE_VIDEO_URL, videoUrl)
            it.putString(INSTANCE_STATE_SENDER_NAME, senderName)
            it.putString(INSTANCE_STATE_SENDER_PHOTO, senderPhoto)
            it.putString(INSTANCE_STATE_PROVIDER_NAME, providerName)
            it.putString(INSTANCE_STATE_PROVIDER_URL, providerUrl)
            it.putString(INSTANCE_STATE_COLOR_CARD, colorCard)
            // Stored as the enum ordinal, which is why the restore side indexes values() with it.
            it.putInt(INSTANCE_STATE_STATE, basicCardState.ordinal)
        }
    }

    /**
     * Reads the fields back only when given a Bundle; any other Parcelable leaves them as they
     * are. In both cases build() runs at the end, so the views are redrawn from whatever the
     * fields now hold.
     */
    override fun onRestoreInstanceState(instanceState: Parcelable?) {
        if (instanceState is Bundle) {
            icon = instanceState.getString(INSTANCE_STATE_ICON)
            periodName = instanceState.getString(INSTANCE_STATE_PERIOD_NAME)
            period = instanceState.getString(INSTANCE_STATE_PERIOD)
            // Bundle.getInt returns 0 for a missing key. A bundle produced by onSaveInstanceState
            // always carries this key, so the saved value comes back, including the Int.MAX_VALUE
            // sentinel.
            time = instanceState.getInt(INSTANCE_STATE_TIME)
            timeSec = instanceState.getInt(INSTANCE_STATE_TIME_SEC)
            matchTime = instanceState.getInt(INSTANCE_STATE_MATCH_TIME)
            createdAt = instanceState.getLong(INSTANCE_STATE_CREATED_AT)
            clubName = instanceState.getString(INSTANCE_STATE_CLUB_NAME)
            clubPhoto = instanceState.getString(INSTANCE_STATE_CLUB_PHOTO)
            eventInfoPeriodName = instanceState.getString(INSTANCE_STATE_EVENT_INFO_PERIOD_NAME)
            periodTimeFormat = instanceState.getString(INSTANCE_STATE_PERIOD_TIME_FORMAT)
            playerName = instanceState.getString(INSTANCE_STATE_PLAYER_NAME)
            playerPhoto = instanceState.getString(INSTANCE_STATE_PLAYER_PHOTO)
            playerType = instanceState.getString(INSTANCE_STATE_PLAYER_TYPE)
            playerTeam = instanceState.getString(INSTANCE_STATE_PLAYER_TEAM)
            playerNameIn = instanceState.getString(INSTANCE_STATE_PLAYER_NAME_IN)
            playerPhotoIn = instanceState.getString(INSTANCE_STATE_PLAYER_PHOTO_IN)
            playerTypeIn = instanceState.getString(INSTANCE_STATE_PLAYER_TYPE_IN)
            playerNameOut = instanceState.getString(INSTANCE_STATE_PLAYER_NAME_OUT)
            playerPhotoOut = instanceState.getString(INSTANCE_STATE_PLAYER_PHOTO_OUT)
            playerTypeOut = instanceState.getString(INSTANCE_STATE_PLAYER_TYPE_OUT)
            summaryTitle = instanceState.getString(INSTANCE_STATE_SUMMARY_TITLE)
            title = instanceState.getString(INSTANCE_STATE_TITLE)
            messageText = instanceState.getString(INSTANCE_STATE_MESSAGE_TEXT)
            mediaAuthorName = instanceState.getString(INSTANCE_STATE_MEDIA_AUTHOR_NAME)
            mediaAuthorUrl = instanceState.getString(INSTANCE_STATE_MEDIA_AUTHOR_URL)
            mediaTitle = instanceState.getString(INSTANCE_STATE_MEDIA_TITLE)
            mediaDescription = instanceState.getString(INSTANCE_STATE_MEDIA_DESCRIPTION)
            mediaUrl = instanceState.getString(INSTANCE_STATE_MEDIA_URL)
            mediaThumbnailUrl = instanceState.getString(INSTANCE_STATE_MEDIA_THUMBNAIL_URL)
            mediaType = instanceState.getString(INSTANCE_STATE_MEDIA_TYPE)
            videoUrl = instanceState.getString(INSTANCE_STATE_VIDEO_URL)
            senderName = instanceState.getString(INSTANCE_STATE_SENDER_NAME)
            senderPhoto = instanceState.getString(INSTANCE_STATE_SENDER_PHOTO)
            providerName = instanceState.getString(INSTANCE_STATE_PROVIDER_NAME)
            providerUrl = instanceState.getString(INSTANCE_STATE_PROVIDER_URL)
            colorCard = instanceState.getString(INSTANCE_STATE_COLOR_CARD)
            // The state is restored by ordinal, so reordering or inserting BasicCardState entries
            // changes which state a saved card comes back with. When the key is missing, NORMAL is
            // used.
            basicCardState = BasicCardState.values()[instanceState.getInt(INSTANCE_STATE_STATE, BasicCardState.NORMAL.ordinal)]
            // The superclass receives the nested state it produced itself, not the outer Bundle
            // with this class's keys.
            super.onRestoreInstanceState(instanceState.getParcelable(INSTANCE_STATE_KEY))
        }
        // Runs after every field is restored, so the header time, the has... checks and the media
        // choice all see the restored values together.
        build()
    }

    /* Setter */

    fun icon(icon: String?) = apply {
        // Like every setter below, this stores one value and returns this through apply so calls
        // can be chained. The screen only changes when build() is called.
        this.icon = icon
    }

    fun periodName(periodName: String?) = apply {
        this.periodName = periodName
    }

    fun period(period: String?) = apply {
        this.period = period
    }

    fun time(time: Int?) = apply {
        // A null time becomes the unset sentinel, so builderTime falls through to the period-only
        // or date text.
        this.time = time ?: Int.MAX_VALUE
    }

    fun timeSec(timeSec: Int?) = apply {
        // A null timeSec selects the header string without seconds in builderTime.
        this.timeSec = timeSec ?: Int.MAX_VALUE
    }

    fun matchTime(matchTime: Int?) = apply {
        // A null matchTime keeps time in use even when periodTimeFormat is continuous.
        this.matchTime = matchTime ?: Int.MAX_VALUE
    }

    fun createdAt(createdAt: Long) = apply {
        // Takes a non-null Long; the field's default of 0 stays until this is called.
        this.createdAt = createdAt
    }

    fun eventInfoPeriodName(eventInfoPeriodName: String?) = apply {
        this.eventInfoPeriodName = eventInfoPeriodName
    }

    fun periodTimeFormat(periodTimeFormat: String?) = apply {
        this.periodTimeFormat = periodTimeFormat
    }

    fun clubName(clubName: String?) = apply {
        this.clubName = clubName
    }

    fun clubPhoto(clubPhoto: String?) = apply {
        this.clubPhoto = clubPhoto
    }

    fun playerNameIn(playerNameIn: String?) = apply {
        this.playerNameIn = playerNameIn
    }

    fun playerPhotoIn(playerPhotoIn: String?) = apply {
        this.playerPhotoIn = playerPhotoIn
    }

    fun playerTypeIn(playerTypeIn: String?) = apply {
        this.playerTypeIn = playerTypeIn
    }

    fun playerNameOut(playerNameOut: String?) = apply {
        this.playerNameOut = playerNameOut
    }

    fun playerPhotoOut(playerPhotoOut: String?) = apply {
        this.playerPhotoOut = playerPhotoOut
    }

    fun playerTypeOut(playerTypeOut: String?) = apply {
        this.playerTypeOut = playerTypeOut
    }

    fun playerName(playerName: String?) = apply {
        this.playerName = playerName
    }

    fun playerPhoto(playerPhoto: String?) = apply {
        this.playerPhoto = playerPhoto
    }

    fun playerTeam(playerTeam: String?) = apply {
        this.playerTeam = playerTeam
    }

    fun playerType(playerType: String?) = apply {
        this.playerType = playerType
    }

    fun summaryTitle(summaryTitle: String?) = apply {
        this.summaryTitle = summaryTitle
    }

    fun title(title: String?) = apply {
        this.title = title
    }

    fun messageText(messageText: String?) = apply {
        this.messageText = messageText
    }

    fun mediaTitle(mediaTitle: String?) = apply {
        this.mediaTitle = mediaTitle
    }

    fun mediaDescription(mediaDescription: String?) = apply {
        this.mediaDescription = mediaDescription
    }

    fun mediaThumbnailUrl(mediaThumbnailUrl: String?) = apply {
        this.mediaThumbnailUrl = mediaThumbnailUrl
    }

    fun mediaAuthorUrl(mediaAuthorUrl: String?) = apply {
        this.mediaAuthorUrl = mediaAuthorUrl
    }

    fun mediaAuthorName(mediaAuthorName: String?) = apply {
        this.mediaAuthorName = mediaAuthorName
    }

    fun mediaUrl(mediaUrl: String?) = apply {
        this.mediaUrl = mediaUrl
    }

    fun mediaType(mediaType: String?) = apply {
        this.mediaType = mediaType
    }

    fun videoUrl(videoUrl: String?) = apply {
        this.videoUrl = videoUrl
    }

    fun senderName(senderName: String?) = apply {
        this.senderName = senderName
    }

    fun senderPhoto(senderPhoto: String?) = apply {
        this.senderPhoto = senderPhoto
    }

    fun state(basicCardState: BasicCardState) = apply {
        // Replaces the default NORMAL state that every new card starts with.
        this.basicCardState = basicCardState
    }

    fun providerName(providerName: String?) = apply {
        this.providerName = providerName
    }

    fun providerUrl(providerUrl: String?) = apply {
        this.providerUrl = providerUrl
    }

    fun colorCard(colorCard: String?) = apply {
        this.colorCard = colorCard
    }

    fun lifecycleOwner(lifecycleOwner: LifecycleOwner?) = apply {
        // Read only when build() reaches the video branch; set it before build() for the player to
        // receive it.
        this.lifecycleOwner = lifecycleOwner
    }

    /**
     * Example: "#FF0000" gives red, while "Transparent", "" and null all give white, because the
     * value is lowercased before comparing with TRANSPARENT.
     */
    private fun builderBackgroundColor(colorCard: String?): Int {
        return if (!colorCard.isNullOrEmpty() && colorCard.toLowerCase() != TRANSPARENT) {
            // Color.parseColor accepts #RRGGBB, #AARRGGBB and a few color names, and throws
            // IllegalArgumentException for anything else.
            Color.parseColor(colorCard)
        } else {
            ContextCompat.getColor(context, android.R.color.white)
        }
    }

    /* Builder */

    fun build() {
        // Resolved once and passed to the fill methods. Everywhere below, any value other than
        // UNKNOWN counts as a social provider. The calls that follow run in order, and each one
        // only sets its own views, so their order changes nothing about which views end up
        // visible.
        val basicCardProvider = BasicCardProvider.normalize(providerName)

        /**
         * Configure card color
         */
        setBackgroundColor(builderBackgroundColor(colorCard))

        /**
         * Configure pinned
         */
        fillPinned(basicCardState)

        /**
         * Configure Header
         */
        fillHeader(basicCardState, icon, builderTime(time, matchTime, timeSec, createdAt, period, periodName))

        /**
         * Configure Summary
         */
        fillSummary(basicCardState, summaryTitle)

        /**
         * Configure Action (Social media, thumbnail Golf)
         */
        fillAction(clubName, clubPhoto, mediaUrl, basicCardProvider)

        /**
         * Configure Player, GOLF, TWITTER
         */
        fillPlayer(playerPhoto, playerTeam, playerName, playerType, mediaType, mediaAuthorName, providerName, basicCardProvider)

        /**
         * Configure Substitution
         */
        fillSubstitution(playerNameIn, playerPhotoIn, playerTypeIn, playerNameOut, playerPhotoOut, playerTypeOut)

        /**
         * Configure Provider
         */
        fillProvider(mediaType, providerUrl, providerName, basicCardProvider)

        /**
         * Configure Content
         */
        fillContent(title, mediaTitle, messageText, mediaDescription, mediaUrl, mediaType, mediaThumbnailUrl, basicCardProvider, drawableThumbnail, drawableThumbnail?.intrinsicWidth, drawableThumbnail?.intrinsicHeight)

        /**
         * Configure Sender
         */
        fillSender(senderPhoto, senderName)
    }

    /**
     * Only PINNED shows the label; every other state hides it with gone, so it takes no space.
     */
    private fun fillPinned(basicCardState: BasicCardState) {
        val textViewPinned = findViewById<AppCompatTextView>(R.id.basic_card_text_view_pinned)
        if (basicCardState == BasicCardState.PINNED) {
            textViewPinned.visible()
        } else {
            textViewPinned.gone()
        }
    }

    private fun fillSender(senderPhoto: String?, senderName: String?) {
        // Only null hides the sender, so an empty senderPhoto still shows the profile view. The
        // name shows only when it is non-empty.
        if (senderPhoto != null) {
            val profileSender = findViewById<Profile>(R.id.basic_card_profile_sender)
            profileSender.photo(senderPhoto)
            profileSender.build()
            profileSender.visible()

            val senderNameTextView = findViewById<AppCompatTextView>(R.id.basic_card_text_view_sender_name)
            if (!senderName.isNullOrEmpty()) {
                senderNameTextView.text = senderName
                senderNameTextView.visible()
            } else {
                senderNameTextView.gone()
            }
        } else {
            // Hides both the sender photo and the sender name together.
            goneViews(this, findViewById(R.id.basic_card_profile_sender), findViewById(R.id.basic_card_text_view_sender_name))
        }
    }

    /**
     * Fills the title, then the HTML description, then exactly one media form: video player,
     * article image with a read-more link, plain photo, or nothing. Each branch hides the media
     * views it does not use. build() passes messageText as description, so the description and the
     * iframe lookup read the same text.
     */
    private fun fillContent(
        title: String?,
        mediaTitle: String?,
        description: String?,
        mediaDescription: String?,
        mediaUrl: String?,
        mediaType: String?,
        thumbnailUrl: String?,
        basicCardProvider: BasicCardProvider,
        drawableThumbnail: Drawable?,
        drawableThumbnailWidth: Int?,
        drawableThumbnailHeight: Int?) {
        /**
         * Title
         */
        val textViewTitle = findViewById<AppCompatTextView>(R.id.basic_card_text_view_title)
        // Social provider cards never show a title. Otherwise a non-empty title is shown, and a
        // null or empty title falls back to mediaTitle.
        when {
            basicCardProvider != BasicCardProvider.UNKNOWN -> {
                textViewTitle.gone()
            }
            title.isNullOrEmpty() -> {
                if (mediaTitle.isNullOrEmpty()) {
                    textViewTitle.gone()
                } else {
                    textViewTitle.text = mediaTitle
                    textViewTitle.visible()
                }
            }
            else -> {
                textViewTitle.text = title ?: mediaTitle
                textViewTitle.visible()
            }
        }

        // mediaDescription wins over description. The chosen text has its img and iframe tags
        // removed, because those are shown by the image and player views instead.
        val mediaDescriptionFormatted = formatDescription(description, mediaDescription)

        val textViewDescription = findViewById<AppCompatTextView>(R.id.basic_card_text_view_description)
        if (!mediaDescriptionFormatted.isNullOrEmpty()) {
            // Rendered as HTML through HtmlFormatter from the htmltextview library, so tags such
            // as links and paragraphs become styled text.
            textViewDescription.text = HtmlFormatter.formatHtml(HtmlFormatterBuilder().setHtml(mediaDescriptionFormatted))
            textViewDescription.visible()
        } else {
            textViewDescription.gone()
        }

        // Pulls the src of the first iframe tag out of the messageText field. An iframe found here
        // can turn the card into a video card, as the next check shows.
        val iframeContentVimeo: String? = RegexManager.extractItem("<iframe[^>]+?src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>", messageText, 1)

        // Example: mediaType "photo" with an empty thumbnail and the description "<img
        // src='a.jpg'>" gives "a.jpg". A thumbnail on the resizing CDN gets the placeholder size
        // appended.
        val mediaFormatted =
            recoverImage(
                thumbnailUrl,
                mediaType,
                description,
                drawableThumbnailWidth,
                drawableThumbnailHeight)

        // && binds tighter than ||, so any iframe found in messageText selects the player, even
        // when mediaType is not video. With mediaType equal to video and no iframe, the videoUrl
        // field must be non-empty.
        if (mediaType == VIDEO && !videoUrl.isNullOrEmpty() || !iframeContentVimeo.isNullOrEmpty()) {
            /**
             * Video player
             */
            val player = findViewById<Player>(R.id.basic_card_player)
            // The player's poster image is the thumbnail, or else the same iframe src used for the
            // video.
            val playerPhotoFormatted = thumbnailUrl ?: RegexManager.extractItem("<iframe[^>]+?src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>", messageText, 1)
            // The videoUrl field takes priority; the iframe src is used when videoUrl is null.
            val videoUrlFormatted = videoUrl ?: iframeContentVimeo
            // The chosen URL is encoded into PROXY's url parameter.
            val url = String.format(PROXY, Uri.encode(videoUrlFormatted))
            // lifecycleOwner may be null here if it was never set before build().
            player.configure(lifecycleOwner, url, playerPhotoFormatted)
            player.visible()
            // Hides the image and read-more link so that the player is the only media view left.
            goneViews(this, findViewById(R.id.basic_card_image_view_media), findViewById(R.id.basic_card_text_view_read_more))
        } else if (mediaType == ARTICLE && !mediaUrl.isNullOrEmpty() && basicCardProvider == BasicCardProvider.UNKNOWN) {
            // Reached only for article cards with a non-empty mediaUrl and no social provider.
            // mediaFormatted can be null here when neither a thumbnail nor an img tag was found.
            val imgMedia = findViewById<AppCompatImageView>(R.id.basic_card_image_view_media)
            imgMedia.load(mediaFormatted, drawableThumbnail)
            imgMedia.visible()

            /* Detail link */
            val textViewReadMore = findViewById<AppCompatTextView>(R.id.basic_card_text_view_read_more)
            // Opens mediaUrl with ACTION_VIEW in whichever app handles it; startActivity throws
            // ActivityNotFoundException when no app can handle it.
            textViewReadMore.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mediaUrl))
                ContextCompat.startActivity(textViewReadMore.context, intent, null)
            }
            textViewReadMore.visible()
            // Hides the player so the article image and link are the only media shown.
            findViewById<Player>(R.id.basic_card_player).gone()
        } else if (!mediaFormatted.isNullOrEmpty()) {
            /**
             * Photo
             */
            val imgMedia = findViewById<AppCompatImageView>(R.id.basic_card_image_view_media)
            // Reached for any mediaType whose thumbnail or description supplied an image,
            // including social provider articles, which skip the branch above.
            imgMedia.load(mediaFormatted, drawableThumbnail)
            imgMedia.visible()
            goneViews(this, findViewById(R.id.basic_card_player), findViewById(R.id.basic_card_text_view_read_more))
        } else {
            /**
             * Clean up
             */
            goneViews(this, findViewById(R.id.basic_card_image_view_media), findViewById(R.id.basic_card_text_view_read_more), findViewById(R.id.basic_card_player))
        }
    }

    private fun fillSummary(basicCardState: BasicCardState, summaryTitle: String?) {
        when {
            // SUMMARY shows the given title, or the default string resource when summaryTitle is
            // null or empty. fillHeader hides the header in this same state.
            basicCardState == BasicCardState.SUMMARY -> {
                val textViewSummary = findViewById<AppCompatTextView>(R.id.basic_card_text_view_summary_title)
                textViewSummary.text = if (summaryTitle.isNullOrEmpty()) textViewSummary.context.getString(R.string.basic_card_text_view_summary) else summaryTitle
                textViewSummary.visible()
            }
            else -> {
                // Every state other than SUMMARY hides the summary title with gone.
                val textViewSummary = findViewById<AppCompatTextView>(R.id.basic_card_text_view_summary_title)
                textViewSummary.gone()
            }
        }
    }

    /**
     * Fills the main profile block. A social provider card shows the author's avatar, name and
     * handle. Any other card shows the player's photo, team, name and type.
     */
    private fun fillPlayer(
        playerPhoto: String?,
        playerTeam: String?,
        playerName: String?,
        playerType: String?,
        mediaType: String?,
        mediaAuthorName: String?,
        providerName: String?,
        basicCardProvider: BasicCardProvider
    ) {

        when {
            // && binds tighter than ||. The block is hidden when a substitution is present, or
            // when there is no social provider and no player or club data. Example: a card with
            // only a club name and no provider keeps the block visible, because hasGolf() is true.
            hasSubstitution() || basicCardProvider == BasicCardProvider.UNKNOWN && !hasPlayer() && !hasGolf() -> {
                goneViews(this, findViewById(R.id.basic_card_profile), findViewById(R.id.basic_card_image_view_team), findViewById(R.id.basic_card_text_view_name), findViewById(R.id.basic_card_text_view_slug_name))
            }
            else -> {
                // The handle pulled from the mediaAuthorUrl field; it is null for UNKNOWN or when
                // the URL does not match the provider's pattern.
                val urlSocial = slugByProvider(basicCardProvider, mediaAuthorUrl)
                val playerPhotoFormatted = if (basicCardProvider != BasicCardProvider.UNKNOWN) {
                    // The provider value and the handle fill the two path slots of AVATAR. A null
                    // handle is formatted as the text "null".
                    String.format(AVATAR, basicCardProvider.value, urlSocial)
                } else {
                    playerPhoto
                }

                /* Player Photo */
                val profile = findViewById<Profile>(R.id.basic_card_profile)
                // The photo is set before Profile.build() is called, the same set-then-build order
                // this class uses.
                profile.photo(playerPhotoFormatted)
                profile.build()
                profile.visible()

                /* Player Team */
                val imgTeam = findViewById<AppCompatImageView>(R.id.basic_card_image_view_team)
                if (!playerTeam.isNullOrEmpty()) {
                    imgTeam.load(playerTeam)
                    imgTeam.visible()
                } else {
                    imgTeam.gone()
                }

                // Example: an article card shows providerName, a social card shows
                // mediaAuthorName, and every other card shows playerName. ARTICLE is checked
                // first, so a social article shows providerName.
                val playerNameFormatted = when {
                    mediaType == ARTICLE -> providerName
                    basicCardProvider != BasicCardProvider.UNKNOWN -> mediaAuthorName
                    else -> playerName
                }

                /* Name */
                val textViewName = findViewById<AppCompatTextView>(R.id.basic_card_text_view_name)
                if (!playerNameFormatted.isNullOrEmpty()) {
                    textViewName.text = playerNameFormatted
                    textViewName.visible()
                } else {
                    textViewName.gone()
                }

                // Social cards format the handle into the slug string resource; other cards show
                // playerType as it is.
                val playerTypeFormatted =
                    if (basicCardProvider != BasicCardProvider.UNKNOWN) context.getString(R.string.basic_card_text_view_slug_name, urlSocial) else playerType

                /* Slug */
                val textViewSlugName = findViewById<AppCompatTextView>(R.id.basic_card_text_view_slug_name)
                if (!playerTypeFormatted.isNullOrEmpty()) {
                    textViewSlugName.text = playerTypeFormatted
                    textViewSlugName.visible()
                } else {
                    textViewSlugName.gone()
                }
            }
        }
    }

    private fun fillSubstitution(
        playerNameIn: String?,
        playerPhotoIn: String?,
        playerTypeIn: String?,
        playerNameOut: String?,
        playerPhotoOut: String?,
        playerTypeOut: String?
    ) {

        when {
            hasSubstitution() -> {
                // The out and in action labels are shown together with both player blocks.
                visibleViews(this, findViewById(R.id.basic_card_text_view_action_out), findViewById(R.id.basic_card_text_view_action_in))

                /* Player Photo */
                val profileIn = findViewById<Profile>(R.id.basic_card_profile_out)
                profileIn.photo(playerPhotoIn)
                profileIn.build()
                profileIn.visible()

                /* Player Team */
                val imgTeamIn = findViewById<AppCompatImageView>(R.id.basic_card_image_view_team_out)
                if (!playerTeam.isNullOrEmpty()) {
                    imgTeamIn.load(playerTeam)
                    imgTeamIn.visible()
                } else {
                    imgTeamIn.gone()
                }

                /* Name */
                val textViewNameIn = findViewById<AppCompatTextView>(R.id.basic_card_text_view_name_out)
                if (!playerNameIn.isNullOrEmpty()) {
                    textViewNameIn.text = playerNameIn
                    textViewNameIn.visible()
                } else {
                    textViewNameIn.gone()
                }

                /* Slug */
                val textViewSlugNameIn = findViewById<AppCompatTextView>(R.id.basic_card_text_view_slug_name_out)
                if (!playerTypeIn.isNullOrEmpty()) {
                    textViewSlugNameIn.text = playerTypeIn
                    textViewSlugNameIn.visible()
                } else {
                    textViewSlugNameIn.gone()
                }

                /* Player Photo */
                val profileOut = findViewById<Profile>(R.id.basic_card_profile_in)
                profileOut.photo(playerPhotoOut)
                profileOut.build()
                profileOut.visible()

                /* Player Team */
                val imgTeamOut = findViewById<AppCompatImageView>(R.id.basic_card_image_view_team_in)
                if (!playerTeam.isNullOrEmpty()) {
                    imgTeamOut.load(playerTeam)
                    imgTeamOut.visible()
                } else {
                    imgTeamOut.gone()
                }

                /* Name */
                val textViewNameOut = findViewById<AppCompatTextView>(R.id.basic_card_text_view_name_in)
                if (!playerNameOut.isNullOrEmpty()) {
                    textViewNameOut.text = playerNameOut
                    textViewNameOut.visible()
                } else {
                    textViewNameOut.gone()
                }

                /* Slug */
                val textViewSlugNameOut = findViewById<AppCompatTextView>(R.id.basic_card_text_view_slug_name_in)
                if (!playerTypeOut.isNullOrEmpty()) {
                    textViewSlugNameOut.text = playerTypeOut
                    textViewSlugNameOut.visible()
                } else {
                    textViewSlugNameOut.gone()
                }
            }
            else -> {
                // Without a substitution, hides all ten views of both blocks, action labels
                // included, so none of them keeps its space.
                goneViews(this,
                    findViewById(R.id.basic_card_profile_out),
                    findViewById(R.id.basic_card_image_view_team_out),
                    findViewById(R.id.basic_card_text_view_name_out),
                    findViewById(R.id.basic_card_text_view_slug_name_out),
                    findViewById(R.id.basic_card_text_view_action_out),
                    findViewById(R.id.basic_card_profile_in),
                    findViewById(R.id.basic_card_image_view_team_in),
                    findViewById(R.id.basic_card_text_view_name_in),
                    findViewById(R.id.basic_card_text_view_slug_name_in),
                    findViewById(R.id.basic_card_text_view_action_in))
            }
        }
    }

    private fun fillProvider(
        mediaType: String?,
        providerUrl: String?,
        providerName: String?,
        basicCardProvider: BasicCardProvider
    ) {

        when {
            // The provider row shows only when all of these hold: no social provider, mediaType is
            // article, providerName is non-empty, and not both player and club data are present.
            // Any one of them failing hides the icon and the name.
            basicCardProvider != BasicCardProvider.UNKNOWN || mediaType != ARTICLE || (hasPlayer() && hasGolf()) || providerName.isNullOrEmpty() -> {
                goneViews(this, findViewById(R.id.basic_card_image_view_provider), findViewById(R.id.basic_card_text_view_provider))
            }
            else -> {
                // providerUrl fills the domain parameter of ICONS; null is formatted as the text
                // "null".
                val providerFormatted = String.format(ICONS,providerUrl)
                findViewById<AppCompatImageView>(R.id.basic_card_image_view_provider).also {
                    it.load(providerFormatted)
                    it.visible()
                }

                findViewById<AppCompatTextView>(R.id.basic_card_text_view_provider).also {
                    it.text = providerName
                    it.visible()
                }
            }
        }
    }

    /**
     * Club data takes precedence over a social icon, so a card with a club name never shows the
     * provider icon.
     */
    private fun fillAction(clubName: String?, clubPhoto: String?, mediaUrl: String?, basicCardProvider: BasicCardProvider) {
        /* Social Media Icon */
        val iconSocialMedia = recoverIconSocialMedia(basicCardProvider)
        // Either a club name or a club photo is enough to count as golf.
        val isGolf = !clubName.isNullOrEmpty() || !clubPhoto.isNullOrEmpty()
        val isSocial = basicCardProvider != BasicCardProvider.UNKNOWN && iconSocialMedia != null
        if (isGolf) {
            val imgAction = findViewById<AppCompatImageView>(R.id.basic_card_image_view_action)
            if (!clubPhoto.isNullOrEmpty()) {
                imgAction.load(clubPhoto)
                imgAction.visible()
            } else {
                imgAction.gone()
            }

            val textViewAction = findViewById<AppCompatTextView>(R.id.basic_card_text_view_action)
            if (!clubName.isNullOrEmpty()) {
                textViewAction.text = clubName
                textViewAction.visible()
            } else {
                // invisible, unlike gone, keeps the label's space in the layout when the club name
                // is missing.
                textViewAction.invisible()
            }
        } else if (isSocial && iconSocialMedia != null) {
            val imageViewAction = findViewById<AppCompatImageView>(R.id.basic_card_image_view_action)
            // The provider icon is set as the view's background, not as its image source.
            imageViewAction.setBackgroundResource(iconSocialMedia)
            // The click listener that opens the post is only attached when mediaUrl is non-null.
            if (mediaUrl != null) {
                /* Opens the original post */
                imageViewAction.setOnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mediaUrl))
                    ContextCompat.startActivity(imageViewAction.context, intent, null)
                }
            }
            imageViewAction.visible()

            val textViewAction = findViewById<AppCompatTextView>(R.id.basic_card_text_view_action)
            textViewAction.invisible()
        } else {
            // With no club and no known provider icon, both action views are hidden.
            goneViews(this, findViewById(R.id.basic_card_image_view_action), findViewById(R.id.basic_card_text_view_action))
        }
    }

    private fun fillHeader(
        basicCardState: BasicCardState,
        icon: String?,
        headerText: String?) {

        // Every state except SUMMARY shows the header. The icon is hidden when empty, but the
        // title text is always shown.
        if (basicCardState != BasicCardState.SUMMARY) {
            /* Header Icon */
            findViewById<AppCompatImageView>(R.id.basic_card_image_view_header_icon).also {
                if (!icon.isNullOrEmpty()) {
                    it.load(icon)
                    it.visible()
                } else {
                    it.gone()
                }
            }

            findViewById<AppCompatTextView>(R.id.basic_card_text_view_header_title).also {
                /* Header Title */
                it.text = headerText
                it.visible()
            }
        } else {
            goneViews(this, findViewById(R.id.basic_card_image_view_header_icon), findViewById(R.id.basic_card_text_view_header_title))
        }
    }

    /**
     * Pulls the account handle out of the author URL using one pattern per provider. YouTube reads
     * the second capture group (the path segment after the first one), and the others read the
     * first. Providers without a pattern return null.
     */
    private fun slugByProvider(basicCardProvider: BasicCardProvider, mediaAuthorUrl: String?): String? {
        return when (basicCardProvider) {
            BasicCardProvider.TWITTER -> RegexManager.extractItem("^https://twitter.com/(\\S.+\\S)/?.*$", mediaAuthorUrl, 1)
            BasicCardProvider.FACEBOOK -> RegexManager.extractItem("^https://www.facebook.com/(\\S.+\\S)/", mediaAuthorUrl, 1)
            BasicCardProvider.YOUTUBE -> RegexManager.extractItem("^https://www.youtube.com/(\\S.+\\S)/(\\S.+\\S)", mediaAuthorUrl, 2)
            BasicCardProvider.INSTAGRAM -> RegexManager.extractItem("^https://www.instagram.com/([A-Za-z0-9_](?:(?:[A-Za-z0-9_]|(?:\\.(?!\\.))){0,28}(?:[A-Za-z0-9_]))?)", mediaAuthorUrl, 1)
            else -> null
        }
    }

    /**
     * Example: time 45, timeSec 30, period "2" gives the time-seconds-period string with 45, 30,
     * "2" and periodName. With timeSec unset, the same call uses the time-period string. With time
     * unset but period set, only the period and its name are shown. With no period at all, the
     * text is the relative date of createdAt.
     */
    private fun builderTime(time: Int, matchTime: Int, timeSec: Int, createdAt: Long, period: String?, periodName: String?): String {
        return when {
            time != Int.MAX_VALUE && !period.isNullOrEmpty() -> {
                // Example: periodTimeFormat "continuous", time 45 and matchTime 90 show 90; if
                // matchTime is unset, 45 is shown.
                val timeFormatted = if (periodTimeFormat == CONTINUOS && matchTime != Int.MAX_VALUE) matchTime else time
                if (timeSec != Int.MAX_VALUE) {
                    context.getString(R.string.basic_card_text_view_time_timesec_period_period_name, timeFormatted, timeSec, period, periodName)
                } else {
                    context.getString(R.string.basic_card_text_view_time_period_period_name, timeFormatted, period, periodName)
                }
            }
            !period.isNullOrEmpty() -> {
                context.getString(R.string.basic_card_text_view_period_period_name, period, periodName)
            }
            else -> {
                // Reached whenever period is null or empty, even if a time is set, because every
                // time-based branch needs a period.
                formatDateTime(createdAt)
            }
        }
    }

    /**
     * Builds the relative time text for createdAt. Today's items show hours ago, or minutes ago
     * when hoursDiff is 0. If minutesDiff is also 0 or less, the seconds-ago text is used.
     */
    private fun formatDateTime(createdAt: Long): String {
        val date = Date(createdAt)
        return when {
            date.isToday() -> {
                val hours = date.hoursDiff()
                when {
                    hours == 0 -> {
                        val minutes = date.minutesDiff()
                        when {
                            minutes > 0 -> context.getString(R.string.basic_card_text_view_minute_ago, minutes)
                            else -> context.getString(R.string.basic_card_text_view_seconds_ago)
                        }
                    }
                    else -> context.getString(R.string.basic_card_text_view_hour_ago, hours)
                }
            }
            // Yesterday gets a fixed string; anything older shows the capitalized month
            // abbreviation, the day and HH:mm through the seven-days-before string.
            date.isYesterday() -> context.getString(R.string.basic_card_text_view_yesterday)
            else -> context.getString(R.string.basic_card_text_view_seven_days_before, date.formatByPattern("MMM").capitalize(), date.formatByPattern("dd"), date.formatByPattern("HH:mm"))
        }
    }

    /**
     * Example: "<p>Hi</p><img src='a.jpg'>" becomes "<p>Hi</p>". img tags are matched in any case,
     * but iframe tags only in lowercase. If both inputs are null or empty, the result is null and
     * the description view is hidden.
     */
    private fun formatDescription(description: String?, mediaDescription: String?): String? {
        return when {
            !mediaDescription.isNullOrEmpty() -> {
                mediaDescription.replace(Regex("(?i)<img[^>]+?src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>"), "").replace(Regex("<iframe[^>]+?src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>"), "")
            }
            !description.isNullOrEmpty() -> {
                description.replace(Regex("(?i)<img[^>]+?src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>"), "").replace(Regex("<iframe[^>]+?src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>"), "")
            }
            else -> null
        }
    }

    /**
     * True when any one of the four player fields is non-empty.
     */
    private fun hasPlayer(): Boolean {
        return !(playerPhoto.isNullOrEmpty() &&
            playerName.isNullOrEmpty() &&
            playerType.isNullOrEmpty() &&
            playerTeam.isNullOrEmpty())
    }

    /**
     * True when photoIn, nameIn, nameOut or typeOut is non-empty, or when typeIn and photoOut are
     * both non-empty. Example: only playerTypeIn set gives false; playerTypeIn with playerPhotoOut
     * gives true.
     */
    private fun hasSubstitution(): Boolean {
        return !(playerPhotoIn.isNullOrEmpty() &&
            playerNameIn.isNullOrEmpty() &&
            (playerTypeIn.isNullOrEmpty() || playerPhotoOut.isNullOrEmpty()) &&
            playerNameOut.isNullOrEmpty() &&
            playerTypeOut.isNullOrEmpty())
    }

    /**
     * True when either the club name or the club photo is non-empty.
     */
    private fun hasGolf(): Boolean {
        return !(clubName.isNullOrEmpty() && clubPhoto.isNullOrEmpty())
    }

    /**
     * Maps the four social providers to their drawable; any other value, UNKNOWN included, gives
     * null, and fillAction then shows no social icon.
     */
    private fun recoverIconSocialMedia(basicCardProvider: BasicCardProvider): Int? {
        return when (basicCardProvider) {
            BasicCardProvider.TWITTER -> R.drawable.basic_card_vector_twitter
            BasicCardProvider.FACEBOOK -> R.drawable.basic_card_vector_facebook
            BasicCardProvider.YOUTUBE -> R.drawable.basic_card_vector_youtube
            BasicCardProvider.INSTAGRAM -> R.drawable.basic_card_vector_instagram
            else -> null
        }
    }

    /**
     * Picks the media image URL. Photo, article and video cards prefer the thumbnail and otherwise
     * use the first img src in the description. Any other mediaType ignores the thumbnail and only
     * looks in the description.
     */
    private fun recoverImage(thumbnailUrl: String?, mediaType: String?, description: String?, intrinsicWidth: Int?, intrinsicHeight: Int?) : String? {
        val image =  when {
            mediaType == PHOTO || mediaType == ARTICLE || mediaType == VIDEO ->
                if (!thumbnailUrl.isNullOrEmpty()) {
                    thumbnailUrl
                } else if(!description.isNullOrEmpty()) {
                    // Takes the src of the first img tag, matched in any case.
                    RegexManager.extractItem("(?i)<img[^>]+?src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>", description, 1)
                } else {
                    null
                }
            !description.isNullOrEmpty() -> {
                RegexManager.extractItem("(?i)<img[^>]+?src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>", description, 1)
            }
            else -> {
                null
            }
        }

        return if (image != null) {
            /* Images from the resizing CDN get the placeholder size appended */
            if (RegexManager.hasValue("^https://images.cdn-host.example/(\\S.+\\S)", image)) {
                // Example: a 320 by 180 placeholder appends "?w=320&h=180"; with no placeholder
                // drawable, both sizes are 0.
                image.plus(String.format(RESIZE_IMAGE, intrinsicWidth ?: 0, intrinsicHeight ?: 0))
            } else {
                image
            }
        } else {
            null
        }
    }

    /**
     * Format strings, type labels and Bundle keys. The keys must stay the same on the save and
     * restore sides, or that field comes back null or 0.
     */
    companion object {
        /**
         * Two positional integers: width first, then height.
         */
        private const val RESIZE_IMAGE = "?w=%1\$d&h=%2\$d"
        /**
         * Takes the provider value as the first path segment and the account handle as the second.
         */
        private const val AVATAR = "https://unavatar.now.sh/%1\$s/%2\$s"
        private const val PROXY = "https://api.media-proxy.example/v2/oembed/videoproxy?url=%s"
        /**
         * Favicon lookup that takes a bare domain as its single parameter.
         */
        private const val ICONS = "https://www.google.com/s2/favicons?domain=%s"
        private const val TRANSPARENT = "transparent"
        /**
         * Compared exactly with periodTimeFormat, so another casing does not switch to matchTime.
         */
        private const val CONTINUOS = "continuous"
        /**
         * These three type labels are compared case-sensitively with mediaType.
         */
        private const val PHOTO = "photo"
        private const val VIDEO = "video"
        private const val ARTICLE = "article"

        private const val INSTANCE_STATE_KEY = "instanceState"
        private const val INSTANCE_STATE_ICON = "instanceStateIcon"
        private const val INSTANCE_STATE_PERIOD = "instanceStatePeriod"
        private const val INSTANCE_STATE_PERIOD_NAME = "instanceStatePeriodName"
        private const val INSTANCE_STATE_TIME = "instanceStateTime"
        private const val INSTANCE_STATE_TIME_SEC = "instanceStateTimeSec"
        private const val INSTANCE_STATE_MATCH_TIME = "instanceStateMatchTime"
        private const val INSTANCE_STATE_CREATED_AT = "instanceStateCreatedAt"
        private const val INSTANCE_STATE_EVENT_INFO_PERIOD_NAME = "instanceStateEventInfoPeriodName"
        private const val INSTANCE_STATE_PERIOD_TIME_FORMAT = "instanceStatePeriodTimeFormat"

        private const val INSTANCE_STATE_PLAYER_NAME = "instanceStatePlayerName"
        private const val INSTANCE_STATE_PLAYER_PHOTO= "instanceStatePlayerPhoto"
        private const val INSTANCE_STATE_PLAYER_TEAM = "instanceStatePlayerTeam"
        private const val INSTANCE_STATE_PLAYER_TYPE = "instanceStatePlayerType"

        private const val INSTANCE_STATE_PLAYER_NAME_IN = "instanceStatePlayerNameIn"
        private const val INSTANCE_STATE_PLAYER_PHOTO_IN= "instanceStatePlayerPhotoIn"
        private const val INSTANCE_STATE_PLAYER_TYPE_IN= "instanceStatePlayerTypeIn"

        private const val INSTANCE_STATE_PLAYER_NAME_OUT = "instanceStatePlayerNameOut"
        private const val INSTANCE_STATE_PLAYER_PHOTO_OUT= "instanceStatePlayerPhotoOut"
        private const val INSTANCE_STATE_PLAYER_TYPE_OUT= "instanceStatePlayerTypeOut"

        private const val INSTANCE_STATE_SUMMARY_TITLE = "instanceStateSummaryTitle"
        private const val INSTANCE_STATE_TITLE = "instanceStateTitle"
        private const val INSTANCE_STATE_MESSAGE_TEXT = "instanceStateMessageText"
        private const val INSTANCE_STATE_MEDIA_TITLE = "instanceStateMediaTitle"
        private const val INSTANCE_STATE_MEDIA_DESCRIPTION = "instanceStateMediaDescription"

        private const val INSTANCE_STATE_MEDIA_AUTHOR_NAME = "instanceStateMediaAuthorName"
        private const val INSTANCE_STATE_MEDIA_URL = "instanceStateMediaUrl"
        private const val INSTANCE_STATE_MEDIA_AUTHOR_URL = "instanceStateMediaAuthorUrl"
        private const val INSTANCE_STATE_MEDIA_TYPE = "instanceStateMediaType"
        private const val INSTANCE_STATE_MEDIA_THUMBNAIL_URL = "instanceStateMediaThumbnailUrl"
        /**
         * The key text differs from the constant's name; changing it would stop bundles written
         * with the current key from restoring videoUrl.
         */
        private const val INSTANCE_STATE_VIDEO_URL = "instanceStateMediaVideoUrl"

        private const val INSTANCE_STATE_CLUB_NAME = "instanceStateClubName"
        private const val INSTANCE_STATE_CLUB_PHOTO = "instanceStateClubPhoto"

        private const val INSTANCE_STATE_PROVIDER_NAME = "instanceStateProviderName"
        private const val INSTANCE_STATE_PROVIDER_URL = "instanceStateProviderUrl"

        private const val INSTANCE_STATE_SENDER_NAME = "instanceStateSenderName"
        private const val INSTANCE_STATE_SENDER_PHOTO = "instanceStateSenderPhoto"

        /**
         * Holds the BasicCardState ordinal rather than its name.
         */
        private const val INSTANCE_STATE_STATE = "instanceStateState"
        private const val INSTANCE_STATE_COLOR_CARD = "instanceStateColorCard"
    }
}
