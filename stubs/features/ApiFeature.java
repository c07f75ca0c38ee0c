package features;

/** Stand-in for Play services' Feature: an optional API feature that a call needs. */
public final class ApiFeature {
}
