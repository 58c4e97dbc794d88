// Stand-in for lib_zxing's CaptureActivity: the camera scanner is a device, so a plain Activity.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;

public class CaptureActivity extends Activity {
}
