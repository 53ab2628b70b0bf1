/*
 * Describes one hero item: content type, target URL, image, headline, optional eyebrow styling,
 * sub-items and thumbnail layout; only synopsis has a default, null.
 */
package app.model

import app.home.model.SelriTia

data class Hero(
  val id: String,
  val type: ContentType,
  val url: String,
  val author: String?,
  val image: String,
  val eyebrow: String?,
  val eyebrowColor: String?,
  val eyebrowTextColor: String?,
  val headline: String,
  val synopsis: String? = null,
  val metadata: String?,
  val duration: String?,
  val heroSubItems: List<HeroSubItem>?,
  val selriTia: SelriTia?,
  val thumbnailPosition: String?,
  val thumbnailAspectRatio: String?,
)
