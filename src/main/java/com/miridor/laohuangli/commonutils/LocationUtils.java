/*
 * Maps a Chinese place name to a fixed coordinate string by testing the input against hard-coded
 * names in one long series of independent if statements inside a single static method. No state is
 * kept between calls and nothing has to be called first; the method builds its answer in a local
 * variable that starts empty and is overwritten whenever a name matches. Because the checks are
 * not chained with else, every comparison runs on every call and the last matching check decides
 * the result. Callers get a comma-separated pair with longitude first, or an empty string when no
 * name matches.
 */
package com.miridor.laohuangli.commonutils;

/**
 * Holds only static code and no fields, so callers use LocationUtils.getLocation directly; an
 * instance would carry no state.
 */
public class LocationUtils {
    // Returns "longitude,latitude" for a city name, or an empty string if the city is unknown.
    public static String getLocation(String city){
        // Starting from the empty string gives the not-found result without a separate flag: if no
        // check below matches, this initial value is what gets returned. The variable is only ever
        // assigned string literals, so this method never returns null and callers should test with
        // isEmpty() rather than a null check.
        String location = "";

        // city.equals is called on the argument itself, so a null city throws NullPointerException
        // here, on the very first check. Matching is exact String equality on the whole name with
        // no trimming or suffix handling, so "北京 " with a trailing space or "北京市" with an added
        // suffix fails every check and yields an empty string.
        if (city.equals("北京")){
            // Worked example: passing 北京 sets this value, and splitting it on the comma gives
            // longitude 116.427301 and latitude 39.902451. There is no space after the comma, so
            // split(",") yields two parts that Double.parseDouble accepts as they are.
            location = "116.427301,39.902451";
        }
        // This is a plain if, not else-if, so after a match the method still evaluates every
        // remaining comparison. Apart from 上海, no name is tested twice in this method, so for
        // every other input the first match is also the only match and the order of blocks does
        // not change the result.
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("天津")){
            location = "117.209479,39.136253";
        }
        if (city.equals("重庆")){
            location = "106.547669,29.549747";
        }
        // Decimal precision differs between entries: this longitude has five fractional digits,
        // most have six, and some have fewer, such as 45.3038 for 鸡西. Consumers must parse the
        // numbers rather than slice the string at fixed character positions.
        if (city.equals("哈尔滨")){
            location = "126.63489,45.765015";
        }
        if (city.equals("齐齐哈尔")){
            location = "123.995723,47.339265";
        }
        if (city.equals("牡丹江")){
            location = "129.612693,44.591003";
        }
        if (city.equals("佳木斯")){
            location = "130.382819,46.80397";
        }
        if (city.equals("绥化")){
            location = "127.01592,46.645354";
        }
        if (city.equals("黑河")){
            location = "127.499889,50.232906";
        }
        if (city.equals("大兴安岭")){
            location = "124.132722,50.421228";
        }
        if (city.equals("伊春")){
            location = "128.926881,47.729865";
        }
        if (city.equals("大庆")){
            location = "125.012412,46.597826";
        }
        if (city.equals("七台河")){
            location = "130.902375,45.811899";
        }
        if (city.equals("鸡西")){
            location = "130.97801,45.3038";
        }
        if (city.equals("鹤岗")){
            location = "130.28792,47.334934";
        }
        if (city.equals("双鸭山")){
            location = "131.151091,46.645634";
        }
        // Entries here and below keep the same longitude,latitude order as those above; the
        // strings are returned verbatim with no validation, so a new entry written in the reverse
        // order would pass through unnoticed.
        if (city.equals("长春")){
            location = "125.31972,43.910686";
        }
        if (city.equals("吉林")){
            location = "126.57715,43.864475";
        }
        if (city.equals("延边")){
            location = "129.496898,42.886372";
        }
        if (city.equals("四平")){
            location = "125.313489,43.905732";
        }
        if (city.equals("通化")){
            location = "125.979743,41.753747";
        }
        if (city.equals("白城")){
            location = "122.85871,45.612507";
        }
        if (city.equals("辽源")){
            location = "125.129173,42.904935";
        }
        if (city.equals("松原")){
            location = "124.817141,45.108831";
        }
        if (city.equals("白山")){
            location = "126.447538,41.943371";
        }
        // Adding a place means adding another if block anywhere before the return. Placement only
        // matters when the same name is already tested, because whichever of the two blocks comes
        // later overrides the earlier one.
        if (city.equals("沈阳")){
            location = "123.39665,41.798347";
        }
        if (city.equals("大连")){
            location = "121.63784,38.92609";
        }
        if (city.equals("鞍山")){
            location = "122.98225,41.108742";
        }
        if (city.equals("抚顺")){
            location = "123.907941,41.865928";
        }
        if (city.equals("本溪")){
            location = "123.7571,41.291286";
        }
        if (city.equals("丹东")){
            location = "124.387602,40.123817";
        }
        if (city.equals("锦州")){
            location = "121.141289,41.125202";
        }
        if (city.equals("营口")){
            location = "122.265004,40.685875";
        }
        if (city.equals("阜新")){
            location = "121.638151,41.987043";
        }
        if (city.equals("辽阳")){
            location = "123.168816,41.28217";
        }
        if (city.equals("铁岭")){
            location = "123.83518,42.293495";
        }
        if (city.equals("朝阳")){
            location = "120.441328,41.579593";
        }
        if (city.equals("盘锦")){
            location = "122.062825,41.198162";
        }
        // 葫芦岛 is the last name in this method tested only once.
        if (city.equals("葫芦岛")){
            location = "120.86383,40.749569";
        }
        // From here to the return, each check tests 上海 and assigns the same string that the first
        // 上海 check already stored, so a 上海 input ends with that unchanged value. Any other input
        // fails all of these comparisons and keeps whatever value it had after the checks above.
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        // Even an input already matched higher up, such as 北京, still passes through this
        // comparison and all the others like it, so the cost of a call depends on the total number
        // of checks, not on where the name sits.
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        // Reordering the blocks in this stretch among themselves changes no result, because every
        // one tests the same name and assigns the same string; a block for a different name placed
        // here behaves exactly as it would higher up.
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        // When control reaches the return after this check, location holds either the empty string
        // or exactly one of the coordinate literals above, never a combined or computed value.
        if (city.equals("上海")){
            location = "121.455711,31.250033";
        }
        // The result is one of the string literals in this method, so repeated calls with the same
        // name return the same interned instance; callers should still compare results with equals
        // rather than ==.
        return location;

    }

}
