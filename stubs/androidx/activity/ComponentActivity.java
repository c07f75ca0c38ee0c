// Stands in for androidx.activity's ComponentActivity: an activity whose lifecycle reports its creation.
package androidx.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

public class ComponentActivity extends Activity {
    private final Lifecycle lifecycle = new Lifecycle(this);

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }
}
