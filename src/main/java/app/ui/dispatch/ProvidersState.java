package app.ui.dispatch;

// State of the TV providers list: loaded or failed.
public interface ProvidersState {
}
