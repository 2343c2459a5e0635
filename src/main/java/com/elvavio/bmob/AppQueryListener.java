package com.elvavio.bmob;

import android.util.Log;

import cn.bmob.v3.listener.FindListener;

import com.elvavio.candy.android.AdManager;

import java.util.List;

final class AppQueryListener extends FindListener<DgApp>
{
	final DgBmob bmob;

	AppQueryListener(DgBmob bmob)
	{
		this.bmob = bmob;
	}

	public void onSuccess(List<DgApp> list)
	{
		if (list != null && list.size() != 0)
		{
			this.bmob.shareUrl = list.get(0).getUrl();
			AdManager.getInstance().setString("ShareUrl", this.bmob.shareUrl);
			String message = "ShareUrl:" + this.bmob.shareUrl;
		}
		else
		{
			Log.e("DW", "This game is piracy!");
		}
	}

	public void onError(int i, String s)
	{
	}
}
