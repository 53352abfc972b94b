/*
 * Lets a caller hand over a float ratio; CustomShareListener stores it statically.
 */
package com.quasalin;

public interface GetRatioListenter {
    void setstRatio(float ratio);

}
