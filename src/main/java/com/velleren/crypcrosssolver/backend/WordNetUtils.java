package com.velleren.crypcrosssolver.backend;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.IDictionary;
import edu.mit.jwi.RAMDictionary;
import edu.mit.jwi.item.IIndexWord;
import edu.mit.jwi.item.ISynset;
import edu.mit.jwi.item.ISynsetID;
import edu.mit.jwi.item.IWord;
import edu.mit.jwi.item.IWordID;
import edu.mit.jwi.item.POS;
import edu.mit.jwi.morph.WordnetStemmer;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Utilities using WordNet.
 * e.g. getting synonyms of words.
 */
public class WordNetUtils {

  /**
   * Synonym lookup and the stemmer share this one dictionary. Each constructor loads it before
   * building the stemmer.
   */
  private final IDictionary dict;
  private final WordnetStemmer wordStemmer;

  public WordNetUtils(String wordNetDir) {
    dict = loadDict(wordNetDir);
    wordStemmer = new WordnetStemmer(dict);
  }

  /**
   * Reads the whole dictionary from one stream into memory instead of a WordNet directory.
   */
  public WordNetUtils(InputStream is) {
    dict = loadSingleFileDict(is);
    wordStemmer = new WordnetStemmer(dict);
  }

  /**
   * Loads dictionary from single file, not wordnet folder.
   * @param is InputStream of single file.
   * @return IDictionary.
   */
  private IDictionary loadSingleFileDict(InputStream is) {
    IDictionary dict;
    // An IOException is printed and null is returned; no exception reaches the constructor.
    try {
      dict = new RAMDictionary(() -> is);
      dict.open();
    } catch (IOException e) {
      System.out.println("Error loading single file dictionary.");
      dict = null;
    }
    return dict;
  }

