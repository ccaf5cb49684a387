/*
 * Holds named public static int arrays, each a fixed sequence of constant values. Readers pick
 * values by their position in an array, so inserting, removing or reordering entries changes what
 * each index returns. In every array the values run in ascending order. Some values appear in more
 * than one array, and those copies are separate and must be edited together when they should stay
 * equal.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

public final class R$styleable {
  /**
   * Three entries, positions 0 to 2.
   */
  public static final int[] AdsAttrs = new int[] {
      2130968616,
      2130968617,
      2130968618
  };

  public static final int[] BaseIndicatorTabLayout = new int[] {
      2130969683,
      2130969685,
      2130969696,
      2130969697,
      2130969708,
      2130969709,
      2130969715
  };

  public static final int[] Capability = new int[] {
      2130969561,
      2130969604
  };

  /**
   * Shares its first value with GradientColorItem; the two arrays are otherwise independent.
   */
  public static final int[] ColorStateListItem = new int[] {
      16843173,
      16843551,
      16844359,
      2130968625,
      2130969210
  };

  public static final int[] CoordinatorLayout = new int[] {
      2130969209,
      2130969657
  };

  public static final int[] CoordinatorLayout_Layout = new int[] {
      16842931,
      2130969222,
      2130969223,
      2130969224,
      2130969269,
      2130969278,
      2130969279
  };

  public static final int[] EllipsizedTextView = new int[] {
      2130969012,
      2130969013
  };

  public static final int[] FontFamily = new int[] {
      2130969110,
      2130969111,
      2130969112,
      2130969113,
      2130969114,
      2130969115,
      2130969116,
      2130969117
  };

  public static final int[] FontFamilyFont = new int[] {
      16844082,
      16844083,
      16844095,
      16844143,
      16844144,
      2130969108,
      2130969118,
      2130969119,
      2130969120,
      2130969853
  };

  public static final int[] GradientColor = new int[] {
      16843165,
      16843166,
      16843169,
      16843170,
      16843171,
      16843172,
      16843265,
      16843275,
      16844048,
      16844049,
      16844050,
      16844051
  };

  public static final int[] GradientColorItem = new int[] {
      16843173,
      16844052
  };

  public static final int[] GridContainer = new int[] {
      16842927,
      16843639
  };

  public static final int[] LoadingImageView = new int[] {
      2130968795,
      2130969160,
      2130969161
  };

  /**
   * Its third value also appears as the only entry of MonetizationAdsInternalRoundImageView.
   */
  public static final int[] MonetizationAdsInternalExtendedContainer = new int[] {
      2130969418,
      2130969419,
      2130969420,
      2130969424,
      2130969425,
      2130969429,
      2130969430
  };

  public static final int[] MonetizationAdsInternalIconButton = new int[] {
      2130969421,
      2130969422,
      2130969423
  };

  public static final int[] MonetizationAdsInternalInstreamMuteView = new int[] {
      2130969427,
      2130969428
  };

  public static final int[] MonetizationAdsInternalMediaView = new int[] {
      2130969431,
      2130969432
  };

  /**
   * Single-entry array, so position 0 is its only valid index.
   */
  public static final int[] MonetizationAdsInternalPriorityLinearLayout = new int[] {
      2130969426
  };

  public static final int[] MonetizationAdsInternalRoundImageView = new int[] {
      2130969420
  };

  /**
   * Its first value is also the sole entry of ViewPager2.
   */
  public static final int[] RecyclerView = new int[] {
      16842948,
      16842987,
      16842993,
      2130969067,
      2130969068,
      2130969069,
      2130969070,
      2130969071,
      2130969221,
      2130969574,
      2130969632,
      2130969638
  };

  public static final int[] SignInButton = new int[] {
      2130968743,
      2130968864,
      2130969580
  };

  public static final int[] TabItem = new int[] {
      16842754,
      16842994,
      16843087
  };

  /**
   * The largest array here, 27 entries with positions 0 to 26; adding one shifts every later
   * index.
   */
  public static final int[] TabLayout = new int[] {
      2130969682,
      2130969684,
      2130969686,
      2130969687,
      2130969688,
      2130969689,
      2130969690,
      2130969691,
      2130969692,
      2130969693,
      2130969694,
      2130969695,
      2130969698,
      2130969699,
      2130969700,
      2130969701,
      2130969702,
      2130969703,
      2130969704,
      2130969705,
      2130969706,
      2130969707,
      2130969711,
      2130969712,
      2130969714,
      2130969716,
      2130969717
  };

  /**
   * Single-entry array, so position 0 is its only valid index.
   */
  public static final int[] ViewPager2 = new int[] {
      16842948
  };

  /**
   * Single-entry array, so position 0 is its only valid index.
   */
  public static final int[] ViewPagerFixedSizeLayout = new int[] {
      2130968817
  };
}
