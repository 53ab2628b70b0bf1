package app.settings.minotro

/** A section of the catalogue's menu: its header's icon and title, then one row for each of its [items]. */
data class DesignSection(val iconRes: Int, val title: String, val items: List<DesignComponentItem>)
