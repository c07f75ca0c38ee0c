package app.functions;

import kotlin.jvm.functions.Function1;

/** Turns each path into a SQL placeholder "?" (kind 1), for joinToString. */
public final class PathPlaceholder implements Function1 {
    public PathPlaceholder(int kind) {
    }

    @Override
    public Object invoke(Object path) {
        return "?";
    }
}
