package com.elvavio.bmob;

import cn.bmob.v3.listener.FindListener;

import java.util.List;

final class UserQueryListener extends FindListener<DgUser>
{
	final DgBmob bmob;
	private final int bestScore;
	private final String nickname;

	UserQueryListener(DgBmob bmob, int totalCount, String name)
	{
		this.bmob = bmob;
		this.bestScore = totalCount;
		this.nickname = name;
	}

	public void onSuccess(List<DgUser> list)
	{
		if (this.bmob.isDebug)
		{
			String message = "DW queryUser->onSuccess: size=" + list.size() + " best=" + this.bestScore;
		}
		if (list.size() > 0)
		{
			if (this.bestScore != 0 && this.bestScore >= ((DgUser)list.get(0)).getScore1())
			{
				this.bmob.updateUser(((DgUser)list.get(0)).getObjectId(), this.nickname, this.bestScore);
			}
			else
			{
				this.bmob.updateUser(((DgUser)list.get(0)).getObjectId(), this.nickname, ((DgUser)list.get(0)).getScore1());
			}
		}
		else
		{
			this.bmob.saveUser(this.nickname, this.bestScore);
		}
	}

	public void onError(int code, String msg)
	{
		if (this.bmob.isDebug)
		{
			String message = "DW queryUser->onError:" + msg;
		}
	}
}
