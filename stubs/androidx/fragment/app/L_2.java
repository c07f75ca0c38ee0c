// Stands in for androidx.fragment's FragmentActivity under its shortened name.
package androidx.fragment.app;

import activity.BaseActivity;

public class L_2 extends BaseActivity {
}
