package com.cylara.views

/** How an item's label is drawn: plain, highlighted (opinion, breaking) or red. */
enum class LabelStyle {
    DEFAULT, HIGHLIGHT, RED
}
