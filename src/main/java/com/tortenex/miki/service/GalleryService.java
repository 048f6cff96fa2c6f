package com.tortenex.miki.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tortenex.miki.app.AppInitializer;

public final class GalleryService extends Service {

  public static Intent newIntent(Context context) {
    return new Intent(context, GalleryService.class);
  }

  /**
   * This service is only started, never bound; binding throws.
   */
  @Override public IBinder onBind(Intent intent) {
    throw new UnsupportedOperationException("Not yet implemented");
  }

  /**
   * Every start command reinitializes Fresco with cache.
   */
  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    AppInitializer.initFrescoWithCache(getApplicationContext());
    return super.onStartCommand(intent, flags, startId);
  }

  /**
   * Frees Fresco's memory caches when the service stops, before the base teardown; after
   * shutdownFresco there is no pipeline and nothing to free.
   */
  @Override public void onDestroy() {
    if (AppInitializer.isFrescoInitialized()) {
      Fresco.getImagePipeline().clearMemoryCaches();
    }
    super.onDestroy();
  }
}
