package com.elvavio.bmob;

import cn.bmob.v3.listener.GetListener;

final class UserGetListener extends GetListener
{
	final DgBmob bmob;
	private final int bestScore;
	private final String nickname;

	UserGetListener(DgBmob bmob, int bestCount, String name)
	{
		this.bmob = bmob;
		this.bestScore = bestCount;
		this.nickname = name;
	}

	public void onSuccess(Object obj)
	{
		DgUser DgUser = (DgUser)obj;
		if (this.bestScore != 0 && this.bestScore >= DgUser.getScore1())
		{
			this.bmob.updateUser(DgUser.getObjectId(), this.nickname, this.bestScore);
		}
		else
		{
			this.bmob.updateUser(DgUser.getObjectId(), this.nickname, DgUser.getScore1());
		}
	}

	public void onFailure(int code, String msg)
	{
		if (this.bmob.isDebug)
		{
			String message = "DW queryUser->onFailure:" + msg;
		}
	}
}
