/*
 * Holds a picker's title, option list, selection mode, style and typeface settings, which
 * PickerViewModelFactory fills, with saved-state values taking precedence.
 */
package app.picker;

import android.app.Application;

import app.consent5.ConsentViewModel;

import comments2.TypefaceProvider;

import java.util.List;

import styles.PickerStyle;

public final class PickerViewModel extends ConsentViewModel {


    public TypefaceProvider settings;
    public List options;
    public PickerStyle style;
    public SelectionMode pickerType;
    public String title;

    public PickerViewModel(Application application) {
        super(application);
    }
}
