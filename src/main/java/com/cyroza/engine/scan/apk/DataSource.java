package com.cyroza.engine.scan.apk;

import java.util.List;

/**
 * A source of scan records (installed packages, APK files on storage), read all at once or
 * pushed one by one into a sink.
 */
public interface DataSource {
    List load();

    void load(ScanListener sink);

    void setCancelled(boolean cancel);
}
