/*
 * Looks up a text value for each id in P. The value comes first from that id's own
 * SharedPreferences file and key, and otherwise from a bundled asset file read in full. mMap holds
 * the three names for each id. getString reads the value and updateString overwrites it, so after
 * an update the asset is no longer consulted for that id.
 */
package com.android.util.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * 用于获取初始化的一些基础信息
 *
 */
public final class Preset {
	/**
	 * Each id maps to its own preferences file, preference key and asset name. An id added to P
	 * without an entry here makes mMap.get return null, and every method then throws
	 * NullPointerException.
	 */
	private static HashMap<P, PresetConfig> mMap = new HashMap<Preset.P, PresetConfig>();
	static {
		mMap.put(P.p1, new PresetConfig("preset", "key1", "preset.txt"));
		mMap.put(P.p2, new PresetConfig("preset2", "key2", "preset2.txt"));
		mMap.put(P.p3, new PresetConfig("preset3", "key3", "preset3.txt"));
		mMap.put(P.p4, new PresetConfig("preset4", "key4", "preset4.txt"));
		mMap.put(P.p5, new PresetConfig("preset5", "key5", "preset5.txt"));
		mMap.put(P.p6, new PresetConfig("preset6", "key6", "preset6.txt"));
	}
	
	
	private Preset(){}
	
	/**
	 * 根据先前存储的ID配置，找到这个资源
	 * 首先从preference里面寻找value，如果没有找到，再从本地
	 * asset文件里面读取
	 * 
	 * @param context
	 * @param id 一个枚举的ID，添加ID需要改前面的代码
	 * @return
	 */
	public static String getString(Context context,P id){
		// A stored value wins even if it is an empty string, because only null falls through to
		// the asset.
		String result = getStringFromSP(context, id);
		if(result == null){
			result = getStringFromAsset(context, id);
		}
		return result;
	}
	
	/**
	 * 用户改变对应资源的值
	 * 
	 * @param context
	 * @param id
	 */
	public static void updateString(Context context,P id,String newStr){
		PresetConfig config = mMap.get(id);
		SharedPreferences sp = context.getSharedPreferences(config.getSPName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(config.getSPKey(), newStr);
		// commit writes synchronously, so a getString called right after sees newStr rather than
		// the asset text.
		edit.commit();
	}
	
	private static String getStringFromSP(Context context,P id){
		PresetConfig config = mMap.get(id);
		SharedPreferences sp = context.getSharedPreferences(config.getSPName(), Context.MODE_PRIVATE);
		// The null default is how getString tells that nothing was ever stored for this id.
		String result = sp.getString(config.getSPKey(), null);
		return result;
	}
	
	private static String getStringFromAsset(Context context,P id){
		String result = null;
		PresetConfig config = mMap.get(id);
		
		InputStream is = null;
		try {
			is = context.getAssets().open(config.getAssetName());
			// If the asset is missing, open throws, the exception is printed and null is returned
			// to getString.
			result = readFileByLines(is);
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	/**
	 * 一行一行的读取文件，获取字符串，在此处没有进行分析
	 * 
	 * @param in
	 */
	private static String readFileByLines(InputStream in) {
		StringBuffer sb = new StringBuffer();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(in));
			String tempString = null;
			// readLine drops line terminators and nothing is put back, so an asset holding "ab",
			// newline, "cd" yields "abcd".
			while ((tempString = reader.readLine()) != null) {
				sb.append(tempString);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return sb.toString();
	}
	
	/**
	 * Each constant must have a matching mMap entry.
	 */
	public static enum P{
		p1,
		p2,
		p3,
		p4,
		p5,
		p6,
	}
	
	/**
	 * An immutable triple of preferences file name, key and asset file name for one id.
	 */
	private static class PresetConfig{
		private String spName;
		private String spKey;
		private String assetName;
		
		public PresetConfig(String spName, String spKey, String assetName) {
			super();
			this.spName = spName;
			this.spKey = spKey;
			this.assetName = assetName;
		}

		public String getSPName() {
			return spName;
		}

		public String getSPKey() {
			return spKey;
		}

		public String getAssetName() {
			return assetName;
		}
	}
}
