/*
 * Stand-in for Umeng's update SDK, which no registry serves: the listener of the update prompt.
 */
package com.umeng.update;

public interface UmengDialogButtonListener {
	/** status: 5 update now, 6 ignore this version, 7 not now. */
	void onClick(int status);
}
