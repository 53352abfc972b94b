package com.miridor.laohuangli.utils;

/**数字转中文格式
 * 用于整数和小数的转换
 */
public class NumberFormatUtil {



    static String[]  units = {"","十","百","千","万","十","百","千","亿","十","百","千","万"};
    static  char[] numArray = {'零','一','二','三','四','五','六','七','八','九'};

    /**
     * Reads each decimal digit left to right and appends the digit plus its unit, except for
     * zeros; a run of zeros before a non-zero digit gives a single 零. Examples: 1205 gives
     * 一千二百零五, 10 gives 一十, 100 gives 一百. Input must be
     * non-negative, because '-' cannot be parsed as a digit.
     */
    public static String formatInteger(int num) {

        char[] val = String.valueOf(num).toCharArray();
        int len = val.length;
        StringBuilder sb = new StringBuilder();
        for(int i = 0;i<len;i++){
            int n = Integer.valueOf(val[i]+"");
            boolean isZero = n == 0;
            String unit = units[(len-1)-i];
            if(isZero){
                 int pos = (len-1)-i;
                 if(pos > 0 && pos % 4 == 0 && groupHasDigit(val, i)){
                     sb.append(unit);
                 }
                 if(i == 0 || (i < len - 1 && '0' != val[i+1])){
                     sb.append(numArray[n]);
                 }
            }else{
                sb.append(numArray[n]);
                sb.append(unit);

            }
        }
        return  sb.toString();
    }

    private static boolean groupHasDigit(char[] val, int end) {
        for (int j = Math.max(0, end - 3); j <= end; j++) {
            if (val[j] != '0') return true;
        }
        return false;
    }


    /**
     * Converts the parts on either side of the point separately. Example: 3.14 gives 三.一四.
     */
    public static String formatDecimal(double decimal){
        String decimalStr = String.valueOf(decimal);

         int index = decimalStr.indexOf(".");
         int integerPart = Integer.valueOf(decimalStr.substring(0,index));
        StringBuilder fraction = new StringBuilder();
        for (char c : decimalStr.substring(index+1).toCharArray()) {
            fraction.append(numArray[c - '0']);
        }
        return formatInteger(integerPart)+"."+fraction;
    }


    public static  String formatFractionalPart(int fractionalPart){
        char[] val = String.valueOf(fractionalPart).toCharArray();
        int len = val.length;
        StringBuilder sb = new StringBuilder();
        for(int i =0;i<len;i++){
            int n = Integer.valueOf(val[i]+"");
            sb.append(numArray[n]) ;
        }
        return sb.toString();
    }
}
