/*
 * Converts a raw reply body into a typed result; parse may throw on malformed data.
 */
package com.tortetra.gamebox.parser;

/** Turns a server reply into an object. */
public interface Parser<T> {
	T parse(byte[] data) throws Exception;
}
