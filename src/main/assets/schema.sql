CREATE TABLE dictionary_en (word TEXT PRIMARY KEY, meaning TEXT NOT NULL);
CREATE TABLE dictionary_om (word TEXT PRIMARY KEY, meaning TEXT NOT NULL);
CREATE TABLE sa_words (word TEXT PRIMARY KEY, definition TEXT NOT NULL, synonym TEXT NOT NULL, antonym TEXT NOT NULL);
CREATE TABLE sentences (sentence TEXT NOT NULL, meaning TEXT NOT NULL);
CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT, meaning TEXT, pos TEXT);
CREATE TABLE bookmark (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT, meaning TEXT, pos TEXT, sentence TEXT, UNIQUE (word, meaning));
