package com.miridor.laohuangli.model;

import java.io.Serializable;

/**
 * A coming day of the older weather format.
 */
public class FutureWeather implements Serializable {
}
