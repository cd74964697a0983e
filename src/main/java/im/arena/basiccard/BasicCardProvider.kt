package im.arena.basiccard

/**
 * The social network a card comes from. value is the lowercase name used in the avatar URL.
 */
enum class BasicCardProvider(val value: String) {
    UNKNOWN("unknown"),
    TWITTER("twitter"),
    FACEBOOK("facebook"),
    YOUTUBE("youtube"),
    INSTAGRAM("instagram");

    companion object {
        /**
         * Maps a provider name in any case to its entry. Anything else is UNKNOWN.
         */
        fun normalize(providerName: String?): BasicCardProvider {
            return values().firstOrNull { it.value.equals(providerName, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
