package com.elvavio.bmob;

import cn.bmob.v3.BmobObject;

/**
 * A row of the ranking table: the player's nickname, the device id and the best score.
 */
public class DgUser extends BmobObject {
    private String name;
    private String iemi;
    private int score1;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIemi(String iemi) {
        this.iemi = iemi;
    }

    public int getScore1() {
        return score1;
    }

    public void setScore1(int score1) {
        this.score1 = score1;
    }
}
