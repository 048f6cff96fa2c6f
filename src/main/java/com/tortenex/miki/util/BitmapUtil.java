/*
 * Makes a reduced bitmap whose JPEG encoding at quality 85 fits within a given number of
 * kilobytes. The source must already be in Fresco's disk cache; otherwise the result is null. The
 * image is decoded at a quarter of its width and height, scaled once by an estimated factor, and
 * then shrunk by 10% per side until it fits.
 */
package com.tortenex.miki.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.tortenex.miki.util.fresco.FrescoUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;

public final class BitmapUtil {

    public static Bitmap createThumbnail(String imagePath, int kb) {
        Bitmap tempImage = null;
        // Returns null when Fresco has no cached file for the URI or when decoding fails.
        File file = FrescoUtil.getCachedFile(Uri.parse(imagePath));
        if (file == null) return null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // A sample size of 4 decodes at a quarter of the width and height, which is one sixteenth
        // of the pixels.
        opt.inSampleSize = 4;
        tempImage = BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
        if (tempImage == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        tempImage.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        float size = kb * 1024;
        // JPEG size grows roughly with area, so the side scale is the square root of the size
        // ratio. For example, a 32 KB target and a 128 KB encoding give a ratio of 0.25 and a
        // scale of 0.5. If the encoding is already under the target, the scale is above 1 and the
        // image is enlarged.
        float scale = (float) Math.sqrt(size / baos.toByteArray().length);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        Bitmap new_bitmap = Bitmap.createBitmap(tempImage, 0, 0, tempImage.getWidth(), tempImage
                .getHeight(), matrix, true);
        baos.reset();
        new_bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        // Each pass scales the latest bitmap by 0.9 per side, about 81% of its area, and
        // re-encodes it until the byte count is at most kb * 1024.
        while (baos.toByteArray().length > kb * 1024) {
            System.out.println(baos.toByteArray().length);
            matrix.setScale(0.9f, 0.9f);
            tempImage = new_bitmap;
            new_bitmap = Bitmap.createBitmap(tempImage, 0, 0, tempImage.getWidth(), tempImage
                    .getHeight(), matrix, true);
            baos.reset();
            new_bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        }
        return new_bitmap;
    }

}
