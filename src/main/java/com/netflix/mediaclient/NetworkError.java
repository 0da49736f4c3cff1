/*
 * Wraps Android's Log behind one process-wide on/off switch, and also provides a file reader that
 * returns a file's whole contents as bytes and a holder for one JSON object. Each logging method
 * checks the shared enabled flag first. When the flag is off it returns 0 without logging;
 * otherwise it returns what the Log call returns. File reading runs readFile, then readBytes, then
 * copy. The JSON constructor may leave the object null when init.NetworkError accepts the input.
 */
package com.netflix.mediaclient;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.netflix.mediaclient.util.init;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import org.json.JSONObject;

public final class NetworkError {
    /**
     * Shared by every caller in the process and starts true; in this class only disable changes
     * it, so once logging is off it stays off.
     */
    private static boolean enabled = true;

    public static void disable() { enabled = false; }
    public static boolean isEnabled() { return enabled; }

    public static int verbose(String tag, String msg) { return enabled ? Log.v(tag, msg) : 0; }
    public static int debug(String tag, String msg) { return enabled ? Log.d(tag, msg) : 0; }
    /**
     * Formats with Locale.US only when at least one argument is given, so a message with a literal
     * percent sign and no arguments is logged as is; debug(tag, "%d%%", 5) logs "5%".
     */
    public static int debug(String tag, String msg, Object... format) {
        return enabled ? Log.d(tag, (format != null && format.length > 0) ? String.format(Locale.US, msg, format) : msg) : 0;
    }
    public static int info(String tag, String msg) { return enabled ? Log.i(tag, msg) : 0; }
    public static int info(String tag, String msg, Object... format) {
        return enabled ? Log.i(tag, format.length > 0 ? String.format(Locale.US, msg, format) : msg) : 0;
    }
    public static int info(String tag, Throwable t, String msg, Object... format) {
        return enabled ? Log.i(tag, (format != null && format.length > 0) ? String.format(Locale.US, msg, format) : msg, t) : 0;
    }
    public static int warn(String tag, String msg) {
        return enabled ? Log.w(tag, msg) : 0;
    }

    public static int warn(String tag, String msg, Object... format) {
        return enabled ? Log.w(tag, format.length > 0 ? String.format(Locale.US, msg, format) : msg) : 0;
    }
    public static int warn(String tag, Throwable t) {
        return enabled ? Log.w(tag, t) : 0;
    }
    public static int error(String tag, String msg) {
        return enabled ? Log.e(tag, msg) : 0;
    }
    public static int error(String tag, String msg, Throwable tr) {
        return enabled ? Log.e(tag, msg, tr) : 0;
    }
    public static int error(String tag, String msg, Object... format) {
        return enabled ? Log.e(tag, (format != null && format.length > 0) ? String.format(Locale.US, msg, format) : msg) : 0;
    }
    public static int error(String tag, Throwable t, String msg, Object... format) {
        return enabled ? Log.e(tag, format.length > 0 ? String.format(Locale.US, msg, format) : msg, t) : 0;
    }

    /**
     * Returns the empty string for a null throwable instead of passing null to Log.
     */
    public static String stackTraceString(Throwable t) {
        return t == null ? "" : Log.getStackTraceString(t);
    }

    // Reads the intent's fields; nothing is written out.
    public static void dumpIntent(String tag, Intent intent) {
        if (isEnabled()) {
            intent.getAction();
            if (intent.getCategories() != null) {
                for (String cat : intent.getCategories()) {
                }
            }
            intent.getData();
            intent.getDataString();
            intent.getScheme();
            intent.getType();
            Bundle extras = intent.getExtras();
            if (extras != null && !extras.isEmpty()) {
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    new StringBuilder("EXTRA: {").append(key).append(": ").append(value).append("}");
                }
            }
        }
    }

    /**
     * Stays null with the no-argument constructor or when init.NetworkError returns true;
     * otherwise the String constructor sets it.
     */
    private JSONObject json;

    public NetworkError() {}

    public static byte[] readFile(String file) throws IOException {
      return readBytes(new File(file.replaceFirst("file://", "")));
    }

  /**
   * Checks existence, then directory, then readability, so each failure gets its own message: a
   * missing file gives FileNotFoundException and the other two give a plain IOException.
   */
  private static byte[] readBytes(File file) throws IOException {
      InputStream in = null;
      try {
          if (!file.exists()) {
              throw new FileNotFoundException("File '" + file + "' does not exist");
          }
          if (file.isDirectory()) {
              throw new IOException("File '" + file + "' exists but is a directory");
          }
          if (!file.canRead()) {
              throw new IOException("File '" + file + "' cannot be read");
          }
          in = new FileInputStream(file);

          ByteArrayOutputStream buf = new ByteArrayOutputStream();
          copy(in, buf);
          return buf.toByteArray();
      }
      finally {
          // A failure while closing is swallowed, so it cannot replace the bytes already read or
          // an exception already being thrown.
          if (in != null) {
              try {
                  in.close();
              }
              catch (IOException ioe) {
              }
          }
      }
  }

  /**
   * Copies in 4096-byte chunks until read returns -1, then returns the total number of bytes
   * written; neither stream is closed here.
   */
  private static long copy(InputStream input, OutputStream output)
          throws IOException {
      byte[] buffer = new byte[4096];
      long count = 0;
      int n = 0;
      while (-1 != (n = input.read(buffer))) {
          output.write(buffer, 0, n);
          count += n;
      }
      return count;
  }

    public NetworkError(String json) throws org.json.JSONException {
        // When this check returns true, the constructor returns before parsing and json stays
        // null; otherwise malformed text throws JSONException.
        if (init.NetworkError(json)) {
            return;
        }
        this.json = new JSONObject(json);
    }

    @Override
    public final String toString() {
        // Any failure while building the text, including one from put, makes this method return
        // null instead of throwing.
        try {
            StringBuilder builder = new StringBuilder().append("LastCrashError{");
            JSONObject wrapper = new JSONObject();
            wrapper.put("clv2", this.json);
            return builder.append(wrapper.toString()).toString();
        } catch (Throwable e) {}
        return null;
    }

    public final JSONObject getJson() {
        return this.json;
    }
}
