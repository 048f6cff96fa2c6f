package com.torlavio.androidlib.app;

import android.app.Application;

/**
 * Base class of the app's Application.
 */
public abstract class CommonApplication extends Application {
}
