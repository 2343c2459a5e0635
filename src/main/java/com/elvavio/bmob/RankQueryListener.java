package com.elvavio.bmob;

import cn.bmob.v3.listener.FindListener;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class RankQueryListener extends FindListener<DgUser>
{
	final DgBmob bmob;

	RankQueryListener(DgBmob bmob)
	{
		this.bmob = bmob;
	}

	public void onSuccess(List<DgUser> list)
	{
		this.bmob.rankList.clear();
		for (int i = 0; i < list.size(); i ++)
		{
			this.bmob.rankList.add(new BasicNameValuePair(list.get(i).getName(), String.valueOf(list.get(i).getScore1())));
		}
		this.bmob.sl.searchEnd(0);
	}

	public void onError(int code, String msg)
	{
		this.bmob.sl.searchEnd(-1);
	}
}
