/*
 * Unwraps getUserCenter's ResponseEntity into its UserInfo payload after logging the whole
 * response at error level. The envelope's status fields are not checked.
 */
package com.tortenex.miki.api;

import com.tortenex.miki.entity.net.UserInfo;
import com.tortenex.miki.entity.response.ResponseEntity;

import com.torlavio.androidlib.util.Logger;

import rx.functions.Func1;

class UserInfoMapper implements Func1<ResponseEntity<UserInfo>, UserInfo> {

    @Override
    public UserInfo call(ResponseEntity<UserInfo> response) {
        return toUserInfo(response);
    }

    public UserInfo toUserInfo(ResponseEntity<UserInfo> source) {
        Logger.error(source.toString());
        return source.getData();
    }

}
