/*
 * Enumerates four consent kinds: plain and flexible forms of consent and legitimate interest.
 */
package app.flags;

public enum ConsentType {
    CONSENT,
    LEGITIMATE_INTEREST,
    FLEXIBLE_CONSENT,
    FLEXIBLE_LEGITIMATE_INTEREST;

    ConsentType() {
    }
}
