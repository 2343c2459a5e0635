package com.elvavio.bmob;

import cn.bmob.v3.listener.FindListener;

import java.util.List;

final class AdQueryListener extends FindListener<DgAdCandy>
{
	final DgBmob bmob;
	private final SearchListener listener;

	AdQueryListener(DgBmob bmob, SearchListener sl)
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
		this.listener.searchEnd(-1);
	}
}
