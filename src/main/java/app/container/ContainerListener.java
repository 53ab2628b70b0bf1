package app.container;

import forms.FormCallbacks;

public interface ContainerListener {
    void onUpdate(FormCallbacks containerData);
}
