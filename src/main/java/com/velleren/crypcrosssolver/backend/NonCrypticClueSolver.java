package com.velleren.crypcrosssolver.backend;

import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Searches for obvious answers to clues without any apparent cryptic element.
 */
public class NonCrypticClueSolver {

  private AllWords allWords;
  private WordNetUtils wordNetUtils;

  /**
   * Every construction loads the full word list from the stream and opens WordNet from the
   * directory.
   */
  public NonCrypticClueSolver(InputStream is, String wordNetDir) {
    if (allWords == null)
      allWords = new AllWords(is);
    wordNetUtils = new WordNetUtils(wordNetDir);
  }

  /**
   * Generates any potential obvious answers to 'clue'.
   *
   * @param clue The clue.
   * @param length Length of answer.
   * @param letterPattern Letter pattern of answer (contains '?' for blank spaces, which
   *                      must be replaced by a letter).
   * @return Set of answers to clue which match pattern and length.
   */
  public Set<String> generateAnswers(String clue, int length, String letterPattern) {

    List<String> wordsMatchingPattern = allWords.getWordsMatchingPattern(letterPattern);
    Set<String> answers = new HashSet<String>();

    // Only a clue with no space gets answers; a clue of several words returns an empty set.
    if (clue.indexOf(' ') == -1)
      answers.addAll(generateAnswersForOneWordClues(clue, wordsMatchingPattern));

    return answers;
  }

  /**
   * Finds answers for one word clues.
   * @param clue The clue.
   * @param wordsMatchingPattern Words in dictionary which match clue length and letter pattern.
   * @return Any answers.
   */
  private Set<String> generateAnswersForOneWordClues(String clue, List<String> wordsMatchingPattern) {
    Set<String> answers = new HashSet<String>();
    // Obvious synonyms
    List<String> synonymsOfClue = wordNetUtils.getSynonymsSplitIntoIndividualWords(clue);
    for (String synonym: synonymsOfClue) {
      // equals is case-sensitive, so a capitalised clue does not exclude its lower-case lemma.
      // Compound synonyms arrive split into parts, so a single part can still match.
      if (!synonym.equals(clue) && wordsMatchingPattern.contains(synonym))
        answers.add(synonym);
    }
    return answers;
  }
}
