/*
 * View model built on ConsentViewModel that adds two public fields, session and config, which stay
 * null until assigned.
 */
package app.comments.dialog;

import android.app.Application;

import app.consent5.ConsentViewModel;

import comments2.LinkedEntry;
import comments2.TypefaceProvider;

public final class SdkViewModel extends ConsentViewModel {

    public TypefaceProvider session;

    public LinkedEntry config;

    public SdkViewModel(Application application) {
        super(application);
    }

}
