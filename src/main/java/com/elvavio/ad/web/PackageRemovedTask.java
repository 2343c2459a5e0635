package com.elvavio.ad.web;

import android.content.Context;

import com.elvavio.ad.AdConfig;
import com.elvavio.ad.DeviceUtils;
import com.elvavio.ad.SDKUtils;

final class PackageRemovedTask implements Runnable
{
	final UninstallReceiver receiver;
	final Context context;
	final String packageName;

	PackageRemovedTask(UninstallReceiver receiver, Context context, String packageName)
	{
		this.receiver = receiver;
		this.context = context;
		this.packageName = packageName;
	}

	public final void run()
	{
		if (DeviceUtils.isNetworkAvailable(context))
		{
			try
			{
				SDKUtils utils = new SDKUtils(context);
				String storageUNFlag = utils.loadStringFromLocal("unfile", AdConfig.storageDir);
				if (storageUNFlag.contains("\n"))
				{
					storageUNFlag = storageUNFlag.replaceAll("\n", "");
				}

				if ("".equals(storageUNFlag) || storageUNFlag.equals("false"))
				{
					utils.saveDataToLocal("true", "unfile", AdConfig.storageDir, true);
                    WebPopup.getInstance(context).show(packageName);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
