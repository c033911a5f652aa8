package com.tortetra.gamebox.db;

/** Other name of PlayerDao. */
public final class PlayerDataStore extends PlayerDao {
}
