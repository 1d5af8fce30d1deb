package app.ui;

import lombok.Value;

/**
 * The game process a {@link Resolver} looks at.
 */
@Value
public class Element {
    ProcessOutputCapture output;
}
