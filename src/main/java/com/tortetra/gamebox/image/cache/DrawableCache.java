package com.tortetra.gamebox.image.cache;

/** Same store as com.tortetra.gamebox.cache.image.DrawableCache (getInstance is inherited). */
public final class DrawableCache extends com.tortetra.gamebox.cache.image.DrawableCache {
}
