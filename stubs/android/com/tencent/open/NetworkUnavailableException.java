// Stand-in for the Tencent QQ connect SDK (not on Maven Central): NetworkUnavailableException.
package com.tencent.open;

public class NetworkUnavailableException extends Exception {
}
