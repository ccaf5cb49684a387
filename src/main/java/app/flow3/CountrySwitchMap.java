/*
 * Maps ContentMode constants to switch branch numbers 1 to 10: the array is indexed by ordinal, RU
 * gets 1 through NL with 10, and any other constant keeps 0.
 */
package app.flow3;

import app.geo2.ContentMode;

/**
 * Mapowanie ordinal kraju na numer gałęzi w instrukcji switch.
 */
public abstract class CountrySwitchMap
{
	/**
	 * Its length equals the number of ContentMode constants, so every ordinal is a valid index.
	 */
	public static final int[] $SwitchMap$app$geo2$ContentMode;

	static {
		int[] ordinals = new int[ContentMode.values().length];
		// Each entry is set in its own try, so a constant missing at run time fails only its own
		// entry, which stays 0 while the rest are still filled.
		try {
			ordinals[ContentMode.RU.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {}
		try {
			ordinals[ContentMode.OM.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {}
		try {
			ordinals[ContentMode.US.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {}
		try {
			ordinals[ContentMode.BR.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {}
		try {
			ordinals[ContentMode.CA.ordinal()] = 5;
		} catch (NoSuchFieldError ignored) {}
		try {
			ordinals[ContentMode.MX.ordinal()] = 6;
		} catch (NoSuchFieldError ignored) {}
		try {
			ordinals[ContentMode.JP.ordinal()] = 7;
		} catch (NoSuchFieldError ignored) {}
		try {
			ordinals[ContentMode.KR.ordinal()] = 8;
		} catch (NoSuchFieldError ignored) {}
		try {
			ordinals[ContentMode.DE.ordinal()] = 9;
		} catch (NoSuchFieldError ignored) {}
		try {
			ordinals[ContentMode.NL.ordinal()] = 10;
		} catch (NoSuchFieldError ignored) {}
		$SwitchMap$app$geo2$ContentMode = ordinals;
	}
}
