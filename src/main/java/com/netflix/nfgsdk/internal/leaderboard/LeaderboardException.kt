/*
 * Defines an exception that carries both a message and a cause, plus a private routine that turns
 * an encoded string back into text. The routine first undoes a substitution that works on pairs of
 * characters against a character grid with three columns, then XORs every character with a fixed
 * mask. Its loop keeps its index and working values in static fields of TimeoutError, so the whole
 * routine runs while holding a lock on TimeoutError.Request.
 */
package com.netflix.nfgsdk.internal.leaderboard

import com.d.e.TimeoutError

class LeaderboardException : Exception {
    constructor(message: String, throwable: Throwable) : super(message, throwable)

    companion object {
        // Grid width for the pair substitution: a code c sits at row c / 3 and column c % 3, and
        // cell (row, col) is table[row * 3 + col].
        private val radix = 3
        private val charTable = charArrayOf()

        // Reverses a digraph substitution over charTable, then removes an XOR mask.
        private fun decode(value: String, init: Byte, len: Int): String {
            val input = value.toCharArray()
            // The loop's index and scratch values live in shared static fields, so this lock keeps
            // callers that lock the same object from overwriting them mid-loop.
            synchronized(TimeoutError.Request) {
                val table = charTable
                var j: Int

                val length = len
                val res = CharArray(length)
                // With an odd length the last character has no partner and is only shifted down by
                // init; for len 5, index 4 is handled here and pairs 0-1 and 2-3 go through the
                // loop.
                if (length % 2 != 0) {
                    j = length - 1
                    res[j] = (input[j].code - init).toChar()
                } else {
                    j = length
                }
                if (j > 1) {
                    TimeoutError.valueOf = 0
                    while (TimeoutError.valueOf < j) {
                        TimeoutError.AuthFailureError = input[TimeoutError.valueOf]
                        TimeoutError.JSONException = input[(TimeoutError.valueOf + 1)]
                        // A pair of equal characters skips the grid and has both characters
                        // shifted down by init.
                        if (TimeoutError.AuthFailureError == TimeoutError.JSONException) {
                            res[TimeoutError.valueOf] = (TimeoutError.AuthFailureError.code - init).toChar()
                            res[TimeoutError.valueOf + 1] = (TimeoutError.JSONException.code - init).toChar()
                        } else {
                            TimeoutError.NetworkError = TimeoutError.AuthFailureError.code / radix
                            TimeoutError.NoConnectionError = TimeoutError.AuthFailureError.code % radix
                            TimeoutError.values = TimeoutError.JSONException.code / radix
                            TimeoutError.ServerError = TimeoutError.JSONException.code % radix
                            // Example for the same column: codes 1 and 4 give rows 0 and 1 in
                            // column 1; stepping back gives rows 2 and 0, so the outputs are
                            // table[7] and table[1].
                            if (TimeoutError.NoConnectionError == TimeoutError.ServerError) {
                                // same column: step both rows back
                                TimeoutError.NetworkError = (TimeoutError.NetworkError + (radix - 1)) % radix
                                TimeoutError.values = (TimeoutError.values + (radix - 1)) % radix
                                res[TimeoutError.valueOf] = table[TimeoutError.NetworkError * radix + TimeoutError.NoConnectionError]
                                res[TimeoutError.valueOf + 1] = table[TimeoutError.values * radix + TimeoutError.ServerError]
                            } else if (TimeoutError.NetworkError == TimeoutError.values) {
                                // same row: step both columns back
                                TimeoutError.NoConnectionError = (TimeoutError.NoConnectionError + (radix - 1)) % radix
                                TimeoutError.ServerError = (TimeoutError.ServerError + (radix - 1)) % radix
                                res[TimeoutError.valueOf] = table[TimeoutError.NetworkError * radix + TimeoutError.NoConnectionError]
                                res[TimeoutError.valueOf + 1] = table[TimeoutError.values * radix + TimeoutError.ServerError]
                            } else {
                                // Rectangle case, where the two characters swap columns: codes 7
                                // and 5 give (row 2, col 1) and (row 1, col 2), so the outputs are
                                // table[8] and table[4].
                                res[TimeoutError.valueOf] = table[TimeoutError.NetworkError * radix + TimeoutError.ServerError]
                                res[TimeoutError.valueOf + 1] = table[TimeoutError.values * radix + TimeoutError.NoConnectionError]
                            }
                        }
                        TimeoutError.valueOf += 2
                    }
                }
                // The mask is applied to every position, including those filled by the init shift.
                for (i in 0 until length) {
                    res[i] = (res[i].code xor 0x359a).toChar()
                }
                return String(res)
            }
        }
    }
}
