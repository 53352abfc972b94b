package com.miridor.laohuangli.model;

/**
 * A reply of the almanac server: the item asked for.
 */
public class HuangLiBean<T> {

    private T item;

    public T getItem() {
        return item;
    }
}
