/*
 * Two constants, ALLOW and DISALLOW, naming a yes-or-no decision.
 */
package app.ui;

public enum Action {
    ALLOW,
    DISALLOW
}
