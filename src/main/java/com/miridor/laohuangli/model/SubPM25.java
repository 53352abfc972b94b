package com.miridor.laohuangli.model;

import java.io.Serializable;

/**
 * The air-quality figures of the older weather format.
 */
public class SubPM25 implements Serializable {
}
