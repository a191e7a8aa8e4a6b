/*
 * Stand-in for the camera QR scanner library's CaptureActivity, written for this project (not
 * the library's code). There is no camera here: it decodes the QR picture whose file path the
 * setting (Java system property) cooventure.scan.image names, with zxing, and finishes with
 * RESULT_OK and the extras codedContent (the text) and codedBitmap (the picture); without the
 * setting or a code in the picture it finishes with RESULT_CANCELED. The pixels are read with
 * javax.imageio, as the JVM host gives them. Where zxing's search finds no code, the picture is read
 * again as the code alone (PURE_BARCODE), which reads the clean generated codes the search misses.
 */
package com.karics.library.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

public class CaptureActivity extends Activity {

	public static final String IMAGE_SETTING = "cooventure.scan.image";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = System.getProperty(IMAGE_SETTING);
		Intent result = path == null ? null : decode(path);
		if (result == null) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(RESULT_OK, result);
		}
		finish();
	}

	private Intent decode(String path) {
		try {
			BufferedImage image = ImageIO.read(new File(path));
			if (image == null) {
				return null;
			}
			int width = image.getWidth();
			int height = image.getHeight();
			int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
			String text;
			try {
				text = new QRCodeReader().decode(bitmap).getText();
			} catch (ReaderException e) {
				text = new QRCodeReader().decode(bitmap, Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
			}
			Intent data = new Intent();
			data.putExtra("codedContent", text);
			data.putExtra("codedBitmap", Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
			return data;
		} catch (IOException | ReaderException e) {
			return null;
		}
	}
}
