// Stands in for Media3's Assertions; the same checks as common.Checks.
package util;

import common.Checks;

public final class Assertions extends Checks {
    private Assertions() {
    }
}
