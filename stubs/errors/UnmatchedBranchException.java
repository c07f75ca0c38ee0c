package errors;

import kotlin.NoWhenBranchMatchedException;

/** Stand-in for Kotlin's NoWhenBranchMatchedException under another name; kotlin-stdlib's own. */
public final class UnmatchedBranchException extends NoWhenBranchMatchedException {
}
