/*
 * Shared Random that gives uniform integers in a closed range.
 */
package com.leyou.channel.sdk;

import java.util.Random;

public class GameRandom {
    private static final Random random = new Random();

    //min 到 max 之间的随机数，包含两端
    public static int result(int min, int max) {
        // For example, result(3, 5) calls nextInt(3) and gives 3, 4 or 5; a max below min makes
        // the bound zero or negative, and nextInt throws.
        return min + random.nextInt(max - min + 1);
    }
}
