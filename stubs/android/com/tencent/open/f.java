// Stand-in for the Tencent QQ connect SDK (obfuscated, not on Maven Central): NetworkUnavailableException.
package com.tencent.open;

public class f extends Exception {
}
