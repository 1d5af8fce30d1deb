package app.ui;

import lombok.Getter;
import lombok.Setter;

/**
 * A GET request: its target (path and query) and headers.
 */
public final class HttpRequest {

    @Getter
    @Setter
    private String target;

    private final Headers headers = new Headers();

    public Headers headers() {
        return headers;
    }
}
