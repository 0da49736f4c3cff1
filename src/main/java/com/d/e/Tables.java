/*
 * reverse flips an int array in place; substitute mixes the four bytes of an int through the four
 * tables in JSONException.values.NetworkError_3.
 */
package com.d.e;

public final class Tables {
    public static final Object LOCK = new Object();

    public static int counterA;

    public static int counterB;

    public static int counterC;

    public static void reverse(int[] array) {
        for(int i = 0; i < array.length / 2; ++i) {
            int temp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = temp;
        }
    }

    public static int substitute(int x) {
        // Gives ((T0[top] + T1[second]) ^ T2[third]) + T3[low]; x >>> 24 needs no mask because the
        // unsigned shift already leaves 0..255.
        return (JSONException.values.NetworkError_3[0][x >>> 24] + JSONException.values.NetworkError_3[1][x >>> 16 & 255] ^ JSONException.values.NetworkError_3[2][x >>> 8 & 255]) + JSONException.values.NetworkError_3[3][x & 255];
    }
}
