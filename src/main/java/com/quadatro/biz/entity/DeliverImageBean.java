package com.quadatro.biz.entity;

import java.io.Serializable;

/**
 * One picked image: its local path, the OSS object key once uploaded and the upload progress
 * (bytes sent of maxProgress). Passed between screens in a Serializable ArrayList extra.
 */
public class DeliverImageBean implements Serializable {
    private String path;
    private String objectkey;
    private long progress;
    private long maxProgress;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getObjectkey() {
        return objectkey;
    }

    public void setObjectkey(String objectkey) {
        this.objectkey = objectkey;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(long maxProgress) {
        this.maxProgress = maxProgress;
    }
}
