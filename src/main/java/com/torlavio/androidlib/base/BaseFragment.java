package com.torlavio.androidlib.base;

import android.os.Bundle;

/**
 * Base class for fragment
 * <p/>
 * Subclasses implement initFields, which is called from onCreate
 */
public abstract class BaseFragment extends LazyFragment {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate and before the view is created, so initFields must not touch
    // views.
    initFields();
  }

  protected abstract void initFields();
}
