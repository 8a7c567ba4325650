package app.network;

/**
 * Screens implement this to decide for themselves whether they handle the back press.
 */
public interface BackPressHandler {

    /**
     * Called when the user presses the back button.
     *
     * @return true if the event was handled.
     */
    boolean onBackPressed();

}
