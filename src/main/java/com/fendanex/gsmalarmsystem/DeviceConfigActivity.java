/*
 * Copies the bundled config.db asset to files/gsmdb/config.db on a worker thread and reports
 * progress to a handler on the main thread. The handler logs each progress message. On the final
 * message it records need_copy_data as false in the user-config preferences. onCreate reads that
 * flag into needCopy but starts the copy either way.
 */
package com.fendanex.gsmalarmsystem;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fendanex.gsmalarmsystem.utils.LogUtils;
import com.selbenix.gsmalarmsystem.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DeviceConfigActivity extends BaseActivity {
	boolean needCopy = false;
	SharedPreferences mSP = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_config_layout);
		mSP = getSharedPreferences(GSMConfig.SP_USERCONFIG, MODE_PRIVATE);
		// This defaults to true when the key has never been written.
		needCopy = mSP.getBoolean("need_copy_data", true);
		// The copy runs on a background thread; its progress messages reach the UI thread's
		// handler.
		new Thread(copyPlanThread).start();
		
	}
	
	/**
	 * Created during construction on the UI thread, so handleMessage runs there. A what of 1
	 * carries the running byte count in arg1, and any other what marks completion.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			int arg1 = msg.arg1;
			if (what == 1) {
				LogUtils.e("Copy", "复制大小：" + arg1);
			} else {
				// Only the what-0 message sent after the streams close reaches this line, so a
				// failed copy leaves the flag as it was.
				mSP.edit().putBoolean("need_copy_data", false).commit();
			}
		};
	};

	/** 拷贝数据库任务 */
	Runnable copyPlanThread = new Runnable() {
		@Override
		public void run() {
			try {
				copyDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/** 复制数据库 */
	private void copyDatabase() throws Exception {
		LogUtils.e("Copy", "copy start");
		File dbfile = new File(getFilesDir().getAbsolutePath() + File.separator
				+ "gsmdb" + File.separator + "config.db");
		File dir = dbfile.getParentFile();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Removes an earlier copy so each run writes the asset afresh.
		if (dbfile.exists()) {
			dbfile.delete(); // 如果之前已经复制过，则先删除之前的
		}
		AssetManager assetManager = getAssets();
		InputStream input = null;
		try {
			input = assetManager.open("config.db");
		} catch (IOException e) {
			e.printStackTrace();
		}

		FileOutputStream fos = new FileOutputStream(dbfile);
		byte[] buffer = new byte[1024];
		int size = 0;
		// 将配置文件拷贝到制定的路径
		int copySize = 0; // 已复制的大小
		// The loop stops when read returns -1. For example, a 2500-byte asset read in full
		// 1024-byte chunks sends progress values 1024, 2048 and 2500.
		while ((size = input.read(buffer)) > 0) {
			fos.write(buffer, 0, size);
			copySize = copySize + size;
			// 将已复制的大小通过消息message的形式传递给主线程
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = copySize;
			handler.sendMessage(msg);
		}
		fos.flush();
		fos.close();
		input.close();
		LogUtils.e("Copy", "copy end");
		// A what of 0 signals that the copy finished and tells the handler to clear
		// need_copy_data.
		Message msg = new Message();
		msg.what = 0;
		msg.arg1 = 0;
		handler.sendMessage(msg);
	}
}
