/*
 * Holds one update run's plan, with a parallel set of fields for the engine and for the signature
 * library: whether that part is to be updated, the expected MD5, the download URL, the size, the
 * local file path and the version, plus a file type for the library alone. It is a plain mutable
 * holder with no checks, and each getter returns what its setter last stored. UpdateResult's
 * copying constructor reads only the two flags, the two sizes and the two versions, turning each
 * flag into 1 or 0.
 */
package com.cyroza.engine.update;

/** What an update downloads: for the engine and the signature library, whether, from where, and to where. */
public final class UpdateInfo {
    /**
     * Fields start at Java defaults (false, 0 and null), so a part whose setters are never called
     * reads as no update, size 0 and a null version.
     */
    private boolean engineUpdate;
    private String engineMd5;
    private String engineUrl;
    private long engineSize;
    private String enginePath;
    private String engineVersion;
    private boolean siglibUpdate;
    private String siglibMd5;
    private String siglibUrl;
    private long siglibSize;
    private String siglibPath;
    private String siglibVersion;
    /**
     * The engine has no counterpart to this field; UpdateHost.installSiglib takes a file type of
     * the same kind, and there "total" marks a full library.
     */
    private String siglibFileType;

    public boolean isEngineUpdate() {
        return engineUpdate;
    }

    public void setEngineUpdate(boolean engineUpdate) {
        this.engineUpdate = engineUpdate;
    }

    public String getEngineMd5() {
        return engineMd5;
    }

    public void setEngineMd5(String engineMd5) {
        this.engineMd5 = engineMd5;
    }

    public String getEngineUrl() {
        return engineUrl;
    }

    public void setEngineUrl(String engineUrl) {
        this.engineUrl = engineUrl;
    }

    public long getEngineSize() {
        return engineSize;
    }

    public void setEngineSize(long engineSize) {
        this.engineSize = engineSize;
    }

    public String getEnginePath() {
        return enginePath;
    }

    public void setEnginePath(String enginePath) {
        this.enginePath = enginePath;
    }

    public String getEngineVersion() {
        return engineVersion;
    }

    public void setEngineVersion(String engineVersion) {
        this.engineVersion = engineVersion;
    }

    public boolean isSiglibUpdate() {
        return siglibUpdate;
    }

    public void setSiglibUpdate(boolean siglibUpdate) {
        this.siglibUpdate = siglibUpdate;
    }

    public String getSiglibMd5() {
        return siglibMd5;
    }

    public void setSiglibMd5(String siglibMd5) {
        this.siglibMd5 = siglibMd5;
    }

    public String getSiglibUrl() {
        return siglibUrl;
    }

    public void setSiglibUrl(String siglibUrl) {
        this.siglibUrl = siglibUrl;
    }

    public long getSiglibSize() {
        return siglibSize;
    }

    public void setSiglibSize(long siglibSize) {
        this.siglibSize = siglibSize;
    }

    public String getSiglibPath() {
        return siglibPath;
    }

    public void setSiglibPath(String siglibPath) {
        this.siglibPath = siglibPath;
    }

    public String getSiglibVersion() {
        return siglibVersion;
    }

    public void setSiglibVersion(String siglibVersion) {
        this.siglibVersion = siglibVersion;
    }

    public String getSiglibFileType() {
        return siglibFileType;
    }

    public void setSiglibFileType(String siglibFileType) {
        this.siglibFileType = siglibFileType;
    }
}
