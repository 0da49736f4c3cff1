// Stand-in for the client-logging library's CloudSaveReadType (com.netflix.cl, the maker's
// separate library, not in the tree): the kinds of cloud save read a logging event names. The
// rest of the library belongs with the foundation's stand-in.
package com.netflix.cl.model.game.mobile;

public enum CloudSaveReadType {
    getIds,
    readId
}
