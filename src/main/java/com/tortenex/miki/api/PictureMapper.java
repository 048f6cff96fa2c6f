/*
 * Converts a response wrapping Resource items into one wrapping Picture items, usable as an Rx map
 * function. The success flag, message and npi are copied unchanged, and each Resource becomes one
 * Picture in input order. Picture gets no url here: its src comes from the Resource's img, and the
 * Resource url is dropped.
 */
package com.tortenex.miki.api;

import com.tortenex.miki.entity.net.Picture;
import com.tortenex.miki.entity.net.Resource;
import com.tortenex.miki.entity.response.ResponseData;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class PictureMapper implements Func1<ResponseData<List<Resource>>, ResponseData<List<Picture>>> {

    public ResponseData<List<Picture>> toPictures(ResponseData<List<Resource>> source) {
        ResponseData<List<Picture>> responseData = new ResponseData<>();

        responseData.setSuccess(source.isSuccess());
        responseData.setMsg(source.getMsg());
        responseData.setNpi(source.getNpi());


        // getData() is dereferenced directly, so the source's data must not be null; an empty list
        // yields an empty result list.
        List<Picture> list = new ArrayList<>(source.getData().size());
        for (Resource resource : source.getData()) {
            Picture picture = new Picture();
            picture.setId(resource.getId());
            // src is fed from img, whereas VideoMapper fills src from url.
            picture.setSrc(resource.getImg());
            picture.setReply(resource.getReply());
            picture.setTitle(resource.getTitle());
            picture.setFlag(resource.isFlag());
            picture.setLasttime(resource.getLasttime());
            picture.setSharelink(resource.getSharelink());
            list.add(picture);
        }
        responseData.setData(list);
        return responseData;
    }

    @Override
    public ResponseData<List<Picture>> call(ResponseData<List<Resource>> source) {
        return toPictures(source);
    }
}
