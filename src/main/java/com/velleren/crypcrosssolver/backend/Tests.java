/*
 * JUnit 4 suite that checks the cryptic clue solver end to end against known clue and answer
 * pairs. One shared CrypticClueSolver is built in init from a word list file, a WordNet dictionary
 * directory and a homophone file. Each test then hands a clue and its expected answer to
 * assertClueProducesAnswer. That helper asks the solver for answers using an all-blank letter
 * pattern of the answer's length, prints what came back, and asserts that the expected answer is
 * among the results. The test names group the clues by the kind of wordplay they contain, but
 * every test is checked in the same way.
 */
package com.velleren.crypcrosssolver.backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class Tests {

  static CrypticClueSolver solver;
  /**
   * Set once before the dictionaries are loaded, so the time printed at the end covers both the
   * loading and every test in the class.
   */
  static long startTime;

  @BeforeClass
  public static void init() throws Exception {
    startTime = System.currentTimeMillis();

    // Absolute local paths: if any of these files is missing, the FileInputStream constructor
    // throws, init fails, and JUnit reports every test in the class as failed.
    FileInputStream fstream = new FileInputStream("C:/Users/User/Desktop/words_in_dictionary_com.txt");
    InputStream homophoneFileStream = new FileInputStream(new File("C:/homonyms/homonyms.txt"));
    // The stream arguments come in the order word list, WordNet directory, homophone file; this
    // class never closes either stream.
    solver = new CrypticClueSolver(fstream, "C:/wordnet/dict", homophoneFileStream);
  }

  @AfterClass
  public static void cleanup() {
    // Worked example: if init ran at 1000 ms and cleanup runs at 4500 ms, it prints "Time taken:
    // 3500 ms."
    long endTime = System.currentTimeMillis();
    System.out.println("Time taken: " + (endTime - startTime) + " ms.");
  }

  @Test
  public void doubleDefinition1() {
    assertClueProducesAnswer("Tactful fellows", "diplomats");
  }

  @Test
  public void doubleDefinition2() {
    assertClueProducesAnswer("Better hat", "cap");
  }

  @Test
  public void doubleDefinition3() {
    assertClueProducesAnswer("Cold and brisk", "nippy");
  }

  @Test
  public void doubleDefinition4() {
    assertClueProducesAnswer("Holiday bay", "recess");
  }

  @Test
  public void doubleDefinition5() {
    assertClueProducesAnswer("Borrower and lender", "hirer");
  }

  @Test
  public void doubleDefinition6() {
    assertClueProducesAnswer("Competent sort of seaman", "ables");
  }

  @Test
  public void anagram1() {
    assertClueProducesAnswer("Try air - possibly unique", "rarity");
  }

  @Test
  public void anagram2() {
    assertClueProducesAnswer("Taken for granted, sad muse goes to ces", "assumed");
  }

  @Test
  public void anagram3() {
    assertClueProducesAnswer("Check change, sister!", "resist");
  }

  @Test
  public void anagram4() {
    assertClueProducesAnswer("A change for Claud, belonging to the Duke", "ducal");
  }

  @Test
  public void anagram5() {
    assertClueProducesAnswer("Alarm felt when edition part ruined?", "trepidation");
  }

  @Test
  public void anagram6() {
    assertClueProducesAnswer("Lemon different as a fruit", "melon");
  }

  @Test
  public void anagram7() {
    assertClueProducesAnswer("Gift, weird serpent", "present");
  }

  @Test
  public void anagram8() {
    assertClueProducesAnswer("Arrange pets to guard a person of degree", "postgraduate");
  }

  @Test
  public void anagram9() {
    assertClueProducesAnswer("Hot poet sat with dentifrice", "toothpaste");
  }

  @Test
  public void anagramAndAbbreviation() {
    assertClueProducesAnswer("Aggrieved nitrogen is put in cocktail of gin and it", "indignant");
  }

  @Test
  public void hidden1() {
    assertClueProducesAnswer("Eraser hidden in the shrubbery", "rubber");
  }

  @Test
  public void hidden2() {
    assertClueProducesAnswer("One found in slippers only", "person");
  }

  @Test
  public void hidden3() {
    assertClueProducesAnswer("Raver lost or merely hiding", "stormer");
  }

  @Test
  public void hidden4() {
    assertClueProducesAnswer("Bird kept by another one", "heron");
  }

  @Test
  public void hidden5() {
    assertClueProducesAnswer("Pixie hides in belfry", "elf");
  }

  @Test
  public void container1() {
    assertClueProducesAnswer("Fabric agent in church", "crepe");
  }

  @Test
  public void container2() {
    assertClueProducesAnswer("High deficit in fuel", "colossal");
  }

  @Test
  public void container3() {
    assertClueProducesAnswer("Terrible noise in apparatus on a bicycle, perhaps", "riding");
  }

  @Test
  public void container4() {
    assertClueProducesAnswer("Attempt to conceal rear, being fashionable", "trendy");
  }

  @Test
  public void containerAndAbbreviation() {
    assertClueProducesAnswer("Bind helium in nucleus", "cohere");
  }

  @Test
  public void reversal1() {
    assertClueProducesAnswer("Skilful backing in efficient federal government", "deft");
  }

  @Test
  public void reversal2() {
    assertClueProducesAnswer("Plan to turn over huge cakes", "stratagem");
  }

  @Test
  public void reversal3() {
    assertClueProducesAnswer("Clothes with which to boast, doing a twirl?", "brag");
  }

  @Test
  public void reversal4() {
    assertClueProducesAnswer("Boring poet rejected", "drab");
  }

  @Test
  public void reversal5() {
    assertClueProducesAnswer("Prize in compartment lifted", "reward");
  }

  @Test
  public void deletion1() {
    assertClueProducesAnswer("Sharp stroke is pointless below", "blow");
  }

  @Test
  public void deletion2() {
    assertClueProducesAnswer("Begin shortly to find film idol", "star");
  }

  @Test
  public void deletion3() {
    assertClueProducesAnswer("Catcher's endless secret incantation", "mantra");
  }

  @Test
  public void deletion4() {
    assertClueProducesAnswer("American girl in another country, though not initially", "broad");
  }

  @Test
  public void deletion5() {
    assertClueProducesAnswer("Topless place of entertainment, immoral", "unfair");
  }

  @Test
  public void deletion6() {
    assertClueProducesAnswer("Eat endlessly for a payment", "fee");
  }

  @Test
  public void homonym1() {
    assertClueProducesAnswer("Cut of meat, bet it's pronounced", "steak");
  }

  @Test
  public void homonym2() {
    assertClueProducesAnswer("Time belongs to us, it is said", "hour");
  }

  @Test
  public void homonym3() {
    assertClueProducesAnswer("Sovereign's seat hurled, it's said", "throne");
  }

  @Test
  public void homonym4() {
    assertClueProducesAnswer("Sounds like a tradesman's in the basement", "cellar");
  }

  @Test
  public void homonym5() {
    assertClueProducesAnswer("Channel markers not for all, lads!", "boys");
  }

  @Test
  public void homonym6() {
    assertClueProducesAnswer("May be shed, say, after a row", "tier");
  }

  @Test
  public void hiddenAndInsertion() {
    assertClueProducesAnswer("Cast right inside the West", "threw");
  }

  @Test
  public void hiddenAndAbbreviation1() {
    assertClueProducesAnswer("Flinch from bells in church", "cringe");
  }

  @Test
  public void acronym1() {
    assertClueProducesAnswer("Los Angeles guy starts to loiter", "lag");
  }

  @Test
  public void acronymAndContainer1() {
    assertClueProducesAnswer("And if she might at first contain the disbelief", "atheism");
  }

  @Test
  public void charadeAndHomonym() {
    assertClueProducesAnswer("Very large birds get caught", "titanic");
  }

  /**
   * Only the presence of the expected answer is checked, so extra candidates returned by the
   * solver never make a test fail.
   */
  private void assertClueProducesAnswer(String clue, String answer) {
    // Example: for the expected answer "steak" (length 5), the pattern is "?????", and 5 is passed
    // as the answer length, so no letter is fixed in advance.
    String emptyPattern = generatePatternWithLength(answer.length());
    AnswersAndExplanations answersAndExplanations = solver
        .generateAnswersAndExplanations(clue, answer.length(), emptyPattern);
    System.out.println("Answers for '" + clue + "'\n" + answersAndExplanations);
    // The printed output includes the explanations, so it shows why a clue passed or what the
    // solver offered when it failed.
    Assert.assertTrue(answersAndExplanations.getAnswers().contains(answer));
  }

  /**
   * Appends one '?' per position: a length of 3 gives "???", and a length of 0 or less gives the
   * empty string.
   */
  private String generatePatternWithLength(int length) {
    String pattern = "";
    for (int i = 0; i < length; i++)
      pattern += '?';
    return pattern;
  }
}
