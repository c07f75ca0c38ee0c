// Stands in for Play services' OnCompleteListener: told once its task completes.
package com.google.android.gms.tasks;

public interface OnCompleteListener {
    void onComplete(Task task);
}
