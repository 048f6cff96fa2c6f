/*
 * Moves focus to the activity's comment input before asking for the soft keyboard, so the keyboard
 * opens for that field.
 */
package com.tortenex.miki.activity.comment;

import com.torlavio.androidlib.util.KeyboardUtils;

class ShowKeyboardRunnable implements Runnable {
    final BaseCommentActivity activity;

    ShowKeyboardRunnable(BaseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mCommentEditText.requestFocus();
        KeyboardUtils.showKeyboard(activity, activity.mCommentEditText);
    }
}
