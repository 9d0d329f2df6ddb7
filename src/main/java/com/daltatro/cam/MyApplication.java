/*
 * Application subclass that declares no members and so keeps the platform's default behavior.
 */
package com.daltatro.cam;

import android.app.Application;

public class MyApplication extends Application {
}
