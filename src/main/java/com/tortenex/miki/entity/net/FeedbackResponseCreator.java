package com.tortenex.miki.entity.net;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable相关
 */

final class FeedbackResponseCreator implements Parcelable.Creator {
    /**
     * Raw Creator; this delegates to the typed helper below.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFeedbackResponse(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newFeedbackResponseArray(i);
    }

    public FeedbackResponse readFeedbackResponse(Parcel parcel) {
        return new FeedbackResponse(parcel);
    }

    /**
     * Returns a FeedbackResponse[] so callers may cast the result of newArray to that type.
     */
    public FeedbackResponse[] newFeedbackResponseArray(int size) {
        return new FeedbackResponse[size];
    }
}
