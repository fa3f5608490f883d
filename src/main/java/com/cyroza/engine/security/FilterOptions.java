package com.cyroza.engine.security;

/**
 * Filter thresholds handed to the native engine; -1 leaves a value at the engine's default.
 */
public final class FilterOptions {
    /**
     * Read directly by the engine. -1 must stay the default so that unset values keep the engine's
     * own.
     */
    public int fsFirst = -1, fsSecond = -1;
    public double frFirst = -1, frSecond = -1, frThird = -1;

    public void setFsFirst(int v) { fsFirst = v; }
    public void setFsSecond(int v) { fsSecond = v; }
    public void setFrFirst(double v) { frFirst = v; }
    public void setFrSecond(double v) { frSecond = v; }
    public void setFrThird(double v) { frThird = v; }
}
