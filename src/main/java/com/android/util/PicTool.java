package com.android.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 裁剪图片的条件是.jpg .png .jpeg
 * 
 */
public class PicTool {

	/**
	 * Request codes for startActivityForResult. The caller's onActivityResult must match 10, 11
	 * and 12. They are public and not final, so changing one changes every comparison.
	 */
	public static int resultCode_Photo = 10;
	public static int resultCode_Crame = 11;
	public static int resultCode_Crop = 12;
	private static final String END_TAG1 = ".jpg";
	private static final String END_TAG2 = ".png";
	private static final String END_TAG3 = ".jpeg";

	private static final String START_TAG4 = "content:";

	/**
	 * Rotation in degrees used by scollBitmap.
	 */
	private static int SCOLL = 90;

	public static File picFile = null;

	/**
	 * Called when the chosen file does not end in .jpg, .png or .jpeg.
	 */
	public interface PhotoError {
		void fileErrorDo();
	}

	/**
	 * 
	 * 开启摄像头
	 * 
	 * @param aty
	 */
	public static void toCrame(Activity aty) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		aty.startActivityForResult(intent, resultCode_Crame);
	}

	/**
	 * 
	 * 打开系统的图库
	 * 
	 * @param aty
	 */
	public static void toPicSelect(Activity aty) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		aty.startActivityForResult(intent, resultCode_Photo);
	}

	/**
	 * 
	 * 裁剪图片<br/>
	 * 
	 * @param uri
	 *            目标URI
	 * @param aty
	 *            创造对象的Activity
	 */
	public static void toCrop(Uri uri, Activity aty) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Square crop with a 150x150 output. With return-data the bitmap arrives in the "data"
		// extra, which cropRerutn reads.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		aty.startActivityForResult(intent, resultCode_Crop);
	}

	/**
	 * 裁剪返回处理<br/>
	 * 
	 * @param data
	 *            源意图
	 * @param aty
	 *            创造对象的Activity
	 * @return 返回的Bitmap
	 * @throws FileNotFoundException
	 */
	public static Bitmap cropRerutn(Intent data, Activity aty)
			throws FileNotFoundException {
		Bitmap bitmap = null;
		// Prefers the returned Uri, decoded at reduced size. Otherwise it uses the "data" extra
		// bitmap, otherwise null. data itself must be non-null.
		if (data.getData() != null) {
			bitmap = getSmallBitmap(data.getData(), aty);
		} else {
			if (data.getExtras() != null) {
				bitmap = (Bitmap) data.getExtras().get("data");
			} else {
				bitmap = null;
			}
		}
		return bitmap;
	}

	/**
	 * 
	 * 拍照图片返回Uri<br/>
	 * 
	 * @param data
	 *            源意图
	 * @param aty
	 *            创造对象的Activity
	 * @throws IOException
	 */
	public static Uri crameReturnUri(Intent data, Activity aty)
			throws IOException {
		Uri uri = null;
		if (data.getData() != null) {
			uri = data.getData();
		} else {
			if (data.getExtras() != null) {
				// Without an output Uri, the camera returns only a small bitmap in the "data"
				// extra. It is saved to a file so a Uri can be returned.
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				// This cache file is used only when the DCIM folder cannot be created.
				File cramFile = new File(getDefulePath(aty) + File.separator
						+ "TMP_" + timeFileName() + END_TAG1);
				uri = bitMap2Uri(bitmap, getOutputMediaFile(cramFile), aty);
			} else {
				uri = null;
			}
		}
		return uri;
	}

	/**
	 * 
	 * 拍照后返回的图片<br/>
	 * 
	 * @param data
	 *            源意图
	 * @param aty
	 *            创造对象的Activity
	 * @throws IOException
	 */
	public static Bitmap crameReturnBitmap(Intent data, Activity aty)
			throws IOException {
		Bitmap bitmap = null;
		if (data.getData() != null) {
			bitmap = getSmallBitmap(data.getData(), aty);
		} else {
			if (data.getExtras() != null) {
				Bitmap dBitmap = (Bitmap) data.getExtras().get("data");

				File cramFile = new File(getDefulePath(aty) + File.separator
						+ "TMP_" + timeFileName() + END_TAG1);
				// Saves the extra bitmap first, then decodes it again through the MediaStore so
				// the usual downsampling applies.
				bitmap = getSmallBitmap(dBitmap, getOutputMediaFile(cramFile),
						aty);
			} else {
				bitmap = null;
			}
		}
		return bitmap;
	}

	/**
	 * 
	 * 选择图片库图片后返回BitMap<br/>
	 * 
	 * @param data
	 *            源意图
	 * @return 压缩后的Bitmap
	 * @throws FileNotFoundException
	 */
	public static Bitmap picSelectReturnBitmap(Intent data, Activity aty,
			PhotoError pe) throws FileNotFoundException {
		Bitmap bitmap = null;
		if (data.getData() != null) {
			String tempPath = utl2Path(data.getData(), aty
					.getApplicationContext());
			// The path check ignores case. Any other extension calls pe.fileErrorDo() and returns
			// null.
			if (checkPicPath(tempPath)) {
				bitmap = getSmallBitmap(data.getData(), aty);
			} else {
				pe.fileErrorDo();
			}
		}
		return bitmap;
	}

	/**
	 * 
	 * 判断返回URI是否符合
	 * 
	 * @param data
	 * @param aty
	 * @return
	 */
	public static Uri picSelectReturnUri(Intent data, Activity aty,
			PhotoError pe) {
		Uri uri = null;
		if (data.getData() != null) {
			String tempPath = utl2Path(data.getData(), aty
					.getApplicationContext());
			if (checkPicPath(tempPath)) {
				uri = data.getData();
			} else {
				pe.fileErrorDo();
				uri = null;
			}
		}
		return uri;
	}

	/**
	 * 
	 * BitMap转换成URI
	 * 
	 * @param bitmap
	 * @param defultFile
	 *            默认输出文件
	 * @param aty
	 *            创造对象的Activity
	 * @throws IOException
	 */
	public static Uri bitMap2Uri(Bitmap bitmap, File defultFile, Activity aty)
			throws IOException {
		FileOutputStream fos = new FileOutputStream(defultFile);
		// JPEG at quality 100.
		if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
			fos.flush();
			fos.close();
		}
		// insertImage copies the file into the MediaStore and returns the new content Uri as a
		// string.
		return getSpecialUri(defultFile, aty);
	}

	/**
	 * 
	 * 先保存bitmap到指定文件, 再将保存的bitmap压缩返回
	 * 
	 * @param bitmap
	 * @param file
	 * @param aty
	 * @throws IOException
	 */
	public static Bitmap getSmallBitmap(Bitmap bitmap, File file, Activity aty)
			throws IOException {
		Uri uri = bitMap2Uri(bitmap, file, aty);
		return getSmallBitmap(uri, aty);
	}

	/**
	 * 根据URI进行图片压缩
	 * 
	 * @param uri
	 * @param aty
	 * @return
	 * @throws FileNotFoundException
	 */
	public static Bitmap getSmallBitmap(Uri uri, Activity aty)
			throws FileNotFoundException {
		InputStream input = getBitmapFromUri(uri, aty);
		// The options pass opens its own stream. input is still unread when the real decode
		// starts.
		BitmapFactory.Options op = getOptions(aty, uri);
		Bitmap bmp = BitmapFactory.decodeStream(input, null, op);
		close(input);
		return bmp;
	}

	/**
	 * 通过File读取压缩后的Bitmap
	 */
	public static Bitmap getSmallBitmap(String filePath, Activity aty)
			throws FileNotFoundException {
		File file = new File(filePath);
		Uri uri = getSpecialUri(file, aty);
		return getSmallBitmap(uri, aty);
	}

	private static BitmapFactory.Options getOptions(Activity aty, Uri uri)
			throws FileNotFoundException {
		DisplayMetrics dm = new DisplayMetrics();
		aty.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The target size is half the screen in each dimension.
		int width = dm.widthPixels / 2;
		int height = dm.heightPixels / 2;

		BitmapFactory.Options op = new BitmapFactory.Options();

		// A bounds-only decode fills outWidth and outHeight and returns no pixels.
		op.inJustDecodeBounds = true;
		InputStream bounds = getBitmapFromUri(uri, aty);
		Bitmap bmp = BitmapFactory.decodeStream(bounds, null, op);
		close(bounds);

		// The ratios round up. For example 3000 / 540 gives 6.
		int wRatio = (int) Math.ceil((double) op.outWidth / width);
		int hRatio = (int) Math.ceil((double) op.outHeight / height);

		// Downsamples when either ratio exceeds 1, using the larger one. A 4000x3000 image on a
		// 1080x1920 screen gives 540x960 targets and ratios 8 and 4, so inSampleSize is 8.
		if (wRatio > 1 || hRatio > 1) {
			if (wRatio > hRatio) {
				op.inSampleSize = wRatio;
			} else {
				op.inSampleSize = hRatio;
			}
		}

		// RGB_565 uses 2 bytes per pixel and has no alpha channel.
		op.inPreferredConfig = Bitmap.Config.RGB_565;
		op.inInputShareable = true;
		op.inPurgeable = true;
		// Cleared so the second decode returns pixels.
		op.inJustDecodeBounds = false;

		if (bmp != null && bmp.isRecycled()) {
			bmp.recycle();
		}
		return op;
	}

	private static Uri getSpecialUri(File file, Activity aty)
			throws FileNotFoundException {
		ContentResolver cr = aty.getContentResolver();
		String url = MediaStore.Images.Media.insertImage(cr, file.getPath(),
				file.getName(), file.getName());
		// insertImage gives null when the media store refuses the picture.
		if (url == null) {
			throw new FileNotFoundException(file.getPath());
		}
		return Uri.parse(url);
	}

	private static InputStream getBitmapFromUri(Uri uri, Activity aty)
			throws FileNotFoundException {
		ContentResolver cr = aty.getContentResolver();
		return cr.openInputStream(uri);
	}

	private static void close(InputStream input) {
		try {
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static Bitmap scollBitmap(Bitmap bitmap, Activity aty) {
		DisplayMetrics dm = new DisplayMetrics();
		aty.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels / 2;
		int height = dm.heightPixels / 2;
		// Only landscape bitmaps are rotated. Portrait or square ones are returned unchanged.
		if (bitmap.getWidth() > bitmap.getHeight()) {
			Matrix matrix = new Matrix();
			matrix.postScale(1, 1);
			
			// Rotates by -90 only when both integer ratios equal 2, otherwise by +90. With 540x960
			// targets, a 1920x1080 bitmap gives 1080/540 = 2 and 1920/960 = 2, so it turns by -90.
			if(((bitmap.getHeight() / width) == 2) && ((bitmap.getWidth() / height) == 2)){
				matrix.postRotate(-SCOLL);
			}else{
				matrix.postRotate(SCOLL);
			}
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		}
		return bitmap;
	}

	/** Create a File for saving an image */
	private static File getOutputMediaFile(File file) {
		// To be safe, you should check that the SDCard is mounted
		// using Environment.getExternalStorageState() before doing this.

		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
				"MyCameraApp");
		// This location works best if you want the created images to be shared
		// between applications and persist after your app has been uninstalled.

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			// If DCIM/MyCameraApp cannot be created, the caller's cache file is used instead.
			if (!mediaStorageDir.mkdirs()) {
				return file;
			}
		}

		// Create a media file name
		String timeStamp = timeFileName();
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ "IMG_" + timeStamp + END_TAG1);

		return mediaFile;
	}

	/**
	 * 
	 * 获取手机时间
	 * 
	 * @return
	 */
	private static String timeFileName() {
		// Names resolve to the second, so two calls within one second produce the same name.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		return timeStamp;
	}

	/**
	 * 私有目录
	 * 
	 * @param aty
	 * @return
	 */
	private static String getDefulePath(Activity aty) {
		// The app's cache directory.
		return aty.getCacheDir().getPath();
	}

	/**
	 * 
	 * 检查Path路径是否符合要求
	 * 
	 * @return
	 */
	private static boolean checkPicPath(String tempPath) {

		boolean checkReturn = false;
		if (tempPath != null) {
			String tempPath2 = tempPath.toLowerCase();
			if (tempPath2.endsWith(END_TAG1) || tempPath2.endsWith(END_TAG2)
					|| tempPath2.endsWith(END_TAG3)) {
				checkReturn = true;
			}
		}
		return checkReturn;
	}

	/**
	 * 
	 * 将Uri转换成Path
	 * 
	 * @return
	 */
	private static String utl2Path(Uri thisUri, Context mContext) {
		String picturePath = null;
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = mContext.getContentResolver().query(thisUri,
				filePathColumn, null, null, null);
		// Returns null when the query gives no cursor, no row or no DATA column.
		if (cursor != null) {
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			if (cursor.moveToFirst() && columnIndex >= 0) {
				picturePath = cursor.getString(columnIndex);
			}
			cursor.close();
		}
		return picturePath;
	}

	public static byte[] toByte(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG at quality 100. JPEG keeps no transparency.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}

}
