package app.ui;

/**
 * The launch settings handed to {@link Resolver#resolve}; nothing reads them yet.
 */
public final class Options {
}
