// Stand-in for the Tencent QQ connect SDK (obfuscated, not on Maven Central): HttpStatusException.
package com.tencent.open;

public class c extends Exception {
}
