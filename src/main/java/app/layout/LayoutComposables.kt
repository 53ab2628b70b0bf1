package app.layout

/**
 * What a settings row does when tapped; each kind of action is a subclass carrying its target.
 */
abstract class LayoutComposables(kind: Int)
