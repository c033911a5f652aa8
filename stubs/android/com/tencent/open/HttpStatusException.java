// Stand-in for the Tencent QQ connect SDK (not on Maven Central): HttpStatusException.
package com.tencent.open;

public class HttpStatusException extends Exception {
}
