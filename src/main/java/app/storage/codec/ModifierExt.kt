package app.storage.codec

/**
 * Status of a screen's content (initial, loading, loaded, failed); each screen has its own kinds.
 */
abstract class ModifierExt
