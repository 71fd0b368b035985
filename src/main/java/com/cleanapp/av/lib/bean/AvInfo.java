/*
 * Serializable threat bean; type, danger and risk levels are plain int codes.
 */
package com.cleanapp.av.lib.bean;

import java.io.Serializable;

/**
 * A threat found by the antivirus scan: an app (type 1, matched by package and signature) or a
 * file (matched by path).
 */
public class AvInfo implements Serializable {
    /**
     * A fixed UID keeps serialized instances readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    public int type;
    public String filePath;
    public String fileHash;
    public String packageName;
    public String signature;
    /** 1 critical, 2 moderate. */
    public int dangerLevel;
    /** 2 bad. */
    public int riskType;
    public int riskCount;
    public boolean ignored;
}
