// Stands in for Media3's ListenerSet.Event as the second copy of the library names it; one event type with e0.j_2.
package o3;

import e0.j_2;

public interface e_2 extends j_2 {
}
