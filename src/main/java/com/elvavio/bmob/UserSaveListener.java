package com.elvavio.bmob;

import cn.bmob.v3.listener.SaveListener;

import com.elvavio.candy.android.AdManager;

final class UserSaveListener extends SaveListener
{
	final DgBmob bmob;
	private final String nickname;

	UserSaveListener(DgBmob bmob, String nickname)
	{
		this.bmob = bmob;
		this.nickname = nickname;
	}

	public void onSuccess()
	{
		if (this.bmob.user.getObjectId() != null && !this.bmob.user.getObjectId().equals(""))
			AdManager.getInstance().setString("objID", this.bmob.user.getObjectId());
		this.bmob.queryAll();
	}

	public void onFailure(int code, String msg)
	{
	}
}
