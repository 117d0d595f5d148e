/*
 * Mutable accumulator for one tag: summed time and number of samples.
 */
package com.a.stats;

final class Timing {
    public double totalTime;
    public int count;

    private Timing() {
    }
}
