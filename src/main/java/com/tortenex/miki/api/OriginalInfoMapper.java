/*
 * Converts a response wrapping Resource items into one wrapping OriginalInfo items, usable as an
 * Rx map function. The success flag, message and npi are copied unchanged. Each Resource's id,
 * url, img, reply, title, flag, last time and share link are copied field for field, in input
 * order, into a new list.
 */
package com.tortenex.miki.api;

import com.tortenex.miki.entity.net.OriginalInfo;
import com.tortenex.miki.entity.net.Resource;
import com.tortenex.miki.entity.response.ResponseData;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class OriginalInfoMapper implements Func1<ResponseData<List<Resource>>, ResponseData<List<OriginalInfo>>> {

    public ResponseData<List<OriginalInfo>> toOriginalInfos(ResponseData<List<Resource>> source) {
        ResponseData<List<OriginalInfo>> responseData = new ResponseData<>();

        responseData.setSuccess(source.isSuccess());
        responseData.setMsg(source.getMsg());
        responseData.setNpi(source.getNpi());


        // getData() is dereferenced directly, so the source's data must not be null; an empty list
        // yields an empty result list.
        List<OriginalInfo> list = new ArrayList<>(source.getData().size());
        for (Resource resource : source.getData()) {
            OriginalInfo info = new OriginalInfo();
            info.setId(resource.getId());
            info.setUrl(resource.getUrl());
            info.setImg(resource.getImg());
            info.setReply(resource.getReply());
            info.setTitle(resource.getTitle());
            info.setFlag(resource.isFlag());
            info.setLasttime(resource.getLasttime());
            info.setSharelink(resource.getSharelink());
            list.add(info);
        }
        responseData.setData(list);
        return responseData;
    }

    /**
     * Delegates to toOriginalInfos so the mapper can be passed to Observable.map.
     */
    @Override
    public ResponseData<List<OriginalInfo>> call(ResponseData<List<Resource>> source) {
        return toOriginalInfos(source);
    }
}
