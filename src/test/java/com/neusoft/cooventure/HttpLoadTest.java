/*
 * Tests HttpLoad's request calls and the Loading dialog against an HttpServer started for each
 * test on a free loopback port. Callbacks collect parsed replies in replies and error texts in
 * errors. arrived and answered count requests the handler took and finished, and release holds
 * /slow requests until the test or tearDown counts it down. Replies come through Volley onto the
 * main looper, so every check waits with Host.waitFor. Tests that expect a loading dialog push a
 * FragmentActivity onto ActivityStack first.
 */
package com.neusoft.cooventure;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.base.ActivityStack;
import com.android.util.Loading;
import com.android.util.tools.ErrorToastInterface;
import com.android.util.tools.HttpLoad;
import com.android.util.tools.IntenerBackInterface;
import com.android.util.tools.OnlyJsonBackInterface;
import com.android.util.tools.example.LoginToBean;
import com.android.util.tools.example.TestExample;
import com.android.volley.Request;
import com.neusoft.cooventure.activity.login.model.LoginModel;
import com.neusoft.cooventure.activity.personal.ResetPassWordActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * HttpLoad's public calls and the Loading dialog, against a loopback server of the test that
 * echoes each request as JSON (/fail answers 500, /slow waits for the test).
 */
public class HttpLoadTest extends HostTest {
	private HttpServer server;
	/**
	 * This is a single latch, so once it is counted down, every blocked /slow handler and every
	 * later /slow request goes on at once.
	 */
	private final CountDownLatch release = new CountDownLatch(1);
	private final AtomicInteger arrived = new AtomicInteger();
	private final AtomicInteger answered = new AtomicInteger();
	private final List<Object> replies = new ArrayList<Object>();
	private final List<String> errors = new ArrayList<String>();

	/**
	 * Echo's fields are named like the JSON keys the handler writes, so an echo reply is parsed
	 * into it.
	 */
	static class Echo {
		String method;
		String query;
		String body;
	}

	class EchoBack extends IntenerBackInterface<Echo> {
		public void nomalBack(Echo echo) {
			replies.add(echo);
		}

