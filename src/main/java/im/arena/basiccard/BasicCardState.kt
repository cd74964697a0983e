package im.arena.basiccard

/**
 * BasicCard saves the state by ordinal and restores ordinal 1 when the key is missing, so NORMAL
 * stays second.
 */
enum class BasicCardState {
    PINNED,
    NORMAL,
    SUMMARY
}
