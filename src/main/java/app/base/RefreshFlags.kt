package app.base

/**
 * Raised by a screen that changed records; the home screen reloads once on its next resume.
 */
object RefreshFlags {
    @JvmField
    var needsRefresh = false
}
