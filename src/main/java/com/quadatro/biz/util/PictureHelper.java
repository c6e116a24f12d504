/*
 * Resolves picture Uris: getBitmapFromUri decodes the full image through the ContentResolver, and
 * getPath maps file and content Uris to a filesystem path. Both return null instead of throwing on
 * the failures they catch.
 */
package com.quadatro.biz.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片 Uri 工具：读取 Bitmap、取得文件绝对路径
 */
public class PictureHelper {

    /**
     * 读取 Uri 指向的图片，失败返回 null
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // decodeStream gives null for data it cannot decode, and the try block closes the
            // stream either way; openInputStream throws FileNotFoundException, an IOException, for
            // a missing target.
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 取得 file / content Uri 对应的文件绝对路径，取不到返回 null
     */
    public static String getPath(Context context, Uri uri) {
        // Scheme comparison ignores case; any scheme other than file or content yields null.
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri) {
        String column = MediaStore.MediaColumns.DATA;
        // Queries the MediaStore DATA column; a provider without it throws from
        // getColumnIndexOrThrow, which is caught below and ends in null, and an empty cursor also
        // gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }
}