  /**
   * @param dir Directory of WordNet
   * @return WordNet dictionary.
   */
  private static IDictionary loadDict(String dir) {
    URL url = null;
    try {
      // A "file" URL with no host points at the local WordNet directory. Open and URL errors are
      // only printed, so construction still completes.
      url = new URL("file", null, dir);
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }
    IDictionary dict = new Dictionary(url);
    try {
      dict.open();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return dict;
  }

  /**
   * Uses dictionary to return synonyms of word.
   * @param indexWord The word to search for.
   * @return The collection of synonyms.
   */
  public Collection<String> getSynonyms(String indexWord) {
    // Merges every part of speech; the set drops lemmas found under more than one.
    Collection<String> synonyms = new HashSet<String>();
    for (POS pos: POS.values())
      synonyms.addAll(getSynonyms(indexWord, pos));
    return synonyms;
  }

  /**
   * An unknown word and a lookup exception both return an empty immutable list, so callers must
   * copy it before adding.
   */
  public Collection<String> getSynonyms(String indexWord, POS pos) {
    IIndexWord idxWord = null;
    try {
      idxWord = dict.getIndexWord(indexWord, pos);
    } catch (Exception e) {
      System.out.println("Exception getting synonyms for '" + indexWord + "'");
      e.printStackTrace();
      return Collections.emptyList();
    }
    if (idxWord == null)
      return Collections.emptyList();
    Collection<String> synonyms = new HashSet<String>();
    for (IWordID wordID : idxWord.getWordIDs()) {
      IWord word = dict.getWord(wordID);

      ISynset synset = word.getSynset();
      // Lemmas keep WordNet's underscores for multi-word entries.
      for (IWord w : synset.getWords()) {
        synonyms.add(w.getLemma());

        // Some words aren't in the same synset but may be related. These are included.
        List<ISynsetID> relatedSynsets = synset.getRelatedSynsets();
        for (ISynsetID relatedSynsetId : relatedSynsets) {
          ISynset synset2 = dict.getSynset(relatedSynsetId);
          for (IWord w2 : synset2.getWords()) {
            synonyms.add(w2.getLemma());
          }
        }
      }
    }
    return synonyms;
  }

  public List<String> getSynonymsSplitIntoIndividualWords(String word) {
    // A list, not a set, so a part found in several synonyms is added once per occurrence.
    List<String> synonyms = new ArrayList<String>();
    for (POS pos: POS.values()) {
      Collection<String> synonymsForPos = getSynonyms(word, pos);
      for (String synonym: synonymsForPos) {
        // Split compound word synonyms into component words.
        String[] splitSynonym = synonym.split("_");
        for (String s: splitSynonym)
          synonyms.add(s);
      }
    }
    return synonyms;
  }

  /**
   * Gets the most common part of speech of a word.
   * @param word The word to search for.
   * @return The most common part of speech of a word.
   */
  public POS getMainPos(String word) {
    // Returns null for an empty word and for a word with no entry in any part of speech.
    if (word.length() == 0)
      return null;
    POS mainPos = null;
    // Any count beats the starting value, so the first part of speech found always sets it. On a
    // tie, the earlier value in POS.values() order is kept.
    int mostDefinitionsForPos = Integer.MIN_VALUE;
    // Resolution of return value is only as good as possible Pos values of WordNet.
    for (POS pos: POS.values()) {
      IIndexWord idxWord = dict.getIndexWord(word, pos);
      if (idxWord != null) {
        // The number of senses stands in for how common the part of speech is.
        int numDefinitionsForPos = idxWord.getWordIDs().size();
        if (numDefinitionsForPos > mostDefinitionsForPos) {
          mostDefinitionsForPos = numDefinitionsForPos;
          mainPos = pos;
        }
      }
    }
    return mainPos;
  }

  /**
   * @param word The word to check.
   * @return true iff the word is only a verb.
   */
  public boolean isOnlyVerb(String word) {
    return isOnlyPartOfSpeech(word, POS.VERB);
  }

  /**
   * @param word The word to check.
   * @param pos The part of speech.
   * @return true iff the word is only 'pos'.
   */
  public boolean isOnlyPartOfSpeech(String word, POS pos) {
    // True only when the word has an entry for pos and none for any other part of speech.
    if (word.length() == 0)
      return false;
    IIndexWord idxWord = dict.getIndexWord(word, pos);
    if (idxWord == null)
      return false;
    for (POS val: POS.values()) {
      if (val != pos) {
        IIndexWord posIdx = dict.getIndexWord(word, val);
        if (posIdx != null)
          return false;
      }
    }
    return true;
  }

  /**
   * @param word The word to check.
   * @param pos The part of speech.
   * @return true iff the word is 'pos'.
   */
  public boolean isWordPartOfSpeach(String word, POS pos) {
    if (word.length() == 0)
      return false;
    IIndexWord idxWord = dict.getIndexWord(word, pos);
    if (idxWord == null)
      return false;
    else
      return true;
  }

  /**
   * @param firstWord A word in the clue.
   * @param answerLength The length of the answer.
   * @return All synonyms of firstWord which are the same length as the answer.
   */
  public Collection<String> getSynonymsOfLength(String firstWord, int answerLength) {
    Set<String> synonymsOfLength = new HashSet<String>();
    for (POS pos: POS.values()) {
      Collection<String> synonyms = getSynonyms(firstWord, pos);
      for (String synonym : synonyms) {
        // Length counts the raw lemma, underscores included, e.g. "sea_rover" has length 9.
        if (synonym.length() == answerLength)
          synonymsOfLength.add(synonym);
      }
    }
    return synonymsOfLength;
  }

  /**
   * @param word The word to find stems for.
   * @return Stems of the word (e.g. "american" is the stem of "americans").
   */
  public Collection<String> getStems(String word) {
    Set<String> stems = new HashSet<String>();
    // Stems found for any part of speech are merged, and the set removes duplicates.
    for (POS pos: POS.values())
      stems.addAll(wordStemmer.findStems(word, pos));
    return stems;
  }

}
