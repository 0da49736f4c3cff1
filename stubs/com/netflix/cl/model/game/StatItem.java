// Stand-in for the client-logging library's StatItem (com.netflix.cl, the maker's separate
// library, not in the tree): a stat as a logging event carries it. Only what the stats code
// calls is here; the rest of the library belongs with the foundation's stand-in.
package com.netflix.cl.model.game;

public class StatItem {
    private final String name;
    private final String key;
    private final String value;

    public StatItem(String name, String key, String value) {
        this.name = name;
        this.key = key;
        this.value = value;
    }
}
