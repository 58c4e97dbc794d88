// Stand-in for the support library's AppCompatActivity: a framework Activity.
package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;

public class AppCompatActivity extends Activity {
    /**
     * Framework manager, unlike AppCompat.
     */
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
