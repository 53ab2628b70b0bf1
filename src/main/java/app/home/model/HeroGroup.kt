package app.home.model

import app.model.Hero

/**
 * Same shape as SelriTiaGroup, but the two types never compare equal.
 */
data class HeroGroup(
    val hero: Hero
) : HomeItem()
