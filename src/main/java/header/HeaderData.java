package header;

/** What the drawer's header shows of the account: anonymous or not, premium, e-mail, days left. */
public final class HeaderData {
    private final boolean mAnonymous;
    private final boolean mPremium;
    private final String mEmail;
    private final Integer mTimeLeft;

    public HeaderData(boolean anonymous, boolean premium, String email, Integer timeLeft) {
        mAnonymous = anonymous;
        mPremium = premium;
        mEmail = email;
        mTimeLeft = timeLeft;
    }

    public boolean isAnonymous() {
        return mAnonymous;
    }

    public boolean isPremium() {
        return mPremium;
    }

    public String getEmail() {
        return mEmail;
    }

    public Integer getTimeLeft() {
        return mTimeLeft;
    }
}
