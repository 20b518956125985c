package com.tornerex.u00660.dto2.introactivity;

/*1. 주요기능: 이펙트 설정 정보
        2. 구성필드        use:  이펙트 사용 표시
                            effect_file :  이펙트 파일
        3. data: "effect":{"use":0,"effect_file":""}
        */
public class ResponseIntroActivityResponseDataConfigEffect {
    /**
     * use is an int, so it stays 0 until set, the same value the sample shows.
     */
    private int use;  //		이펙트 사용 표시
    private String effect_file;     //이펙트 파일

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
     * Both fields join with +; an unset effect_file prints as "null".
     */
    @Override
    public String toString() {

        return "\n" + getClass().getSimpleName() +
                "\nuse : " + use +
                "\neffect_file : " + effect_file + "\n";
    }
}
