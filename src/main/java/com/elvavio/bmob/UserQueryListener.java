package com.elvavio.bmob;

import cn.bmob.v3.listener.FindListener;

import java.util.List;

final class UserQueryListener extends FindListener<DgUser>
{
	final DgBmob bmob;
	private final int bestScore;
	private final String nickname;

	UserQueryListener(DgBmob bmob, int bestScore, String nickname)
	{
		this.bmob = bmob;
		this.bestScore = bestScore;
		this.nickname = nickname;
	}

	public void onSuccess(List<DgUser> list)
	{
		if (list.size() > 0)
		{
			if (this.bestScore != 0 && this.bestScore >= list.get(0).getScore1())
			{
				this.bmob.updateUser(list.get(0).getObjectId(), this.nickname, this.bestScore);
			}
			else
			{
				this.bmob.updateUser(list.get(0).getObjectId(), this.nickname, list.get(0).getScore1());
			}
		}
		else
		{
			this.bmob.saveUser(this.nickname, this.bestScore);
		}
	}

	public void onError(int code, String msg)
	{
	}
}
