// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener: told when the user earned the reward
// of a rewarded ad. The stand-in shows no ads, so it never calls it.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem item);
}
