package com.elvavio.bmob;

import android.util.Log;

import cn.bmob.v3.listener.FindListener;

import java.util.List;

final class ChannelAdQueryListener extends FindListener<DgAdCandy>
{
	final DgBmob bmob;
	private final SearchListener listener;

	ChannelAdQueryListener(DgBmob bmob, SearchListener sl)
	{
		this.bmob = bmob;
		this.listener = sl;
	}

	public void onSuccess(List<DgAdCandy> list)
	{
		this.bmob.adList.clear();
		for (int i = 0; i < list.size(); i ++)
		{
			this.bmob.adList.add(list.get(i));
		}
		this.listener.searchEnd(0);
	}

	public void onError(int code, String msg)
	{
		Log.e("DW", "DW queryAd error:" + msg);
		this.listener.searchEnd(-1);
	}
}
