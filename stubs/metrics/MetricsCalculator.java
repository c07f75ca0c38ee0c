// Stands in for androidx.window's WindowMetricsCalculator, handed through to the layout handler.
package metrics;

public class MetricsCalculator {
}
