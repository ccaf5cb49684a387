/*
 * Stateless AppUtils variant whose instances all compare equal, with a fixed hash and a fixed test
 * id returned by describe.
 */
package app.ui.screens;

import app.util4.AppUtils;

public final class WithLogoTestId extends AppUtils {

	@Override
	public final boolean equals(Object other) {
		if(this != other) {
			if(!(other instanceof WithLogoTestId)) {
				return false;
			}

			((WithLogoTestId) other).getClass();
		}

		return true;
	}


	/**
	 * A constant hash stays consistent with equals treating every instance as equal.
	 */
	@Override
	public final int hashCode() {
		return 385159350;
	}

	@Override
	public final String describe() {
		return "id_home_view_toolbar_title";
	}

	@Override
	public final String toString() {
		return "WithLogo(testId=id_home_view_toolbar_title)";
	}
}
