/*
 * Converts a ResponseData of generic Resource items into one holding News items. It keeps the
 * source envelope's success flag, message and npi.
 */
package com.tortenex.miki.api;

import com.tortenex.miki.entity.net.News;
import com.tortenex.miki.entity.net.Resource;
import com.tortenex.miki.entity.response.ResponseData;

import com.torlavio.androidlib.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class ResourceToNewsMapper implements Func1<ResponseData<List<Resource>>, ResponseData<List<News>>> {

    @Override
    public ResponseData<List<News>> call(ResponseData<List<Resource>> resources) {
        return toNewsData(resources);
    }

    /**
     * Builds a new envelope instead of changing the input. getData() is dereferenced for its size
     * and for the loop, so the list must not be null. An empty list yields an empty News list with
     * the envelope fields still copied.
     */
    public ResponseData<List<News>> toNewsData(ResponseData<List<Resource>> data) {
        ResponseData<List<News>> newsData = new ResponseData<>();
        newsData.setSuccess(data.isSuccess());
        newsData.setMsg(data.getMsg());
        newsData.setNpi(data.getNpi());

        List<News> newses = new ArrayList<>(data.getData().size());
        for (Resource resource : data.getData()) {
            News news = new News();
            news.setId(resource.getId());
            news.setUrl(resource.getUrl());
            news.setImg(resource.getImg());
            // reply arrives as a string and becomes an int. For example "12" becomes 12, while
            // non-numeric text becomes 0.
            news.setReply(NumberUtils.parseInt(resource.getReply(), 0));
            news.setTitle(resource.getTitle());
            news.setFlag(resource.isFlag());
            news.setLasttime(resource.getLasttime());
            news.setSharelink(resource.getSharelink());
            newses.add(news);
        }
        newsData.setData(newses);

        return newsData;
    }
}
