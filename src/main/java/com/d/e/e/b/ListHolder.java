/*
 * Holds an int id and two string lists, storing the caller's list references as given. Each getter
 * returns its stored field and also advances the static index and lastIndex counters modulo 128.
 * Those counters are shared by every instance and never feed into the returned value.
 */
package com.d.e.e.b;

import java.util.List;

public final class ListHolder {
    private final List<String> first;
    private final List<String> second;
    private final int id;

    private static int index = 1;
    private static int lastIndex = 0;

    public ListHolder(int id, List<String> first, List<String> second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    /**
     * From the initial lastIndex 0, index becomes 19 and lastIndex becomes 64; id is returned as
     * stored.
     */
    public final int id() {
        int tempIndex = (lastIndex + 19);
        index = tempIndex % 128;
        tempIndex = id;
        int tempIndex2 = (index + 45);
        lastIndex = tempIndex2 % 128;
        return tempIndex;
    }

    public final List<String> getFirst() {
        int tempIndex = (lastIndex + 71);
        index = tempIndex % 128;
        List<String> list;
        // Guard branches: dereference null when the counter parity is off
        if (((tempIndex % 2) == 0 ? 0 : 1) != 1) {
            list = first;
            ((ListHolder) null).superHashCode();
        } else {
            list = first;
        }
        int tempIndex2 = (lastIndex + 39);
        index = tempIndex2 % 128;
        if (((tempIndex2 % 2) != 0 ? 4 : 0) != 4) {
            ((ListHolder) null).superHashCode();
        }
        return list;
    }

    public final List<String> getSecond() {
        int tempIndex = (index + 35);
        lastIndex = tempIndex % 128;
        // Only the second write to lastIndex survives, so from index 1 it ends at 118.
        List second = this.second;
        tempIndex = (index + 117);
        lastIndex = tempIndex % 128;
        return second;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
