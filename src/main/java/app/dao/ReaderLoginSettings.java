/*
 * Reads and writes the reader's login state as keys under "reader." in the Settings2 object that
 * the service locator returns from getLogSink. Missing values get defaults: not validated, and no
 * social network. An OPEN_ID provider is rebuilt from a separately stored provider id.
 */
package app.dao;

import app.core.Settings2;
import app.core.ServiceLocator;
import com.cyvotra.mylbw.api.impl.dto.ReaderLoginProvider;
import com.cyvotra.mylbw.api.impl.dto.SocialNet;

public class ReaderLoginSettings implements ReaderSettings {
    private final Settings2 settings;
    public ReaderLoginSettings(ServiceLocator serviceContainer) {
        settings = serviceContainer.getLogSink();
    }
    
    @Override
    public boolean isValidated() {
        // A missing key yields null, which is reported as not validated.
        Boolean validated = settings.getBoolean("reader.validation");
        if(validated==null){
            return false;
        }else return validated;
    }

    @Override
    public String getError() {
        return settings.getString("reader.error");
    }

    @Override
    public String getLogin() {
        return settings.getString("reader.login");
    }

    @Override
    public ReaderLoginProvider getLoginProvider() {
        // A missing value becomes SocialNet.NONE. OPEN_ID returns early using the stored provider
        // id, and any other network builds the provider from its type.
        SocialNet net = (SocialNet) settings.getValue("reader.socialnet", SocialNet.class);
        if(net==null){
            net=SocialNet.NONE;
        }else if(net==SocialNet.OPEN_ID) {
        String providerId = settings.getString("reader.socialnet.provider");
        return new ReaderLoginProvider(providerId);
        }
        return new ReaderLoginProvider(net);
    }

    @Override
    public void setLoginProvider(ReaderLoginProvider provider) {
        // Writes both keys every time, so the provider id that getLoginProvider reads for OPEN_ID
        // comes from the most recent call.
        settings.setValue("reader.socialnet", provider.getType());
        settings.setValue("reader.socialnet.provider", provider.getProviderId());
    }
}
