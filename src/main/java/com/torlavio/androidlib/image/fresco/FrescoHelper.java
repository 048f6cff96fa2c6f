/*
 * Sets up and queries the Fresco image pipeline. It builds a pipeline config with an OkHttp
 * network layer, a 128 MB disk cache under the app cache folder, and a memory cache sized by
 * MemoryCacheParamsSupplier. It finds the on-disk file for a URI in the main or the small-image
 * cache, decodes bitmaps asynchronously into a BitmapCallback, and shrinks a cached image to fit a
 * byte limit. The cache lookups and loads go through the pipeline singletons, so Fresco must be
 * initialized first, for example with the config built here.
 */
package com.torlavio.androidlib.image.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.torlavio.androidlib.network.ApiClient;

import java.io.ByteArrayOutputStream;
import java.io.File;

import okhttp3.OkHttpClient;

/**
 * Fresco辅助类
 */
public final class FrescoHelper {

  /**
   * 获取默认的config
   * @param downsampleEnable 是否启用downsample
   */
  public static ImagePipelineConfig createPipelineConfig(Context context, OkHttpClient client, boolean downsampleEnable) {
    // Both the builder and the disk cache config get the application context, so the long-lived
    // config holds no activity.
    return OkHttpImagePipelineConfigFactory
        .newBuilder(context.getApplicationContext(), client)
        .setMainDiskCacheConfig(createDiskCacheConfig(context.getApplicationContext()))
        .setBitmapMemoryCacheParamsSupplier(new MemoryCacheParamsSupplier())
        .setDownsampleEnabled(downsampleEnable)
        .build();
  }

  /**
   * 创建DiskCacheConfig
   * @param context 使用的context
   */
  private static DiskCacheConfig createDiskCacheConfig(Context context) {

    // Files go to cacheDir/fresco, the same folder getFrescoCacheDir returns, and are capped at
    // 128 * 1024 * 1024 = 134,217,728 bytes.
    return DiskCacheConfig.newBuilder(context)
        .setBaseDirectoryPath(new File(context.getCacheDir(), "fresco"))
        .setMaxCacheSize(128 * 1024 * 1024)
        .build();
  }

  /**
   * 获取Fresco缓存目录
   * @return fresco缓存目录
   */
  public static File getFrescoCacheDir(Context context){
    // This path must match the one in createDiskCacheConfig; the method only builds the File and
    // does not create the folder.
    return new File(context.getCacheDir(), "fresco");
  }

  /**
   * 判断一个URL是否已经缓存到本地
   */
  public static boolean isCached(Uri uri) {
    // A null URI counts as not cached; otherwise the encoded cache key of a plain request for the
    // URI is looked up in both disk caches.
    if (uri != null) {
      //判断是否在本地缓存中
      CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
          .getEncodedCacheKey(ImageRequest.fromUri(uri), null);
      if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)
          || ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)){
        return true;
      }
    }
    return false;
  }

  /**
   * 从本地缓存中取得一个已经缓存好的图片文件
   * @param uri 要搜索的图片
   * @return 缓存的图片文件或null，如果图片不存在的话
   */
  public static File getCachedFile(Uri uri) {
    File cacheFile = null;
    if (uri != null) {
      //判断是否在本地缓存中
      CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
          .getEncodedCacheKey(ImageRequest.fromUri(uri), null);
      // The main cache is checked first, and its resource is cast to FileBinaryResource to reach
      // the backing File.
      if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
        cacheFile = ((FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey)).getFile();
      } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
        cacheFile = ((FileBinaryResource) ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey)).getFile();
      }
    }
    return cacheFile;
  }

  /**
   * 异步解码Bitmap
   */
  public static void loadBitmap(Context context, Uri uri,
                                final int width, final int height,
                                BitmapCallback bitmapCallback) {
    // Resize options ask the pipeline to decode to about width by height. The subscriber runs on
    // the executor of the OkHttp dispatcher from ApiClient, so callbacks arrive on its worker
    // threads rather than the main thread.
    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
        .setResizeOptions(new ResizeOptions(width, height))
        .build();

    //create data source
    DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, context);

    //subscribe with result
    dataSource.subscribe(
        new BitmapSubscriber(bitmapCallback),
        ApiClient.getInstance(context).getClient().dispatcher().executorService());
  }

  /**
   * 从本地缓存中加载指定的图片并压缩到指定大小
   * 图片如果不存在于本地缓存目录将会返回null
   * 注意：本方法必须在非UI线程使用
   * @param uri uri
   * @param sizeKb 压缩后最大文件大小
   */
  public static Bitmap loadCompressedBitmap(String uri, int sizeKb) {
    // Returns null when the URI has no cached file or the file cannot be decoded.
    File file = getCachedFile(Uri.parse(uri));
    Bitmap reBitmap = null;
    if (file == null) {
      return null;
    }
    BitmapFactory.Options op = new BitmapFactory.Options();
    // Sampling by 8 keeps one pixel in 8 along each side: 4000x3000 decodes as 500x375, which is
    // 1/64 of the pixels.
    op.inSampleSize = 8;
    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), op);
    if (bitmap == null) {
      return null;
    }
    //压缩尺寸
    float scale;
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
    // JPEG size grows roughly with pixel count, so each side is scaled by the square root of
    // target bytes over current bytes: with 100 KB allowed and 400 KB now, sqrt(102400/409600) =
    // 0.5, which gives about a quarter of the bytes.
    scale = (float) Math.sqrt((float) (sizeKb * 1024) / os.toByteArray().length);
    Matrix matrix = new Matrix();
    matrix.setScale(scale, scale);
    reBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    os.reset();
    reBitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
    // While the quality-85 JPEG is still over the limit, each pass scales both sides by 0.9,
    // keeping 0.81 of the pixels, and measures again.
    while (os.toByteArray().length > sizeKb * 1024) {
      System.out.println(os.toByteArray().length);
      matrix.setScale(0.9f, 0.9f);
      reBitmap = Bitmap.createBitmap(reBitmap, 0, 0, reBitmap.getWidth(), reBitmap.getHeight(), matrix, true);
      os.reset();
      reBitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
    }
    return reBitmap;
  }

  /**
   * bitmap加载结果回调
   */
  public static interface BitmapCallback {
      /**
       * 加载到了bitmap
       */
      public void onBitmapLoaded(Bitmap bitmap);

      /**
       * 加载失败
       */
      public void onLoadFailed();
  }
}
