/*
 * Stand-in for the push service SDK's JPushInterface, written for this project (not the
 * vendor's code). No push service is reachable here: it keeps what the app gives it, so a test
 * can read it, and sets alias and tags at once.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class JPushInterface {

	public static boolean debugMode;
	/** The context given to init, null before it. */
	public static Context initContext;
	/** The notification builders by builder id. */
	public static final Map<Integer, CustomPushNotificationBuilder> builders = new HashMap<Integer, CustomPushNotificationBuilder>();
	/** True between onResume and onPause. */
	public static boolean resumed;
	/** The last alias and tags set. */
	public static String alias;
	public static Set<String> tags;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		initContext = context;
	}

	public static void setPushNotificationBuilder(int id, CustomPushNotificationBuilder builder) {
		builders.put(id, builder);
	}

	public static void onResume(Context context) {
		resumed = true;
	}

	public static void onPause(Context context) {
		resumed = false;
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags,
			TagAliasCallback callback) {
		JPushInterface.alias = alias;
		JPushInterface.tags = tags;
		callback.gotResult(0, alias, tags);
	}
}
