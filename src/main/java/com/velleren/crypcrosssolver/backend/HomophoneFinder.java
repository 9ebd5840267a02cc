package com.velleren.crypcrosssolver.backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds candidate answers that are synonyms of one clue word and sound like a word whose synonyms
 * include another clue word.
 */
public class HomophoneFinder {

  /**
   * Compared by exact, case-sensitive equality with each single word produced by the clue split,
   * or with it and the word after it for a two-word entry.
   */
  private static final List<String> homophoneIdentifiers = Arrays.asList("hear", "pronounce",
      "pronounced", "said", "say", "sounds like");

  private WordNetUtils wordNetUtils;
  private Map<String, List<String>> homophones;

  /**
   * Constructor.
   * @param homophoneFileStream Stream from homophone file.
   */
  public HomophoneFinder(InputStream homophoneFileStream, WordNetUtils wordNetUtils) {
    this.wordNetUtils = wordNetUtils;
    populateMap(homophoneFileStream);
  }

  private void populateMap(InputStream homophoneFileStream) {
    // A word listed on more than one line keeps only its last list, because put replaces the
    // earlier entry.
    homophones =  new HashMap<String, List<String>>();

    BufferedReader in = new BufferedReader(new InputStreamReader(homophoneFileStream));
    String line;
    try {
      while ((line = in.readLine()) != null) {
        // Each line is read as "word = [a, b, c]", and the left side is used verbatim as the key.
        String[] split = line.split(" = ");
        String word = split[0];
        List<String> values = parseSetToStringOutput(split[1]);
        homophones.put(word, values);
      }
    } catch (IOException e) {
      System.out.println("Error parsing homophone file.");
      e.printStackTrace();
    }
  }

  /**
   * Drops the first and last character and splits on comma-space, e.g. "[hare, heir]" gives [hare,
   * heir]; "[]" gives one empty string. The returned list is fixed-size.
   */
  private List<String> parseSetToStringOutput(String input) {
    return Arrays.asList(input.substring(1, input.length() - 1).split(", "));
  }

  /**
   * Main logic of class.
   * Basic premise is we search for any synonyms of the clue (of the correct length) which are
   * pronounced the same as part of the clue (or a synonym of part of the clue).
   * @param clue The clue to search for homophones for.
   */
  public AnswersAndExplanations findHomonymsForClue(String clue, int answerLength) {
    AnswersAndExplanations answers = new AnswersAndExplanations();
    String[] words = ClueParsingUtils.splitClueIntoWordsWithoutPunctuation(clue);
    List<String> wordsAsList = Arrays.asList(words);
    for (String word: words) {
      Collection<String> synonyms = wordNetUtils.getSynonymsOfLength(word, answerLength);
      for (String synonym: synonyms) {
        if (homophones.containsKey(synonym)) {
          List<String> homophonesForWord = homophones.get(synonym);
          for (String homophoneForWord: homophonesForWord) {
            // Check if a word in the clue is pronounced the same as the answer.
            if (wordsAsList.contains(homophoneForWord))
              System.out.println("111 " + word + ": " + synonym + " = " + homophoneForWord);

            // Every clue word is tested, including the one that produced the synonym.
            Collection<String> synonymsOfHomophone = wordNetUtils.getSynonyms(homophoneForWord);
            for (String word2: words) {
              if (synonymsOfHomophone.contains(word2)) {
                List<String> explanations = new ArrayList<String>();
                explanations.add(word.toUpperCase() + " is a synonym of " + synonym.toUpperCase());
                explanations.add(word2.toUpperCase() + " is a synonym of "
                    + homophoneForWord.toUpperCase());
                explanations.add(synonym.toUpperCase() + " is a homophone of "
                    + homophoneForWord.toUpperCase());
                // Indicator words only add explanation lines; a match does not require one.
                for (String homophoneClueIdentifier : findHomophoneClueIdentifiers(words))
                  explanations.add(homophoneClueIdentifier.toUpperCase()
                      + " indicates this clue may contain a homophone.");
                answers.addExplanationForAnswer(synonym, new Explanation(ClueType.HOMOPHONE,
                    explanations));
              }
            }
          }
        }
      }
    }
    return answers;
  }

  /**
   * Keeps clue order and repeats a word or phrase each time it occurs.
   */
  private List<String> findHomophoneClueIdentifiers(String[] words) {
    List<String> identifiers = new ArrayList<String>();
    for (int i = 0; i < words.length; i++) {
      String word = words[i];
      if (homophoneIdentifiers.contains(word))
        identifiers.add(word);
      else if (i + 1 < words.length && homophoneIdentifiers.contains(word + " " + words[i + 1]))
        identifiers.add(word + " " + words[i + 1]);
    }
    return identifiers;
  }
}
