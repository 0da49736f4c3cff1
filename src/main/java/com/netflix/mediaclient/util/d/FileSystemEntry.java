/*
 * Captures a file's name, last-modified time and size once, when the entry is built, along with a
 * profile id. Static helpers produce that id: buildProfileId hashes the halves of a key, and
 * profileIdFromParent hex-decodes the parent directory's name.
 */
package com.netflix.mediaclient.util.d;

import com.netflix.mediaclient.util.KeySetId;
import com.netflix.mediaclient.util.init;

import java.io.File;

public final class FileSystemEntry implements AuthFailureError.AuthFailureError_2 {
    private String profileId;
    private final long sizeInBytes;
    private final long timestamp;
    private final String fileName;

    /**
     * Later changes to the file do not update this entry, and a missing file reports 0 for both
     * time and size.
     */
    FileSystemEntry(String str, File file) {
        this.fileName = file.getName();
        this.timestamp = file.lastModified();
        this.sizeInBytes = file.length();
        this.profileId = str;
    }

    @Override
    public final String values() {
        return this.profileId;
    }

    @Override
    public final String JSONException() {
        return this.fileName;
    }

    @Override
    public final long valueOf() {
        return this.timestamp;
    }

    @Override
    public final long NetworkError() {
        return this.sizeInBytes;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FileSystemEntryImpl{mFileName='");
        sb.append(this.fileName);
        sb.append('\'');
        sb.append(", mTs=");
        sb.append(this.timestamp);
        sb.append(", mSizeInBytes=");
        sb.append(this.sizeInBytes);
        sb.append(", mProfileId='");
        sb.append(this.profileId);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    // Uses the given id if present, otherwise derives one from the hash codes of both halves of the key.
    static String buildProfileId(String str, String str2) {
        if (init.JSONException(str2)) {
            return str2;
        }
        // For "abcd", the halves "ab" and "cd" hash to 3105 and 3169, giving "31053169". An odd
        // length puts the extra character in the second half.
        int length = str.length() / 2;
        String firstHalfHash = String.valueOf(str.substring(0, length).hashCode());
        StringBuilder sb = new StringBuilder();
        sb.append(firstHalfHash);
        sb.append(String.valueOf(str.substring(length).hashCode()));
        return sb.toString();
    }

    // Decodes the hex-encoded name of the file's parent directory, unless that directory is the root itself.
    static String profileIdFromParent(File file, File file2) {
        String name;
        File parentFile = file2.getParentFile();
        if (parentFile != null) {
            // Only names are compared here, not paths.
            if (file.getName().equals(parentFile.getName())) {
                return null;
            }
            String parentName = parentFile.getName();
            if (init.JSONException(parentName)) {
                // A parent named "6162" becomes bytes 0x61 and 0x62, and in the platform default
                // charset the id "ab".
                name = new String(KeySetId.hexToBytes(parentName));
                return name;
            }
        }
        name = null;
        return name;
    }
}
