package com.ixretro.zsqyp.activity;

import android.support.v7.app.AppCompatActivity;

/** Base of the app's screens. */
public class BaseActivity extends AppCompatActivity {
}
