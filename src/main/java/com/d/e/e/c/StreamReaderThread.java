/*
 * Background thread that reads an input stream line by line into a buffer and appends a decoded
 * separator after each line. The caller starts the thread and reads the text with getResult. The
 * decoder uses a character table and keeps its scratch values in static fields of another class,
 * so it runs under a lock.
 */
package com.d.e.e.c;

import android.text.AndroidCharacter;
import android.view.ViewConfiguration;

import com.d.e.e.JSONException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class StreamReaderThread extends Thread {

    private static int  counter          = 0;
    private static int  state            = 1;
    private static char SEPARATOR        = 1;
    private static char[] ALPHABET       = {'\u3590'};
    /**
     * Uses the platform default charset. It is closed only when run reaches end of stream.
     */
    private final BufferedReader reader;
    /**
     * Only run writes this buffer, and StringBuilder is unsynchronised, so call getResult after
     * the thread has finished, for example after join.
     */
    private final StringBuilder  buffer;

    public StreamReaderThread(InputStream inputStream) {
        reader = new BufferedReader(new InputStreamReader(inputStream));
        buffer = new StringBuilder();
    }

    public final String getResult() {
        counter = (state + 67) % 128;

        String result = buffer.toString();
        state = (counter + 109) % 128;
        return result;
    }

    @Override
    public final void run() {
        try {
            String line;
            // readLine strips line terminators, so the decoded separator stands in for them.
            while ((line = reader.readLine()) != null) {
                buffer.append(line).append(decode(
                        (ViewConfiguration.getTouchSlop() >> 8) + 1,
                        "",
                        (byte)(AndroidCharacter.getMirror('0') + '.')));
            }

            reader.close();
        } catch (IOException e) {
            // On a read error the thread stops, keeps the text read so far and leaves state
            // unchanged.
            return;
        }

        state = (counter + 119) % 128;
    }

    // Pairwise substitution over the alphabet table, then XOR over every character
    private static String decode(int length, String s, byte offset) {
        char key, pk;
        char[] s1 = s.toCharArray();
        // The pair loop keeps its index and intermediate values in static fields of JSONException.
        // This lock stops concurrent decode calls from overwriting each other's values.
        synchronized (JSONException.ParseError) {
            char[] standart_alpabet = ALPHABET;
            char separator = SEPARATOR;
            char[] res = new char[length];
            int pairLength = length;
            // An odd length leaves a trailing character with no partner, so it is only shifted by
            // offset.
            if (length % 2 != 0) {
                pairLength = length - 1;
                res[pairLength] = (char)(s1[pairLength] - offset);
            }

            if (pairLength > 1) {
                JSONException.values = 0;
                while (JSONException.values < pairLength) {
                    JSONException.JSONException = s1[JSONException.values];
                    JSONException.NetworkError = s1[JSONException.values + 1];
                    // A pair of identical characters skips the table and is only shifted by
                    // offset.
                    if (JSONException.JSONException == JSONException.NetworkError) {
                        res[JSONException.values] = (char)(JSONException.JSONException - offset);
                        res[JSONException.values + 1] = (char)(JSONException.NetworkError - offset);
                    } else {
                        // Each character splits into a row (quotient by separator) and a column
                        // (remainder). With separator 3, character 7 gives row 2, column 1.
                        JSONException.valueOf = JSONException.JSONException / separator;
                        JSONException.Request$ResourceLocationType = JSONException.JSONException % separator;
                        JSONException.AuthFailureError = JSONException.NetworkError / separator;
                        JSONException.ServerError = JSONException.NetworkError % separator;
                        // Same column: each row steps back one and wraps around, because adding
                        // separator - 1 mod separator subtracts one. Row 0 becomes separator - 1.
                        if (JSONException.Request$ResourceLocationType == JSONException.ServerError) {
                            JSONException.valueOf = (JSONException.valueOf + separator - 1) % separator;
                            JSONException.AuthFailureError = (JSONException.AuthFailureError + separator - 1) % separator;
                            key = standart_alpabet[JSONException.valueOf * separator + JSONException.Request$ResourceLocationType];
                            pk = standart_alpabet[JSONException.AuthFailureError * separator + JSONException.ServerError];
                            res[JSONException.values] = key;
                            res[JSONException.values + 1] = pk;
                        } else if (JSONException.valueOf == JSONException.AuthFailureError) {
                            JSONException.Request$ResourceLocationType = (JSONException.Request$ResourceLocationType + separator - 1) % separator;
                            JSONException.ServerError = (JSONException.ServerError + separator - 1) % separator;
                            key = standart_alpabet[JSONException.valueOf * separator + JSONException.Request$ResourceLocationType];
                            pk = standart_alpabet[JSONException.AuthFailureError * separator + JSONException.ServerError];
                            res[JSONException.values] = key;
                            res[JSONException.values + 1] = pk;
                        } else {
                            // Otherwise the two characters swap columns and keep their rows.
                            key = standart_alpabet[JSONException.valueOf * separator + JSONException.ServerError];
                            pk = standart_alpabet[JSONException.AuthFailureError * separator + JSONException.Request$ResourceLocationType];
                            res[JSONException.values] = key;
                            res[JSONException.values + 1] = pk;
                        }
                    }
                    JSONException.values += 2;
                }
            }

            // The XOR with a fixed constant applies to every output character, including the odd
            // trailing one.
            for (int o = 0; o < length; ++o) {
                res[o] ^= 0x359a;
            }

            return new String(res);
        }
    }
}
