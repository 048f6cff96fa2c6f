/*
 * Turns the raw String reply from the profile update endpoint into a success flag paired with a
 * message to show the user.
 */
package com.tortenex.miki.api;

import com.tortenex.miki.entity.Tuple;
import com.tortenex.miki.util.codec.ParamCodec;

import com.torlavio.androidlib.util.Logger;
import com.torlavio.androidlib.util.NumberUtils;

import rx.functions.Func1;

class ProfileUpdateMapper implements Func1<String, Tuple<Boolean, String>> {

    @Override
    public Tuple<Boolean, String> call(String s) {
        return toProfileResult(s);
    }

    /**
     * The reply is ParamCodec-decoded and parsed as an integer. Non-numeric text becomes -1 and
     * falls to the generic failure message. Codes 999, 100 and 107 all count as success, while 104
     * and 105 give the user-name-not-found and name-taken messages.
     */
    public Tuple<Boolean, String> toProfileResult(String source) {
        String decoded = ParamCodec.decode(source);
        int code = NumberUtils.parseInt(decoded, -1);
        // Logs the parsed code at error level for every reply, successful or not.
        Logger.error(String.valueOf(code));
        Tuple<Boolean, String> result;
        switch (code) {
            case 104:
                result = new Tuple<>(false, "用户名不存在");
                break;
            case 105:
                result = new Tuple<>(false, "此用户名已被使用");
                break;
            case 999:
            case 100:
            case 107:
                result = new Tuple<>(true, "资料修改成功");
                break;
            default:
                result = new Tuple<>(false, "资料修改失败，请重试");
                break;
        }
        return result;
    }
}
