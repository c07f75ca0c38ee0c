// Stands in for a Play-services measurement flags object; its flags are the static fields of k1_2.
package com.google.android.gms.internal.measurement;

public final class j1_2 {
}
