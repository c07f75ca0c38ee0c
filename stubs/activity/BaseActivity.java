// Stands in for androidx.activity's ComponentActivity: an activity whose lifecycle reports its creation.
package activity;

import android.app.Activity;
import android.os.Bundle;

import lifecycle.Lifecycle;

public class BaseActivity extends Activity {
    private final Lifecycle lifecycle = new Lifecycle(this);

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handle(Lifecycle.Event.ON_CREATE);
    }
}
