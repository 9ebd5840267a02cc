/*
 * Checks the cryptic solver's generators through generateAnswersAndExplanations and the
 * explanation lines each clue type yields. One solver, built from asset files read relative to the
 * working directory, serves every test. The explanations helper runs a clue with an all-'?'
 * pattern as long as the answer, asserts the answer is present and keeps only the lines of the
 * wanted clue type.
 */
package com.velleren.crypcrosssolver.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The generators through generateAnswersAndExplanations, over the app's own word list, WordNet and
 * homophone assets as the build makes them.
 */
public class CrypticClueSolverTest {

  /**
   * Set once by loadSolver before any test runs and shared by all of them.
   */
  private static CrypticClueSolver solver;

  @BeforeClass
  public static void loadSolver() throws Exception {
    solver = new CrypticClueSolver(new FileInputStream("assets/allwords.txt"), "assets/wordnet/dict",
        new FileInputStream("assets/homophones.txt"));
  }

  @Test
  public void punctuationIsDroppedBeforeTheGeneratorsRun() {
    assertEquals(Arrays.asList("TRY AIR is an anagram of RARITY"),
        explanations("Try air - possibly unique", "rarity", ClueType.ANAGRAM));
    // The acronym generator takes the first letter of every word, so no word may be left empty.
    solver.generateAnswersAndExplanations("Try air - possibly unique", 3, "???");
    // The apostrophe in Catcher's is removed, so HERS is found inside the joined text CATCHERS.
    assertEquals(Arrays.asList("The text CATCHERS contains the word HERS."),
        explanations("Catcher's endless secret incantation", "hers", ClueType.HIDDEN));
  }

  @Test
  public void doubleDefinitionsAreGenerated() {
    assertTrue(explanations("Strain sieve", "screen", ClueType.DOUBLE_DEFINITION)
        .contains("screen is a synonym of STRAIN and SIEVE"));
    // A capitalised clue word is not its own answer.
    assertFalse(solver.generateAnswersAndExplanations("Star whiz", 4, "????").getAnswers().contains("star"));
  }

  @Test
  public void anagramsIncludeCapitalisedWordListEntries() {
    // Only Paris is expected: pairs, which is the clue word apart from case, is not returned,
    // while the capitalised entry is kept.
    assertEquals(Arrays.asList("Paris"), AnagramUtils.listAnagrams(Arrays.asList("Paris", "pairs"), "Pairs"));
  }

  @Test
  public void deletionTakesTwoDifferentWordsAndOneExtraLetter() {
    // A capitalised word is not paired with itself.
    assertFalse(solver.generateAnswersAndExplanations("Star", 4, "????").getAnswers().contains("whiz"));
    // WHIZ must not be explained as itself plus an extra letter.
    assertFalse(explanations("star whiz", "whiz", ClueType.DELETION).contains("WHIZ is WHIZ with an extra letter."));
    // STARLIGHT is five letters longer than STAR, more than the one extra letter a deletion takes.
    assertFalse(solver.generateAnswersAndExplanations("star starlight", 4, "????").getAnswers().contains("star"));
  }

  @Test
  public void homophoneIsFoundAndExplained() {
    // The lines come in this order: each clue word's synonym, the homophone link, then the
    // indicator word.
    assertEquals(Arrays.asList("CUT is a synonym of STEAK", "BET is a synonym of STAKE",
        "STEAK is a homophone of STAKE", "PRONOUNCED indicates this clue may contain a homophone."),
        explanations("Cut of meat, bet it's pronounced", "steak", ClueType.HOMOPHONE));
  }

  @Test
  public void containerInsertsAnAbbreviation() {
    assertEquals(Arrays.asList("HELIUM can be abbreviated to HE. CORE is a synonym of NUCLEUS. HE can be inserted into CORE to spell COHERE",
        "IN indicates this is a \"container\" clue."),
        explanations("Bind helium in nucleus", "cohere", ClueType.CONTAINER));
  }

  @Test
  public void reversalHiddenDeletionAndAcronymAnswersAreFound() {
    // DEFT is read backwards across the boundary between EFFICIENT and FEDERAL, and the answer
    // stays lower case in the line.
    assertEquals(Arrays.asList("deft can be found spelt backwards in EFFICIENT FEDERAL"),
        explanations("Skilful backing in efficient federal government", "deft", ClueType.REVERSAL));
    assertTrue(explanations("Pixie hides in belfry", "elf", ClueType.HIDDEN)
        .contains("The text BELFRY contains the word ELF."));
    assertTrue(explanations("Begin shortly to find film idol", "star", ClueType.DELETION)
        .contains("SHORTLY indicates one or more letters are to be deleted from START."));
    assertTrue(explanations("Los Angeles guy starts to loiter", "lag", ClueType.ACRONYM)
        .contains("LAG is an acronym of LOS ANGELES GUY."));
  }

  @Test
  public void patternFixesLettersAndLength() {
    // Matching ignores case, and the words come back lower case and in alphabetical order.
    assertEquals(Arrays.asList("cat", "cot", "cut"), solver.listWordsMatchingPattern("C?T"));
    for (String word : solver.listWordsMatchingPattern("????")) {
      assertEquals(4, word.length());
    }
    // A fixed letter filters answers: r?r??? keeps RARITY and s????? drops it.
    assertTrue(solver.generateAnswersAndExplanations("Try air - possibly unique", 6, "r?r???").getAnswers().contains("rarity"));
    assertFalse(solver.generateAnswersAndExplanations("Try air - possibly unique", 6, "s?????").getAnswers().contains("rarity"));
  }

  /** The explanation lines of one clue type for the answer, with a pattern of '?' only. */
  private static List<String> explanations(String clue, String answer, ClueType clueType) {
    List<String> lines = new ArrayList<>();
    // replaceAll turns each character into '?', so rarity gives ??????.
    AnswersAndExplanations results = solver.generateAnswersAndExplanations(clue, answer.length(), answer.replaceAll(".", "?"));
    // The full results go into the failure message, so a missing answer shows what was found
    // instead.
    assertTrue(results.toString(), results.getAnswers().contains(answer));
    for (Explanation explanation : results.getExplanationsForAnswer(answer)) {
      if (explanation.getClueType() == clueType) {
        lines.addAll(explanation.getExplanation());
      }
    }
    return lines;
  }
}
