package app.events;

/** Told when what it waited for was given up. */
public interface EventListener {
    void onCancel();
}
