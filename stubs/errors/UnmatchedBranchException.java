package errors;

/** Stand-in for Kotlin's NoWhenBranchMatchedException under another name. */
public final class UnmatchedBranchException extends RuntimeException {
}
