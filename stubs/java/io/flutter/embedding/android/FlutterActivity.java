// Stand-in for Flutter's FlutterActivity: the Flutter engine is a host, so a plain Activity.
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {
}
