package com.tortetra.gamebox.loader;

import android.text.TextUtils;

public final class UrlParts {
  private String path;
  private String host;
  private String port;

  public UrlParts(String url) {
    // Empty or null input leaves all three fields null.
    if (TextUtils.isEmpty(url))
      return;
    int index = url.indexOf("://");
    if (index == -1) {
      // Without a scheme, the host starts at index zero.
      index = 0;
    } else {
      index += 3;
    }
    int pathStart = url.indexOf('/', index);
    host = url.substring(index, pathStart);
    index = host.indexOf(':');
    if (index == -1) {
      // A missing port defaults to the text "80".
      port = "80";
    } else {
      port = host.substring(index + 1);
      host = host.substring(0, index);
    }
    // The path starts with the slash and keeps any query string.
    path = url.substring(pathStart);
  }

  public String getHost() {
    return host;
  }

  public String getPort() {
    return port;
  }

  public String getPath() {
    return path;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("host:").append(host).append("   port:").append(port).append("   path:").append(path);
    return sb.toString();
  }
}
