package com.miridor.laohuangli.utils.ChineseUtils;

import android.content.Context;
import android.icu.text.Transliterator;

/**
 * Converts Chinese text between traditional and simplified characters with ICU's transliterator.
 * This instance converts to simplified; TraditionalConverter.INSTANCE to traditional.
 */
public class ChineseConverter {

    public static final ChineseConverter INSTANCE = new ChineseConverter();

    private Transliterator transliterator;

    /** @param toTraditional true to convert to traditional, false to simplified */
    public void init(Context context, boolean toTraditional) {
        transliterator = Transliterator.getInstance(toTraditional ? "Hans-Hant" : "Hant-Hans");
    }

    /** The text unchanged until init has run. */
    public String convert(String text) {
        return transliterator == null ? text : transliterator.transliterate(text);
    }
}
