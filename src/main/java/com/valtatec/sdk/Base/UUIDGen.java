package com.valtatec.sdk.Base;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Time-based (version 1) UUIDs: a 60-bit timestamp in 100 ns units since 1582-10-15, a clock
 * sequence and a random node id with the multicast bit set, as RFC 4122 allows.
 */
public class UUIDGen {
    private static final long GREGORIAN_OFFSET = 0x01B21DD213814000L;
    private static final SecureRandom random = new SecureRandom();
    private static final long clockSeqAndNode = (0x8000L | (random.nextInt() & 0x3FFFL)) << 48
            | (random.nextLong() & 0xFFFFFFFFFFFFL) | 0x010000000000L;
    private static long lastTimestamp = 0;

    public static synchronized UUID getTimeUUID() {
        long timestamp = System.currentTimeMillis() * 10000 + GREGORIAN_OFFSET;
        // Several UUIDs within one millisecond each get the next 100 ns tick.
        if (timestamp <= lastTimestamp) {
            timestamp = lastTimestamp + 1;
        }
        lastTimestamp = timestamp;
        long mostSigBits = (timestamp << 32)
                | ((timestamp >>> 16) & 0xFFFF0000L)
                | 0x1000L
                | ((timestamp >>> 48) & 0x0FFFL);
        return new UUID(mostSigBits, clockSeqAndNode);
    }
}
