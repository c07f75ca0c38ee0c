// Stands in for androidx.activity's ActivityResultContract.SynchronousResult under its shortened name: C = its value.
package b5;

public final class c_2 {
    public final Object C;

    public c_2(Object value) {
        this.C = value;
    }
}
