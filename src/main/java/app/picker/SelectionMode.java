/*
 * Picker selection kind, saved under "bottomPickerType" by the factory.
 */
package app.picker;

public enum SelectionMode {
    multiple,
    single
}
