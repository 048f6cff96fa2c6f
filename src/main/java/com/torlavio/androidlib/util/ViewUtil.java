/*
 * Recolours a short Snackbar before showing it.
 */
package com.torlavio.androidlib.util;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

/**
 * Short hints shown as a Snackbar in the given text and background colours.
 */
public final class ViewUtil {

    public static void showHint(View anchor, int resId, int textColor, int backgroundColor) {
        // Looks up the string resource and hands it to the text overload.
        showHint(anchor, anchor.getResources().getString(resId), textColor, backgroundColor);
    }

    public static void showHint(View anchor, String text, int textColor, int backgroundColor) {
        Snackbar snackbar = Snackbar.make(anchor, text, Snackbar.LENGTH_SHORT);
        View view = snackbar.getView();
        // The background colour goes on the Snackbar's root view; the text colour goes to the
        // design library's snackbar_text TextView inside it.
        view.setBackgroundColor(backgroundColor);
        ((TextView) view.findViewById(android.support.design.R.id.snackbar_text)).setTextColor(textColor);
        snackbar.show();
    }
}
