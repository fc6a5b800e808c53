/*
 * Single-method callback that hands an integer offset to its implementer.
 */
package com.telvidor.aqu.interfaces;

public interface OffsetInterface {
    void sendOffset(int offset);
}
