/*
 * Holds a key set id both as raw bytes and as Base64 text, filling in whichever form was not
 * given, and rejects an id that is null, blank or decodes to no bytes. Static helpers sit
 * alongside it: addRequestHeaders fills client headers and then calls addAppHeaders, others look
 * up the running app's package info, and the rest convert bytes to and from hex and pad them to
 * 16-byte blocks. The helpers share no state with the instances or with each other.
 */
package com.netflix.mediaclient.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.Map;

public final class KeySetId {
    private String keySetIdString;
    private byte[] keySetId;

    /**
     * Changes and returns the caller's own map, and the app headers are added last. The client
     * type comes from the platform client context, and it falls back to gamingSdk when that
     * context or its type is null.
     */
    public static Map<String, String> addRequestHeaders(Context context, Map<String, String> map, String esnPrefix) {
        PlatformClientContext platformContext = com.netflix.mediaclient.service.InitializationAgentResult.getClientContext();
        String clientType = platformContext != null ? platformContext.getClientType() : null;
        map.put("X-Netflix.esnPrefix", esnPrefix);
        if (clientType == null) {
            clientType = "gamingSdk";
        }
        map.put("X-Netflix.clientType", clientType);
        KeySetId.addAppHeaders(context, map);
        return map;
    }

    public static void addAppHeaders(Context context, Map<String, String> map) {
        map.put("X-Netflix.appVer", "0.9.3");
        map.put("X-Netflix.androidApi", NetworkError.valueOf());
        // The value is TABLET only when reinitForVppa.NetworkError(context) returns true, and
        // PHONE otherwise.
        map.put("X-Netflix.deviceFormFactor", reinitForVppa.NetworkError(context) ? "TABLET" : "PHONE");
        map.put("X-Netflix.ngpSdkVer", "0.9.3+952.78206984");
        map.put("X-Netflix.deviceMemoryLevel", NetworkError.values());
    }

    public KeySetId() {
    }

    public KeySetId(String str) {
        byte[] decoded = null;
        // A null or whitespace-only string skips decoding and leaves decoded null, so it fails the
        // same way as text that decodes to zero bytes.
        if(str != null) {
            if(!"".equals(str.trim())) {
                keySetIdString = str;
                // Flag 0 is Base64.DEFAULT, and malformed input makes decode throw
                // IllegalArgumentException before the emptiness check.
                decoded = Base64.decode(str, 0);
            }
        }
        if(decoded == null || decoded.length == 0) {
            throw new IllegalStateException("Key Set ID can not be empty!");
        }
        keySetId = decoded;
    }

    public KeySetId(byte[] bytes) {
        // The array is stored as given, not copied, and it is encoded with flag 2
        // (Base64.NO_WRAP), so the text has no line breaks.
        keySetId = bytes;
        if (bytes == null || bytes.length == 0) {
            throw new IllegalStateException("Key Set ID can not be empty!");
        }
        keySetIdString = Base64.encodeToString(bytes, 2);
    }

    public final String getKeySetIdString() {
        return keySetIdString;
    }

    public final byte[] getKeySetId() {
        return keySetId;
    }

    public static String getSdkVersion() {
        return "0.9.3";
    }

    public static String getVersionName(Context context) {
        // A null context throws, but any failure inside the lookup returns null instead.
        if (context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo == null) {
                    return null;
                }
                return packageInfo.versionName;
            } catch (Throwable th) {
                return null;
            }
        }
        throw new IllegalArgumentException("Context cannot be null!");
    }

    public static long getFirstInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException unused) {
            return -1;
        }
    }

    public static long getLastUpdateTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException unused) {
            return -1;
        }
    }

    public static Intent getLaunchIntent(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo == null) {
                return null;
            }
            // getLaunchIntentForPackage can itself return null when the package has no launcher
            // entry.
            return context.getPackageManager().getLaunchIntentForPackage(packageInfo.packageName);
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("KeyId{");
        sb.append(this.keySetIdString);
        sb.append('}');
        return sb.toString();
    }

    public static byte[] hexToBytes(String str) {
        // Reads two characters per byte, so an odd-length string loses its last character. For
        // example, "0A1F" gives {10, 31}, and "FF" parses to 255, which byteValue narrows to -1.
        byte[] b = new byte[(str.length() / 2)];
        for (int i = 0; i < b.length; i++) {
            int i2 = i * 2;
            b[i] = Integer.valueOf(str.substring(i2, i2 + 2), 16).byteValue();
        }
        return b;
    }

    public static String bytesToHex(byte[] bArr) {
        if (bArr == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bArr.length * 2);
        for (byte b : bArr) {
            // Masking after the shift keeps negative bytes in the range 0 to 15, so 0xFF gives 15
            // here and then 15 again, producing "FF" in uppercase.
            int i = (b >> 4) & 15;
            char c;
            sb.append((i < 0 || i > 9) ? (char) ((i + 65) - 10) : (char) ((i + 48) - 0));
            int i2 = b & 15;
            if (i2 < 0 || i2 > 9) {
                c = (char) ((i2 + 65) - 10);
            } else {
                c = (char) ((i2 + 48) - 0);
            }
            sb.append(c);
        }
        return sb.toString();
    }

    // Pads the input to a multiple of 16 bytes, each pad byte holding the pad length (PKCS#7).
    public static byte[] addPadding(byte[] bArr) {
        if (bArr != null) {
            // A 20-byte input has remainder 4, so 12 bytes of value 12 make 32 bytes. An input
            // that is already a multiple of 16, including an empty one, gains a whole block of
            // 16s, so the pad is 1 to 16 bytes and never zero.
            int length = (byte) (16 - (bArr.length % 16));
            byte[] bArr2 = new byte[(bArr.length + length)];
            for (int i = 0; i < bArr.length; i++) {
                bArr2[i] = bArr[i];
            }
            for (int i2 = 0; i2 < length; i2++) {
                bArr2[bArr.length + i2] = (byte) length;
            }
            return bArr2;
        }
        throw new IllegalArgumentException("Input array is null!");
    }
}
