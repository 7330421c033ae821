package com.alvelix.happylife.utils;

import java.math.BigDecimal;

/**
 * Exact money arithmetic: values go through their decimal text, so 0.1 + 0.2 gives 0.3.
 */
public class DoubleAdd {

    public static Double add(Double v1, Double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static Double sub(Double v1, Double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
