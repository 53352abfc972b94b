package com.miridor.laohuangli.utils.ChineseUtils;

/**
 * The converter to traditional characters.
 */
public class TraditionalConverter extends ChineseConverter {

    public static final TraditionalConverter INSTANCE = new TraditionalConverter();
}
