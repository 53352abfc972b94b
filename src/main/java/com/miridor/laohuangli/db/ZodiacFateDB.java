/*
 * Holds two table names, a query selection with two placeholders, twelve TYPE_ indexes and a
 * twelve-entry name array that is looked up by index or by year.
 */
package com.miridor.laohuangli.db;

public class ZodiacFateDB {

    public static final String TABNAME_MONTHFATE = "hl_shengxiaomonth";//生肖月运
    public static final String TABNAME_TOTALFATE = "hl_shengxiaoall";//生肖总运
    private static final String SELECTION = "year=? and shengXiaoType=?";//下标区分
    /**
     * Each TYPE_ value is the position of its name in ALLTYPE, so getZodiacTypeByIndex(TYPE_TU)
     * returns "tu".
     */
    public static int TYPE_HOU = 8;
    public static int TYPE_HU = 2;
    public static int TYPE_LONG = 4;
    public static int TYPE_MA = 6;
    public static int TYPE_NIU = 1;
    public static int TYPE_SHU = 0;
    public static int TYPE_YANG = 7;
    private static String[] ALLTYPE = new String[]{
            "shu", "niu", "hu", "tu", "long", "she", "ma", "yang", "hou", "ji", "gou", "zhu"
    };
    /**
     * Indexes ALLTYPE by (year + 8) mod 12, e.g. (2021 + 8) % 12 = 1 gives "niu". A year below -8
     * gives a negative remainder and throws.
     */
    public static String getZodiacTypeByYear(int year){
        return ALLTYPE[(year + 8) % 12];
    }
    public static int TYPE_JI = 9;
    public static int TYPE_GOU = 10;
    public static int TYPE_ZHU = 11;
    public static int TYPE_SHE = 5;
    public static int TYPE_TU = 3;

    /**
     * There is no range check, so an index outside 0..11 throws ArrayIndexOutOfBoundsException.
     */
    public static String getZodiacTypeByIndex(int index){
        return ALLTYPE[index];
    }

}
