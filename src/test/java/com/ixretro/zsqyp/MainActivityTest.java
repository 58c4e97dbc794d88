/*
 * Checks under Robolectric that the manifest's launcher entry for this package resolves to
 * MainActivity, and that the activity gets through a full setup with that launch intent without
 * finishing.
 */
package com.ixretro.zsqyp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherIntentStartsMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);

        Activity activity = Robolectric.buildActivity(MainActivity.class,
                launch.setClassName(app, info.activityInfo.name)).setup().get();
        assertFalse(activity.isFinishing());
    }
}
