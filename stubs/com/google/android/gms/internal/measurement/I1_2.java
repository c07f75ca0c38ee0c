// Stands in for a Play-services measurement flags object; its flags are the static fields of J1.
package com.google.android.gms.internal.measurement;

public final class I1_2 {
}
