// Stand-in for the support library's FragmentActivity (named by Glide's signatures).
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
