/*
 * Empty class with no fields, constructors beyond the default, or methods.
 */
package com.miridor.laohuangli.model;

public class DivinationDetail {
}
