/*
 * Models a login provider either as one of the SocialNet kinds or as a partner provider identified
 * by a free string, which is always typed OPEN_ID. createFromExternalValue maps an external name
 * onto one of the shared predefined instances, or otherwise builds a partner provider.
 * getExportableRepresentation turns a provider back into a string.
 */
package com.cyvotra.mylbw.api.impl.dto;

public class ReaderLoginProvider {

    public final static ReaderLoginProvider DEFAULT = new ReaderLoginProvider(SocialNet.NONE);

    public final static ReaderLoginProvider EMPTY = new ReaderLoginProvider(null, null);

    public final static ReaderLoginProvider FACEBOOK = new ReaderLoginProvider(SocialNet.FACEBOOK);

    public final static ReaderLoginProvider TWITTER = new ReaderLoginProvider(SocialNet.TWITTER);

    public final static ReaderLoginProvider GOOGLE = new ReaderLoginProvider(SocialNet.GOOGLEPLUS);

    public final static ReaderLoginProvider RABRS = new ReaderLoginProvider(SocialNet.RABRS);

    /**
     * Declared after the constants it lists, because static fields initialize in textual order and
     * an earlier declaration would capture nulls. DEFAULT and EMPTY are not in the list.
     */
    public final static ReaderLoginProvider[] PREDEFINED_TYPES = new ReaderLoginProvider[]{FACEBOOK, TWITTER, GOOGLE, RABRS};

    public static ReaderLoginProvider createFromExternalValue(String loginProviderName) {
        // Compares case-insensitively against each predefined type's toString. Example: "twitter"
        // returns the shared TWITTER instance itself. Any other name falls through to a new
        // partner provider holding that name, and so does null, which equalsIgnoreCase never
        // matches.
        for (ReaderLoginProvider predefinedLoginProvider : PREDEFINED_TYPES) {
            if (predefinedLoginProvider.getType().toString().equalsIgnoreCase(loginProviderName)) {
                return predefinedLoginProvider;
            }
        }
        return new ReaderLoginProvider(loginProviderName);
    }

    private final SocialNet type;

    private final String providerId;

    public String getExportableRepresentation() {
        // A partner provider exports its own id, and any other provider exports the string form of
        // its SocialNet type.
        if (isPartnerProvider()) {
            return providerId;
        } else {
            return type.toString();
        }
    }

    public String getProviderId() {
        return providerId;
    }

    public SocialNet getType() {
        return type;
    }

    public boolean isPartnerProvider() {
        return type == SocialNet.OPEN_ID;
    }

    public ReaderLoginProvider(SocialNet type) {
        this.type = type;
        this.providerId = null;
    }

    public ReaderLoginProvider(String providerId) {
        type = SocialNet.OPEN_ID;
        this.providerId = providerId;
    }

    /**
     * Private, so only this class can set both parts freely. EMPTY uses it to hold null for both.
     */
    private ReaderLoginProvider(SocialNet type, String providerId) {
        this.type = type;
        this.providerId = providerId;
    }

}
