/*
 * Marks a list item as bullet or ordered, and NodeRenderer stores it under the list item type key.
 */
package app.markdown;

public enum ListType {
    BULLET,
    ORDERED
}
