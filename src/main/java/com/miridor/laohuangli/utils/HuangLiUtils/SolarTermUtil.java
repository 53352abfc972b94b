package com.miridor.laohuangli.utils.HuangLiUtils;

import android.util.Log;

import java.util.Locale;

/**
 * Solar terms from the sun's apparent longitude (a low-precision solar theory, good to a few
 * minutes), and Julian Day to calendar date.
 */
public class SolarTermUtil {

    private static final String TAG = "SolarTermUtil";
    private static final double J2000 = 2451545.0;
    /** Mean motion of the sun in degrees per day. */
    private static final double DEGREES_PER_DAY = 0.9856473;

    private int year;
    private int month;
    private int day;

    /**
     * @param t     a guess, in days from J2000.0
     * @param angle the wanted apparent longitude of the sun, in degrees
     * @param flag  unused
     * @return the time, in days from J2000.0, at which the sun reaches angle nearest the guess
     */
    public double jiaoCal(double t, double angle, int flag) {
        for (int i = 0; i < 20; i++) {
            double delta = angle - sunLongitude(t);
            delta -= 360 * Math.floor(delta / 360 + 0.5);
            t += delta / DEGREES_PER_DAY;
            if (Math.abs(delta) < 1e-7) {
                break;
            }
        }
        return t;
    }

    /** The sun's apparent longitude in degrees, t in days from J2000.0. */
    private static double sunLongitude(double t) {
        double c = t / 36525;
        double l0 = 280.46646 + 36000.76983 * c + 0.0003032 * c * c;
        double m = Math.toRadians(357.52911 + 35999.05029 * c - 0.0001537 * c * c);
        double centre = (1.914602 - 0.004817 * c - 0.000014 * c * c) * Math.sin(m)
                + (0.019993 - 0.000101 * c) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        double omega = Math.toRadians(125.04 - 1934.136 * c);
        return l0 + centre - 0.00569 - 0.00478 * Math.sin(omega);
    }

    /**
     * Sets the date of a Julian Day.
     *
     * @param gregorian true for the Gregorian calendar from 1582-10-15 on, false for Julian only
     */
    public void setFromJD(double jd, boolean gregorian) {
        double z = Math.floor(jd + 0.5);
        double f = jd + 0.5 - z;
        double a = z;
        if (gregorian && z >= 2299161) {
            double alpha = Math.floor((z - 1867216.25) / 36524.25);
            a = z + 1 + alpha - Math.floor(alpha / 4);
        }
        double b = a + 1524;
        double c = Math.floor((b - 122.1) / 365.25);
        double d = Math.floor(365.25 * c);
        double e = Math.floor((b - d) / 30.6001);
        day = (int) Math.floor(b - d - Math.floor(30.6001 * e) + f);
        month = (int) (e < 14 ? e - 1 : e - 13);
        year = (int) (month > 2 ? c - 4716 : c - 4715);
    }

    /** The last set date as yyyyMMdd. */
    public String toStr() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }

    /** Works out the 24 solar terms of a year (Beijing time) and logs their dates. */
    public void main(int year) {
        for (int i = 0; i < 24; i++) {
            double t = jiaoCal((year - 2000) * 365.2422 + i * 15.2, i * 15, 0);
            setFromJD(t + J2000 + 1.0 / 3, true);
            Log.d(TAG, year + " " + i * 15 + "°: " + toStr());
        }
    }
}