		public void errorBack(String error) {
			errors.add(error);
		}
	}

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which url() reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A cached pool lets several /slow requests wait side by side. The daemon threads never
		// keep the JVM alive.
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		}));
		server.createContext("/", exchange -> {
			arrived.incrementAndGet();
			String path = exchange.getRequestURI().getPath();
			byte[] out;
			try {
				if (path.equals("/slow")) {
					// A /slow request blocks its handler thread until release or for 20 seconds at
					// most.
					release.await(20, TimeUnit.SECONDS);
				}
				// The body is read to its end for every method, which gives an empty string for a
				// GET.
				out = new JSONObject().put("method", exchange.getRequestMethod()).put("query", exchange.getRequestURI().getRawQuery())
						.put("body", new String(exchange.getRequestBody().readAllBytes(), UTF_8)).toString().getBytes(UTF_8);
			} catch (Exception e) {
				// JSON or interrupt failures are wrapped in IOException, the only checked type the
				// handler may throw.
				throw new java.io.IOException(e);
			}
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			// /fail still sends the echo body, but with status 500.
			exchange.sendResponseHeaders(path.equals("/fail") ? 500 : 200, out.length);
			exchange.getResponseBody().write(out);
			exchange.close();
			// Only requests whose response was fully written are counted here, unlike arrived.
			answered.incrementAndGet();
		});
		server.start();
	}

	@After
	public void tearDown() {
		// Counting down first frees any blocked /slow handler before the server stops.
		release.countDown();
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private HttpLoad load() {
		// Host.reset clears the HttpLoad singleton before each test, so setBackFLAG and
		// setRequestMothe made here don't reach other tests.
		return HttpLoad.getInstanace(Host.app());
	}

	private static HashMap<String, String> map() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("a", "1");
		// The non-ASCII value shows how each request style encodes text.
		map.put("name", "张三");
		return map;
	}

	/**
	 * Takes the oldest reply, so checks done one after another each wait for their own reply.
	 */
	private Echo reply() throws InterruptedException {
		Host.waitFor(() -> !replies.isEmpty());
		return (Echo) replies.remove(0);
	}

	@Test
	public void requestStringPostsTheMapAndGetsWithoutOne() throws Exception {
		// With a map, requestString POSTs form fields encoded as UTF-8. Field order is not fixed,
		// so the test compares sets.
		load().requestString(map(), url("/form"), new EchoBack(), "t", null);
		Echo echo = reply();
		assertEquals("POST", echo.method);
		assertEquals(new HashSet<String>(Arrays.asList("a=1", "name=%E5%BC%A0%E4%B8%89")), new HashSet<String>(Arrays.asList(echo.body.split("&"))));

		// A String type argument hands back the raw body without parsing.
		load().requestString(null, url("/page?id=7"), new IntenerBackInterface<String>() {
			public void nomalBack(String text) {
				replies.add(text);
			}

			public void errorBack(String error) {
			}
		}, "t", null);
		Host.waitFor(() -> !replies.isEmpty());
		JSONObject raw = new JSONObject((String) replies.get(0));
		assertEquals("GET", raw.getString("method"));
		assertEquals("id=7", raw.getString("query"));
	}

	@Test
	public void requestWebMapShowsLoadingSendsJsonOrQueryAndParses() throws Exception {
		ActivityStack.getInstance().addActivity(Robolectric.buildActivity(FragmentActivity.class).setup().get());
		// requestWebMap POSTs the map as a JSON body, and the Chinese value comes back unchanged
		// after parsing.
		load().requestWebMap(map(), url("/json"), new EchoBack(), "t", null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		Echo echo = reply();
		assertEquals("POST", echo.method);
		assertEquals("张三", new JSONObject(echo.body).getString("name"));
		// The loading dialog is dismissed once the reply is delivered.
		assertFalse(dialog.isShowing());

		// Under GET, the map moves into the query string as given, so the caller pre-encodes with
		// setEncoder. The space becomes + and & becomes %26, which keeps the split on & intact.
		load().setRequestMothe(Request.Method.GET);
		HashMap<String, String> query = map();
		query.put("name", HttpLoad.setEncoder("张 三&"));
		load().requestWebMap(query, url("/json"), new EchoBack(), "t", null);
		echo = reply();
		assertEquals("GET", echo.method);
		assertEquals(new HashSet<String>(Arrays.asList("a=1", "name=%E5%BC%A0+%E4%B8%89%26")), new HashSet<String>(Arrays.asList(echo.query.split("&"))));

		LoginToBean bean = new LoginToBean();
		bean.setLogin_name("admin");
		// requestWebObject sends the bean's fields as JSON, so login_name arrives as a key.
		load().requestWebObject(bean, url("/bean"), new EchoBack(), "t", null);
		assertEquals("admin", new JSONObject(reply().body).getString("login_name"));

		// This call hands back the bare JSONObject. Because GET is still set, the map is sent in
		// the query.
		load().requestOnlyJsonResultMap(query, url("/only"), new OnlyJsonBackInterface() {
			public void nomalBack(JSONObject json) {
				replies.add(json);
			}

			public void errorBack(String error) {
			}
		}, "t", null);
		Host.waitFor(() -> !replies.isEmpty());
		assertTrue(((JSONObject) replies.get(0)).getString("query").contains("a=1"));
	}

	@Test
	public void aPasswordWithFormCharactersIsSetAndLogsIn() throws Exception {
		// A password containing &, = , + and % must survive encoding when it is set and again at
		// login. The stub server is seeded again by Host.reset before the next test.
		Host.login("zhangsan", "123456");
		Activity reset = Host.start(new Intent(Host.app(), ResetPassWordActivity.class));
		Host.type(reset, R.id.resetpass_old, "123456");
		Host.type(reset, R.id.resetpass_new, "a&b=c+d%");
		Host.type(reset, R.id.resetpass_resetNew, "a&b=c+d%");
		Host.click(reset, R.id.resetpass_confirm);
		Host.waitFor(reset::isFinishing);
		// Logging off first makes Host.login wait for a fresh login, instead of seeing the old one
		// at once.
		LoginModel.getInstance().logOff();
		Host.login("zhangsan", "a&b=c+d%");
	}

	@Test
	public void aSecondLoadingDialogClosesTheFirst() throws Exception {
		ActivityStack.getInstance().addActivity(Robolectric.buildActivity(FragmentActivity.class).setup().get());
		// Both requests hang on /slow, so the two loading dialogs overlap. After release, both
		// must end dismissed.
		load().requestWebMap(map(), url("/slow"), new EchoBack(), "t", null);
		Dialog first = ShadowDialog.getLatestDialog();
		load().requestWebMap(map(), url("/slow"), new EchoBack(), "t", null);
		Dialog second = ShadowDialog.getLatestDialog();
		release.countDown();
		Host.waitFor(() -> replies.size() == 2);
		assertFalse(first.isShowing());
		assertFalse(second.isShowing());
	}

	static class Wrong {
		/**
		 * The echo sends method as text, so parsing it into an int fails.
		 */
		int method;
	}

	class WrongBack extends IntenerBackInterface<Wrong> {
		public void nomalBack(Wrong wrong) {
			replies.add(wrong);
		}

		public void errorBack(String error) {
			errors.add(error);
		}
	}

	@Test
	public void aReplyOfAnotherShapeIsAServerError() throws Exception {
		ActivityStack.getInstance().addActivity(Robolectric.buildActivity(FragmentActivity.class).setup().get());
		load().requestWebMap(map(), url("/json"), new WrongBack(), "t", null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		Host.waitFor(() -> errors.size() == 1);
		assertFalse(dialog.isShowing());
		load().requestString(map(), url("/form"), new WrongBack(), "t", null);
		Host.waitFor(() -> errors.size() == 2);
		// A reply that cannot be parsed reaches errorBack with the same text as an HTTP error, for
		// requestWebMap and requestString alike. With no toaster given, a toast shows it.
		assertEquals(Arrays.asList("服务异常", "服务异常"), errors);
		assertEquals("服务异常", Host.toast());
		assertTrue(replies.isEmpty());
	}

	@Test
	public void failuresReachErrorBackWithTheirMessageAndToast() throws Exception {
		// Binding port 0 and then closing it leaves a port with nothing listening, so the
		// connection is refused.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = closed.getLocalPort();
		closed.close();
		load().requestString(map(), "http://127.0.0.1:" + port + "/", new EchoBack(), "t", null);
		assertEquals("网络无法连接", Host.toast());
		assertEquals(Arrays.asList("网络无法连接"), errors);

		final List<String> shown = new ArrayList<String>();
		ErrorToastInterface toaster = new ErrorToastInterface() {
			public void showErrorToast(Context context, String error) {
				shown.add(error);
			}
		};
		ActivityStack.getInstance().addActivity(Robolectric.buildActivity(FragmentActivity.class).setup().get());
		// With a toaster given, the message goes to it. A 500 status is reported with the same
		// text as an unparseable body.
		load().requestWebMap(map(), url("/fail"), new EchoBack(), "t", toaster);
		Dialog dialog = ShadowDialog.getLatestDialog();
		Host.waitFor(() -> errors.size() == 2);
		assertEquals("服务异常", errors.get(1));
		assertEquals(Arrays.asList("服务异常"), shown);
		assertFalse(dialog.isShowing());

		// /slow is released only in tearDown, so this request runs out of time. The 6 s real sleep
		// lets that happen, and a timeout has a message of its own.
		load().requestOnlyJsonResultObject(null, url("/slow"), new OnlyJsonBackInterface() {
			public void nomalBack(JSONObject json) {
			}

			public void errorBack(String error) {
				errors.add(error);
			}
		}, "t", toaster);
		Thread.sleep(6000);
		Host.waitFor(() -> errors.size() == 3);
		assertEquals("网络超时", errors.get(2));
		assertEquals("网络超时", shown.get(1));
	}

	@Test
	public void backFlagFalseDropsReplies() throws Exception {
		// With the back flag false, a reply still produces a log line under HttpLoad's class name
		// but never reaches the callback. The test waits for that log line before checking.
		load().setBackFLAG(false);
		load().requestString(map(), url("/form"), new EchoBack(), "t", null);
		Host.waitFor(() -> ShadowLog.getLogsForTag(HttpLoad.class.getName()).size() > 0);
		assertTrue(replies.isEmpty());
	}

	@Test
	public void cancelledTagsGetNoReply() throws Exception {
		TestExample example = Robolectric.buildActivity(TestExample.class).setup().get();
		for (String tag : new String[] { "woqu", "home_list", "home_banner" }) {
			// Each request's query is its tag, so the echo shows which one came through.
			load().requestString(map(), url("/slow?" + tag), new EchoBack(), tag, null);
		}
		// Waiting until all three reach the server makes the cancels act on requests in flight,
		// not on requests still queued.
		Host.waitFor(() -> arrived.get() == 3);
		example.onBackPressed();
		assertTrue(example.isFinishing());
		// The back press and this call together drop woqu and home_list, while home_banner still
		// gets its reply.
		load().stopFilterRequest("home_banner", "home");
		release.countDown();
		Host.waitFor(() -> answered.get() == 3 && !replies.isEmpty());
		// The pause and idle give any late reply time to be delivered before the count is checked.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals(1, replies.size());
		assertEquals("home_banner", ((Echo) replies.get(0)).query);
	}

	@Test
	public void loadingDialogTicksWhileShownAndStopsWhenDismissed() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// showloading returns the dialog unshown. It uses dialog_style and one of four messages.
		Dialog dialog = Loading.showloading(activity);
		dialog.show();
		assertEquals(R.style.dialog_style, ((android.view.ContextThemeWrapper) dialog.getContext()).getThemeResId());
		String text = ((TextView) dialog.findViewById(R.id.share_dialog_tv)).getText().toString();
		assertTrue(Arrays.asList("访问中,请稍后...", "努力访问中,请耐心等待...", "玩命加载中,请稍后...", "加载中,马上回来...").contains(text));
		ProgressBar bar = (ProgressBar) dialog.findViewById(R.id.share_dialog_progressBar);
		// The progress bar advances while the dialog is shown.
		Host.waitFor(() -> bar.getProgress() >= 10);
		dialog.dismiss();
		ShadowLooper.idleMainLooper();
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		// Two readings 300 ms apart after dismiss must match, which shows the ticker stopped.
		int stopped = bar.getProgress();
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals(stopped, bar.getProgress());
	}
}
