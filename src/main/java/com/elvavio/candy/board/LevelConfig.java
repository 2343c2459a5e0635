/*
 * Holds one level's rules and running counters, filled from the map GameUtils.parseBlockData
 * returns. loadFromMap resets the counters and reads type, target and move limit plus an optional
 * fruit goal; isLevelComplete then checks the counters the game updates against those goals.
 */
package com.elvavio.candy.board;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;

public final class LevelConfig {
    public int levelNo;
    public boolean hasFruitGoal;
    public int moveLimit;
    public int targetScore;
    public int[] fruitCollected;
    public int[] fruitTarget;
    public String type;
    public int goal;
    public int progress;
    public int collected;
    public int fruitsOnBoard = 0;
    boolean finished = false;

    public final void loadFromMap(HashMap<String, Object> data){
        this.fruitsOnBoard = 0;
        this.fruitCollected = null;
        this.progress = 0;
        this.collected = 0;
        this.finished = false;
        this.hasFruitGoal = false;
        this.moveLimit = 0;
        this.type = data.get("type").toString();
        // Stored at three times the map's target; isLevelComplete divides by 3 again.
        this.targetScore = Integer.parseInt(data.get("target").toString()) * 3;
        this.moveLimit = Integer.parseInt(data.get("parameter").toString());
        JSONArray jaFruit = (JSONArray)data.get("fruit");
        if(jaFruit != null){
            fruitTarget = new int[3];
            fruitCollected = new int[3];
            // At most three fruit targets fit; an entry that fails to read stays 0.
            for(int i=0; i<jaFruit.length(); i++){
                try {
                    fruitTarget[i] = jaFruit.getInt(i);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            // All-zero targets mean there is no fruit goal.
            if(fruitTarget[0] == 0 && fruitTarget[1] == 0 && fruitTarget[2] == 0){
                this.hasFruitGoal = false;
            }else {
                this.hasFruitGoal = true;
            }
        }
    }

    public boolean isLevelComplete() {
        // collected must exceed the plain target: target 1000 gives targetScore 3000, and
        // collected must then be above 1000.
        if(collected > targetScore / 3){
            if(hasFruitGoal){
                int s = 0;
                for(int i : fruitCollected){
                    s += i;
                }
                int n = 0;
                for(int i : fruitTarget) {
                    n += i;
                }
                // Compares totals, not each fruit: collected 2, 0, 1 meets targets 1, 1, 1.
                return s >= n;
            }else{
                return progress == goal;
            }
        }else {
            return false;
        }
    }
}
