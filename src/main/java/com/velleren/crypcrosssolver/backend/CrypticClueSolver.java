/*
 * Finds candidate answers to a cryptic crossword clue by running eight wordplay strategies over
 * the punctuation-stripped clue and merging their results: container, reversal, anagram, hidden
 * word, deletion, acronym, homophone and double definition. A word list shared by all instances
 * filters most candidates to those matching the letter pattern. WordNet stems and synonyms supply
 * definitions and wordplay parts, and fixed indicator word lists add extra explanation sentences.
 * Each strategy builds its own AnswersAndExplanations, keyed by answer, with a clue type and
 * explanation sentences. The constructor must have run before any solving call, because every
 * pattern lookup reads the shared word list.
 */
package com.velleren.crypcrosssolver.backend;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class CrypticClueSolver {
  
  /**
   * Static and set only by the first constructor call, so later instances ignore their own word
   * list stream.
   */
  private static AllWords allWords;
  
  private final WordNetUtils wordNetUtils;
  private final Abbreviations abbreviations;
  private final HomophoneFinder homophoneFinder;
  
  /**
   * Entries are lower case and are matched exactly against lower-cased clue words.
   */
  private List<String> containerIndicators = Arrays.asList("contains", "hides", "in", "inside");
  /**
   * Matched against WordNet synonyms of each clue word's stems, not against the clue words
   * themselves.
   */
  private List<String> wordsIndicatingAcronym = Arrays.asList("start", "begin", "first", "top");
  /**
   * Filled during field initialisation, before the constructor body runs.
   */
  private Collection<String> deletionIndicators = loadDeletionIndicators();
  
  public CrypticClueSolver(InputStream wordListFileStream, String wordNetDir, InputStream homophoneFileStream) {
    if (allWords == null) {
      allWords = new AllWords(wordListFileStream);
    }
    // Must be built before the homophone finder, which takes it as a dependency.
    wordNetUtils = new WordNetUtils(wordNetDir);
    abbreviations = new Abbreviations();
    homophoneFinder = new HomophoneFinder(homophoneFileStream, wordNetUtils);
  }
  
  public List<String> listWordsMatchingPattern(String pattern) {
    return allWords.getWordsMatchingPattern(pattern);
  }
  
  /**
   * Strategies run in a fixed order and are merged with putAll; how an answer found by two
   * strategies combines depends on AnswersAndExplanations.putAll. The homophone and
   * double-definition strategies do not get the pattern list, so only the answer length limits
   * their results.
   */
  public AnswersAndExplanations generateAnswersAndExplanations(String clue, int answerLength, String pattern) {
    
    // Looked up once and shared by the five pattern-based strategies.
    final List<String> wordsMatchingPattern = allWords.getWordsMatchingPattern(pattern);
    String cleanClue = ClueParsingUtils.removePunctuation(clue);
    
    AnswersAndExplanations containerAnswers = generateContainerAnswers(cleanClue, answerLength, wordsMatchingPattern);
    AnswersAndExplanations reversalAnswers = generateReversalAnswers(cleanClue, answerLength, wordsMatchingPattern);
    AnswersAndExplanations anagramAnswers = generateAnagramAnswers(cleanClue, answerLength, wordsMatchingPattern);
    AnswersAndExplanations hiddenAnswers = generateHiddenAnswers(cleanClue, answerLength, wordsMatchingPattern);
    AnswersAndExplanations deletionAnswers = generateDeletionAnswers(cleanClue, answerLength, wordsMatchingPattern);
    AnswersAndExplanations acronymAnswers = generateAcronymAnswers(cleanClue, answerLength, wordsMatchingPattern);
    AnswersAndExplanations homophoneAnswers = homophoneFinder.findHomonymsForClue(cleanClue, answerLength);
    AnswersAndExplanations doubleDefinitionAnswers = generateDoubleDefinitionAnswers(cleanClue, answerLength);
    
    AnswersAndExplanations answerMap = new AnswersAndExplanations();
    answerMap.putAll(containerAnswers);
    answerMap.putAll(reversalAnswers);
    answerMap.putAll(anagramAnswers);
    answerMap.putAll(hiddenAnswers);
    answerMap.putAll(deletionAnswers);
    answerMap.putAll(acronymAnswers);
    answerMap.putAll(homophoneAnswers);
    answerMap.putAll(doubleDefinitionAnswers);
    return answerMap;
  }

  /**
   * For each container indicator, takes the word before it as the inner part and the word after it
   * as the outer part. It then inserts each abbreviation of the inner word inside each WordNet
   * synonym of the outer word, and keeps the results found in the pattern list.
   */
  private AnswersAndExplanations generateContainerAnswers(String clue, int answerLength, List<String> wordsMatchingPattern) {
    AnswersAndExplanations answers = new AnswersAndExplanations();
    String[] words = ClueParsingUtils.removePunctuation(clue).split(" ");
    
    // Loop round each word in the clue, looking for a container indicator
    for (int wordIndex = 1; wordIndex < words.length - 1; wordIndex++) {
      
      // The loop runs from 1 to length-2, so both neighbours exist; an indicator that is the first
      // or last word is never used.
      String word = words[wordIndex];
      String wordLowerCase = word.toLowerCase();

      String outerWord = null;
      String innerWord = null;
      // innerWord stays null unless this word is an indicator, and that is what gates the work
      // below.
      if (isContainerIndicatorWord(wordLowerCase)) {
        outerWord = words[wordIndex + 1].toLowerCase();
        innerWord = words[wordIndex - 1].toLowerCase();
      }
      if (innerWord != null) {
        List<String> abbreviationsForInnerWord = abbreviations.getAbbreviationsForWord(innerWord);
        List<String> abbreviationsForOuterWord = abbreviations.getAbbreviationsForWord(outerWord);
        List<String> synonymsOfInnerWord = new ArrayList<>();
        // Synonyms are gathered through stems, so an inflected clue word still reaches its base
        // form's synonyms.
        for (String stem: wordNetUtils.getStems(innerWord)) {
          synonymsOfInnerWord.addAll(wordNetUtils.getSynonyms(stem));
        }
        List<String> synonymsOfOuterWord = new ArrayList<>();
        for (String stem: wordNetUtils.getStems(outerWord)) {
          synonymsOfOuterWord.addAll(wordNetUtils.getSynonyms(stem));
        }
        for (String abbreviationForInnerWord: abbreviationsForInnerWord) {
          for (String abbreviationForOuterWord: abbreviationsForOuterWord) {
          }
          for (String synonymOfOuterWord: synonymsOfOuterWord) {
            // Insertion adds letters without removing any, so the two lengths must sum to the
            // answer length exactly.
            if (abbreviationForInnerWord.length() + synonymOfOuterWord.length() == answerLength) {
              // Splits the synonym after 1 to length-2 letters, so at least one outer letter comes
              // before the insert and at least two come after. For example, "bead" is split as
              // b|ead and be|ad.
              for (int charIndex = 1; charIndex < synonymOfOuterWord.length() - 1; charIndex++) {
                String combinedWord = synonymOfOuterWord.substring(0, charIndex) + abbreviationForInnerWord + synonymOfOuterWord.substring(charIndex);
                if (wordsMatchingPattern.contains(combinedWord)) {
                  String explanation1 =
                      innerWord.toUpperCase() + " can be abbreviated to "                + abbreviationForInnerWord.toUpperCase() + ". " +
                      synonymOfOuterWord.toUpperCase() + " is a synonym of "         + outerWord.toUpperCase() + ". " +
                      abbreviationForInnerWord.toUpperCase() + " can be inserted into " + synonymOfOuterWord.toUpperCase() + " to spell " + combinedWord.toUpperCase();
                  List<String> explanations = new ArrayList<>();
                  explanations.add(explanation1);
                  // Lists every container indicator in the whole clue, not only the one at
                  // wordIndex.
                  for (String containerIndicator: getContainerIndicators(words)) {
                    String explanation2 = containerIndicator.toUpperCase() + " indicates this is a \"container\" clue.";
                    explanations.add(explanation2);
                  }
                  answers.addExplanationForAnswer(combinedWord, ClueType.CONTAINER, explanations);
                }
              }
            }
          }
        }
      }
    }
    
    return answers;
  }
  
  private boolean isContainerIndicatorWord(String word) {
    return containerIndicators.contains(word);
  }
  
  /**
   * An indicator that appears twice in the clue is returned twice.
   */
  private List<String> getContainerIndicators(String[] words) {
    List<String> matchingContainerIndicators = new ArrayList<>();
    for (String word: words) {
      word = word.toLowerCase();
      if (containerIndicators.contains(word)) {
        matchingContainerIndicators.add(word);
      }
    }
    return matchingContainerIndicators;
  }
  
  /**
   * Slides a window of answerLength consecutive words over the clue and takes each word's first
   * letter. For example, a 6-word clue with answer length 3 gives start indices 0 to 3, which is
   * four windows. If the clue has fewer words than the answer length, the loop never runs.
   */
  private AnswersAndExplanations generateAcronymAnswers(String clue, int answerLength, List<String> wordsMatchingPattern) {
    AnswersAndExplanations answers = new AnswersAndExplanations();
    String[] words = ClueParsingUtils.removePunctuation(clue).split(" ");
    
    for (int i = 0; i < words.length - answerLength + 1; i++) {
      String acronym = getAcronym(words, i, i + answerLength);
      if (wordsMatchingPattern.contains(acronym)) {
        
        String explanation1 = acronym.toUpperCase() + " is an acronym of " + getPhraseWithinClue(words, i, i + answerLength).toUpperCase() + ".";
        List<String> explanations = new ArrayList<>();
        explanations.add(explanation1);
        
        // Adds a line for each clue word that is a WordNet synonym of the acronym, since that word
        // can serve as the definition.
        for (String word: words) {
          String wordLowerCase = word.toLowerCase();
          for (String synonym: wordNetUtils.getSynonyms(acronym)) {
            if (synonym.equals(wordLowerCase)) {
              String explanation2 = word.toUpperCase() + " is a synonym of " + acronym.toUpperCase() + ".";
              explanations.add(explanation2);
            }
          }
        }
        
        for (String acronymIndicator: findWordsIndicatingAcronym(words)) {
          String explanation3 = acronymIndicator.toUpperCase() + " indicates the clue may contain an acronym.";
          explanations.add(explanation3);
        }
        
        answers.addExplanationForAnswer(acronym, ClueType.ACRONYM, explanations);
      }
    }
    
    return answers;
  }
  
  /**
   * Takes charAt(0) of every word in the range, so an empty token from a double space throws
   * StringIndexOutOfBoundsException.
   */
  private String getAcronym(String[] words, int startWordIndex, int endWordIndex) {
    String acronym = "";
    for (int i = startWordIndex; i < endWordIndex; i++) {
      acronym += String.valueOf(words[i].charAt(0)).toLowerCase();
    }
    return acronym;
  }
  
  /**
   * Joins with single spaces and keeps the clue's original case.
   */
  private String getPhraseWithinClue(String[] words, int startWordIndex, int endWordIndex) {
    String phrase = "";
    for (int i = startWordIndex; i < endWordIndex; i++) {
      if (!phrase.isEmpty()) phrase += " ";
      phrase += words[i];
    }
    return phrase;
  }
  
  /**
   * Adds the clue word itself, in its original case, when any synonym of any of its stems is an
   * acronym indicator; the HashSet removes duplicates.
   */
  private Collection<String> findWordsIndicatingAcronym(String[] words) {
    Collection<String> matchingAcronymIndicators = new HashSet<>();
    for (String word: words) {
      Collection<String> stems = wordNetUtils.getStems(word.toLowerCase());
      for (String stem: stems) {
        for (String synonym: wordNetUtils.getSynonyms(stem)) {
          if (wordsIndicatingAcronym.contains(synonym)) {
            matchingAcronymIndicators.add(word);
          }
        }
      }
    }
    return matchingAcronymIndicators;
  }
  
  /**
   * Treats one clue word, or its same-length synonym, as the answer, and another word, or its
   * synonym one letter longer, as the word to shorten. It records a match when one letter can be
   * dropped from the longer word to give the answer. For example, answer "cat" and longer word
   * "cart": removing index 2 gives "cat".
   */
  private AnswersAndExplanations generateDeletionAnswers(String clue, int answerLength, List<String> wordsMatchingPattern) {
    
    AnswersAndExplanations answers = new AnswersAndExplanations();
    String[] words = ClueParsingUtils.removePunctuation(clue).split(" ");
   
    for (String firstWord: words) {
      firstWord = firstWord.toLowerCase();
      // The returned collection is added to, so it must be modifiable.
      Collection<String> synonymsOfLength = wordNetUtils.getSynonymsOfLength(firstWord, answerLength);
      if (firstWord.length() == answerLength) {
          synonymsOfLength.add(firstWord);
      }
      for (String possibleAnswer: synonymsOfLength) {
        for (String secondWord: words) {
          // firstWord is lower-cased but secondWord is not, hence the case-insensitive comparison.
          if (!secondWord.equalsIgnoreCase(firstWord)) {
            Collection<String> synonymsOfSecondWord = wordNetUtils.getSynonymsOfLength(secondWord, answerLength + 1);
            if (secondWord.length() == answerLength + 1) {
              synonymsOfSecondWord.add(secondWord);
            }
            for (String synonymOfSecondWord: synonymsOfSecondWord) {
              // The pattern check depends only on possibleAnswer, yet it is repeated for every
              // synonym of the second word.
              if (wordsMatchingPattern.contains(possibleAnswer) && doesDeletingLetterProduceWord(synonymOfSecondWord, possibleAnswer)) {
                                                List<String> explanations = new ArrayList<>();
                String explanation1 = possibleAnswer.toUpperCase() + " is a synonym of " + firstWord.toUpperCase() + ".";
                String explanation2;
                // Uses the shorter wording when the longer word is the clue word itself rather
                // than a synonym of it.
                if (!synonymOfSecondWord.equals(secondWord)) {
                  explanation2 = synonymOfSecondWord.toUpperCase() + " is a synonym of " + secondWord.toUpperCase() + ", which is " + possibleAnswer.toUpperCase() + " with an extra letter.";
                } else {
                  explanation2 = synonymOfSecondWord.toUpperCase() + " is " + possibleAnswer.toUpperCase() + " with an extra letter.";
                }
                explanations.add(explanation1);
                explanations.add(explanation2);
                for (String deletionIndicator: getDeletionIndicators(words)) {
                  String explanation = deletionIndicator.toUpperCase() + " indicates one or more letters are to be deleted from " + synonymOfSecondWord.toUpperCase() + ".";
                  explanations.add(explanation);
                }
                answers.addExplanationForAnswer(possibleAnswer, ClueType.DELETION, explanations);
              }
            }
          }
        }
      }
    }
    
    return answers;
  }
  
  private Collection<String> loadDeletionIndicators() {
    return Arrays.asList("shortly", "abridged", "cut", "gutted", "losing", "capital", "skimmed", "tailless");
  }
  
  private List<String> getDeletionIndicators(String[] words) {
    List<String> matchingDeletionIndicators = new ArrayList<>();
    for (String word: words) {
      word = word.toLowerCase();
      if (deletionIndicators.contains(word)) {
        matchingDeletionIndicators.add(word);
      }
    }
    return matchingDeletionIndicators;
  }
  
  /**
   * Returns true when smallerWord is a prefix or suffix of largerWord, or when removing one
   * interior character (index 1 to length-2) leaves a string that contains it. The method does not
   * check lengths; callers pass a largerWord one letter longer.
   */
  private boolean doesDeletingLetterProduceWord(String largerWord, String smallerWord) {
    if (!largerWord.startsWith(smallerWord) && !largerWord.endsWith(smallerWord)) {
      for (int i = 1; i < largerWord.length() - 1; i++) {
        String largerWordWithCharRemoved = largerWord.substring(0, i) + largerWord.substring(i + 1);
        if (largerWordWithCharRemoved.contains(smallerWord)) {
           return true;
        }
      }
      return false;
    }
    return true;
  }
  
  /**
   * Reverses the whole clue, drops spaces and slides a window of the answer length over the
   * result. For example, "top dog" becomes "godpot", and the 3-letter windows are god, odp, dpo
   * and pot. A clue shorter than the answer gives a negative limit and no iterations.
   */
  private AnswersAndExplanations generateReversalAnswers(String clue, int answerLength, List<String> wordsMatchingPattern) {
    AnswersAndExplanations answers = new AnswersAndExplanations();
    String clueReversed = new StringBuilder(ClueParsingUtils.removePunctuation(clue)).reverse().toString().replace(" ", "");
    int maxSearchStartPos = clueReversed.length() - answerLength;
    for (int i = 0; i <= maxSearchStartPos; i++) {
      String substring = clueReversed.substring(i, i + answerLength);
      if (wordsMatchingPattern.contains(substring)) {
        // Turned back to its forward spelling so the clue words holding it can be located.
        String substringReversed = new StringBuffer(substring).reverse().toString();
        String explanation = substring + " can be found spelt backwards in " + getWordsContainingHiddenWord(clue, substringReversed).toUpperCase();
        answers.addExplanationForAnswer(substring, ClueType.REVERSAL, explanation);
      }
    }
    return answers;
  }
  
  /**
   * For each ordered pair of distinct, non-empty clue words, looks for individual-word synonyms of
   * the answer length that both words share and that equal neither clue word. Each pair is visited
   * in both orders, so a match is added twice; the effect depends on addExplanationForAnswer.
   */
  private AnswersAndExplanations generateDoubleDefinitionAnswers(String clue, int answerLength) {
    
    AnswersAndExplanations answers = new AnswersAndExplanations();
    String[] words = clue.split(" ");
   
    for (String firstWord: words) {
      if (!firstWord.isEmpty()) {
        List<String> firstWordSynonyms = wordNetUtils.getSynonymsSplitIntoIndividualWords(firstWord);
        
        for (String secondWord: words) {
          if (!secondWord.isEmpty() && !secondWord.equals(firstWord)) {
            List<String> secondWordSynonyms = wordNetUtils.getSynonymsSplitIntoIndividualWords(secondWord);
            
            // Check for a word which is a synonym of both
            for (String secondWordSynonym: secondWordSynonyms) {
              // Excluding the clue words stops a word that merely appears in both synonym lists
              // from being offered as its own answer.
              if (secondWordSynonym.length() == answerLength && firstWordSynonyms.contains(secondWordSynonym) && !secondWordSynonym.equalsIgnoreCase(secondWord) && !secondWordSynonym.equalsIgnoreCase(firstWord)) {
                String explanation = secondWordSynonym + " is a synonym of " + firstWord.toUpperCase() + " and " + secondWord.toUpperCase();
                answers.addExplanationForAnswer(secondWordSynonym, ClueType.DOUBLE_DEFINITION, explanation);
              }
            }
          }
        }
      }
    }
    
    return answers;
  }
  
  /**
   * Scans the whole pattern list for words that occur in the clue with spaces removed, but not as
   * a whole clue word. The match is case-sensitive, since the clue is not lower-cased here.
   */
  private AnswersAndExplanations generateHiddenAnswers(String clue, int answerLength, List<String> wordsMatchingPattern) {
    AnswersAndExplanations answers = new AnswersAndExplanations();
    String[] words = clue.split(" ");
    String clueWithNoSpaces = clue.replace(" ", "");
    for (String answer: wordsMatchingPattern) {
      if (answer.length() == answerLength && clueWithNoSpaces.contains(answer)) {
        
        // Check if answer appears in clue as an individual word. If so, don't include it
        boolean answerAppearsInClueAsSingleWord = false;
        for (String word: words) {
          if (answer.equalsIgnoreCase(word)) {
            answerAppearsInClueAsSingleWord = true;
            break;
          }
        }
        if (!answerAppearsInClueAsSingleWord) {
          String wordsContainingHiddenWord = getWordsContainingHiddenWord(clue, answer);
          String explanation1 = "The text " + wordsContainingHiddenWord.toUpperCase() + " contains the word " + answer.toUpperCase() + ".";
          List<String> explanations = new ArrayList<>();
          explanations.add(explanation1);
          // Adds a line for each clue word that is a synonym of the hidden answer, marking a
          // likely definition.
          for (String synonymOfAnswer: wordNetUtils.getSynonymsSplitIntoIndividualWords(answer)) {
            for (String word: words) {
              if (synonymOfAnswer.equalsIgnoreCase(word)) {
                explanations.add(word.toUpperCase() + " is a synonym of " + answer.toUpperCase() + ".");
              }
            }
          }
          answers.addExplanationForAnswer(answer, ClueType.HIDDEN, explanations);
        }
      }
    }
    return answers;
  }
  
  /**
   * Finds the clue text to show for a hidden word. It first tries a single word that contains it,
   * then a pair of adjacent words where the end of one starts it and the start of the next
   * finishes it, and otherwise returns the whole clue. For example, "tend" in "cat end": j=1 takes
   * "t", and then "end" completes it.
   */
  private String getWordsContainingHiddenWord(String clue, String hiddenWord) {
    String lowerHiddenWord = hiddenWord.toLowerCase();
    String[] words = clue.split(" ");
    
    // Look for single word containing hiddenWord
    for (String word: words) {
      if (word.contains(lowerHiddenWord)) {
        return word;
      }
    }
    
    // Look for two word phrase containing hidden word
    for (int i = 0; i < words.length - 1; i++) {
      int wordLength = words[i].length();
      // Takes the last j letters of the word, from one letter up to all but the first, never the
      // whole word.
      for (int j = 1; j < wordLength; j++) {
        String start = words[i].substring(wordLength - j);
        if (lowerHiddenWord.startsWith(start)) {
          int nextWordIndex = i + 1;
          try {
            // Throws when the next word is shorter than the remaining letters; the empty catch
            // skips to the next, longer start.
            String end = words[nextWordIndex].substring(0, lowerHiddenWord.length() - start.length());
            if (lowerHiddenWord.endsWith(end)) {
              return words[i] + " " + words[i + 1];
            }
          } catch (StringIndexOutOfBoundsException ex) {
            
          }
        }
      }
    }

    return clue;
  }
  
  /**
   * Tries single words of exactly the answer length, and runs of consecutive words that start with
   * a shorter word and grow until their combined length reaches the answer length. For example,
   * with answer length 6, "dog" + "act" gives "dogact", which is then checked for anagrams.
   */
  private AnswersAndExplanations generateAnagramAnswers(String clue, int answerLength, List<String> wordsMatchingPattern) {
    AnswersAndExplanations answersAndExplanations = new AnswersAndExplanations();
    String[] words = clue.split(" ");
    
    // Loop through words in clue, looking for anagrams
    for (int i = 0; i < words.length; i++) {
      String word = words[i];
      // A word longer than the answer length starts no candidate.
      if (word.length() == answerLength) {
        // Look for a single-word anagram 
        List<String> anagrams = AnagramUtils.listAnagrams(wordsMatchingPattern, word);
        for (String anagram: anagrams) {
          answersAndExplanations.addExplanationForAnswer(anagram, ClueType.ANAGRAM,
              word.toUpperCase() + " is an anagram of " + anagram.toUpperCase());
        }
      }
      
      // Look for a two or more word anagram
      if (word.length() < answerLength) {
        String concatenatedAnagram = word;
        String concatenatedAnagramWithSpaces = word;
        for (int j = i + 1; j < words.length; j++) {
          concatenatedAnagram += words[j];
          concatenatedAnagramWithSpaces += " " + words[j];
          if (concatenatedAnagram.length() == answerLength) {
            List<String> anagrams = AnagramUtils.listAnagrams(wordsMatchingPattern, concatenatedAnagram);
            for (String anagram: anagrams) {
              answersAndExplanations.addExplanationForAnswer(anagram, ClueType.ANAGRAM,
                  concatenatedAnagramWithSpaces.toUpperCase() + " is an anagram of " + anagram.toUpperCase());
            }
          } else if (concatenatedAnagram.length() > answerLength) {
            // Concatenation has got bigger than the answer that we're looking for, so stop looking 
            break;
          }
        }
      }
    }
    return answersAndExplanations;
  }
  
}
