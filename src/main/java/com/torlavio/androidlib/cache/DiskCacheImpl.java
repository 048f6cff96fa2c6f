/*
 * Stores string values as files in a "dataCache" folder under the app's files directory, with one
 * file per key named by mFileNameGenerator. put queues a delete of the old file and a write of the
 * new value on a single background thread. get reads the file on the caller's thread. write2File
 * and readFromFile are both synchronized on this instance, so a read never overlaps a write.
 * Values are stored line by line, so each line comes back ending in "\n".
 */
package com.torlavio.androidlib.cache;

import android.content.Context;

import com.torlavio.androidlib.util.CloseUtil;
import com.torlavio.androidlib.util.Logs;
import com.torlavio.androidlib.util.Md5FileNameGenerator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class DiskCacheImpl implements IDiskCache{

    private final File mDiskCacheDir;
    private final Context mAppContext;
    private final Md5FileNameGenerator mFileNameGenerator;
    private final ExecutorService mWriter = Executors.newSingleThreadExecutor();

    public DiskCacheImpl(Context context) {
        // Only the application context is kept, so the cache does not hold on to the context that
        // was passed in.
        mAppContext = context.getApplicationContext();

        mDiskCacheDir = new File(mAppContext.getFilesDir(), "dataCache");

        if (!mDiskCacheDir.exists()) {
            mDiskCacheDir.mkdirs();
        }

        mFileNameGenerator = new Md5FileNameGenerator();
    }

    @Override
    public void put(String key, final String value) {
        final String fileName = mFileNameGenerator.generate(key);

        final File file = new File(mDiskCacheDir, fileName);

        // The put runs on the one writer thread, after the puts before it, so the last put for a
        // key wins and a get right after put may not see the value yet.
        mWriter.execute(new Runnable() {
            @Override
            public void run() {
                // The old file is removed first, and if deletion fails nothing is written and the
                // old value stays. A null value therefore clears the key: the file is deleted and
                // no new one is written.
                if (!file.exists() || file.delete()) {
                    if (value == null) {
                        return;
                    }
                    try {
                        write2File(file, value);
                    } catch (IOException e) {
                        Logs.e(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * The content is split with readLine and each line is rewritten with newLine, so "a\r\nb" is
     * stored as "a", line separator, "b", line separator.
     */
    final synchronized void write2File(File file, String content) throws
            IOException {

        // FileWriter creates the file or truncates an existing one before anything is written.
        BufferedWriter writer = new BufferedWriter(new FileWriter(file));

        BufferedReader reader = new BufferedReader(new StringReader(content));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                writer.write(line);
                writer.newLine();
            }

            writer.flush();
        } finally {
            CloseUtil.quietClose(reader);
            CloseUtil.quietClose(writer);
        }

    }

    @Override
    public String get(String key) {
        String fileName = mFileNameGenerator.generate(key);
        File cachedFile = new File(mDiskCacheDir, fileName);

        // Stays null when no file exists for the key or reading throws, so callers cannot tell a
        // missing key from a read error.
        String result = null;
        if (cachedFile.exists()) {
            try {
                result = readFromFile(cachedFile);
            } catch (IOException e) {
                Logs.e(e.getMessage());
            }
        }

        return result;
    }

    /**
     * Every line gets "\n" appended, so a stored "abc" reads back as "abc\n". An empty value
     * produces an empty file, which reads back as "".
     */
    private synchronized String readFromFile(File file) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        String line;
        StringBuilder stringBuilder = new StringBuilder();

        while ((line = reader.readLine()) != null) {
            stringBuilder.append(line);
            stringBuilder.append("\n");
        }

        CloseUtil.quietClose(reader);

        return stringBuilder.toString();
    }
}
