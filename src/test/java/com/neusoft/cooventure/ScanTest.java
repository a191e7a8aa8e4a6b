/*
 * Tests the home page's QR scan flow from picture to result. The scan helper encodes text as a QR
 * PNG and points the scanner at it through a system property. It then taps a scan button and feeds
 * the scanner's result back to the home page, returning whatever the home page starts next.
 * Sign-up and sign-in codes open pages whose URLs gain the user id and an MD5 signature. A bare
 * link opens a view intent and shows a toast, and any other text only shows a toast. tearDown
 * clears the property so no picture carries over to the next test.
 */
package com.neusoft.cooventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.android.util.pulltorefresh.PullToRefreshListView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.karics.library.zxing.android.CaptureActivity;
import com.neusoft.cooventure.activity.login.model.LoginModel;
import com.neusoft.cooventure.activity.personal.MyExerciseActivity;
import com.neusoft.cooventure.config.Config;
import com.neusoft.cooventure.util.MD5Util;
import com.neusoft.cooventure.web.ExerciseDetailActivity;
import com.neusoft.cooventure.web.SignInActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ScanTest extends HostTest {
	/**
	 * Base of the sign-in address; the tests add "_scanCode.shtml" for the sign-up page or
	 * ".shtml" for the sign-in page.
	 */
	private static final String API = Config.TESTURL + "/api/mobileActivity_mobile_activity_sign";

	@After
	public void tearDown() {
		// Without this, a later scan with null text would still find the previous test's picture.
		System.clearProperty(CaptureActivity.IMAGE_SETTING);
	}

	/**
	 * Shows the scanner a QR picture of the text (none for null), taps the scan button and hands
	 * the scanner's result back to the home page; returns what the home page started then.
	 */
	private static Intent scan(Activity index, int button, String text) throws Exception {
		// Drains intents started before this call, so the read after the click sees only the one
		// the button starts.
		while (shadowOf(index).getNextStartedActivity() != null) {
		}
		if (text != null) {
			// The UTF-8 hint is what lets Chinese text, such as the seat-number case, round-trip
			// through the code.
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
			BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 300; x++) {
				for (int y = 0; y < 300; y++) {
					// A set module is dark, so it is painted black (0) and every other pixel white
					// (0xFFFFFF).
					image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
				}
			}
			File file = File.createTempFile("qrcode", ".png");
			file.deleteOnExit();
			ImageIO.write(image, "png", file);
			// The scanner activity started below takes its picture from this path instead of a
			// camera.
			System.setProperty(CaptureActivity.IMAGE_SETTING, file.getPath());
		}
		// Clears earlier toasts so the test's toast checks see only the one this scan raises.
		ShadowToast.reset();
		Host.click(index, button);
		Intent request = shadowOf(index).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), request.getComponent().getClassName());
		Activity scanner = Host.start(request);
		// Replays the scanner's result code and data to the home page as an activity result, which
		// is what makes it route the scanned text.
		shadowOf(index).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		// Null when the home page started nothing, as for plain text.
		return shadowOf(index).getNextStartedActivity();
	}

	@Test
	public void scanRoutesSignUpAndSignInCodesLinksAndText() throws Exception {
		Host.login("zhangsan", "123456");
		Activity index = Host.launch();
		String user = "&user.id=1&signature=";
		String key = LoginModel.getInstance().getUserInfo().getKey();

		Intent intent = scan(index, R.id.login_title_right, API + "_scanCode.shtml?activityid=7");
		Activity detail = Host.start(intent);
		assertTrue(detail instanceof ExerciseDetailActivity);
		// The signature is MD5 of activity id then user id then the key: activity 7 and user 1
		// give "71" + key.
		assertEquals(API + "_scanCode.shtml?activityid=7" + user + MD5Util.MD5Encode("71" + key),
				shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
		final Button button = (Button) detail.findViewById(R.id.webViewButton);
		// The page's button shows the live sign-up count, here 0.
		Host.waitFor(() -> button.getText().toString().equals("立即报名(0人已报名)"));

		intent = scan(index, R.id.login_title_right, API + ".shtml?activityid=2");
		Activity signIn = Host.start(intent);
		assertTrue(signIn instanceof SignInActivity);
		String url = shadowOf((WebView) signIn.findViewById(R.id.webView)).getLastLoadedUrl();
		// Same rule for the sign-in page: activity 2 and user 1 give "21" + key.
		assertEquals(API + ".shtml?activityid=2" + user + MD5Util.MD5Encode("21" + key), url);
		// Robolectric's WebView only records the URL, so the test requests it itself; this request
		// is what performs the sign-in.
		assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("签到成功"));
		Activity mine = Host.start(new Intent(Host.app(), MyExerciseActivity.class));
		final ListView list = ((PullToRefreshListView) mine.findViewById(R.id.myExerciseList)).getRefreshableView();
		Host.waitFor(() -> list.getCount() == 6);
		// The sign-in from the request above shows up in the user's own activity list.
		assertEquals("已签到", Host.text(list.getAdapter().getView(2, null, list), R.id.Item_myExercise_Status));

		intent = scan(index, R.id.login_title_right, "http://127.0.0.1/about");
		// A plain link is opened with a view intent and is also shown in a toast.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://127.0.0.1/about"), intent.getData());
		assertEquals("扫描结果:http://127.0.0.1/about", Host.toast());

		// Text that is not a link starts nothing and only shows a toast.
		assertNull(scan(index, R.id.login_title_right, "座位号12"));
		assertEquals("扫描结果:座位号12", Host.toast());
	}

	@Test
	public void aScannedSignUpPageIsSharedWithoutTheUser() throws Exception {
		Host.login("zhangsan", "123456");
		Activity detail = Host.start(scan(Host.launch(), R.id.login_title_right, API + "_scanCode.shtml?activityid=7"));
		Host.click(detail, R.id.title_right);
		Intent send = shadowOf((Application) Host.app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared link has the user id and signature removed and ends with "&st=1" instead.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(API + "_scanCode.shtml?activityid=7&st=1"));
	}

	@Test
	public void scannedTextWithALinkInsideIsShownNotOpened() throws Exception {
		Host.login("zhangsan", "123456");
		// A link inside other text does not count as a link, so nothing is opened.
		assertNull(scan(Host.launch(), R.id.login_title_right, "会场地图见 http://127.0.0.1/about"));
		assertEquals("扫描结果:会场地图见 http://127.0.0.1/about", Host.toast());
	}

	@Test
	public void communityUserScansFromThePlainTitle() throws Exception {
		Host.login("lisi", "123456");
		Activity index = Host.launch();
		// For this user the login-style title is hidden and the scan button sits in the plain
		// title instead.
		assertEquals(View.GONE, index.findViewById(R.id.loginTitle).getVisibility());
		assertEquals(View.VISIBLE, index.findViewById(R.id.title_right).getVisibility());
		// With null text no picture is set, so the scan yields no result, no activity and no
		// toast.
		assertNull(scan(index, R.id.title_right, null));
		assertNull(ShadowToast.getLatestToast());
		assertTrue(Host.start(scan(index, R.id.title_right, API + ".shtml?activityid=13")) instanceof SignInActivity);
	}
}
