package com.dralatec.traceback.web;

/**
 * The S-boxes of the block decoder (BlowfishCipher). Their values belong to the hidden strings that were
 * removed, so they stay empty (all zero).
 */
final class AesTables {
    static final AesTables tables = new AesTables();

    final int[][] lookup = new int[4][256];

    private AesTables() {
    }
}
