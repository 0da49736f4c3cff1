// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.a;

import java.io.FilterOutputStream;
import java.io.OutputStream;

/** The output of one message: the payload written here goes to the channel as it is. */
public class Request extends FilterOutputStream {
    public Request(OutputStream out) {
        super(out);
    }
}
