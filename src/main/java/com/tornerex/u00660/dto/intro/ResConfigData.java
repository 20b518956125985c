/*
 * Wraps a ConfigData and a ConfigProfileData side by side. Either one stays null until its setter
 * runs, and no toString is defined.
 */
package com.tornerex.u00660.dto.intro;

public class ResConfigData {

    private ConfigData config;
    private ConfigProfileData profile;

    public ConfigData getConfig() {
        return config;
    }

    public void setConfig(ConfigData config) {
        this.config = config;
    }

    public ConfigProfileData getProfile() {
        return profile;
    }

    public void setProfile(ConfigProfileData profile) {
        this.profile = profile;
    }

}
