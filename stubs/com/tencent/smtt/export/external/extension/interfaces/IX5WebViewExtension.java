/*
 * Stand-in for Tencent X5's web view extension (not served); the stand-in web view has none.
 */
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebViewExtension {
    void setScrollBarFadingEnabled(boolean enabled);
}
