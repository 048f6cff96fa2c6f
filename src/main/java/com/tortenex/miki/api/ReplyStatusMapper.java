/*
 * Maps the avatar upload's text reply to true when it parses to exactly 1. Anything else, for
 * example "0" or non-numeric text that parses to the default 0, gives false.
 */
package com.tortenex.miki.api;

import com.torlavio.androidlib.util.NumberUtils;

import rx.Observable;
import rx.functions.Func1;

class ReplyStatusMapper implements Func1<String, Observable<Boolean>> {

    @Override
    public Observable<Boolean> call(String s) {
        return toBoolean(s);
    }

    /**
     * Wrapped in Observable.just because uploadAvatar applies this mapper with flatMap.
     */
    public Observable<Boolean> toBoolean(String s) {
        int code = NumberUtils.parseInt(s, 0);
        return Observable.just(code == 1);
    }
}
