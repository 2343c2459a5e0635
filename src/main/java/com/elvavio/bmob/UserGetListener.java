package com.elvavio.bmob;

import cn.bmob.v3.listener.GetListener;

final class UserGetListener extends GetListener
{
	final DgBmob bmob;
	private final int bestScore;
	private final String nickname;

	UserGetListener(DgBmob bmob, int bestScore, String nickname)
	{
		this.bmob = bmob;
		this.bestScore = bestScore;
		this.nickname = nickname;
	}

	public void onSuccess(Object obj)
	{
		DgUser user = (DgUser)obj;
		if (this.bestScore != 0 && this.bestScore >= user.getScore1())
		{
			this.bmob.updateUser(user.getObjectId(), this.nickname, this.bestScore);
		}
		else
		{
			this.bmob.updateUser(user.getObjectId(), this.nickname, user.getScore1());
		}
	}

	public void onFailure(int code, String msg)
	{
	}
}
