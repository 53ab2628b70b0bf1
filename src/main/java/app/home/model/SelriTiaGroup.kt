/*
 * HomeItem that wraps a single Hero value under the SelriTiaGroup type.
 */
package app.home.model

import app.model.Hero

data class SelriTiaGroup(
    val hero: Hero
) : HomeItem()
