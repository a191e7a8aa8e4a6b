package com.neusoft.cooventure;

import com.android.util.Log;
import com.google.gson.Gson;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseBean;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片上传：以 multipart/form-data 的 "file" 字段 POST 文件，在调用者的线程中执行
 */
public class FileImageUpload {
	private static String TAG = FileImageUpload.class.getName();
	private static final String BOUNDARY = "----CooventureBoundary";

	public static void uploadFile(File file, String actionUrl, CallBackMassage callBackMassage) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(actionUrl).openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.writeBytes("--" + BOUNDARY + "\r\n");
			out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n");
			out.writeBytes("Content-Type: image/jpeg\r\n\r\n");
			InputStream in = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
			out.close();
			// 读取返回的 json
			in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			while ((len = in.read(buffer)) != -1) {
				reply.write(buffer, 0, len);
			}
			in.close();
			conn.disconnect();
			String json = reply.toString("UTF-8");
			Log.i(TAG, json);
			BaseBean resultBean = new Gson().fromJson(json, BaseBean.class);
			if (resultBean.getResultCode().equals(ParameterName._RESULTCODE)) {
				callBackMassage.callBackTo(resultBean);
			} else {
				callBackMassage.callBackError(resultBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 图片上传回调
	 */
	public interface CallBackMassage {
		void callBackTo(BaseBean resultBean);
		void callBackError(BaseBean resultBean);
	}
}
