/*
 * Keeps a language's id, names and ISO code, which are filled in through setters; only the ISO
 * code can be read back.
 */
package com.pririlia.connect.board;

/**
 * One language of the language list; toString shows only its English and translated names.
 */
public class CellLabel {
    private int id;
    private String englishName;
    private String translatedName;
    private String isoCode;

    public void setId(int id) {
        this.id = id;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public void setTranslatedName(String translatedName) {
        this.translatedName = translatedName;
    }

    @Override
    public String toString() {
        // String concatenation turns a null name into the text "null"; with "German" and "Deutsch"
        // the result is "German : Deutsch".
        return this.englishName + " : " + this.translatedName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getIsoCode() {
        return this.isoCode;
    }
}
