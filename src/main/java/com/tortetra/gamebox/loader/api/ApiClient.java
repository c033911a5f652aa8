package com.tortetra.gamebox.loader.api;

/**
 * The shop calls of GoodsApi under the name some pages use.
 */
public final class ApiClient extends GoodsApi {
}
