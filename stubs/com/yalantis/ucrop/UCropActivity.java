// Stands in for uCrop's crop screen (not rebuilt): a plain activity.
package com.yalantis.ucrop;

import android.app.Activity;

public class UCropActivity extends Activity {
}
