package com.neusoft.cooventure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.StubServer;

import com.android.util.ImageUtil;
import com.android.util.Loading;
import com.android.util.pulltorefresh.PullToRefreshListView;
import com.android.util.tools.HttpLoad;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.neusoft.cooventure.activity.login.PhoneNumLogin;
import com.neusoft.cooventure.activity.login.model.LoginModel;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part in tests: the stub server on the loopback port the build reserved (the app's
 * server setting points there), a clean start for each test, starting the activities the app asks
 * for, and waiting for replies that Volley delivers on the main looper.
 */
public final class Host {
	public static final StubServer SERVER = startServer();

	private static StubServer startServer() {
		String url = System.getProperty("cooventure.server");
		StubServer server = new StubServer();
		try {
			server.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
		} catch (Exception e) {
			throw new IllegalStateException("stub server on " + url, e);
		}
		return server;
	}

	/**
	 * Seeds the server again and drops what the app keeps in statics between two tests of one JVM
	 * (a process would start anew on a device).
	 */
	public static void reset() throws Exception {
		SERVER.reset();
		clear("com.android.base.ActivityStack", "instance", "stack");
		clear("com.android.util.tools.HttpLoad", "httpLoad");
		clear("com.neusoft.cooventure.activity.login.model.LoginModel", "loginModel");
		clear("com.neusoft.cooventure.updata.UpDataModel", "upDataModel");
		clear("com.neusoft.cooventure.util.MobShare", "mobShare");
	}

	/**
	 * Ends what a test leaves running, as the end of a process would: the app's Volley requests still
	 * on the way are cancelled, so no reply reaches the main looper while the next test sets up, and
	 * the loading dialog's ticker stops. Then the main looper runs what is due, so that no window is
	 * left waiting for its layout: left over, that layout would run in the next test's setup, before
	 * its application exists.
	 */
	public static void settle() throws Exception {
		HttpLoad httpLoad = (HttpLoad) read(HttpLoad.class, null, "httpLoad");
		if (httpLoad != null) {
			stop((RequestQueue) read(HttpLoad.class, httpLoad, "queue"));
		}
		ImageLoader images = (ImageLoader) read(ImageUtil.class, null, "imageLoader");
		if (images != null) {
			stop((RequestQueue) read(ImageLoader.class, images, "mRequestQueue"));
		}
		Field loading = Loading.class.getDeclaredField("isLoading");
		loading.setAccessible(true);
		loading.set(null, false);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void stop(RequestQueue queue) {
		queue.cancelAll(request -> true);
		queue.stop();
	}

	private static Object read(Class<?> type, Object owner, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private static void clear(String className, String... fields) throws Exception {
		for (String name : fields) {
			Field field = Class.forName(className).getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Boots the launcher from the manifest and follows it to the screen it opens. */
	public static Activity launch() throws Exception {
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Activity welcome = start(intent);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return next(welcome);
	}

	/** Creates, starts and resumes the activity an intent names, as the host would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return (T) Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity that the given one asked for last. */
	public static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from + " started nothing");
		}
		return start(intent);
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Waits for a toast and returns its text. */
	public static String toast() throws InterruptedException {
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Logs in through the app's own phone-number login screen and waits until the user is stored. */
	public static void login(String name, String password) throws Exception {
		Activity login = start(new Intent(app(), PhoneNumLogin.class));
		type(login, R.id.login_editText1, name);
		type(login, R.id.login_editText2, password);
		click(login, R.id.login_loginButon);
		waitFor(() -> LoginModel.getInstance().isLogin());
	}

	/** An action that may throw. */
	public interface Action {
		void run() throws Exception;
	}

	/** Runs the action with the server stopped, as with no network, then starts it again on its port. */
	public static void offline(Action action) throws Exception {
		int port = new URL(SERVER.getBaseUrl()).getPort();
		SERVER.stop();
		try {
			action.run();
		} finally {
			SERVER.start(port);
		}
	}

	/** Runs the action with System.exit refused, and tells whether the app tried to end the JVM. */
	public static boolean exits(Action action) throws Exception {
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitRefused();
			}
		});
		try {
			action.run();
			return false;
		} catch (Exception e) {
			for (Throwable t = e; t != null; t = t.getCause()) {
				if (t instanceof ExitRefused) {
					return true;
				}
			}
			throw e;
		} finally {
			System.setSecurityManager(before);
		}
	}

	private static class ExitRefused extends SecurityException {
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Waits until a toast with this text was shown. */
	public static void said(String text) throws InterruptedException {
		waitFor(() -> ShadowToast.showedToast(text));
	}

	/** Hands the result a finished activity set back to the activity that started it. */
	public static void back(Activity caller, Activity done) {
		shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the picker the caller asked for, taps the row at position once its list came, and hands the choice back. */
	public static Activity choose(Activity caller, int listId, int position) throws Exception {
		Activity picker = next(caller);
		ListView list = (ListView) picker.findViewById(listId);
		waitFor(() -> list.getAdapter() != null);
		list.performItemClick(null, position, position);
		back(caller, picker);
		return picker;
	}

	/**
	 * Pulls the list as a finger would, past the distance that refreshes: down with the list at
	 * its top, or up with its last item shown. A pending refresh gets a second to end first.
	 */
	public static void pull(PullToRefreshListView view, boolean down) {
		ListView list = view.getRefreshableView();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.setSelection(down ? 0 : list.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		float[] ys = down ? new float[] { 50, 80, 150, 250, 250 } : new float[] { 300, 270, 200, 100, 100 };
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, action, 100, ys[i], 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
