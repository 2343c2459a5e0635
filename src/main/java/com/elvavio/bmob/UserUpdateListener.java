package com.elvavio.bmob;

import cn.bmob.v3.listener.UpdateListener;

final class UserUpdateListener extends UpdateListener
{
	final DgBmob bmob;
	private final String nickname;

	UserUpdateListener(DgBmob bmob, String nickname)
	{
		this.bmob = bmob;
		this.nickname = nickname;
	}

	public void onSuccess()
	{
		this.bmob.queryAll();
	}

	public void onFailure(int code, String msg)
	{
	}
}
