package com.velleren.crypcrosssolver.backend;

public class ClueParsingUtils {

  /**
   * Keeps only the letters a-z and A-Z and the words they form, one space apart, case unchanged:
   * "Try air - possibly unique" gives "Try air possibly unique", "Catcher's" gives "Catchers".
   */
  public static String removePunctuation(String text) {
    return text.replaceAll("[^A-Za-z\\s]", "").trim().replaceAll("\\s+", " ");
  }

  public static String[] splitClueIntoWordsWithoutPunctuation(String clue) {
    return removePunctuation(clue).split(" ");
  }
}
