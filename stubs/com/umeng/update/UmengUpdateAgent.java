/*
 * Stand-in for Umeng's update SDK and its server, which no registry serves: update() shows the
 * prompt for a newer version; nothing is downloaded.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class UmengUpdateAgent {

	private static UmengDialogButtonListener dialogListener;

	public static void setDialogListener(UmengDialogButtonListener listener) {
		dialogListener = listener;
	}

	/**
	 * Always prompts at once; Umeng's agent first asks its server whether a newer version exists.
	 */
	public static void update(Context context) {
		new AlertDialog.Builder(context).setTitle("发现新版本")
				.setPositiveButton("立即更新", status(5))
				.setNeutralButton("忽略该版", status(6))
				.setNegativeButton("以后再说", status(7))
				.show();
	}

	private static DialogInterface.OnClickListener status(final int status) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (dialogListener != null) {
					dialogListener.onClick(status);
				}
			}
		};
	}
}
