// Stands in for Play services' TaskCompletionSource under its shortened name: a = its task, a(e) = setException, b(r) = setResult.
package P3;

import async.CompletionSource;

public class k_2 extends CompletionSource {
    public final s_2 a;

    public k_2() {
        super(new s_2());
        this.a = (s_2) task;
    }

    public final void a(Exception exception) {
        setException(exception);
    }

    public final void b(Object result) {
        setResult(result);
    }
}
