package com.netflix.mediaclient.service.msl.a;

/**
 * Compacts the text of a request before it is sent: a GraphQL document or a JSON body. Runs of
 * whitespace outside string literals become one space and the ends are trimmed; quoted strings
 * (with their escapes) are kept as they are.
 */
public final class ServerError {
    private ServerError() {
    }

    public static String AuthFailureError(String text) {
        StringBuilder out = new StringBuilder(text.length());
        boolean inString = false;
        boolean pendingSpace = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (inString) {
                out.append(c);
                if (c == '\\' && i + 1 < text.length()) {
                    out.append(text.charAt(++i));
                } else if (c == '"') {
                    inString = false;
                }
            } else if (Character.isWhitespace(c)) {
                pendingSpace = out.length() > 0;
            } else {
                if (pendingSpace) {
                    out.append(' ');
                    pendingSpace = false;
                }
                out.append(c);
                inString = c == '"';
            }
        }
        return out.toString();
    }
}
