package com.ixretro.zsqyp.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens; also hosts fragments that have no screen of their own.
 */
public class BaseActivity extends AppCompatActivity {
}
