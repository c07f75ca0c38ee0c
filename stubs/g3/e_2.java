// Stands in for the holder that a stream-volume change is posted with (D = the player's component listener).
package g3;

public final class e_2 {
    public final Object D;

    public e_2(Object target) {
        this.D = target;
    }
}
