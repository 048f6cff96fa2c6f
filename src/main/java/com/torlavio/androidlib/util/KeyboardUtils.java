/*
 * Shows or hides the soft keyboard for one EditText through the input method manager.
 */
package com.torlavio.androidlib.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {

    public static void showKeyboard(Activity activity, EditText editText) {
        // The field needs focus for showSoftInput to open the keyboard for it.
        editText.requestFocus();
        getManager(activity).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Activity activity, EditText editText) {
        // Hides by the window token, so the keyboard goes for the whole window that holds the
        // field.
        getManager(activity).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private static InputMethodManager getManager(Activity activity) {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
