/*
 * Pairs an int value, use, with a string naming an effect file.
 */
package com.tornerex.u00660.dto.intro;

public class ConfigEffectData {

    /**
     * use defaults to 0 when it is never set, while effect_file defaults to null.
     */
    private int use;
    private String effect_file;

    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public String getEffect_file() {
        return effect_file;
    }

    public void setEffect_file(String effect_file) {
        this.effect_file = effect_file;
    }

    /**
     * The int is quoted like a string, so a value of 1 prints as use='1'.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() +
                "{" +
                "use='" + use + '\'' +
                ", effect_file='" + effect_file + '\'' +
                '}';
    }
}
