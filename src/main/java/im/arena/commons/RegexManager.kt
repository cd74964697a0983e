package im.arena.commons

object RegexManager {

    /**
     * The given group of the first match found anywhere in input, or null.
     */
    fun extractItem(regex: String, input: String?, group: Int): String? {
        return input?.let { Regex(regex).find(it)?.groupValues?.get(group) }
    }

    fun hasValue(regex: String, input: String?): Boolean {
        return input != null && Regex(regex).containsMatchIn(input)
    }
}
