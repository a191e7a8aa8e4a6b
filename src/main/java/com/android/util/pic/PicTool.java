/*
 * Static helpers that start the camera, gallery and crop activities with request codes 10, 11 and
 * 12 and turn their result Intents into Bitmaps or Uris. A result carries either a Uri from
 * getData or a Bitmap in the "data" extra. Such a Bitmap is written to a JPEG file, inserted into
 * the media store by getSpecialUri, and read back through that content Uri. Decoding goes through
 * getSmallBitmap, where getOptions reads the image size first and picks a sample size against half
 * the screen.
 */
package com.android.util.pic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NewApi")
public class PicTool
{
    /**
     * Request codes passed to startActivityForResult; the caller's onActivityResult must compare
     * against these. They are not final, so reassigning one changes the code for every later
     * launch.
     */
    public static int resultCode_Photo = 10;
    public static int resultCode_Crame = 11;
    public static int resultCode_Crop = 12;
    private static int SCOLL = 90;
    /**
     * Suffixes accepted by checkPicPath after lower-casing; END_TAG1 also ends every file name
     * built here.
     */
    private static final String END_TAG1 = ".jpg";
    private static final String END_TAG2 = ".png";
    private static final String END_TAG3 = ".jpeg";
    private static final String START_TAG4 = "content:";

    public static File picFile = null;

