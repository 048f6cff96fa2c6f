/*
 * Builds the Fresco ImagePipelineConfig. The bitmap memory cache is limited to one eighth of the
 * maximum heap and 256 entries, and the main disk cache is limited to 50 MB. Both are built from
 * the application context, so the config does not hold on to an Activity.
 */
package com.tortenex.miki.util;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public final class FrescoConfigUtil {

    public static ImagePipelineConfig createImagePipelineConfig(Context context) {
        return ImagePipelineConfig.newBuilder(context.getApplicationContext())
                .setMainDiskCacheConfig(createDiskCacheConfig(context.getApplicationContext()))
                .setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
                    @Override
                    public MemoryCacheParams get() {
                        // Shifting right by 3 divides by 8. For example, a 256 MB maximum heap
                        // gives a 32 MB bitmap cache.
                        int maxCacheSize = (int) (Runtime.getRuntime().maxMemory() >> 3);
                        // Arguments in order: cache bytes, maximum entries, eviction-queue bytes,
                        // eviction-queue entries and largest single entry. The last three are left
                        // unbounded.
                        return new MemoryCacheParams(maxCacheSize, 256, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
                    }
                })
                .build();
    }

    private static DiskCacheConfig createDiskCacheConfig(Context context) {
        // 50 * 1024 * 1024 = 52,428,800 bytes, which still fits in an int before widening to long.
        final long maxCacheSize = 50 * 1024 * 1024;
        return DiskCacheConfig.newBuilder(context)
                .setMaxCacheSize(maxCacheSize)
                .build();
    }

}
