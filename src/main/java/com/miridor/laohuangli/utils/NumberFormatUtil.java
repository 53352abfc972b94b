package com.miridor.laohuangli.utils;

/**数字转中文格式
 * 用于整数和小数的转换
 */
public class NumberFormatUtil {



    static String[]  units = {"","十","百","千","万","十万","百万","千万","亿","十亿","百亿","千亿","万亿"};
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


    /**
     * Converts the parts on either side of the point separately. Example: 3.14 gives 三.一四.
     */
    public static String formatDecimal(double decimal){
        String decimalStr = String.valueOf(decimal);

         int index = decimalStr.indexOf(".");
         int integerPart = Integer.valueOf(decimalStr.substring(0,index));
         int fractionalPart = Integer.valueOf(decimalStr.substring(index+1));
        return formatInteger(integerPart)+"."+formatFractionalPart(fractionalPart);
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
