package com.elvavio.bmob;

import cn.bmob.v3.listener.UpdateListener;

final class UserUpdateListener extends UpdateListener
{
	final DgBmob bmob;
	private final String nickname;

	UserUpdateListener(DgBmob bmob, String strNickName)
	{
		this.bmob = bmob;
		this.nickname = strNickName;
	}

	public void onSuccess()
	{
		if (this.bmob.isDebug)
		{
			String message = "DW updateUser->onSuccess:nickname:" + nickname + " iemi:" + this.bmob.iemi;
		}
		this.bmob.queryAll();
	}

	public void onFailure(int code, String msg)
	{
		if (this.bmob.isDebug)
		{
			String message = "DW updateUser->onFailure:" + msg;
		}
	}
}
