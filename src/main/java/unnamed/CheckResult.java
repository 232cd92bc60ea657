/*
 * Lists the three outcomes a check can report: OK, WRONG or BLOCKED.
 */
package unnamed;

public enum CheckResult {
    OK,
    WRONG,
    BLOCKED
}
