// Stands in for kotlin.NoWhenBranchMatchedException under the name the code uses.
package app.errors;

import kotlin.NoWhenBranchMatchedException;

public final class NoMatchingBranchException extends NoWhenBranchMatchedException {
}
