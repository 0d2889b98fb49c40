/*
 * Carries one dictionary entry between DbManager and the screens. The four- and five-argument
 * constructors build lookup, history and bookmark rows and leave definition, synonym and antonym
 * at NA and tf false. The three-argument constructor sets only those three fields and makes tf
 * true, so tf tells whether saWords found a row. The no-argument constructor is the not-found
 * result: word, meaning, pos and sentence are empty and _id is 0.
 */
package com.zaldetec.engormdict.Database;

/**
 * A dictionary entry as history, bookmarks and lookups use it. saWords fills definition, synonym
 * and antonym, and tf tells whether the word has them.
 */
public class DataModelDic {
    private int _id;
    private String word = "";
    private String meaning = "";
    private String pos = "";
    private String sentence = "";
    private String definition = "NA";
    private String synonym = "NA";
    private String antonym = "NA";
    /**
     * Stays false unless the three-argument constructor ran, because nothing else sets it.
     */
    private boolean tf;

    public DataModelDic() {
    }

    public DataModelDic(int _id, String word, String meaning, String pos) {
        this._id = _id;
        this.word = word;
        this.meaning = meaning;
        this.pos = pos;
    }

    public DataModelDic(int _id, String word, String meaning, String pos, String sentence) {
        this(_id, word, meaning, pos);
        this.sentence = sentence;
    }

    public DataModelDic(String definition, String synonym, String antonym) {
        this.definition = definition;
        this.synonym = synonym;
        this.antonym = antonym;
        this.tf = true;
    }

    public int get_id() {
        return _id;
    }

    public String getWord() {
        return word;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getPos() {
        return pos;
    }

    public String getSentence() {
        return sentence;
    }

    public String getDefinition() {
        return definition;
    }

    public String getSynonym() {
        return synonym;
    }

    public String getAntonym() {
        return antonym;
    }

    public boolean getTf() {
        return tf;
    }
}
