/*
 * Exercises the WordNet lookups over the dictionary folder in the assets and checks that an
 * exported in-memory image answers the same as the folder. It also runs DeleteMe's main with
 * standard output captured.
 */
package com.velleren.crypcrosssolver.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.mit.jwi.RAMDictionary;
import edu.mit.jwi.item.POS;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

/** WordNet 3.0 as the build puts it into the assets. */
public class WordNetUtilsTest {

  private static final String WORDNET_DIR = "assets/wordnet/dict";

  @Test
  public void lookUpsOverAWordNetFolder() {
    WordNetUtils wordNet = new WordNetUtils(WORDNET_DIR);
    // Multi-word synonyms keep WordNet's underscore, so sea_rover counts nine characters and is
    // absent from the six-letter list, while the split synonyms include rover.
    assertTrue(wordNet.getSynonyms("buccaneer").contains("sea_rover"));
    assertTrue(wordNet.getSynonymsOfLength("buccaneer", 6).contains("pirate"));
    assertFalse(wordNet.getSynonymsOfLength("buccaneer", 6).contains("sea_rover"));
    assertTrue(wordNet.getSynonymsSplitIntoIndividualWords("buccaneer").contains("rover"));
    assertTrue(wordNet.getSynonyms("xyzzy").isEmpty());
    assertTrue(wordNet.getStems("americans").contains("american"));
    assertEquals(POS.VERB, wordNet.getMainPos("run"));
    // An empty word has no main part of speech and gives null.
    assertNull(wordNet.getMainPos(""));
    assertTrue(wordNet.isOnlyVerb("aggrieve"));
    assertFalse(wordNet.isOnlyVerb("run"));
    assertFalse(wordNet.isOnlyPartOfSpeech("xyzzy", POS.NOUN));
    assertTrue(wordNet.isWordPartOfSpeach("run", POS.NOUN));
    assertFalse(wordNet.isWordPartOfSpeach("aggrieve", POS.NOUN));
  }

  @Test
  public void exportedDictionaryImageLoadsFromOneStream() throws Exception {
    ByteArrayOutputStream image = new ByteArrayOutputStream();
    // RAMDictionary.export writes the whole dictionary to the byte stream, which the stream
    // constructor then loads.
    assertTrue(RAMDictionary.export(new File(WORDNET_DIR), image));
    WordNetUtils fromImage = new WordNetUtils(new ByteArrayInputStream(image.toByteArray()));
    WordNetUtils fromFolder = new WordNetUtils(WORDNET_DIR);
    assertEquals(fromFolder.getSynonyms("buccaneer"), fromImage.getSynonyms("buccaneer"));
    assertEquals(fromFolder.getStems("ran"), fromImage.getStems("ran"));
  }

  @Test
  public void deleteMePrintsTheSynonymsOfAggrieve() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    // Output goes to a buffer and is restored in finally, so later tests print normally even if
    // main throws.
    System.setOut(new PrintStream(out, true));
    try {
      DeleteMe.main(new String[0]);
    } finally {
      System.setOut(stdout);
    }
    assertTrue(out.toString(), out.toString().contains("wrong"));
  }
}
