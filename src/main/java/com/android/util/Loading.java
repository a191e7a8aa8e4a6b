/*
 * Builds a loading dialog with a randomly chosen message and a progress bar that a background
 * thread animates. The thread posts a message every 100 ms to a handler, which steps the bar by 5
 * and wraps it back to 0 at 100. The views and flags are static, so only the latest dialog's bar
 * is driven, and only one ticker thread runs while isLoading is true. The dialog is returned
 * unshown, so the caller must show it.
 */
package com.android.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class Loading {
	private static ProgressBar pb;
	private static TextView tv;
	private static TextView tv2;
	private static int text_n = 0;
	private static int time_out = 0;
	private static String text;
	private static Boolean isLoading = false;
	private static final String[] s_tv = { "访问中,请稍后...",
			"努力访问中,请耐心等待...", "玩命加载中,请稍后...", "加载中,马上回来..." };
	private static final int TIME = 4;
	@SuppressLint("HandlerLeak")
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (pb.getProgress() >= 100) {
				time_out++;
				pb.setProgress(0);
			}
			pb.incrementProgressBy(5);
		}
	};

	public static Dialog showloading(final Context context) {
		LayoutInflater factory = LayoutInflater.from(context);
		View view = factory.inflate(R.layout.share_dialog, null);
		final Dialog pd = new Dialog(context, R.style.dialog_style);
		pb = (ProgressBar) view.findViewById(R.id.share_dialog_progressBar);
		tv = (TextView) view.findViewById(R.id.share_dialog_tv);
		tv2 = (TextView) view.findViewById(R.id.share_dialog_tv2);
		// Picks one of the four messages. For example, a Math.random() value of 0.737 gives 737,
		// and 737 % 4 is 1, which selects the second message.
		int number = (int) (Math.random() * 1000) % s_tv.length;
		text = s_tv[number];
		text_n = 1;
		time_out = 0;
		tv.setText(text);
		pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				// Clearing the flag ends the ticker thread's loop; an older dialog's dismissal leaves
				// the ticker to the latest one, whose bar it drives.
				if (pd.findViewById(R.id.share_dialog_progressBar) == pb) {
					isLoading = false;
				}
				if (pd != null) {
					pd.cancel();
				}
				Log.i("TAG", "Holder.isLoading");
			}
		});
		if (!isLoading) {
			isLoading = true;
			new Thread() {
				@Override
				public void run() {
					while (isLoading) {
						Message mes;
						try {
							mes = new Message();
							mes.what = 1;
							handler.sendMessage(mes);
							sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}.start();
		}
		pd.setContentView(view);
		return pd;
	}
}
