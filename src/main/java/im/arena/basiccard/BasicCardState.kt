package im.arena.basiccard

/**
 * BasicCard saves the state by ordinal, so the order of the entries stays.
 */
enum class BasicCardState {
    PINNED,
    NORMAL,
    SUMMARY
}
