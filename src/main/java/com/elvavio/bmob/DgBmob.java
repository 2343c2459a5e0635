package com.elvavio.bmob;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;

import com.elvavio.candy.android.AdManager;
import com.elvavio.candy.android.AndroidLauncher;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class DgBmob {
    private Context context;
    DgUser user = new DgUser();
    List<DgAdCandy> adList = new ArrayList<DgAdCandy>();
    List<BasicNameValuePair> rankList = new ArrayList<BasicNameValuePair>();
    private static DgBmob bmob = null;
    String shareUrl;

    public static DgBmob getInstance() {
        return bmob;
    }

    SearchListener sl;
    String iemi = "";

    public DgBmob(Context context) {
        this(context, "");
    }

    public DgBmob(Context context, String iemi) {
        bmob = this;
        Bmob.initialize(context, AndroidLauncher.getValue(2));
        this.context = context;
        this.iemi = iemi;
        getServerTime();
        queryApp(AndroidLauncher.getInstance().getPackageName());
    }

    public DgAdCandy getAdCandy(String name) {
        int size = adList.size();
        for (int i = 0; i < size; i++) {
            if (adList.get(i).getName().equals(name)) {
                return adList.get(i);
            }
        }
        return null;
    }

    public void query(int myScore) {
        String objID = AdManager.getInstance().getString("objID", "");
        String nickname = AdManager.getInstance().getString("nickname", "");
        if (objID == null || objID.equals("")) {
            queryUser(nickname, myScore);
        } else {
            queryUser(objID, nickname, myScore);
        }
    }

    public void saveUser(String nickname, int score) {
        if (nickname.equals("") || iemi.equals("")) {
            return;
        }
        user.setName(nickname);
        user.setIemi(iemi);
        user.setScore1(score);
        user.save(context, new UserSaveListener(this, nickname));
    }

    public void queryUser(String nickname, int myScore) {
        BmobQuery<DgUser> query = new BmobQuery<DgUser>();
        query.addWhereEqualTo("iemi", iemi);
        query.findObjects(context, new UserQueryListener(this, myScore, nickname));
    }

    public void queryUser(String objectId, String nickname, int myScore) {
        BmobQuery<DgUser> query = new BmobQuery<DgUser>();
        query.getObject(context, objectId, new UserGetListener(this, myScore, nickname));
    }

    public void updateUser(String objectId, String nickname, int score) {
        if (objectId.equals("")) {
            return;
        }
        user.setName(nickname);
        user.setIemi(iemi);
        user.setScore1(score);
        user.update(context, objectId, new UserUpdateListener(this, nickname));
    }

    public void queryAd(final SearchListener listener) {
        BmobQuery<DgAdCandy> query = new BmobQuery<DgAdCandy>();
        query.findObjects(context, new AdQueryListener(this, listener));
    }

    public void queryAd(String channel, final SearchListener listener) {
        BmobQuery<DgAdCandy> query = new BmobQuery<DgAdCandy>();
		if(channel != null && channel.equals("")){
			channel = "test";
		}
        query.addWhereEqualTo("channel", channel);
        query.findObjects(context, new ChannelAdQueryListener(this, listener));
    }

    public void queryAll() {
        BmobQuery<DgUser> query = new BmobQuery<DgUser>();
        query.order("-score1");
        query.setLimit(100);
        query.addWhereGreaterThan("score1", 0);
        query.findObjects(context, new RankQueryListener(this));
    }

    public void queryApp(String packName){
		BmobQuery<DgApp> query = new BmobQuery<DgApp>();
		query.addWhereEqualTo("pkg", packName);
		query.findObjects(context, new AppQueryListener(this));
    }

    @SuppressLint("SimpleDateFormat")
    public void getServerTime() {
        Bmob.getServerTime(context, new ServerTimeListener(this));
    }

    public void setSearchListener(SearchListener sl) {
        this.sl = sl;
    }

}
