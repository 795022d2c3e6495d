/*
 * Builds one Fresco image pipeline configuration on the first call and caches it in a static
 * field, so later calls return that same object. The configuration sets a bitmap memory cache
 * capped at a quarter of the maximum heap and two disk caches with tiered size limits. It
 * downloads through an OkHttp client that logs full bodies. It also links Android memory-pressure
 * callbacks to a custom trim registry, whose single trimmable clears Fresco's memory caches.
 */
package com.ralvovio.hollow.widget;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Environment;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.disk.NoOpDiskTrimmableRegistry;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class ImageLoaderConfig {

    /**
     * Null until the first call builds it; after that the context argument of later calls is
     * ignored.
     */
    private static ImagePipelineConfig sImagePipelineConfig;

    /**
     * Public directory name on SD card
     */
    private static final String IMAGE_PIPELINE_CACHE_DIR = "ImagePipelineCacheDefault";

    /**
     * Main disk cache limits for normal, low and very low free disk space.
     */
    private static final int MAX_DISK_CACHE_VERYLOW_SIZE = 20 * ByteConstants.MB;
    private static final int MAX_DISK_CACHE_LOW_SIZE = 60 * ByteConstants.MB;
    private static final int MAX_DISK_CACHE_SIZE = 100 * ByteConstants.MB;

    /**
     * Public directory name on SD card for small
     */

    private static final String IMAGE_PIPELINE_SMALL_CACHE_DIR =
            "ImagePipelineCacheSmall";
    /**
     * The small image cache reuses the 100 MB normal limit and takes only these two lower tiers.
     */
    private static final int MAX_SMALL_DISK_VERYLOW_CACHE_SIZE = 20 * ByteConstants.MB;
    private static final int MAX_SMALL_DISK_LOW_CACHE_SIZE = 60 * ByteConstants.MB;

    /**
     * For example, a 256 MB heap gives 268435456 bytes here, and a quarter of that is 67108864
     * bytes (64 MB) of bitmap memory cache.
     */
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    private static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;

    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        if (sImagePipelineConfig == null) {
            File externalCacheDir = context.getApplicationContext().getExternalCacheDir();
            File externalFilesDir = context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // Only the byte sizes are bounded: the cache and its eviction queue are each capped at
            // a quarter of the heap. Entry counts and the size of any single entry are left at
            // Integer.MAX_VALUE.
            final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                    MAX_MEMORY_CACHE_SIZE,
                    Integer.MAX_VALUE,
                    MAX_MEMORY_CACHE_SIZE,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE);

            // The supplier hands back the same params object on every call, so the limits stay
            // fixed for the life of the pipeline.
            Supplier<MemoryCacheParams> bitmapCacheParamsSupplier =
                    new Supplier<MemoryCacheParams>() {
                        @Override
                        public MemoryCacheParams get() {
                            return bitmapCacheParams;
                        }
                    };
            // build the configuration for the small image cache
            DiskCacheConfig diskSmallCacheConfig = DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryPath(externalCacheDir)
                    .setBaseDirectoryName(IMAGE_PIPELINE_SMALL_CACHE_DIR)
                    .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                    .setMaxCacheSizeOnLowDiskSpace(MAX_SMALL_DISK_LOW_CACHE_SIZE)
                    .setMaxCacheSizeOnVeryLowDiskSpace(MAX_SMALL_DISK_VERYLOW_CACHE_SIZE)
                    .setDiskTrimmableRegistry(NoOpDiskTrimmableRegistry.getInstance())
                    .build();
            // build our configuration for the default cache
            DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryPath(externalFilesDir)
                    .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                    .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                    .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE)
                    .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_VERYLOW_SIZE)
                    .setDiskTrimmableRegistry(NoOpDiskTrimmableRegistry.getInstance())
                    .build();
            //Configure Memory Trimmable Registry to clear memory caches
            final List<MemoryTrimmable> trimmables = new CopyOnWriteArrayList<>();
            // The registry only keeps a list. A CopyOnWriteArrayList lets the trim callbacks
            // iterate it while trimmables are added or removed.
            MemoryTrimmableRegistry memoryTrimmableRegistry = new MemoryTrimmableRegistry() {
                @Override
                public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
                    trimmables.add(trimmable);
                }

                @Override
                public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
                    trimmables.remove(trimmable);
                }
            };
            // Registered on the application context, and only on the first build, so the callbacks
            // last as long as the app process.
            context.getApplicationContext().registerComponentCallbacks(new ComponentCallbacks2() {
                @Override
                public void onTrimMemory(int level) {
                    MemoryTrimType trimType;
                    // MODERATE and higher levels count as background pressure, and RUNNING_LOW or
                    // RUNNING_CRITICAL count as foreground pressure. Any other level, such as
                    // UI_HIDDEN, returns without trimming.
                    if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
                        trimType = MemoryTrimType.OnSystemLowMemoryWhileAppInBackground;
                    } else if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
                            || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
                        trimType = MemoryTrimType.OnSystemLowMemoryWhileAppInForeground;
                    } else {
                        return;
                    }
                    for (MemoryTrimmable trimmable : trimmables) {
                        trimmable.trim(trimType);
                    }
                }

                @Override
                public void onLowMemory() {
                    // A system low-memory signal is handled like foreground pressure.
                    for (MemoryTrimmable trimmable : trimmables) {
                        trimmable.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
                    }
                }

                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                }
            });
            memoryTrimmableRegistry.registerMemoryTrimmable(new MemoryTrimmable() {
                @Override
                public void trim(MemoryTrimType trimType) {
                    // The type is matched by its suggested trim ratio, not by identity, so any
                    // type sharing one of these three ratios also clears the caches.
                    final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();

                    if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                            || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                            || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio
                            ) {
                        // This depends on Fresco already being initialized with this configuration
                        // when a trim arrives.
                        Fresco.getImagePipeline().clearMemoryCaches();
                    }
                }
            });

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // BODY level logs headers and full bodies of every image request and response.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .build();
            // RGB_565 stores two bytes per pixel with no alpha. Downsampling and network resize or
            // rotate let large images be decoded at smaller sizes.
            sImagePipelineConfig = OkHttpImagePipelineConfigFactory.newBuilder(context, okHttpClient)
                    .setBitmapsConfig(Bitmap.Config.RGB_565)
                    .setBitmapMemoryCacheParamsSupplier(bitmapCacheParamsSupplier)
                    .setSmallImageDiskCacheConfig(diskSmallCacheConfig)
                    .setMainDiskCacheConfig(diskCacheConfig)
                    .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                    .setDownsampleEnabled(true)
                    .setResizeAndRotateEnabledForNetwork(true)
                    .build();
        }
        // Every call after the first returns the cached instance built above.
        return sImagePipelineConfig;
    }

}
