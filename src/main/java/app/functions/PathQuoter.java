package app.functions;

/** Turns each path into a SQL placeholder "?" (kind 1), for joinToString. */
public final class PathQuoter implements g6.l_2 {
    public PathQuoter(int kind) {
    }

    @Override
    public Object a(Object path) {
        return "?";
    }
}
