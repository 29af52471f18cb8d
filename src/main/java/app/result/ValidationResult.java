/*
 * A single-value enum, so receiving it only signals that the check passed.
 */
package app.result;

/**
 * What the debug-mode gate hands on when the device is not in debug mode.
 */
public enum ValidationResult {
    VALID
}
