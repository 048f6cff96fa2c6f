/*
 * Sizes the bitmap memory cache at one eighth of the heap limit (256 MB gives 32 MB), with at most
 * 256 entries and no other limits.
 */
package com.torlavio.androidlib.image.fresco;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Memory cache params supplier.
 */
final class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
  @Override
  public MemoryCacheParams get() {
    //最大缓存可用空间是该部分maxMemory/8
    final int maxCacheSize = (int) (Runtime.getRuntime().maxMemory() >> 3);
    return new MemoryCacheParams(maxCacheSize, 256, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
  }
}
