// Stand-in for Aliyun Sophix's PatchLoadStatusListener: reports the outcome of a patch query/load.
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
