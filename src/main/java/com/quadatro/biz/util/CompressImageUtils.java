/*
 * Shrinks an image file in two passes: a bounds-only decode reads its size, a power-of-two sample
 * size is chosen from the long side, and the subsampled decode is written by compressToFile as a
 * JPEG at the given quality. compressToFile also serves callers that already hold a Bitmap; both
 * return null when the bitmap is missing or writing throws.
 */
package com.quadatro.biz.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片压缩：缩小尺寸后按质量写成 JPEG 文件
 */
public class CompressImageUtils {

    /** 压缩后长边最大像素 */
    private static final int MAX_SIDE = 1280;

    /**
     * 压缩图片文件
     * @param srcPath    原图路径
     * @param targetPath 压缩后文件路径
     * @param quality    JPEG 质量 0-100
     * @return 压缩后的文件，失败返回 null
     */
    public static File compressImage(String srcPath, String targetPath, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sampleSize = 1;
        // Doubling stops once another halving would take the long side below MAX_SIDE: for
        // 4000×3000, 4000/2 = 2000 ≥ 1280 gives 2, then 4000/4 = 1000 < 1280 keeps 2, decoding
        // about 2000×1500. A long side under 2560 keeps sample size 1.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // An unreadable source decodes to null here, which compressToFile turns into a null
        // result.
        return compressToFile(BitmapFactory.decodeFile(srcPath, options), targetPath, quality);
    }

    /**
     * 把 Bitmap 按质量压缩写入文件
     * @return 写入的文件，失败返回 null
     */
    public static File compressToFile(Bitmap bitmap, String targetPath, int quality) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(targetPath);
        File parent = file.getParentFile();
        // Missing parent folders are created first so the FileOutputStream can open the target.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
