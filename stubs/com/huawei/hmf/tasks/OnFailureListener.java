// Stand-in for Huawei HMF's task failure callback (Huawei IAP is not served by the registry).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
