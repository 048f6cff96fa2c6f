/*
 * Read-only holder for an update check result: a long code, a version string and a url.
 */
package com.tortenex.miki.entity.net;

public final class Update {
    private long   code;
    private String version;
    private String url;

    public long getCode() {
        return code;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
