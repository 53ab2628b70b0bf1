package app.home.model

/**
 * One entry of the home list: a hero, a rail, a heading, a button and so on.
 */
abstract class HomeItem
