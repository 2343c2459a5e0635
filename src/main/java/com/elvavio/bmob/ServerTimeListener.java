package com.elvavio.bmob;

import cn.bmob.v3.listener.GetServerTimeListener;

import com.elvavio.candy.android.AdManager;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ServerTimeListener implements GetServerTimeListener
{
	final DgBmob bmob;

    public void onFailure(int code, String msg)
    {
    }

    public void onSuccess(long timestamp)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String currentTime = sdf.format(new Date(timestamp * 1000L));
		String localTime = AdManager.getInstance().getString("ServerTime", "");


		if (!currentTime.equals(localTime))
		{
			AdManager.getInstance().setString("ServerTime", currentTime);
			AdManager.getInstance().clearInt("ShareToday");

		}
    }

	ServerTimeListener(DgBmob bmob)
	{
		this.bmob = bmob;
	}
}
