/*
 * Robolectric host stand-in (tests and the start only): replaces a native part of Fresco 1.3 that the JVM lacks.
 */
package com.tortenex.miki.shadows;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Fresco's NativeMemoryChunk (the default PooledByteBuffer memory) backed by Java byte arrays.
 * A "native address" is (chunk id << 32) + offset; a chunk holds at most Integer.MAX_VALUE bytes.
 */
@Implements(className = "com.facebook.imagepipeline.memory.NativeMemoryChunk", isInAndroidSdk = false)
public class ShadowNativeMemoryChunk {
    private static final Map<Long, byte[]> CHUNKS = new ConcurrentHashMap<>();
    private static final AtomicLong LAST_ID = new AtomicLong();

    @Implementation
    protected static long nativeAllocate(int size) {
        long id = LAST_ID.incrementAndGet();
        CHUNKS.put(id, new byte[size]);
        return id << 32;
    }

    @Implementation
    protected static void nativeFree(long address) {
        CHUNKS.remove(address >>> 32);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        System.arraycopy(chunk(address), (int) address, array, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        System.arraycopy(array, offset, chunk(address), (int) address, count);
    }

    @Implementation
    protected static void nativeMemcpy(long dest, long src, int count) {
        System.arraycopy(chunk(src), (int) src, chunk(dest), (int) dest, count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        return chunk(address)[(int) address];
    }

    /** Chunks allocated and not yet freed (for tests). */
    public static int liveChunks() {
        return CHUNKS.size();
    }

    private static byte[] chunk(long address) {
        byte[] chunk = CHUNKS.get(address >>> 32);
        if (chunk == null) {
            // A freed or unknown address throws here, and an out-of-range offset or count throws
            // from System.arraycopy; Fresco's native code copies through raw pointers and checks
            // neither.
            throw new IllegalStateException("NativeMemoryChunk already freed: 0x" + Long.toHexString(address));
        }
        return chunk;
    }
}
