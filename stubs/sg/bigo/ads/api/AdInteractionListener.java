// Stand-in for Bigo Ads SDK's AdInteractionListener (sg.bigo.ads.api): the events of a shown ad.
package sg.bigo.ads.api;

public interface AdInteractionListener {
    void onAdError(AdError error);

    void onAdImpression();

    void onAdClicked();

    void onAdOpened();

    void onAdClosed();
}
