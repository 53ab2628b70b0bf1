/*
 * Builds PickerViewModel instances that are tied to a SavedStateHandle. The creator method first
 * copies the title, selection mode, style, options and typeface settings from this factory's
 * public fields. Any values already in the handle then replace them, and the chosen values are
 * written back so that a recreated model finds them. These fields must be set before a model is
 * requested.
 */
package app.picker;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import comments2.ThemeSettings;
import comments2.TypefaceProvider;

import savedstate.SavedStateOwner;

import styles.PickerStyle;

import java.util.ArrayList;
import java.util.List;

public final class PickerViewModelFactory extends AbstractSavedStateViewModelFactory {

    public String title;
    public SelectionMode pickerType;
    public PickerStyle style;
    public ArrayList options;
    public Application application;
    public TypefaceProvider settings;

    public PickerViewModelFactory(SavedStateOwner owner, Bundle defaultArgs) {
        super(owner, defaultArgs);

    }

    @Override
    public final ViewModel b(SavedStateHandle handle) {
        PickerViewModel model = new PickerViewModel(application);
        model.options = new ArrayList();
        model.title = title;
        model.savedState = handle;
        model.pickerType = this.pickerType;
        model.style = style;
        model.options = options;
        model.settings = settings;

        // Saved values win over the factory fields, because after recreation the handle holds what
        // the previous model stored.
        if (handle.contains("title")) {
            model.title = (String) model.savedState.get("title");
        }

        if (model.savedState.contains("optionList")) {
            model.options = (List) model.savedState.get("optionList");
        }
        if (model.savedState.contains("bottomPickerType")) {
            model.pickerType = (SelectionMode) model.savedState.get("bottomPickerType");


        }

        // The handle keeps only the inner ThemeSettings, so it is wrapped in a new
        // TypefaceProvider. The write-back reads model.settings.settings, so settings must come
        // from the factory or from this saved entry.
        if (model.savedState.contains("settings")) {
            model.settings = new TypefaceProvider((ThemeSettings) model.savedState.get("settings"));
        }

        // Store the current values in the saved state handle

        model.savedState.set("settings", model.settings.settings);
        // style is never stored in the handle, so it always comes from the factory.
        model.savedState.set("title", model.title);
        model.savedState.set("optionList", model.options);
        model.savedState.set("bottomPickerType", model.pickerType);
        return model;
    }
}
