/*
 * An Activity subclass that adds nothing to the platform Activity.
 */
package com.dravinex.hithithead.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
