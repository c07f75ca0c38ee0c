// Stands in for Play-services measurement's client of the measurement service (not rebuilt).
package services;

public final class ServiceClient {
}