    /**
     * No output location is given, so the camera replies inside the result Intent, as a Uri or as
     * a small Bitmap in the "data" extra; crameReturnBitmap and crameReturnUri handle both.
     */
    public static void toCrame(Activity mActivity)
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mActivity.startActivityForResult(intent, resultCode_Crame);
    }

    public static void toPicSelect(Activity mActivity)
    {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, resultCode_Photo);
    }

    public static void toCrop(Uri uri, Activity mActivity)
    {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("noFaceDetection", true);
        // return-data makes the crop activity send the pixels back as a Bitmap in the "data"
        // extra, which cropRerutn reads when no Uri comes back.
        intent.putExtra("return-data", true);
        mActivity.startActivityForResult(intent, resultCode_Crop);
    }

    /**
     * Returns null when the Intent has neither a Uri nor extras. A thumbnail Bitmap is first saved
     * and inserted into the media store, then decoded from that copy.
     */
    public static Bitmap crameReturnBitmap(Intent data, Activity mActivity) throws IOException
    {
        Bitmap bitmap = null;
        if (data.getData() != null)
        {
            bitmap = getSmallBitmap(data.getData(), mActivity);
        }
        else if (data.getExtras() != null)
        {
            Bundle extras = data.getExtras();
            Bitmap thumbnail = (Bitmap) extras.get("data");
            // This file in the app's cache folder is only the fallback; getOutputMediaFile swaps
            // in a DCIM file when that folder is usable.
            final File file = new File(getDefulePath(mActivity) + File.separator + "TMP_" + timeFileName() + END_TAG1);
            bitmap = getSmallBitmap(thumbnail, getOutputMediaFile(file), mActivity);
        }
        return bitmap;
    }

    /**
     * Same paths as crameReturnBitmap, but a thumbnail yields the media store Uri of its inserted
     * copy instead of a Bitmap.
     */
    public static Uri crameReturnUri(Intent data, Activity mActivity) throws IOException
    {
        Uri uri = null;
        if (data.getData() != null)
        {
            uri = data.getData();
        }
        else if (data.getExtras() != null)
        {
            Bundle extras = data.getExtras();
            Bitmap thumbnail = (Bitmap) extras.get("data");
            final File file = new File(getDefulePath(mActivity) + File.separator + "TMP_" + timeFileName() + END_TAG1);
            uri = bitMap2Uri(thumbnail, getOutputMediaFile(file), mActivity);
        }
        return uri;
    }

    /**
     * Decodes the pick only when its media store path ends in .jpg, .png or .jpeg; a null or other
     * path calls error.fileErrorDo and returns null. An Intent without a Uri returns null without
     * the callback.
     */
    public static Bitmap picSelectReturnBitmap(Intent data, Activity mActivity, PhotoError error) throws FileNotFoundException
    {
        Bitmap bitmap = null;
        if (data.getData() != null)
        {
            String temp = utl2Path(data.getData(), mActivity.getApplicationContext());
            if (checkPicPath(temp))
            {
                bitmap = getSmallBitmap(data.getData(), mActivity);
            }
            else
            {
                error.fileErrorDo();
            }
        }
        return bitmap;
    }

    public static Uri picSelectReturnUri(Intent data, Activity mActivity, PhotoError error)
    {
        Uri uri = null;
        if (data.getData() != null)
        {
            String temp = utl2Path(data.getData(), mActivity.getApplicationContext());
            if (checkPicPath(temp))
            {
                uri = data.getData();
            }
            else
            {
                error.fileErrorDo();
            }
        }
        return uri;
    }

    /**
     * A returned Uri is decoded scaled; a Bitmap from the extras is returned as it came, unscaled.
     */
    public static Bitmap cropRerutn(Intent data, Activity mActivity) throws FileNotFoundException
    {
        Bitmap bitmap = null;
        if (data.getData() != null)
        {
            bitmap = getSmallBitmap(data.getData(), mActivity);
        }
        else if (data.getExtras() != null)
        {
            Bundle extras = data.getExtras();
            bitmap = (Bitmap) extras.get("data");
        }
        return bitmap;
    }

    /**
     * Writes srcBitmap to defultFile as a quality-100 JPEG, then registers that file with the
     * media store.
     */
    public static Uri bitMap2Uri(final Bitmap srcBitmap, File defultFile, Activity mActivity) throws IOException
    {
        FileOutputStream outStream = new FileOutputStream(defultFile);
        if (srcBitmap.compress(CompressFormat.JPEG, 100, outStream))
        {
            outStream.flush();
            outStream.close();
        }
        // This returns the MediaStore content URI of the copy that insertImage creates, not a URI
        // to defultFile itself.
        return getSpecialUri(defultFile, mActivity);
    }

    public static Bitmap getSmallBitmap(final Bitmap srcBitmap, File defultFile, Activity mActivity) throws IOException
    {
        Uri uri = bitMap2Uri(srcBitmap, defultFile, mActivity);
        return getSmallBitmap(uri, mActivity);
    }

    /**
     * Two separate streams are opened on the Uri: getOptions consumes one for the size-only pass,
     * and this one is decoded for pixels. BitmapFactory returns null when the data cannot be
     * decoded.
     */
    public static Bitmap getSmallBitmap(Uri uri, Activity mActivity) throws FileNotFoundException
    {
        InputStream ins = getBitmapFromUri(uri, mActivity);
        BitmapFactory.Options opts = getOptions(mActivity, uri);
        Bitmap bitmap = BitmapFactory.decodeStream(ins, null, opts);
        close(ins);
        return bitmap;
    }

    /**
     * Each call inserts the file into the media store, adding a new entry.
     */
    public static Bitmap getSmallBitmap(String filePath, Activity mActivity) throws FileNotFoundException
    {
        File file = new File(filePath);
        Uri uri = getSpecialUri(file, mActivity);
        return getSmallBitmap(uri, mActivity);
    }

    private static BitmapFactory.Options getOptions(Activity mActivity, Uri uri) throws FileNotFoundException
    {
        final DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The target box is half the screen each way; a 1080x1920 screen gives 540x960.
        int displayWidth = dm.widthPixels / 2;
        int displayHeight = dm.heightPixels / 2;
        final BitmapFactory.Options op = new BitmapFactory.Options();
        // With this flag the decoder reads only the header, fills outWidth and outHeight and
        // returns no pixels.
        op.inJustDecodeBounds = true;
        InputStream bounds = getBitmapFromUri(uri, mActivity);
        Bitmap bmp = BitmapFactory.decodeStream(bounds, null, op);
        close(bounds);
        // The ratios round up. Example: a 4000x3000 image against 540x960 gives wRatio 8 and
        // hRatio 4.
        int wRatio = (int) Math.ceil((double) op.outWidth / displayWidth);
        int hRatio = (int) Math.ceil((double) op.outHeight / displayHeight);
        // If both ratios are 1 or less, the image decodes at full size. Otherwise the larger ratio
        // is used, which is 8 in the example above.
        if (wRatio > 1 || hRatio > 1)
        {
            // The decoder rounds inSampleSize down to a power of two, so 8 turns 4000x3000 into
            // 500x375, while a ratio of 3 acts as 2.
            if (wRatio > hRatio)
            {
                op.inSampleSize = wRatio;
            }
            else
            {
                op.inSampleSize = hRatio;
            }
        }
        // RGB_565 uses two bytes per pixel instead of four and keeps no alpha, so transparent PNG
        // areas lose their transparency.
        op.inPreferredConfig = Bitmap.Config.RGB_565;
        op.inInputShareable = true;
        op.inPurgeable = true;
        // Cleared so the caller's decode with these options returns pixels, not just bounds.
        op.inJustDecodeBounds = false;
        if (bmp != null && bmp.isRecycled())
        {
            bmp.recycle();
        }
        return op;
    }

    /**
     * insertImage copies the file into the media store, using its name as title and description,
     * and returns the new entry's content Uri as a string.
     */
    private static Uri getSpecialUri(File file, Activity mActivity) throws FileNotFoundException
    {
        String url = Images.Media.insertImage(mActivity.getContentResolver(), file.getPath(), file.getName(), file.getName());
        // insertImage gives null when the media store refuses the picture.
        if (url == null)
        {
            throw new FileNotFoundException(file.getPath());
        }
        return Uri.parse(url);
    }

    private static InputStream getBitmapFromUri(Uri uri, Activity mActivity) throws FileNotFoundException
    {
        ContentResolver cr = mActivity.getContentResolver();
        // openInputStream throws FileNotFoundException when the provider cannot open the Uri; the
        // caller must close the stream.
        InputStream ins = cr.openInputStream(uri);
        return ins;
    }

    /**
     * Close failures are only printed, so a bitmap already decoded is still returned.
     */
    private static void close(InputStream ins)
    {
        try
        {
            ins.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Only bitmaps wider than tall are rotated; others come back as the same object. createBitmap
     * leaves the original untouched.
     */
    public static Bitmap scollBitmap(final Bitmap bitmap, Activity mActivity)
    {
        final DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int displayWidth = dm.widthPixels / 2;
        int displayHeight = dm.heightPixels / 2;
        Bitmap saveBitmap = bitmap;
        if (saveBitmap.getWidth() > saveBitmap.getHeight())
        {
            Matrix matrix = new Matrix();
            matrix.postScale(1, 1);
            // Integer division picks the direction. With a 540x960 half screen, 1920x1080 gives
            // 1080/540 = 2 and 1920/960 = 2, so it turns by -90; 1600x1200 gives 1200/540 = 2 but
            // 1600/960 = 1, so it turns by 90.
            if ((saveBitmap.getHeight() / displayWidth == 2) && (saveBitmap.getWidth() / displayHeight == 2))
            {
                matrix.postRotate(-SCOLL);
            }
            else
            {
                matrix.postRotate(SCOLL);
            }
            saveBitmap = Bitmap.createBitmap(saveBitmap, 0, 0, saveBitmap.getWidth(), saveBitmap.getHeight(), matrix, true);
        }
        return saveBitmap;
    }

    /**
     * Called by picSelectReturnBitmap and picSelectReturnUri when the pick has no accepted image
     * path.
     */
    public interface PhotoError
    {
        public void fileErrorDo();
    }

    /**
     * Builds DCIM/MyCameraApp/IMG_<timestamp>.jpg, creating the folder if needed; noStorageFile is
     * returned only when the folder neither exists nor can be made.
     */
    @SuppressLint("SimpleDateFormat")
    private static File getOutputMediaFile(File noStorageFile)
    {
        File mediaFile = noStorageFile;
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "MyCameraApp");
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs())
        {
            String timeStamp = timeFileName();
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + END_TAG1);
        }
        return mediaFile;
    }

    /**
     * Names resolve only to the second, so two calls in the same second give the same name.
     */
    @SuppressLint("SimpleDateFormat")
    private static String timeFileName()
    {
        return new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    }

    private static String getDefulePath(Activity mActivity)
    {
        return mActivity.getCacheDir().getPath();
    }

    /**
     * Case-insensitive: a path ending "IMG.JPG" lowercases to ".jpg" and passes, while ".gif" or a
     * null path gives false.
     */
    private static boolean checkPicPath(String tempPath)
    {
        boolean checkReturn = false;
        String temp;
        if (tempPath != null)
        {
            temp = tempPath.toLowerCase();
            if (temp.endsWith(END_TAG1) || temp.endsWith(END_TAG2) || temp.endsWith(END_TAG3))
            {
                checkReturn = true;
            }
        }
        return checkReturn;
    }

    private static String utl2Path(Uri thisUri, Context mContext)
    {
        Cursor cursor = null;
        String picturePath = null;
        // DATA holds the file path behind a media store Uri.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        cursor = mContext.getContentResolver().query(thisUri, filePathColumn, null, null, null);
        // The method returns null when the provider returns no cursor, no row or no DATA column.
        if (cursor != null)
        {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            if (cursor.moveToFirst() && columnIndex >= 0)
            {
                picturePath = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return picturePath;
    }

    /**
     * Encodes the bitmap in memory as a quality-100 JPEG and returns the bytes; the bitmap is not
     * recycled.
     */
    public static byte[] toByte(Bitmap bitmap)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        return bytes;
    }
}
