/*
 * Runs roundCount rounds of a two-half Feistel network on a and b with four 256-entry S-box
 * tables, then whitens with the last two key words and writes both output words to out.
 */
package com.d.e;

public final class BlockCipher {
    public static void process(int a, int b, boolean decrypt, int roundCount, int[] key, int[][] sBoxes, int[] out) {
        // Encryption reverses key in place before the rounds and restores it afterwards, so one
        // loop serves both directions; key must hold at least roundCount entries.
        if (!decrypt) {
            reverse(key);
        }

        int tempA;

        for(int i = 0; i < roundCount; ++i) {
            tempA = a ^ key[i];
            // Per byte of tempA the lookups combine as ((S0[top] + S1[next]) ^ S2[third]) +
            // S3[low], and + binds tighter than ^.
            a = b ^ (sBoxes[2][tempA >>> 8 & 255] ^ sBoxes[0][tempA >>> 24] + sBoxes[1][tempA >>> 16 & 255]) + sBoxes[3][tempA & 255];
            b = tempA;
        }

        // The halves leave swapped, each XORed with one of the last two key words.
        tempA = a ^ key[key.length - 2];
        a = b ^ key[key.length - 1];
        if (!decrypt) {
            reverse(key);
        }

        out[0] = a;
        out[1] = tempA;
    }

    private static void reverse(int[] array) {
        for(int i = 0; i < array.length / 2; ++i) {
            int temp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = temp;
        }
    }
}
