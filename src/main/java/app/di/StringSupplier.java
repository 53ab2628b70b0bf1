/*
 * Deferred action over a stored string, chosen by kind. Kind 0 passes the string to
 * IterateSurveys.previewSurvey and returns Unit. Any other kind wraps the string in a new
 * TextValue on each call.
 */
package app.di;

import app.common.Unit;
import app.compose.base.NodeFactory;
import app.text.TextValue;

import iterate.survey.IterateSurveys;

public final class StringSupplier implements NodeFactory {
    public final int kind;
    public final String value;

    public StringSupplier(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                IterateSurveys.previewSurvey(this.value);
                return Unit.INSTANCE;
            default: {
                String value = this.value;
                return new TextValue(value);
            }
        }
    }
}
