package app.ui;

/**
 * What {@link Resolver#resolve} returns.
 */
public enum Result {
    HANDLED;

    public static Result handled() {
        return HANDLED;
    }
}
