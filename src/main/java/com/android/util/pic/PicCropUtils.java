package com.android.util.pic;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Picks a picture with the system picker and crops it; the results come back to the activity
 * under the request codes of PicCropConstant.
 */
public class PicCropUtils
{
    private static PicCropUtils instance;

    public static PicCropUtils getInstance()
    {
        if (instance == null)
        {
            instance = new PicCropUtils();
        }
        return instance;
    }

    /**
     * From KitKat on the picker returns document Uris, which getPath turns into a file path.
     */
    public void selectPicture(Activity activity)
    {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(intent, Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                ? PicCropConstant.KITKAT_LESS : PicCropConstant.KITKAT_ABOVE);
    }

    /**
     * A 1:1 crop of 150x150, returned inline in the "data" extra.
     */
    public void cropPicture(Activity activity, Uri uri)
    {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, PicCropConstant.INTENT_CROP);
    }

    /**
     * The file path of a picker Uri, or null when it has none.
     */
    public String getPath(Context context, Uri uri)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri))
        {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority()))
            {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            else if ("com.android.providers.downloads.documents".equals(uri.getAuthority()))
            {
                return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(split[0])), null, null);
            }
            else if ("com.android.providers.media.documents".equals(uri.getAuthority()))
            {
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?",
                        new String[] { split[1] });
            }
        }
        else if ("content".equalsIgnoreCase(uri.getScheme()))
        {
            return getDataColumn(context, uri, null, null);
        }
        else if ("file".equalsIgnoreCase(uri.getScheme()))
        {
            return uri.getPath();
        }
        return null;
    }

    private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs)
    {
        Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, selection,
                selectionArgs, null);
        if (cursor == null)
        {
            return null;
        }
        try
        {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
        finally
        {
            cursor.close();
        }
    }
}
