/*
 * Exercises two PicTool classes side by side, the one imported from com.android.util and the one
 * in com.android.util.pic (always written out in full), plus PicCropActivity, against
 * Robolectric's media store on a plain Activity built fresh before each test. Each test calls an
 * entry point that starts an activity, pops that request off the shadow's queue to check its
 * action and request code, and feeds hand-made result Intents back as if the camera, picker or
 * crop screen had answered. Results are judged by size, pixel colour, file bytes or the error
 * callback.
 */
package com.neusoft.cooventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.android.util.PicTool;
import com.android.util.pic.PicCropActivity;

import java.io.File;
import java.io.FileNotFoundException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/**
 * Both PicTools and PicCropActivity, with the host's media store (Robolectric's) and its
 * 320x470 screen, so a picture is reduced to fit 160x235. Native graphics (the media store's
 * writes need them) run in a sandbox of their own, so this class does not load Host.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicToolTest {
	/**
	 * Replaced by the PicCropActivity in the last test, so that started and path then read from
	 * that activity.
	 */
	private Activity activity;
	/**
	 * Set only by the error callbacks handed to the pick methods; tests that expect a second error
	 * clear it in between, so each assertion sees its own call.
	 */
	private boolean fileError;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Takes the oldest request-for-result from the activity's queue, so consecutive calls must
	 * follow the order in which the code under test started activities.
	 */
	private IntentForResult started(String action, int requestCode) {
		IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(action, next.intent.getAction());
		assertEquals(requestCode, next.requestCode);
		return next;
	}

	private static void assertSize(int width, int height, Bitmap bitmap) {
		assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
	}

	private static Intent shot(int width, int height) {
		// Imitates a camera's answer, whose picture comes back as a Bitmap in the "data" extra.
		return new Intent().putExtra("data", Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	private String path(Uri uri) {
		// The tests call this only with Uris of rows they have just created, so the first row is
		// read without checking that the cursor found one.
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		cursor.moveToFirst();
		String path = cursor.getString(0);
		cursor.close();
		return path;
	}

	@Test
	public void cameraShotIsSavedToTheMediaStoreAndReducedForTheScreen() throws Exception {
		PicTool.toCrame(activity);
		started(MediaStore.ACTION_IMAGE_CAPTURE, 11);
		Uri uri = PicTool.crameReturnUri(shot(1280, 960), activity);
		// The stored image keeps the full 1280x960; only the Bitmap-returning calls shrink it.
		assertSize(1280, 960, BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri)));
		// 160x120 is 1280x960 at one eighth with its 4:3 ratio kept, and it fits inside 160x235.
		assertSize(160, 120, PicTool.crameReturnBitmap(shot(1280, 960), activity));
		assertSize(160, 120, com.android.util.pic.PicTool.crameReturnBitmap(shot(1280, 960), activity));
		assertSize(1280, 960, BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(
				com.android.util.pic.PicTool.crameReturnUri(shot(1280, 960), activity))));
	}

	@Test
	public void intentsCarryTheirRequestCodes() throws Exception {
		Uri uri = Uri.fromFile(new File("/sdcard/DCIM/a.jpg"));
		PicTool.toPicSelect(activity);
		// Request codes here are 10 for picking, 11 for the camera and 12 for crop;
		// PicCropActivity uses 1 and 2 instead.
		assertEquals("image/*", started(Intent.ACTION_GET_CONTENT, 10).intent.getType());
		PicTool.toCrop(uri, activity);
		Intent crop = started("com.android.camera.action.CROP", 12).intent;
		assertEquals(uri, crop.getData());
		assertTrue(crop.getBooleanExtra("return-data", false));
		assertEquals(150, crop.getIntExtra("outputX", 0));
		com.android.util.pic.PicTool.toCrame(activity);
		started(MediaStore.ACTION_IMAGE_CAPTURE, 11);
		com.android.util.pic.PicTool.toPicSelect(activity);
		started(Intent.ACTION_GET_CONTENT, 10);
		com.android.util.pic.PicTool.toCrop(uri, activity);
		assertTrue(started("com.android.camera.action.CROP", 12).intent.getBooleanExtra("return-data", false));
	}

	@Test
	public void onlyJpgPngOrJpegMayBePicked() throws Exception {
		Uri jpg = PicTool.crameReturnUri(shot(1280, 960), activity);
		assertTrue(path(jpg).endsWith(".jpg"));
		assertSize(160, 120, PicTool.picSelectReturnBitmap(new Intent().setData(jpg), activity, () -> fileError = true));
		assertEquals(jpg, com.android.util.pic.PicTool.picSelectReturnUri(new Intent().setData(jpg), activity, () -> fileError = true));
		assertFalse(fileError);

		// A row whose name and MIME type say GIF: both versions must return null and report
		// through the callback instead of throwing.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "a.gif");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif");
		Intent gif = new Intent().setData(activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
		assertNull(PicTool.picSelectReturnUri(gif, activity, () -> fileError = true));
		assertTrue(fileError);
		fileError = false;
		assertNull(com.android.util.pic.PicTool.picSelectReturnBitmap(gif, activity, () -> fileError = true));
		assertTrue(fileError);
	}

	@Test
	public void aPickedUriWithNoRowIsRefusedLikeAWrongType() throws Exception {
		// Id 9999 names no row in a fresh media store, so the Uri is refused through the same
		// callback as a wrong type.
		Intent gone = new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 9999));
		assertNull(PicTool.picSelectReturnUri(gone, activity, () -> fileError = true));
		assertTrue(fileError);
		fileError = false;
		assertNull(com.android.util.pic.PicTool.picSelectReturnUri(gone, activity, () -> fileError = true));
		assertTrue(fileError);
	}

	@Test
	public void aShotTheMediaStoreRefusesIsAFileNotFound() throws Exception {
		// Replaces the media store authority with a provider whose insert hands back a row Uri but
		// whose query returns null, and which overrides no file-opening method, so
		// ContentProvider's default openFile throws FileNotFoundException; both crameReturnUri
		// versions must end in that exception.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			public boolean onCreate() {
				return true;
			}

			public Uri insert(Uri uri, ContentValues values) {
				return ContentUris.withAppendedId(uri, 1);
			}

			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				return null;
			}

			public String getType(Uri uri) {
				return null;
			}

			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
		assertThrows(FileNotFoundException.class, () -> PicTool.crameReturnUri(shot(320, 240), activity));
		assertThrows(FileNotFoundException.class, () -> com.android.util.pic.PicTool.crameReturnUri(shot(320, 240), activity));
	}

	@Test
	public void cropsComeBackLandscapesTurnAndBytesAreJpeg() throws Exception {
		Bitmap crop = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		// cropRerutn hands back the very Bitmap object from "data", and null when the extra is
		// missing; scollBitmap returns a square picture as the same object.
		assertSame(crop, PicTool.cropRerutn(new Intent().putExtra("data", crop), activity));
		assertNull(com.android.util.pic.PicTool.cropRerutn(new Intent(), activity));
		assertSame(crop, com.android.util.pic.PicTool.scollBitmap(crop, activity));

		// Worked turn: the red 10x10 corner of a 400x300 picture lands at x 290-299, y 0-9 of the
		// 300x400 result, a quarter turn clockwise, (x, y) to (299 - y, x).
		Bitmap wide = marked(400, 300);
		Bitmap turned = PicTool.scollBitmap(wide, activity);
		assertSize(300, 400, turned);
		assertEquals(Color.RED, turned.getPixel(294, 5));
		// The other class turns the other way: from 480x320 the corner reaches x 0-9, y 470-479, a
		// quarter turn counter-clockwise, (x, y) to (y, 479 - x).
		turned = com.android.util.pic.PicTool.scollBitmap(marked(480, 320), activity);
		assertEquals(Color.RED, turned.getPixel(5, 474));

		byte[] jpeg = com.android.util.pic.PicTool.toByte(wide);
		// 0xFFD8 is the JPEG start-of-image marker, so toByte encodes as JPEG.
		assertEquals(0xFFD8, ((jpeg[0] & 0xFF) << 8) | (jpeg[1] & 0xFF));
		assertSize(400, 300, BitmapFactory.decodeByteArray(PicTool.toByte(wide), 0, jpeg.length));
	}

	/** A blue picture with a red square in its top left corner. */
	private static Bitmap marked(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		// Indices 0-99 give columns i % 10 and rows i / 10, so the square spans x and y 0-9.
		for (int i = 0; i < 100; i++) {
			bitmap.setPixel(i % 10, i / 10, Color.RED);
		}
		return bitmap;
	}

	@Test
	public void picCropActivityPicksCropsAndCachesTheJpeg() throws Exception {
		Uri picked = PicTool.crameReturnUri(shot(1280, 960), activity);
		PicCropActivity crop = Robolectric.buildActivity(PicCropActivity.class).setup().get();
		activity = crop;
		// PicCropActivity opens the picker on its own as soon as it starts, with request code 1,
		// and goes on to crop with code 2.
		Intent pick = started(Intent.ACTION_GET_CONTENT, 1).intent;
		shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent cut = started("com.android.camera.action.CROP", 2).intent;
		// The crop is given a file Uri built from the row's stored path, not the content Uri that
		// was picked.
		assertEquals(Uri.fromFile(new File(path(picked))), cut.getData());
		shadowOf(crop).receiveResult(cut, Activity.RESULT_OK, shot(150, 150));
		// Exactly one file must appear in the cache folder, and no entry in /proc/self/fd, the
		// Linux process file table, may resolve to it, so the stream that wrote it has been
		// closed.
		File[] cached = new File(Environment.getExternalStorageDirectory(), "yourAppCacheFolder").listFiles();
		assertEquals(1, cached.length);
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertFalse("left open", cached[0].getCanonicalPath().equals(fd.getCanonicalPath()));
		}
		assertSize(150, 150, BitmapFactory.decodeFile(cached[0].getPath()));
		assertEquals("已生成缓存文件，等待上传！文件位置：" + cached[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());

		// A content Uri from an authority the media store doesn't know has no stored path, so it
		// goes to crop exactly as picked.
		Uri cloud = Uri.parse("content://cloud.photos/1");
		shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(cloud));
		assertEquals(cloud, started("com.android.camera.action.CROP", 2).intent.getData());
	}
}
