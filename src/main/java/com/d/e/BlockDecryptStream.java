/*
 * Wraps an input stream and serves it as plaintext, reading 8-byte blocks and undoing a 32-bit
 * two-half cipher keyed by four words derived in the constructor. Every read, skip and available
 * call goes through fillBuffer. fillBuffer keeps one byte of look-ahead so it can tell when the
 * current block is the last one and trim its padding. In cipherMode 3 each decrypted block is also
 * XORed with the previous ciphertext block, starting from iv.
 */
package com.d.e;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BlockDecryptStream extends FilterInputStream {
    /**
     * Computed as (sqrt(5) - 1) * 2^15 and truncated to a short.
     */
    private static final short DELTA = (short) ((Math.sqrt(5) - 1) * Math.pow(2, 15));
    private byte block[];
    private int position;
    private int limit;
    private byte previousIv[];
    private byte nextIv[];
    private int cipherMode;
    private int roundCount;
    private int key0;
    private int key1;
    private int key2;
    private int key3;
    /**
     * MAX_VALUE means no look-ahead byte has been read yet. Otherwise the field holds the next
     * byte of the wrapped stream, or -1 at its end.
     */
    private int lastByte = Integer.MAX_VALUE;

    public BlockDecryptStream(InputStream in, int[] key, int serial, byte[] iv, final int rounds, final int cipherMode) throws IOException {
        super(in);
        this.block = new byte[8];
        this.previousIv = new byte[8];
        this.nextIv = new byte[8];
        // Starting position at 8 makes the first fillBuffer call load a block.
        this.position = 8;
        this.limit = 8;
        // Rounds are clamped to 5..16, so 3 becomes 5 and 40 becomes 16.
        this.roundCount = Math.min(Math.max(rounds, 5), 16);
        this.cipherMode = cipherMode;
        // Only mode 3 reads iv, which must then hold at least 8 bytes.
        if (cipherMode == 3) {
            System.arraycopy(iv, 0, this.previousIv, 0, 8);
        }

        // key[0] forms the high 32 bits and key[1] the low bits; the masks stop sign extension.
        long key64 = ((key[0] & 0xFFFFFFFFL) << 32) | (key[1] & 0xFFFFFFFFL);
        if (serial == 0) {
            // The arithmetic shift keeps the sign of key64, and key1 takes the high word of DELTA
            // times it.
            long shifted = key64 >> 3;
            this.key0 = (int)key64;
            this.key1 = (int)(DELTA * shifted >> 32);
            this.key2 = (int)(key64 >>> 32);
            this.key3 = (int)(shifted + DELTA);
        } else {
            this.key0 = (int)key64;
            // The product of the low key word and serial wraps in 32 bits.
            this.key1 = (int)key64 * serial;
            this.key2 = (int)key64 ^ serial;
            this.key3 = (int)(key64 >>> 32);
        }
    }

    @Override
    public final int read() throws IOException {
        this.fillBuffer();
        return this.position >= this.limit ? -1 : this.block[this.position++] & 255;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        for(int i = off; i < off + len; ++i) {
            this.fillBuffer();
            if (this.position >= this.limit) {
                // Returns the count copied so far, i - off: with off 2, len 10 and end at i 5,
                // that is 3.
                return i == off ? -1 : len - (off + len - i);
            }

            b[i] = this.block[this.position++];
        }

        return len;
    }

    @Override
    public final long skip(long n) throws IOException {
        long i = 0L;
        while(i < n && this.read() != -1) {
            ++i;
        }
        return i;
    }

    @Override
    public final boolean markSupported() {
        return false;
    }

    @Override
    public final int available() throws IOException {
        // After fillBuffer this is the bytes left in the current block, which is 0 once the padded
        // last block is used up.
        this.fillBuffer();
        return this.limit - this.position;
    }

    private void decryptBlock() {
        if (this.cipherMode == 3) {
            // The ciphertext is saved before the in-place decrypt overwrites it, so it can become
            // previousIv afterwards.
            System.arraycopy(this.block, 0, this.nextIv, 0, this.block.length);
        }

        // Big-endian packing; the masks drop the sign extension of each byte.
        int a = ((this.block[0] << 24) & 0xFF000000) + ((this.block[1] << 16) & 0x00FF0000) + ((this.block[2] << 8) & 0x0000FF00) + (this.block[3] & 0xFF);
        int b = ((this.block[4] << 24) & 0xFF000000) + ((this.block[5] << 16) & 0x00FF0000) + ((this.block[6] << 8) & 0x0000FF00) + (this.block[7] & 0xFF);

        // Rounds run backwards, with the multiplier counting down from roundCount to 1 and b
        // undone before a. Each step subtracts ((x << 4) + key) ^ (x + DELTA * k) ^ ((x >>> 5) +
        // key).
        for (int i = 0; i < this.roundCount; ++i) {
            b -= (a << 4) + this.key2 ^ a + DELTA * (this.roundCount - i) ^ (a >>> 5) + this.key3;
            a -= (b << 4) + this.key0 ^ b + DELTA * (this.roundCount - i) ^ (b >>> 5) + this.key1;
        }

        this.block[0] = (byte)(a >> 24);
        this.block[1] = (byte)(a >> 16);
        this.block[2] = (byte)(a >> 8);
        this.block[3] = (byte)a;
        this.block[4] = (byte)(b >> 24);
        this.block[5] = (byte)(b >> 16);
        this.block[6] = (byte)(b >> 8);
        this.block[7] = (byte)b;

        // Mode 3 chains blocks: XOR with the previous ciphertext block
        if (this.cipherMode == 3) {
            for(int i = 0; i < 8; ++i) {
                this.block[i] = (byte)(this.block[i] ^ this.previousIv[i]);
            }

            System.arraycopy(this.nextIv, 0, this.previousIv, 0, this.nextIv.length);
        }
    }

    private int fillBuffer() throws IOException {
        // The first call primes the look-ahead byte.
        if (this.lastByte == Integer.MAX_VALUE) {
            this.lastByte = this.in.read();
        }

        if (this.position == 8) {
            // The look-ahead byte is the block's first byte; a value below 0 means a block is
            // needed but the stream is empty.
            this.block[0] = (byte)this.lastByte;
            if (this.lastByte < 0) {
                throw new IllegalStateException("unexpected block size");
            }

            int n = 1;

            // read may return fewer bytes than asked, so the loop tops up until n reaches 8 or
            // input ends.
            do {
                int n2 = this.in.read(this.block, n, 8 - n);
                if (n2 <= 0) {
                    break;
                }

                n += n2;
            }
            while(n < 8);

            if (n < 8) {
                throw new IllegalStateException("unexpected block size");
            }

            this.decryptBlock();
            // The byte read ahead here lets the limit below detect end of stream. For a final
            // block whose decrypted last byte is 3, limit becomes 5.
            this.lastByte = this.in.read();
            this.position = 0;
            // On the final block the last byte gives the padding length
            this.limit = this.lastByte < 0 ? 8 - (this.block[7] & 255) : 8;
        }

        return this.limit;
    }
}
