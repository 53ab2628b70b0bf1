package app.ui.dispatch;

// Result of loading the TV providers.
public interface ProvidersResult {
}
