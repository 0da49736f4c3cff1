/*
 * Builds a private ESN from the MediaDrm unique id held in an EsnSource. The constructor joins
 * that id with optional extra device id bytes into esnBytes and composes fullEsn once, while
 * updateEsn rebuilds the shorter esn field from the inherited prefix; both strings share the PRV-,
 * device type and L3 tags produced by appendDeviceType and the security level check.
 */
package com.netflix.mediaclient.service.deviceauth.esn;

import android.os.Build;

import com.netflix.mediaclient.service.deviceauth.e.EsnSource;
import com.netflix.mediaclient.service.deviceauth.e.Request;
import com.netflix.mediaclient.util.NoConnectionError;
import com.netflix.mediaclient.util.init;

public final class PrivateEsnGenerator extends EsnGenerator
{
    private byte[] deviceId;
    private byte[] esnBytes;
    private String fullEsn;
    private Request securityLevel;
    private String suffix;
    private NoConnectionError deviceType;
    
    PrivateEsnGenerator(final byte[] deviceId, final NoConnectionError deviceType, final EsnSource esnSource) {
        this.deviceId = deviceId;
        this.securityLevel = esnSource.securityLevel;
        this.suffix = esnSource.suffix;
        this.deviceType = deviceType;
        byte[] uniqueId = esnSource.uniqueDeviceId;
        final byte[] extraId = this.deviceId;
        // A null MediaDrm id aborts construction, whereas a null extra id just leaves esnBytes as
        // the MediaDrm id alone.
        if (uniqueId == null) {
            throw new IllegalStateException("MediaDrm.uniqueDeviceId is null! We can not use this ESN implementation!");
        }
        if (extraId == null) {
            if (com.netflix.mediaclient.NetworkError.isEnabled()) {
                Integer.valueOf(uniqueId.length);
                com.netflix.mediaclient.util.KeySetId.bytesToHex(uniqueId);
            }
        }
        else {
            Integer.valueOf(uniqueId.length);
            com.netflix.mediaclient.util.KeySetId.bytesToHex(uniqueId);
            Integer.valueOf(extraId.length);
            com.netflix.mediaclient.util.KeySetId.bytesToHex(extraId);
            // Append the device id bytes to the DRM unique id
            final int length = uniqueId.length + extraId.length;
            // Example: a 16-byte MediaDrm id and a 4-byte device id give a 20-byte array, with the
            // MediaDrm bytes at 0 to 15 and the device bytes at 16 to 19.
            final byte[] combined = new byte[length];
            System.arraycopy(uniqueId, 0, combined, 0, uniqueId.length);
            System.arraycopy(extraId, 0, combined, uniqueId.length, extraId.length);
            if (com.netflix.mediaclient.NetworkError.isEnabled()) {
                Integer.valueOf(length);
                com.netflix.mediaclient.util.KeySetId.bytesToHex(combined);
            }
            uniqueId = combined;
        }
        this.esnBytes = uniqueId;
        final StringBuilder sb = new StringBuilder("PRV-");
        this.appendDeviceType(sb);
        if (this.securityLevel == Request.WIDEVINE_L3) {
            sb.append("L3-");
        }
        // Models longer than 45 characters are cut to their first 45 before hashing; with a PHONE
        // at L3 and suffix X the result reads PRV-P-L3-, then the digest, then -X.
        this.fullEsn = sb.append(this.digest(this.getSecurityLevelName() + init.valueOf(((Build.MODEL.length() > 45) ? Build.MODEL.substring(0, 45) : Build.MODEL), salt))).append("-").append(this.getSuffix()).toString();
    }
    
    /**
     * Maps the device type to a one-letter tag followed by a dash; any other type, including null,
     * appends nothing.
     */
    private StringBuilder appendDeviceType(final StringBuilder sb) {
        if (this.deviceType == NoConnectionError.PHONE) {
            sb.append("P-");
        }
        else if (this.deviceType == NoConnectionError.TABLET) {
            sb.append("T-");
        }
        else if (this.deviceType == NoConnectionError.CHROME_OS) {
            sb.append("C-");
        }
        else if (this.deviceType == NoConnectionError.ANDROID_STB) {
            sb.append("B-");
        }
        else if (this.deviceType == NoConnectionError.SMART_DISPLAY) {
            sb.append("E-");
        }
        return sb;
    }
    
    @Override
    protected final void updateEsn() {
        // Unlike fullEsn, esn carries the inherited prefix and no digest or suffix; for prefix A-,
        // a TABLET and no L3 it becomes A-PRV-T-.
        final StringBuilder sb = new StringBuilder(this.prefix);
        sb.append("PRV-");
        this.appendDeviceType(sb);
        if (this.securityLevel == Request.WIDEVINE_L3) {
            sb.append("L3-");
        }
        if ((this.esn = sb.toString()).endsWith("-")) {
            final int lastIndex = this.esn.lastIndexOf("-");
            if (lastIndex + 1 > 0) {
                this.esn = this.esn.substring(0, lastIndex + 1);
            }
        }
    }
    
    @Override
    public final byte[] getEsnBytes() {
        // Returns the array itself, so changes made by a caller show in later calls.
        return this.esnBytes;
    }
    
    @Override
    public final String getFullEsn() {
        return this.fullEsn;
    }
    
    @Override
    public final String getSuffix() {
        return this.suffix;
    }
}
