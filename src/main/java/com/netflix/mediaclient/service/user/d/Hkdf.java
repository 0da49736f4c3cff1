/*
 * Derives keys with HMAC in the HKDF extract-and-expand scheme, and also hosts a static factory
 * that picks a user-agent start-up strategy. init must run before generateBytes, because it keys
 * the HMAC with the pseudorandom key, stores info, and resets the output counter and block buffer.
 * generateBytes then hands out 16 bytes per call from a stream of 20-byte blocks that
 * generateBlock produces on demand. Leftover bytes of the current block carry into the next call.
 * The factory shares none of this state and chooses only from the stored profile guid and the MSL
 * registry.
 */
package com.netflix.mediaclient.service.user.d;

import com.netflix.mediaclient.service.ServerError;
import com.netflix.mediaclient.service.user.Logger;
import com.netflix.mediaclient.service.ServiceLocator;
import com.netflix.mediaclient.util.init;

import org.bouncycastle.crypto.DataLengthException;

public final class Hkdf {
    private byte[] currentBlock;
    private byte[] info;
    private int bytesGenerated;
    private org.bouncycastle.crypto.macs.HMac hmac;
    private int hashLen;

    /**
     * Returns NoConnectionError when init.NetworkError is true for the stored profile guid,
     * ParseError when the MSL registry has credentials for that guid, and LastKnownUserRecovery
     * otherwise. Each branch first records a matching user state string.
     */
    public static values create(ServiceLocator serviceContext, Logger logger) {
        String userId = logger.getStoredProfileGuid();
        boolean noUser = init.NetworkError(userId);
        Boolean.valueOf(!noUser);
        if (noUser) {
            ServerError.INSTANCE.setUserState("nonMember");
            return new NoConnectionError(serviceContext);
        } else if (serviceContext.AuthFailureError(com.netflix.mediaclient.service.msl.MslRegistry.class).hasCredentials(userId)) {
            ServerError.INSTANCE.setUserState("knownToMsl");
            return new ParseError(serviceContext);
        } else {
            ServerError.INSTANCE.setUserState("notKnownToMsl");
            return new LastKnownUserRecovery(serviceContext, userId);
        }
    }

    public Hkdf() {
    }

    public Hkdf(org.bouncycastle.crypto.Digest networkError) {
        this.hmac = new org.bouncycastle.crypto.macs.HMac(networkError);
        // This block size of 20 bytes drives every offset and limit below.
        this.hashLen = 20;
    }

    public final void init(org.bouncycastle.crypto.DerivationParameters params) {
        com.netflix.nfgsdk.internal.graphql.data.c.KeyMaterial hkdfParams = (com.netflix.nfgsdk.internal.graphql.data.c.KeyMaterial) params;
        if (hkdfParams.isPrkCached()) {
            // The key material is used directly as the pseudorandom key.
            this.hmac.init(new org.bouncycastle.crypto.params.KeyParameter(hkdfParams.ikmCopy()));
        } else {
            // Extract step: the pseudorandom key is the MAC of the key material keyed with the salt.
            org.bouncycastle.crypto.macs.HMac mac = this.hmac;
            byte[] salt = hkdfParams.saltCopy();
            byte[] ikm = hkdfParams.ikmCopy();
            // A missing salt is replaced by hashLen zero bytes.
            if (salt == null) {
                this.hmac.init(new org.bouncycastle.crypto.params.KeyParameter(new byte[this.hashLen]));
            } else {
                this.hmac.init(new org.bouncycastle.crypto.params.KeyParameter(salt));
            }
            this.hmac.update(ikm, 0, ikm.length);
            byte[] prk = new byte[this.hashLen];
            this.hmac.doFinal(prk, 0);
            // mac is the same object as this.hmac, so this re-keys it with the extracted key for
            // the expand step.
            mac.init(new org.bouncycastle.crypto.params.KeyParameter(prk));
        }
        this.info = hkdfParams.infoCopy();
        // Resetting the counter restarts output at block 1, so calling init again with the same
        // parameters reproduces the same bytes.
        this.bytesGenerated = 0;
        this.currentBlock = new byte[this.hashLen];
    }

    private void generateBlock() throws DataLengthException {
        // Block numbers start at 1. For example, bytesGenerated 40 with hashLen 20 gives block 3.
        int blockIndex = (this.bytesGenerated / this.hashLen) + 1;
        if (blockIndex < 256) {
            if (this.bytesGenerated != 0) {
                // Each block after the first is chained on the previous one, so the MAC input is
                // the previous block, then info, then the block number byte.
                this.hmac.update(this.currentBlock, 0, this.hashLen);
            }
            org.bouncycastle.crypto.macs.HMac mac = this.hmac;
            byte[] infoBytes = this.info;
            mac.update(infoBytes, 0, infoBytes.length);
            // The block number is written as a single byte, which is why the check above stops at
            // 255.
            this.hmac.update((byte) blockIndex);
            this.hmac.doFinal(this.currentBlock, 0);
            return;
        }
        throw new DataLengthException("HKDF cannot generate more than 255 blocks of HashLen size");
    }

    // Always writes 16 bytes of output; the length argument is not used.
    public final int generateBytes(byte[] out, int length) throws DataLengthException, IllegalArgumentException {
        int outOffset = 0;
        // Output is capped at 255 blocks, or 5100 bytes, so a call is refused once bytesGenerated
        // exceeds 5084.
        if ((this.bytesGenerated + 16) - (this.hashLen * 255) <= 0) {
            // A new block is needed only when the previous one has been used up exactly.
            if (this.bytesGenerated % this.hashLen == 0) {
                generateBlock();
            }
            int generated = this.bytesGenerated;
            int blockLen = this.hashLen;
            int blockOffset = generated % blockLen;
            // Example: after a first call bytesGenerated is 16. A second call copies the 4 bytes
            // left at offset 16, then the loop makes block 2 and copies 12 more, ending at 32.
            int count = Math.min(blockLen - (generated % blockLen), 16);
            System.arraycopy(this.currentBlock, blockOffset, out, outOffset, count);
            this.bytesGenerated += count;
            outOffset += count;
            int remaining = 16 - count;
            while (remaining > 0) {
                generateBlock();
                int chunk = Math.min(this.hashLen, remaining);
                System.arraycopy(this.currentBlock, 0, out, outOffset, chunk);
                this.bytesGenerated += chunk;
                outOffset += chunk;
                remaining -= chunk;
            }
            return 16;
        }
        throw new DataLengthException("HKDF may only be used for 255 * HashLen bytes of output");
    }
}
