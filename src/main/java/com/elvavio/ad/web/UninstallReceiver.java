package com.elvavio.ad.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;

import com.elvavio.ad.AdConfig;
import com.elvavio.ad.SDKUtils;

import java.io.File;

/**
 * 监控应用的卸载
 */
public class UninstallReceiver extends BroadcastReceiver
{
	private final Handler handler = new Handler();

	public static void deleteFileFromStorage(Context ctx, String fileName)
	{
		try
		{
			String sdCardExist = Environment.getExternalStorageState();
			boolean isMounted = Environment.MEDIA_MOUNTED.equals(sdCardExist);
			if (isMounted)
			{
				String path = Environment.getExternalStorageDirectory().toString() + AdConfig.storageDir;
				File f = new File(path + "/" + fileName);
				new SDKUtils(ctx).deleteLocalFiles(f);
			}
			File file = ctx.getFileStreamPath(fileName);
			if (file != null && file.exists())
			{
				file.delete();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onReceive(Context ctx, Intent intent)
	{
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			String packageName = intent.getDataString();
			handler.postDelayed(new PackageRemovedTask(this, ctx, packageName), Math.round(Math.random() * 4) * 1000);
		}
	}
}
