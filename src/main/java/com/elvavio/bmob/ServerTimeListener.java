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
        String message = "DW 获取服务器时间失败:" + msg;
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
			
        String message = "DW 服务器日期:" + currentTime + " 本地日期:" + localTime;
    }

	ServerTimeListener(DgBmob bmob)
	{
		this.bmob = bmob;
	}
}
