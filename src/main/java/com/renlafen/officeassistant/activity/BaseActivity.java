/*
 * An empty Activity subclass that adds no fields or behaviour.
 */
package com.renlafen.officeassistant.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
