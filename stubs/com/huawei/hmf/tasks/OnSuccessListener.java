// Stand-in for Huawei HMF's task success callback (Huawei IAP is not served by the registry).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
