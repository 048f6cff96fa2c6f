/*
 * Converts a response wrapping Resource items into one wrapping Video items, usable as an Rx map
 * function. The success flag, message and npi are copied unchanged, and each Resource becomes one
 * Video in input order. Unlike PictureMapper, a video's src takes the Resource url, while img
 * stays img.
 */
package com.tortenex.miki.api;

import com.tortenex.miki.entity.net.Resource;
import com.tortenex.miki.entity.net.Video;
import com.tortenex.miki.entity.response.ResponseData;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class VideoMapper implements Func1<ResponseData<List<Resource>>, ResponseData<List<Video>>> {

    public ResponseData<List<Video>> toVideos(ResponseData<List<Resource>> source) {
        ResponseData<List<Video>> responseData = new ResponseData<>();

        responseData.setSuccess(source.isSuccess());
        responseData.setMsg(source.getMsg());
        responseData.setNpi(source.getNpi());


        // getData() is dereferenced directly, so the source's data must not be null; an empty list
        // yields an empty result list.
        List<Video> list = new ArrayList<>(source.getData().size());
        for (Resource resource : source.getData()) {
            Video video = new Video();
            video.setId(resource.getId());
            video.setTitle(resource.getTitle());
            video.setImg(resource.getImg());
            video.setReply(resource.getReply());
            // The Resource url becomes the video's src, so the video keeps both the image and the
            // playable address.
            video.setSrc(resource.getUrl());
            video.setFlag(resource.isFlag());
            video.setLasttime(resource.getLasttime());
            video.setSharelink(resource.getSharelink());
            list.add(video);
        }
        responseData.setData(list);
        return responseData;
    }

    @Override
    public ResponseData<List<Video>> call(ResponseData<List<Resource>> source) {
        return toVideos(source);
    }
}
