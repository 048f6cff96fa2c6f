/*
 * Parcelable.Creator for FeedbackResponse: createFromParcel delegates to the package-level Parcel
 * constructor, and newArray returns a null-filled array of the requested size.
 */
package com.tortenex.miki.entity.net;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable相关
 */

final class FeedbackResponseCreator implements Parcelable.Creator<FeedbackResponse> {

    @Override
    public FeedbackResponse createFromParcel(Parcel parcel) {
        return new FeedbackResponse(parcel);
    }

    @Override
    public FeedbackResponse[] newArray(int size) {
        return new FeedbackResponse[size];
    }
}
