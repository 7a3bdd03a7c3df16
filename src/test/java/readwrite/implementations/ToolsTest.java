/*
 * Each test writes small .tex files into a temporary folder, swaps System.in and System.out
 * through run, calls one tool's main with that folder's path and compares the printed text and the
 * files afterwards. Tools that read adverbs.txt or in.txt take them from the working folder, so
 * removeWorkingFiles deletes both after every test to keep one test's files from leaking into the
 * next.
 */
package readwrite.implementations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs each tool's main on a small paper in a temporary folder, from the working folder of the
 * tests. adverbs.txt and in.txt are read from that working folder.
 */
public class ToolsTest {

	@TempDir
	File dir;

	/**
	 * Relative paths, resolved against the working folder rather than the temporary one.
	 */
	private final File adverbs = new File("adverbs.txt");
	private final File in = new File("in.txt");

	@AfterEach
	void removeWorkingFiles() {
		adverbs.delete();
		in.delete();
	}

	private File write(String name, String... lines) throws IOException {
		File f = new File(dir, name);
		Files.write(f.toPath(), Arrays.asList(lines));
		return f;
	}

	private static List<String> read(File f) throws IOException {
		return Files.readAllLines(f.toPath());
	}

	/** Runs main with the given standard input and returns what it printed. */
	private static String run(String input, Executable main) throws Throwable {
		PrintStream oldOut = System.out;
		InputStream oldIn = System.in;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush makes sure everything main prints has reached the buffer before it is turned
		// into a string.
		System.setOut(new PrintStream(printed, true));
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		try {
			main.execute();
		} finally {
			System.setOut(oldOut);
			System.setIn(oldIn);
		}
		return printed.toString();
	}

	@Test
	void checkCapitalizationReportsLowerCaseSentenceStarts() throws Throwable {
		File a = write("a.tex", "% skipped. line", "We agree. this is lower.");
		String printed = run("", () -> CheckCapitalization.main(new String[] {dir.getPath()}));
		// Line numbers are 1-based and columns 0-based: "We agree." is 9 characters, the space
		// sits at 9, so "this" starts at column 10; the line starting with % is not reported.
		assertEquals("a.tex\n'this' (2,10)\n\n", printed);
		assertEquals(Arrays.asList("% skipped. line", "We agree. this is lower."), read(a));
	}

	@Test
	void consistentSpellingAsksForEachMatchAndWritesToTheOutputFolder() throws Throwable {
		File a = write("a.tex", "We like the colour.", "The colour! is here.", "A colour/shade", "% the colour.");
		File out = new File(dir, "out");
		String printed = run("maybe\ny\n\nn\n", () -> ConsistentSpelling.main(
				new String[] {dir.getPath(), out.getPath(), ",", "colour,color"}));
		assertTrue(printed.startsWith("We like the[ colour.]\nWe like the[ color.]\nTry again:\nThe[ colour!]"), printed);
		// The changed copy goes to the output folder while the input file stays untouched.
		assertEquals(Arrays.asList("We like the color.", "The color! is here.", "A colour/shade", "% the colour."),
				read(new File(out, "a.tex")));
		assertEquals(Arrays.asList("We like the colour.", "The colour! is here.", "A colour/shade", "% the colour."), read(a));
	}

	@Test
	void countAdwordsCountsCapitalisedWordsFromAdverbsTxt() throws Throwable {
		// The trailing space, lower-case order and blank line test that the tool rewrites
		// adverbs.txt trimmed, sorted and without empty entries.
		Files.write(adverbs.toPath(), Arrays.asList("finally ", "also", ""));
		write("a.tex", "Also we go. Also here.", "Finally, no. % Also here", "% Also here");
		String printed = run("", () -> CountAdwords.main(new String[] {dir.getPath()}));
		// The "Also" after a mid-line % at column 15 is still counted, but the line starting with
		// % is skipped.
		assertEquals("a.tex:\nAlso (3): (1,0), (1,12), (2,15)\n\n", printed);
		assertEquals(Arrays.asList("also", "finally"), read(adverbs));
	}

