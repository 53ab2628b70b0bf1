package app.settings.items

import app.layout.LayoutComposables

/**
 * A settings item that carries no link: the about list's last entry.
 */
data object DefaultSettingItem : LayoutComposables(0)
