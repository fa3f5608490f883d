package com.cyroza.engine.update;

/** What an update check found: for the engine and the library, 1 if newer, with its size and version. */
public final class UpdateResult {
    /**
     * 1 when a newer engine exists, otherwise 0; libUpdate follows the same rule.
     */
    public int engineUpdate;
    public long engineSize;
    public String engineVersion;
    public int libUpdate;
    public long libSize;
    public String libVersion;

    public UpdateResult() {
    }

    /**
     * Sizes and versions are copied even when the flag is 0, so they may then be 0 or null.
     */
    public UpdateResult(UpdateInfo info) {
        engineUpdate = info.isEngineUpdate() ? 1 : 0;
        engineSize = info.getEngineSize();
        engineVersion = info.getEngineVersion();
        libUpdate = info.isSiglibUpdate() ? 1 : 0;
        libSize = info.getSiglibSize();
        libVersion = info.getSiglibVersion();
    }

    @Override
    public String toString() {
        return "engine " + engineUpdate + " " + engineVersion + " (" + engineSize + " B), siglib " + libUpdate + " "
                + libVersion + " (" + libSize + " B)";
    }
}