	@Test
	void countCitesPerFileCountsKeysPerFileAndInTotal() throws Throwable {
		write("a.tex", "see \\cite{a, b} and \\cite{a}", "\\cite{c,", " a} and \\cite{a}");
		write("b.tex", "\\cite{b}\\cite{b}, \\cite{c}");
		String printed = run("", () -> CountCitesPerFile.main(new String[] {dir.getPath()}));
		// Keys a, b, a, c, a, a give 3 unique and 6 total, including the citation split over two
		// lines; the totals add both files, e.g. a is cited 4 times in a.tex and never in b.tex.
		assertTrue(printed.contains("a.tex (u:3, t:6)\n"), printed);
		assertTrue(printed.contains("b.tex (u:2, t:3)\n"), printed);
		assertTrue(printed.endsWith("\nTotal:\na (4)\nb (3)\nc (2)\n"), printed);
	}

	@Test
	void extraSpaceAddsABlankLineAfterEachLineOfInTxt() throws Throwable {
		Files.write(in.toPath(), Arrays.asList("a", "b"));
		assertEquals("", run("", () -> ExtraSpace.main(new String[0])));
		// ExtraSpace prints nothing and rewrites in.txt in place with an empty line after each
		// line.
		assertEquals(Arrays.asList("a", "", "b", ""), read(in));
	}

	@Test
	void firstWordsListsWordsStartingLinesAndSentences() throws Throwable {
		write("a.tex", "First word. second one", "\\section{x} Body", "%comment", "end. \\cite{k}");
		String printed = run("", () -> FirstWords.main(new String[] {dir.getPath()}));
		// Output is sorted and keeps trailing punctuation such as "end."; the line starting with
		// \section and the comment line add nothing.
		assertEquals("First\nend.\nsecond\n", printed);
	}

	@Test
	void formatCiteMovesFullStopsBehindCitations() throws Throwable {
		File a = write("a.tex", "text. \\cite{k} more", "\\cite{j} starts", "as shown   \\cite{m}.", "see.  \\cite{a,", " b}.");
		// The preemptive timeout makes a tool that loops forever fail the test instead of blocking
		// the run.
		assertEquals("", assertTimeoutPreemptively(Duration.ofSeconds(10),
				() -> run("", () -> FormatCite.main(new String[] {dir.getPath()}))));
		// A full stop before a one-line citation moves behind it and the spaces before \cite
		// shrink to one; the stop before the citation spanning two lines stays where it is.
		assertEquals(Arrays.asList("text \\cite{k}. more", " \\cite{j} starts", "as shown \\cite{m}.", "see.  \\cite{a,", " b}."),
				read(a));
	}

	@Test
	void listAdverbsListsCapitalisedWordsEndingInLy() throws Throwable {
		write("a.tex", "Finally, it works. Clearly.", "Semi-Finally early Surely");
		String printed = run("", () -> ListAdverbs.main(new String[] {dir.getPath()}));
		// Each word appears once in sorted order, while the lower-case "early" and the hyphenated
		// "Semi-Finally" are left out.
		assertEquals("Clearly\nFinally\nSurely\n", printed);
	}

	@Test
	void searchReportsLinesAndColumnsOrThatNothingIsFound() throws Throwable {
		File a = write("a.tex", "  foo bar foo", "  % foo", "xfoo");
		String printed = run("", () -> Search.main(new String[] {dir.getPath(), "foo"}));
		// Columns count from the trimmed line: "  foo bar foo" trims to "foo bar foo", giving
		// columns 0 and 8; "xfoo" matches inside a word at column 1, and the trimmed "% foo" line
		// is skipped.
		assertEquals("a.tex\n(1,0)\n(1,8)\n(3,1)\n\n", printed);
		assertEquals(Arrays.asList("  foo bar foo", "  % foo", "xfoo"), read(a));

		printed = run("", () -> Search.main(new String[] {dir.getPath(), "zzz"}));
		// The not-found message ends without a newline.
		assertEquals("'zzz' not found in directory '" + dir.getPath() + "'", printed);
		assertThrows(IllegalArgumentException.class, () -> Search.main(new String[0]));
	}
}
