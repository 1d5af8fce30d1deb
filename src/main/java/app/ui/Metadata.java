package app.ui;

/**
 * What {@link ConfigNode#getMetadata()} returns; nothing reads it yet.
 */
public interface Metadata {
}
