/*
 * Plain holder of saved progress that GameStore converts to and from JSON: 144 count and flag
 * slots, coin and star totals, a fall limit and four fruit counters.
 */
package com.elvavio.candy.board;

public class GameData {

    public int[] counts = new int[144];

    public int[] flags = new int[144];

    public int coins = 0;

    public int stars = 0;

    public float fallLimit = 400;

    public int[] fruits = new int[4];
}
