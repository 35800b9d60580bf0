package com.transsion.shopnc.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArithTest {

    @Test
    public void sumsOfAmountsAreExactWhereDoublesAreNot() {
        assertEquals(0.3, Arith.add(0.1, 0.2), 0);
        assertEquals(0.1, Arith.sub(1.0, 0.9), 0);
        // prices go to the analytics in cents: 19.99 * 100 must not become 1998
        assertEquals(1999, (int) Arith.mul(19.99, 100));
        assertEquals(1998, (int) (19.99 * 100));
    }
}
