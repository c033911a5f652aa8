/*
 * Marker interface with no methods; AppSearchView declares a field of this type.
 */
package com.tortetra.gamebox.search.activity;

public interface SearchListener {
}
