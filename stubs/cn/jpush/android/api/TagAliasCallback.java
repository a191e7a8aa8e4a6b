/*
 * Stand-in for the push service SDK's TagAliasCallback, written for this project (not the
 * vendor's code).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	/** responseCode 0 means the alias and tags were set. */
	void gotResult(int responseCode, String alias, Set<String> tags);
}
