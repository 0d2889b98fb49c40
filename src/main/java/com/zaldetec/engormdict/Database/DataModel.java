/*
 * Holds one row of the sentences table as DbManager reads it. There are no setters, so a row never
 * changes after it is built, and both fields are read back through the getters.
 */
package com.zaldetec.engormdict.Database;

/**
 * An example sentence and its meaning; the meaning is "NA" for an English-only sentence.
 */
public class DataModel {
    private String sentence;
    private String meaning;

    public DataModel(String sentence, String meaning) {
        this.sentence = sentence;
        this.meaning = meaning;
    }

    public String getSentence() {
        return sentence;
    }

    public String getMeaning() {
        return meaning;
    }
}
