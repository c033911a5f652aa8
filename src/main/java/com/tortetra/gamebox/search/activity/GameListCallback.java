package com.tortetra.gamebox.search.activity;

/**
 * Declares no methods. SearchPresenter holds one in callback and never calls it.
 */
public interface GameListCallback {
}
