package app.ui;

/**
 * A request as it goes out on the wire, in the given protocol version.
 */
public record OutgoingRequest(HttpRequest request, HttpVersion version) {
}
