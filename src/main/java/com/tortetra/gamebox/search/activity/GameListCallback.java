package com.tortetra.gamebox.search.activity;

/**
 * Declares no methods. SearchPresenter holds one in callback and only checks it for null.
 */
public interface GameListCallback {
}
