/*
 * Shows Flutter content in an Android activity, adding nothing to FlutterActivity's behavior.
 */
package com.ixretro.zsqyp

import io.flutter.embedding.android.FlutterActivity

class MainActivity: FlutterActivity() {
}
