/*
 * Stand-in for the PDF viewer fork (com.eeoa.eopdf, not served): how pages fit the view.
 */
package com.eeoa.eopdf.util;

public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
